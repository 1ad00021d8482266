package DrariVex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

/**
 * The program's start. Each PDF in the scorecard folder is one game, named by the time its cards
 * were generated, with one player's card a page. Every card is parsed by the parser of its game
 * type, and the rows are written to a CSV file and, when asked, to a report.
 */
public class DrariVexMain {

	private static final String USAGE = "DrariVexMain [-debug] [-mvp] [-report <reportFile>] <scorecardFolder> <outputCsv>";

	private static final Pattern WHOLE_NUMBER = Pattern.compile("\\d+");

	private static boolean mvpFormat = false;

	/**
	 * The parsers keyed by the game-type line that picks them.
	 */
	private HashMap<String, DrariVexParser> parsers = new HashMap<String, DrariVexParser>();

	public DrariVexMain(boolean debug) throws IOException {
		parsers.put(LFScore.GAME_TYPE_SM5, new DrariVexSM5(this, debug));
		parsers.put(LFScore.GAME_TYPE_TEAM_SUPERCHARGED, new DrariVexTeam(this, debug));
		parsers.put(LFScore.GAME_TYPE_GLADIATOR, new DrariVexGladiator(this, debug));
	}

	public static void main(String[] args) throws IOException {
		boolean debug = false;
		boolean mvp = false;
		String reportFile = null;
		int next = 0;
		while (next < args.length) {
			if (args[next].equals("-debug")) {
				debug = true;
			}
			else if (args[next].equals("-mvp")) {
				mvp = true;
			}
			else if (args[next].equals("-report") && next + 1 < args.length) {
				reportFile = args[++next];
			}
			else {
				break;
			}
			next++;
		}
		if (args.length - next < 2) {
			System.out.println("Usage: " + USAGE);
			return;
		}
		mvpFormat = mvp;
		new DrariVexMain(debug).convert(new File(args[next]), args[next + 1], reportFile);
	}

	/**
	 * Writes the rows of every game in the folder, in file name order. The CSV header is written
	 * before the first game and again whenever the game type changes; in MVP format there is one
	 * header, with every column, at the top.
	 */
	private void convert(File folder, String outputCsv, String reportFile) throws IOException {
		File[] pdfs = folder.listFiles();
		Arrays.sort(pdfs);
		List<LFScore> allScores = new ArrayList<LFScore>();
		PrintStream csv = new PrintStream(new FileOutputStream(outputCsv));
		try {
			if (mvpFormat) {
				csv.println(LFScore.getHeader(null));
			}
			String previousGameType = null;
			for (File pdf : pdfs) {
				String fileName = pdf.getName();
				if (!fileName.endsWith(".pdf")) {
					continue;
				}
				long genTime;
				try {
					genTime = Long.parseLong(fileName.substring(0, fileName.length() - ".pdf".length()));
				}
				catch (NumberFormatException e) {
					System.out.println("Skipping " + fileName + ": its name is not the number of a generation time");
					continue;
				}
				List<LFScore> game = parseGame(pdf, genTime);
				if (game.isEmpty()) {
					continue;
				}
				String gameType = game.get(0).getGameType();
				if (!mvpFormat && !gameType.equals(previousGameType)) {
					csv.println(LFScore.getHeader(gameType));
				}
				previousGameType = gameType;
				for (LFScore score : game) {
					csv.println(score);
				}
				allScores.addAll(game);
			}
		}
		finally {
			csv.close();
		}
		if (reportFile != null) {
			new Report().generateReport(reportFile, allScores);
		}
	}

	/**
	 * Parses every page of one game's PDF, then merges the cards that carry the same player name
	 * into the first of them.
	 */
	private List<LFScore> parseGame(File pdf, long genTime) throws IOException {
		for (DrariVexParser parser : parsers.values()) {
			parser.resetParser();
		}
		List<LFScore> cards = new ArrayList<LFScore>();
		PDDocument document = Loader.loadPDF(pdf);
		try {
			PDFTextStripper stripper = new PDFTextStripper();
			stripper.setLineSeparator("\n");
			for (int page = 1; page <= document.getNumberOfPages(); page++) {
				stripper.setStartPage(page);
				stripper.setEndPage(page);
				LFScore score = new LFScore();
				score.setRawText(stripper.getText(document));
				score.setGenTime(genTime);
				String gameType = findGameType(score.getRawText());
				if (gameType == null) {
					System.out.println("Skipping page " + page + " of " + pdf.getName() + ": no known game type");
					continue;
				}
				score.setGameType(gameType);
				parsers.get(gameType).parseScoreCard(score);
				cards.add(score);
			}
		}
		finally {
			document.close();
		}
		for (DrariVexParser parser : parsers.values()) {
			parser.postProcessing();
		}

		List<LFScore> game = new ArrayList<LFScore>();
		HashMap<String, LFScore> firstCards = new HashMap<String, LFScore>();
		for (LFScore score : cards) {
			LFScore firstCard = firstCards.get(score.getPlayerName());
			if (firstCard == null) {
				firstCards.put(score.getPlayerName(), score);
				game.add(score);
			}
			else {
				firstCard.mergeScore(score);
			}
		}
		return game;
	}

	/**
	 * The first line of the card that, trimmed, is one of the known game types; null when none is.
	 */
	private String findGameType(String rawText) {
		for (String line : rawText.split("\n")) {
			if (parsers.containsKey(line.trim())) {
				return line.trim();
			}
		}
		return null;
	}

	public static boolean isMvpFormat() {
		return mvpFormat;
	}

	/**
	 * The trimmed text as a whole number, e.g. "-2" gives -2; 0 when it is not one, as for the
	 * "None" that a card prints for nothing.
	 */
	public static int stringToInt(String text) {
		try {
			return Integer.parseInt(text.trim());
		}
		catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * The first whole number in the text, e.g. "3 boosts" gives 3; 0 when there is none.
	 */
	public static int boostStringToNumber(String text) {
		Matcher matcher = WHOLE_NUMBER.matcher(text);
		if (matcher.find()) {
			return Integer.parseInt(matcher.group());
		}
		return 0;
	}
}
