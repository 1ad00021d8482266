package DrariVex;

import java.util.ArrayList;
import java.util.List;

/**
 * A Gladiator team roster read from a card's team section: its color, total score and players.
 */
public class Team {

	private String color;
	private int totalScore;
	private List<Player> players = new ArrayList<Player>();

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public int getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}

	public List<Player> getPlayers() {
		return players;
	}

	/**
	 * The roster player whose rank is the given one, the rank a card prints as "Rank : N of M";
	 * null when no player of this team has it.
	 */
	public Player getPlayer(int rank) {
		for (Player player : players) {
			if (player.getRank() == rank) {
				return player;
			}
		}
		return null;
	}
}
