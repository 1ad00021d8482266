package DrariVex;

import java.text.DecimalFormat;

/**
 * The stats of every SM5 game played at one position, one row of the report's positional summary.
 */
public class ReportPositionSummary {

	private SMPosition position;
	private long minScore;
	private long aveScore;
	private long maxScore;
	private double minAccuracy;
	private double aveAccuracy;
	private double maxAccuracy;
	private int plays;

	public ReportPositionSummary(SMPosition position) {
		this.position = position;
	}

	@Override
	public String toString() {
		DecimalFormat df = LFFormat.getLFFormat().getDF();
		// Format in 16 columns and position in 15, then six values in 7 columns and the plays in
		// 5, each ending under its header.
		return LFFormat.padRight("SM5", 16)
				+ LFFormat.padRight("" + position, 15)
				+ LFFormat.padLeft("" + minScore, 7)
				+ LFFormat.padLeft("" + aveScore, 7)
				+ LFFormat.padLeft("" + maxScore, 7)
				+ LFFormat.padLeft(df.format(minAccuracy), 7)
				+ LFFormat.padLeft(df.format(aveAccuracy), 7)
				+ LFFormat.padLeft(df.format(maxAccuracy), 7)
				+ LFFormat.padLeft("" + plays, 5);
	}

	public SMPosition getPosition() {
		return position;
	}

	public void setMinScore(long minScore) {
		this.minScore = minScore;
	}

	public void setAveScore(long aveScore) {
		this.aveScore = aveScore;
	}

	public void setMaxScore(long maxScore) {
		this.maxScore = maxScore;
	}

	public void setMinAccuracy(double minAccuracy) {
		this.minAccuracy = minAccuracy;
	}

	public void setAveAccuracy(double aveAccuracy) {
		this.aveAccuracy = aveAccuracy;
	}

	public void setMaxAccuracy(double maxAccuracy) {
		this.maxAccuracy = maxAccuracy;
	}

	public void setPlays(int plays) {
		this.plays = plays;
	}
}
