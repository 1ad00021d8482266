/*
 * Splits a score card's raw text into header, player-info and team sections, then fills an LFScore
 * with the time played, the card's own score and rank, and its player name, team color and team
 * total. The team section is parsed into Team objects only on the first call after resetParser,
 * while teams is null. Later calls reuse that list and hand out teams from highest to lowest
 * total. Each call assigns the card to the current team and counts it, and the next team starts
 * once the count reaches the current team's player count.
 */
package DrariVex;

import com.ibm.icu.util.StringTokenizer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DrariVexGladiator implements DrariVexParser {

	private final static String TEAM = "Team";
	private final static String ARMY = "Army";

	private DrariVexMain mainParser = null;

	private boolean debug = false;

	/**
	 * Built from the first card's team section; null means it still has to be parsed.
	 */
	private List<Team> teams;

	/**
	 * Teams whose players have all been assigned, keyed by color, so teams sharing a color count
	 * as processed together.
	 */
	private HashMap<String, Team> processedTeams;

	private Team currentTeam;
	
	/**
	 * Cards assigned to currentTeam so far; compared with its player count to decide when to move
	 * on.
	 */
	private int playersProcessed;

	/**
	 * Only created here, so resetParser must run before a card whose team headers are missing.
	 */
	private List<String> assumedColorOrder = null;

	public DrariVexGladiator(DrariVexMain mainParser, boolean debug) throws FileNotFoundException, IOException {
		this.mainParser = mainParser;
		this.debug = debug;
	}

	@Override
	public void resetParser() {
		this.teams = null;
		this.playersProcessed = 0;
		if (this.assumedColorOrder == null) {
			assumedColorOrder = new ArrayList<String>();
			this.assumedColorOrder.add("Red");
			this.assumedColorOrder.add("Green");
			this.assumedColorOrder.add("Blue");
		}
	}
	
	@Override
	public void postProcessing() {
		//do nothing for now
	}	

	@Override
	public LFScore parseScoreCard(LFScore score) {

		StringTokenizer tokenizer = new StringTokenizer(score.getRawText(),"\n");

		String tempLine = "";

		String headerSection = "";
		boolean inHeaderSection = true;

		String playerInfoSection = "";
		boolean inPlayerInfoSection = false;

		String teamSection = "";
		boolean inTeamSection = false;
		
		boolean teamHeadersMissing = false;


		String previousLine = null;

		while (tokenizer.hasMoreElements()) {

			previousLine = tempLine;
			tempLine = tokenizer.nextToken()+"\n";

			if (tempLine != null) {
				// Every '?' becomes a space before any section test, so marker lines still match
				// with padding trimmed.
				tempLine = tempLine.replaceAll("\\?", " ");
			}

			if (inHeaderSection) {
				if (tempLine.startsWith("Score : ")) {					
					inHeaderSection = false;
					inPlayerInfoSection = true;
				}
				else {
					headerSection += tempLine;
				}
			}

			if (inPlayerInfoSection) {
				// The triggering line falls through to the inTeamSection check below, so the team
				// parser sees the header line too.
				if (tempLine.trim().endsWith(TEAM) || tempLine.trim().endsWith(ARMY)) {
					inPlayerInfoSection = false;
					inTeamSection = true;
				}
				else if (tempLine.trim().equalsIgnoreCase("Rank Codename Score")) {
					System.out.println("!!! Warning - Unable to locate Team Section of score card!!!");
					System.out.println("Attempting to find team section by alternate means.  Assuming teams will be listed in the following order...");					
					System.out.println("Red, Green, Blue");
					inPlayerInfoSection = false;
					inTeamSection = true;
					teamHeadersMissing = true;
				}
				else {
					playerInfoSection += tempLine;
				}				
			}

			if (inTeamSection) {
				teamSection += tempLine;
			}

		} 

		if (debug) {
			System.out.println("------------------ headerSection ---------------------");
			System.out.println(headerSection);
			System.out.println("------------------ playerInfoSection ---------------------");
			System.out.println(playerInfoSection);
			System.out.println("------------------ teamSection ---------------------");
			System.out.println(teamSection);
		}

		parseHeaderSection(headerSection, score);

		parsePlayerInfoSection(playerInfoSection, score);

		parseTeamSection(teamSection, score, teamHeadersMissing);
		
		return score;
	}

	private void parseTeamSection(String teamSection, LFScore score, boolean headerMissing) {

		int colorIndex = 0;
		
		if (this.teams == null) {
			this.teams = new ArrayList<Team>();
			this.processedTeams = new HashMap<String, Team>();
			StringTokenizer tokenizer = new StringTokenizer(teamSection,"\n");
			String tempLine = null;
			Team team = null;

			while (tokenizer.hasMoreElements()) {
				tempLine = tokenizer.nextToken();
				if (debug) {
					System.out.println(tempLine);
				}

				// The color is the text before the first space, so "Red Team" gives "Red".
				if (tempLine.trim().endsWith(TEAM) || tempLine.trim().endsWith(ARMY)) {
					team = new Team();
					this.teams.add(team);
					team.setColor(tempLine.substring(0, tempLine.indexOf(' ')));
					if (debug) {
						System.out.println("New team found.  Color = '"+team.getColor()+"'");
					}
					// The line right after a team header is consumed without being parsed as a
					// player.
					tempLine = tokenizer.nextToken();
				}
				else if (headerMissing && tempLine.startsWith("Rank Codename Score")) {
					team = new Team();
					this.teams.add(team);
					team.setColor(assumedColorOrder.get(colorIndex++));
					if (debug) {
						System.out.println("-- New team found.  Color = '"+team.getColor()+"'");
					}
				}
				else if (tempLine.startsWith("Total")) {

					String scoreString = null;
					int totalScore = -1;

					try {
						// "Total 5400" gives 5400; any failure is printed and the team keeps its
						// previous total.
						scoreString = tempLine.substring(tempLine.indexOf(' ')+1);
						totalScore = new Integer(scoreString);
						team.setTotalScore(totalScore);
						if (debug) {
							System.out.println("Score for "+team.getColor()+" team is " + team.getTotalScore());
						}
					}
					catch (Exception e) {
						e.printStackTrace();					
					}
				}
				else {
					Player player = new Player();
					team.getPlayers().add(player);

					// Tokens 1 to 3 are rank, name and score, so "1 Hawk 3200" gives rank 1, name
					// Hawk and score 3200; extra tokens are ignored.
					StringTokenizer st = new StringTokenizer(tempLine," ");

					int counter = 0;
					while (st.hasMoreTokens()) {
						String token = st.nextToken();
						switch (++counter) {
						case 1: player.setRank(new Integer(token)); break;
						case 2: player.setName(token); break;
						case 3: player.setScore(new Integer(token)); break;
						}
					}


				}

			}

			//make sure a team is on deck for processing; the top scoring team goes first
			Team topTeam = null;
			for (Team tempTeam : this.teams) {
				if (topTeam == null) {
					topTeam = tempTeam;
				}
				else {
					// Strict comparison keeps the earlier team on a tie.
					if (tempTeam.getTotalScore() > topTeam.getTotalScore()) {
						topTeam = tempTeam;
					}
				}
			}
			this.currentTeam = topTeam;
		}

		//check to ensure that all players have been processed
		if (this.currentTeam != null) {
			// Checked before assigning, so a team with N players receives exactly N cards before
			// the next team takes over.
			if (this.playersProcessed == this.currentTeam.getPlayers().size()) {
				this.playersProcessed = 0;
				this.processedTeams.put(this.currentTeam.getColor(), this.currentTeam);
				this.currentTeam = nextTeam();
			}
		}
		

		if (this.currentTeam != null) {
			// Looks up the current team's player by the rank that parsePlayerInfoSection read from
			// this card.
			score.setPlayerName(this.currentTeam.getPlayer(score.getRank()).getName());
			score.setTeamScore(this.currentTeam.getTotalScore());
			score.setTeam(this.currentTeam.getColor());
			if (debug) {
				System.out.println("adding score, player = "+score.getPlayerName()+", score = "+score.getScore());
			}

			//keep track of how many players processed for the assumed current team
			this.playersProcessed++;
		}
		
	}

	/**
	 * Picks the unprocessed team with the highest total, the first listed on ties, or null when
	 * all are done, which stops further assignments.
	 */
	private Team nextTeam() {
		Team nextTeam = null;
		for (Team team : this.teams) {
			if (!this.processedTeams.containsKey(team.getColor())) {
				if (nextTeam == null) {
					nextTeam = team;
				}
				else {
					if (team.getTotalScore() > nextTeam.getTotalScore()) {
						nextTeam = team;
					}
				}
			}
		}
		return nextTeam;
	}

	/**
	 * Stores the first header line that parses as a time and date, for example hour, minute and
	 * AM/PM, then a month abbreviation, day and year. parse reads from the start of the line, so
	 * trailing text does not prevent a match.
	 */
	private static void parseHeaderSection(String headerSection, LFScore score) {

		String dateTimeString = null;

		DateFormat formatter = new SimpleDateFormat("h:mma MMM-d-yyyy", Locale.ENGLISH); 

		StringTokenizer tokenizer = new StringTokenizer(headerSection,"\n");
		while (tokenizer.hasMoreElements() && dateTimeString == null) {
			String tempLine = tokenizer.nextToken();
			String tempDate = tempLine;

			try {
				Date date = formatter.parse(tempDate);
				dateTimeString = tempDate;
				
				score.setTimePlayed(date);
			} catch (ParseException e) {
			}

		} 
		if (dateTimeString != null) {
			score.setDateTimeString(dateTimeString.trim());
		}
	}

	private void parsePlayerInfoSection(String section, LFScore score) {

		int lineCounter = 0;

		StringTokenizer tokenizer = new StringTokenizer(section,"\n");
		while (tokenizer.hasMoreElements()) {
			String tempLine = tokenizer.nextToken();

			switch (++lineCounter) {
			case 1: {
				// The first line is always the "Score : " line that ended the header.
				score.setScore(new Long(tempLine.substring("Score : ".length()))); 
				break;
			}			
			case 2: {
				int ofIndex = tempLine.indexOf("of");
				if (ofIndex > 0) {
					// "Rank : 3 of 12" keeps the text between the prefix and "of", which trims to
					// 3.
					String rank = tempLine.substring("Rank : ".length(), ofIndex);
					score.setRank(Integer.valueOf(rank.trim()));
				}
				break;
			}			
			}

		} 

	}

}
