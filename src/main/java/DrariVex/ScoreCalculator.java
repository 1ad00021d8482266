package DrariVex;

public class ScoreCalculator {

	private static final int SHOT_HIT = 100;
	private static final int MISSILE_HIT = 500;
	private static final int NUKE = 500;
	private static final int BASE = 1001;
	private static final int HIT = -20;
	private static final int MISSILED = -100;
	private static final int SHOT_TEAM = -100;
	private static final int MISSILE_TEAM = -500;
	private static final int PENALTY = -1000;

	/*
	 * Score Calculation:
	 * % x ( SHOT_HIT SHOTS_HIT ) +
	 * % x ( MISSILE_HIT MISSILE_HITS ) +
	 * % x ( NUKE NUKES_DETONATED ) +
	 * % BASE BASES_CONTROLLED +
	 * % HIT TIMES_ZAPPED +
	 * % MISSILED TIMES_MISSILED +
	 * % SHOT_TEAM TEAM_SHOT +
	 * % MISSILE_TEAM TEAM_MISSILED +
	 * % PENALTY PENALTIES
	 */

	public static long calcScore(LFScore scorecard) {
		long score = 0;
		score += SHOT_HIT * scorecard.getShotsHitOpp();
		score += MISSILE_HIT * scorecard.getMissileHitsOpp();
		score += NUKE * scorecard.getNukesDetonated();
		// Example: a recorded score of 12345 counts 5 bases, adding 5005. floorMod keeps the count
		// right for a negative score: -1859 counts 1 base.
		score += BASE * Math.floorMod(scorecard.getScore(), 10); //bases controlled is the last digit
		score += HIT * scorecard.getTimesZapped();
		score += MISSILED * scorecard.getTimesMissiled();
		score += SHOT_TEAM * scorecard.getShotTeam();
		score += MISSILE_TEAM * scorecard.getMissiledTeam();
		score += PENALTY * scorecard.getPenalties();
		return score;
	}

	/**
	 * Penalties are inferred from how far the recorded score falls below the computed one, in
	 * steps of 1000. Example: recorded 3000, computed 5000, diff -2000, so 2 penalties. Division
	 * truncates toward zero.
	 */
	public static int calcPenalties(LFScore scorecard) {
		long score = calcScore(scorecard);
		long diff = scorecard.getScore() - score;
		int penalties = (int)(diff/PENALTY);
		return penalties;
	}
	
}
