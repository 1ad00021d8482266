package DrariVex;

import java.text.DecimalFormat;

/**
 * One player's games at one position: score and accuracy totals, minimums and maximums, and the
 * averages set by calculateScore and calculateAccuracy. Instances order by average score, lowest
 * first.
 */
public class ReportPosition implements Comparable<ReportPosition> {

	private SMPosition position;
	private String playerName;
	private int plays;
	private long totalScore;
	private long minScore;
	private long maxScore;
	private long aveScore;
	private double totalAccuracy;
	private double minAccuracy;
	private double maxAccuracy;
	private double aveAccuracy;

	public ReportPosition(SMPosition position, String playerName) {
		this.position = position;
		this.playerName = playerName;
	}

	@Override
	public String toString() {
		DecimalFormat df = LFFormat.getLFFormat().getDF();
		// Fixed-width row: name in 20 columns, then six values in 7 columns and the plays in 5,
		// so that after Report's four-character place number each value ends under its header.
		return LFFormat.padRight(playerName, 20)
				+ LFFormat.padLeft("" + getMinScore(), 7)
				+ LFFormat.padLeft("" + getAveScore(), 7)
				+ LFFormat.padLeft("" + getMaxScore(), 7)
				+ LFFormat.padLeft(df.format(getMinAccuracy()), 7)
				+ LFFormat.padLeft(df.format(getAveAccuracy()), 7)
				+ LFFormat.padLeft(df.format(getMaxAccuracy()), 7)
				+ LFFormat.padLeft("" + getPlays(), 5);
	}

	@Override
	public int compareTo(ReportPosition reportPosition) {
		long diff = getAveScore() - reportPosition.getAveScore();
		if (diff < 0)
			return -1;
		if (diff > 0)
			return 1;
		return 0;
	}

	/**
	 * Counts one play; the first play also sets the minimums and maximums.
	 */
	public void addScore(LFScore score) {
		double accuracy = score.getAccuracyDouble();
		if (plays == 0 || score.getScore() < minScore)
			minScore = score.getScore();
		if (plays == 0 || score.getScore() > maxScore)
			maxScore = score.getScore();
		if (plays == 0 || accuracy < minAccuracy)
			minAccuracy = accuracy;
		if (plays == 0 || accuracy > maxAccuracy)
			maxAccuracy = accuracy;
		totalScore += score.getScore();
		totalAccuracy += accuracy;
		plays++;
	}

	/**
	 * The average score per play, truncated.
	 */
	public void calculateScore() {
		aveScore = totalScore / plays;
	}

	public void calculateAccuracy() {
		aveAccuracy = totalAccuracy / plays;
	}

	public int getPlays() {
		return plays;
	}

	public long getTotalScore() {
		return totalScore;
	}

	public long getMinScore() {
		return minScore;
	}

	public long getMaxScore() {
		return maxScore;
	}

	public long getAveScore() {
		return aveScore;
	}

	public double getTotalAccuracy() {
		return totalAccuracy;
	}

	public double getMinAccuracy() {
		return minAccuracy;
	}

	public double getMaxAccuracy() {
		return maxAccuracy;
	}

	public double getAveAccuracy() {
		return aveAccuracy;
	}
}
