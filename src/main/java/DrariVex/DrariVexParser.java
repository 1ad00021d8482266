package DrariVex;

/**
 * A scorecard parser for one game type. DrariVexMain resets every parser before a game, hands each
 * card of the game to the parser of its type, and calls postProcessing once the game's last card
 * is parsed.
 */
public interface DrariVexParser {

	public void resetParser();

	public void postProcessing();

	public LFScore parseScoreCard(LFScore score);
}
