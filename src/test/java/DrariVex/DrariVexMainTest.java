/*
 * Each test writes card texts from the test resources into PDFs in a temporary folder, runs
 * DrariVexMain.main with the given flags, and compares the CSV lines, the report text or the
 * console output with expected values. The helpers share state through the JUnit temporary
 * directory: folder() holds the PDFs, run always writes scores.csv next to it, and printed keeps
 * the console output of the latest run. The PDF names are whole numbers because main skips any
 * other name, and it takes games in file name order.
 */
package DrariVex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the program as a user does, on PDFs printed from the card texts in the test resources.
 */
class DrariVexMainTest {

	private static final String SM5_PDF = "1437843780000.pdf";

	/**
	 * JUnit gives each test a fresh directory, so no PDF or CSV from another test is ever seen.
	 */
	@TempDir
	File dir;

	private String printed;

	/**
	 * mkdirs leaves an existing folder as it is, so game and run can both call this and get the
	 * same folder.
	 */
	private File folder() {
		File folder = new File(dir, "cards");
		folder.mkdirs();
		return folder;
	}

	/**
	 * A second call with the same name replaces the PDF, which lets a test rewrite a game before
	 * running again.
	 */
	private void game(String pdfName, List<String> cards) throws IOException {
		ScorecardPdf.write(new File(folder(), pdfName), cards);
	}

	/**
	 * What DrariVexMain prints on the console when it runs with these arguments.
	 */
	private String printedBy(String... args) throws IOException {
		// The real console is restored in finally, so a failing run leaves later tests printing
		// normally; autoflush makes every println reach the buffer.
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			DrariVexMain.main(args);
		}
		finally {
			System.setOut(console);
		}
		return printed.toString();
	}

	/**
	 * Runs DrariVexMain with the flags on the card folder and gives the CSV's lines; what it
	 * printed is kept in printed.
	 */
	private List<String> run(String... flags) throws IOException {
		// Flags must come first because main stops reading flags at the first argument that is not
		// one and takes the next two as folder and CSV.
		List<String> args = new ArrayList<String>(Arrays.asList(flags));
		args.add(folder().getPath());
		args.add(new File(dir, "scores.csv").getPath());
		printed = printedBy(args.toArray(new String[0]));
		return Files.readAllLines(new File(dir, "scores.csv").toPath());
	}

	@Test
	void sm5GameGivesOneRowPerCard() throws IOException {
		game(SM5_PDF, ScorecardPdf.cards("sm5-game.txt"));
		List<String> csv = run();
		String game = ",7/25/15 12:03 PM,";
		String type = ",Space Marines 5,";
		assertEquals(Arrays.asList(LFScore.getHeader(LFScore.GAME_TYPE_SM5),
				"Vortex" + game + "Red,COMMANDER,6461" + type + "47,160,12,1,2,1,2,3,5,2,1,0,0,0,10,62,0,0,0,0,1,45,2,2,0,0,1,1," + SM5_PDF,
				"Kestrel" + game + "Red,SCOUT,5600" + type + "60,150,20,0,0,0,0,1,30,0,0,2,0,0,8,45,0,30,0,0,0,60,0,0,0,0,2,0," + SM5_PDF,
				"Anvil" + game + "Green,HEAVY,3200" + type + "41,200,30,1,0,0,0,0,5,1,0,0,0,0,4,80,0,0,0,0,0,40,1,0,0,0,3,0," + SM5_PDF,
				"Piper" + game + "Red,AMMO,2140" + type + "37,120,18,0,0,0,0,0,5,0,0,0,0,2,12,90,0,0,0,0,0,25,0,0,0,12,4,0," + SM5_PDF,
				"Onyx" + game + "Green,COMMANDER,1900" + type + "30,140,25,1,1,0,0,0,8,0,0,0,0,0,6,50,1,0,0,0,0,30,0,1,0,0,5,0," + SM5_PDF,
				"Halo" + game + "Red,MEDIC,1700" + type + "26,90,15,0,0,0,0,0,5,0,0,0,1,0,7,30,0,0,0,0,0,20,0,0,0,6,6,0," + SM5_PDF,
				"Wren" + game + "Green,MEDIC,1300" + type + "20,80,10,0,0,0,0,0,5,0,0,0,3,0,9,40,0,0,0,0,0,15,0,0,0,5,7,0," + SM5_PDF),
				csv);
	}

	@Test
	void negativeScoreStillCountsItsBaseInPenaltiesAndResupplies() throws IOException {
		// Piper's card is the fourth in the resource, as the fourth row of the SM5 test shows.
		String piper = ScorecardPdf.cards("sm5-game.txt").get(3);
		game(SM5_PDF, Arrays.asList(piper.replace("Not destroyed", "1001 points").replace("2140", "-1859")));
		// Computed without penalties: 25 hits x 100 + 1 base x 1001 - 18 zaps x 20 = 3141, so -1859
		// is 5 penalties; resupplies are 37 hits - 3 for the base - 25 on opponents = 9.
		assertEquals("Piper,7/25/15 12:03 PM,Red,AMMO,-1859,Space Marines 5,37,120,18,0,0,0,0,0,5,0,0,0,0,2,12,90,5,0,0,0,0,25,0,0,0,9,4,1," + SM5_PDF,
				run().get(1));
	}

	@Test
	void teamGameGivesLevelsBoostsAndMissiles() throws IOException {
		game("1438458300000.pdf", ScorecardPdf.cards("team-game.txt"));
		List<String> csv = run();
		assertEquals(Arrays.asList(LFScore.getHeader(LFScore.GAME_TYPE_TEAM_SUPERCHARGED),
				"Blaze,8/1/15 7:45 PM,Red,4,5400,Team,48,120,14,4,2,1,1,46,2,1,0,2,1,3,1",
				"Dart,8/1/15 7:45 PM,Green,5,4200,Team,40,110,20,3,1,0,0,40,0,2,0,1,2,0,0",
				"Ember,8/1/15 7:45 PM,Red,3,3100,Team,30,90,25,0,0,0,0,30,0,3,0,0,0,1,2",
				"Flint,8/1/15 7:45 PM,Green,1,2500,Team,26,100,30,2,0,0,0,26,0,4,0,1,0,2,0"),
				csv);
	}

	@Test
	void gladiatorGameTakesNamesAndTeamsFromTheRoster() throws IOException {
		game("1438461000000.pdf", ScorecardPdf.cards("gladiator-game.txt"));
		List<String> csv = run();
		assertEquals(Arrays.asList(LFScore.getHeader(LFScore.GAME_TYPE_GLADIATOR),
				"Falcon,8/1/15 8:30 PM,Red,3200,Gladiator (Team),1,5300",
				"Grit,8/1/15 8:30 PM,Red,2100,Gladiator (Team),3,5300",
				"Hawk,8/1/15 8:30 PM,Green,2500,Gladiator (Team),2,4000",
				"Ivy,8/1/15 8:30 PM,Green,1500,Gladiator (Team),4,4000"),
				csv);
	}

	@Test
	void gladiatorCardsWithoutTeamLinesAreColouredInTurnUnderOneHeader() throws IOException {
		List<String> cards = ScorecardPdf.cards("gladiator-game.txt");
		game("1438461000000.pdf", cards);
		List<String> bare = new ArrayList<String>();
		for (String card : cards) {
			bare.add(card.replace("Red Team\n", "").replace("Green Team\n", ""));
		}
		game("1438461600000.pdf", bare);
		List<String> csv = run();
		assertEquals(9, csv.size());
		assertEquals(csv.subList(1, 5), csv.subList(5, 9));
	}

	@Test
	void mvpWritesOneHeaderOverEveryGameType() throws IOException {
		game(SM5_PDF, ScorecardPdf.cards("sm5-game.txt"));
		game("1438458300000.pdf", ScorecardPdf.cards("team-game.txt"));
		game("1438461000000.pdf", ScorecardPdf.cards("gladiator-game.txt"));
		List<String> csv = run();
		assertEquals(LFScore.getHeader(LFScore.GAME_TYPE_TEAM_SUPERCHARGED), csv.get(8));
		assertEquals(LFScore.getHeader(LFScore.GAME_TYPE_GLADIATOR), csv.get(13));

		// In MVP format the headers between games are gone: 1 + 7 + 4 + 4 = 16 lines, with Blaze
		// at 1 + 7 = 8 and Falcon at 8 + 4 = 12.
		csv = run("-mvp");
		assertEquals(16, csv.size());
		assertTrue(csv.get(0).endsWith(",teamScore,level,missleFired,invulnerability,payback,reset,denyOpponent,denyTeam,basesDenied,basesDeniedPointsLost"));
		assertEquals("Kestrel,7/25/15 12:03 PM,Red,SCOUT,5600,Space Marines 5,60,150,20,0,0,0,0,1,30,0,0,2,0,0,8,45,0,30,0,0,0,60,0,0,0,0,2,0,0,0,0,0,0,0,0,0,0,0", csv.get(2));
		assertEquals("Blaze,8/1/15 7:45 PM,Red,,5400,Team,48,120,14,0,2,1,1,0,0,0,0,2,0,0,0,0,0,0,0,0,0,46,2,0,0,0,1,0,0,4,4,1,3,1,0,0,0,0", csv.get(8));
		assertEquals("Falcon,8/1/15 8:30 PM,Red,,3200,Gladiator (Team),0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1,0,5300,0,0,0,0,0,0,0,0,0", csv.get(12));
	}

	@Test
	void cardsOfOnePlayerInOneGameMergeIntoOneRow() throws IOException {
		List<String> cards = ScorecardPdf.cards("sm5-game.txt");
		game(SM5_PDF, Arrays.asList(cards.get(0), cards.get(1), cards.get(0)));
		List<String> csv = run();
		assertEquals(3, csv.size());
		// Both cards destroyed the game's one base: the second base and its 1001 points are taken back.
		assertEquals("Vortex,7/25/15 12:03 PM,Red,COMMANDER,11921,Space Marines 5,94,320,24,2,4,2,4,6,10,4,2,0,0,0,"
				+ "\"!!! Merge [10, 10]\",\"!!! Merge [62, 62]\",0,0,0,0,2,90,4,4,0,0,1,1," + SM5_PDF, csv.get(1));
	}

	@Test
	void reportListsPositionsMedicHitsAndSummary() throws IOException {
		game(SM5_PDF, ScorecardPdf.cards("sm5-game.txt"));
		game("1438461000000.pdf", ScorecardPdf.cards("gladiator-game.txt"));
		File reportFile = new File(dir, "report.txt");
		run("-report", reportFile.getPath());
		String report = new String(Files.readAllBytes(reportFile.toPath()));

		assertTrue(report.contains("COMMANDER\n____________________________\n"
				+ "                            +---- Score ----+    +--- Accuracy---+\n"
				+ "Name                        Min    Ave    Max    Min    Ave    Max Play\n"
				+ "_______________________________________________________________________\n"
				+ "  1 Vortex                 6461   6461   6461  29.38  29.38  29.38    1\n"
				+ "  2 Onyx                   1900   1900   1900  21.43  21.43  21.43    1\n"
				+ "Stats for Position: COMMANDER\n"));
		assertTrue(report.contains("Name                             Total   Average     Min     Max   Games\n"
				+ "________________________________________________________________________\n"
				+ "  1 Kestrel                         30     30.00      30      30       1\n"
				+ "  2 Onyx                             8      8.00       8       8       1\n"));
		// The average score 4180 is (1900 + 6461) / 2 = 8361 / 2 with the remainder dropped.
		assertTrue(report.contains("SM5             COMMANDER         1900   4180   6461  21.43  25.40  29.38    2\n"));
		for (String position : new String[] {"AMMO  ", "HEAVY ", "MEDIC ", "SCOUT "}) {
			assertTrue(report.contains("\nSM5             " + position));
		}
		assertFalse(report.contains("Falcon"));
	}

	@Test
	void reportWithoutSpaceMarinesGamesShowsEachPositionEmpty() throws IOException {
		game("1438458300000.pdf", ScorecardPdf.cards("team-game.txt"));
		File reportFile = new File(dir, "report.txt");
		run("-report", reportFile.getPath());
		String report = new String(Files.readAllBytes(reportFile.toPath()));
		assertTrue(report.contains("Stats for Position: SCOUT\n"
				+ "Score: [Min       0] [AvgAve       0] [AvgPos       0] [Max       0]\n"));
		assertTrue(report.contains("SM5             SCOUT                0      0      0   0.00   0.00   0.00    0\n"));
	}

	@Test
	void teamHeadersEndingInAStrayCharacterStillOpenTheirTeams() throws IOException {
		String[][] games = {{SM5_PDF, "sm5-game.txt"}, {"1438458300000.pdf", "team-game.txt"}, {"1438461000000.pdf", "gladiator-game.txt"}};
		for (String[] game : games) {
			game(game[0], ScorecardPdf.cards(game[1]));
		}
		List<String> csv = run();
		for (String[] game : games) {
			List<String> marked = new ArrayList<String>();
			for (String card : ScorecardPdf.cards(game[1])) {
				// The parsers read each '?' as a space, so these team lines end in one.
				marked.add(card.replace(" Team\n", " Team?\n"));
			}
			game(game[0], marked);
		}
		assertEquals(csv, run());
	}

	@Test
	void unknownPagesAndUnnumberedPdfsAreReportedAndSkipped() throws IOException {
		List<String> cards = ScorecardPdf.cards("team-game.txt");
		game("notes.pdf", cards);
		cards.add(0, "Laser Tag Arena\nLost and found");
		game("1438458300000.pdf", cards);
		assertEquals(5, run().size());
		assertTrue(printed.contains("Skipping notes.pdf"));
		assertTrue(printed.contains("Skipping page 1 of 1438458300000.pdf"));
	}

	@Test
	void tooFewArgumentsPrintTheUsage() throws IOException {
		assertEquals("Usage: DrariVexMain [-debug] [-mvp] [-report <reportFile>] <scorecardFolder> <outputCsv>",
				printedBy("-report", "report.txt", "cards").trim());
	}
}
