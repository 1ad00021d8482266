package DrariVex;

import java.text.DecimalFormat;

/**
 * Number format and column padding shared by the report's fixed-width rows.
 */
public class LFFormat {

	private static LFFormat lfFormat;

	private DecimalFormat df = new DecimalFormat("0.00");

	public static LFFormat getLFFormat() {
		if (lfFormat == null) {
			lfFormat = new LFFormat();
		}
		return lfFormat;
	}

	/**
	 * Two decimals, for accuracies and medic-hit averages.
	 */
	public DecimalFormat getDF() {
		return df;
	}

	/**
	 * Spaces before the text up to the width; a longer text is left as it is.
	 */
	public static String padLeft(String text, int width) {
		String padded = text;
		while (padded.length() < width) {
			padded = " " + padded;
		}
		return padded;
	}

	/**
	 * Spaces after the text up to the width; a longer text is left as it is.
	 */
	public static String padRight(String text, int width) {
		String padded = text;
		while (padded.length() < width) {
			padded = padded + " ";
		}
		return padded;
	}
}
