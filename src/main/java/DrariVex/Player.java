package DrariVex;

/**
 * One row of a Gladiator team roster: the player's rank in the game, code name and score.
 */
public class Player {

	private int rank;
	private String name;
	private int score;

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
