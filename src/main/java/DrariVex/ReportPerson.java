/*
 * Accumulates one player's scores. addScore tracks medic-hit totals, minimum, maximum and the
 * number of games with hits, and files each score twice: under its own position and under
 * SMPosition.ALL, in ReportPosition entries created on first use. calculateScoreAccuracy then has
 * each position entry compute its accuracy and score. toString renders one fixed-width row, and
 * instances order by total medic hits.
 */
package DrariVex;

import java.text.DecimalFormat;
import java.util.HashMap;

public class ReportPerson implements Comparable<ReportPerson> {

	String playerName;
	HashMap<SMPosition, ReportPosition> reportPositions;
	int totalMedicHits;
	double averageMedicHits;
	int minMedicHits;
	int maxMedicHits;
	int medicHitGames;

	@Override
	public String toString() {
		DecimalFormat df = LFFormat.getLFFormat().getDF();
		// Columns are 29 characters for the name, then right-aligned widths of 5, 10, 8, 8 and 8,
		// so rows line up in a table.
		return LFFormat.padRight( getPlayerName(), 29)
				+ LFFormat.padLeft("" + getTotalMedicHits(), 5)
				+ LFFormat.padLeft("" + df.format(getAverageMedicHits()), 10)
				+ LFFormat.padLeft("" + getMinMedicHits(), 8)
				+ LFFormat.padLeft("" + getMaxMedicHits(), 8)
				+ LFFormat.padLeft("" + getMedicHitGames(), 8);
	}
	
	@Override
	public int compareTo(ReportPerson reportPerson) {
		// The sign of the difference gives ascending order, so a sort puts the player with the
		// fewest total medic hits first.
		long diff = getTotalMedicHits() - reportPerson.getTotalMedicHits();
		if( diff < 0 )
			return -1;
		if( diff > 0 )
			return 1;
		return 0;
	}

	public void addScore(LFScore score) {
		setPlayerName(score.getPlayerName());
		// Games with zero medic hits are skipped here, so they never lower the minimum or count
		// toward medicHitGames.
		if (score.getMedicHits() > 0) {
			this.setTotalMedicHits(this.getTotalMedicHits() + score.getMedicHits());
			// A minimum of 0 means no game with hits has been counted yet, so the first positive
			// value becomes the minimum: hits of 3 then 1 give a minimum of 1.
			if ((this.getMinMedicHits() == 0)
					|| (score.getMedicHits() < this.getMinMedicHits()))
				this.setMinMedicHits(score.getMedicHits());
			if (this.getMaxMedicHits() < score.getMedicHits())
				this.setMaxMedicHits(score.getMedicHits());
			this.setMedicHitGames(this.getMedicHitGames() + 1);
		}
		if (reportPositions == null)
			reportPositions = new HashMap<SMPosition, ReportPosition>();
		ReportPosition reportPosition = reportPositions.get(score.getPosition());
		if (reportPosition == null) {
			reportPosition = new ReportPosition(score.getPosition(),score.getPlayerName());
			reportPositions.put(score.getPosition(), reportPosition);
		}
		reportPosition.addScore(score);
		// Adding the same score again under ALL builds a per-player aggregate across all
		// positions.
		reportPosition = reportPositions.get(SMPosition.ALL);
		if (reportPosition == null) {
			reportPosition = new ReportPosition(SMPosition.ALL,score.getPlayerName());
			reportPositions.put(SMPosition.ALL, reportPosition);
		}
		reportPosition.addScore(score);
	}

	public void calculateScoreAccuracy()
	{
		// reportPositions is only created by addScore, so this needs at least one prior addScore
		// call.
		for (ReportPosition reportPosition : reportPositions.values()) {
			reportPosition.calculateAccuracy();
			reportPosition.calculateScore();
		}
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public HashMap<SMPosition, ReportPosition> getReportPositions() {
		return reportPositions;
	}

	public void setReportPositions(
			HashMap<SMPosition, ReportPosition> reportPositions) {
		this.reportPositions = reportPositions;
	}

	public int getTotalMedicHits() {
		return totalMedicHits;
	}

	public void setTotalMedicHits(int totalMedicHits) {
		this.totalMedicHits = totalMedicHits;
	}

	public double getAverageMedicHits() {
		// A zero value triggers the calculation and the result is kept: 12 hits over 4 games gives
		// 3.0.
		if( averageMedicHits == 0)
			averageMedicHits = ((double)this.totalMedicHits) / this.medicHitGames;
		return averageMedicHits;
	}

	public void setAverageMedicHits(double averageMedicHits) {
		this.averageMedicHits = averageMedicHits;
	}

	public int getMinMedicHits() {
		return minMedicHits;
	}

	public void setMinMedicHits(int minMedicHits) {
		this.minMedicHits = minMedicHits;
	}

	public int getMaxMedicHits() {
		return maxMedicHits;
	}

	public void setMaxMedicHits(int maxMedicHits) {
		this.maxMedicHits = maxMedicHits;
	}

	public int getMedicHitGames() {
		return medicHitGames;
	}

	public void setMedicHitGames(int medicHitGames) {
		this.medicHitGames = medicHitGames;
	}

}
