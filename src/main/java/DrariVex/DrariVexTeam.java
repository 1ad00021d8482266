/*
 * Splits the raw text of one score card into header, bases, player-info and team blocks, then
 * fills an LFScore from each block. parseScoreCard walks the lines once, using flags to track
 * which block is open, and then hands each block to its own parser. The header yields the play
 * time. The player block is read by line position and the bases block by line pairs. The team
 * block is read by matching the player's rank and name against team rosters and "Total" rows.
 * Penalties are computed last, from the filled score.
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
import java.util.List;
import java.util.Locale;

/**
 * Only the constructor's arguments are held as state, and every parse works on local variables, so
 * one instance can parse many cards in turn.
 */
public class DrariVexTeam implements DrariVexParser
{
    /**
     * Markers for the team block: a trimmed line ending in TEAM or ARMY opens a team, and a line
     * starting with TOTAL carries that team's totals.
     */
    private static final String TOTAL = "Total";
    private static final String TEAM = "Team";
    private static final String ARMY = "Army";

    private DrariVexMain mainParser;

    /**
     * When set, each block and each team-block line is printed to standard output as it is parsed.
     */
    private boolean debug = false;

    public DrariVexTeam(DrariVexMain mainParser, boolean debug) throws FileNotFoundException, IOException
    {
        this.mainParser = mainParser;
        this.debug = debug;
    }

    /**
     * Nothing to clear, since no parse state outlives a call to parseScoreCard.
     */
    public void resetParser()
    {
    }

    /**
     * This card layout needs no work after its cards are parsed.
     */
    public void postProcessing()
    {
    }

    public LFScore parseScoreCard(LFScore score)
    {
        // Lines are split on newline and each one gets its newline back below, so the blocks built
        // here keep one row per line and later parsers can split them again.
        StringTokenizer tokenizer = new StringTokenizer(score.getRawText(),"\n");

        String tempLine = "";

        String headerSection = "";
        boolean inHeaderSection = true;

        String playerInfoSection = "";
        boolean inPlayerInfoSection = false;

        String teamSection = "";
        boolean inTeamSection = false;

        String basesSection = "";
        boolean inBasesSection = false;

        // Holds the line before the current one, because the player's name row is only known as
        // such once the "Score : " row after it is seen.
        String previousLine = null;

        while(tokenizer.hasMoreElements()) {
            previousLine = tempLine;
            tempLine = tokenizer.nextToken() + "\n";

            if (tempLine != null) {
                // Every '?' in the card becomes a space before any marker test, so markers and
                // numbers are matched on the cleaned text.
                tempLine = tempLine.replaceAll("\\?", " ");
            }

            // Everything before the first line starting with "Front" is header. That line itself
            // goes to no block, and the header never reopens.
            if(inHeaderSection) {
                if(tempLine.startsWith("Front")) {
                    inHeaderSection = false;
                } else {
                    headerSection += tempLine;
                }
            }

            // The bases block opens at the first line ending in " Target", " Base" or " Generator"
            // while no other block is open, and lines between the "Front" line and that point go
            // to no block. The team block never closes, so the bases block can open only once.
            if(!inPlayerInfoSection && !inTeamSection && !inBasesSection && (tempLine.endsWith(" Target\n") || tempLine.endsWith(" Base\n") || tempLine.endsWith(" Generator\n"))) {
                inBasesSection = true;
            }
            if (inBasesSection) {
                // The "Score : " row ends the bases list. The row before it is the player's name,
                // so it is cut off the end of basesSection and becomes the first player-info line.
                // The check below then runs in the same pass and appends the "Score : " row as the
                // second line.
                if(tempLine.startsWith("Score : ")) {
                    playerInfoSection = previousLine;
                    inPlayerInfoSection = true;
                    inBasesSection = false;
                    // now remove that last line from the basesSection
                    basesSection = basesSection.substring(0,basesSection.length() - previousLine.length());
                } else {
                    basesSection += tempLine;
                }
            }

            if(inPlayerInfoSection) {
                // A trimmed line ending in "Team" or "Army" closes the player block and starts the
                // team block with that heading, which parseTeamLivesShots needs in order to name
                // the first team.
                if(tempLine.trim().endsWith("Team") || tempLine.trim().endsWith("Army")) {
                    inPlayerInfoSection = false;
                    inTeamSection = true;
                    teamSection += tempLine;
                } else {
                    playerInfoSection += tempLine;
                }
            } else if(inTeamSection) {
                teamSection += tempLine;
            }
        }

        if(debug) {
            System.out.println("------------------ headerSection ---------------------");
            System.out.println(headerSection);
            System.out.println("------------------ playerInfoSection ---------------------");
            System.out.println(playerInfoSection);
            System.out.println("------------------ basesSection ---------------------");
            System.out.println(basesSection);
            System.out.println("------------------ teamSection ---------------------");
            System.out.println(teamSection);
        }

        // Order matters: parsePlayerInfoSection sets the rank and name that parseTeamLivesShots
        // searches for, and calcPenalties runs after every parser so it sees all the fields they
        // fill.
        parseHeaderSection(headerSection,score);
        parsePlayerInfoSection(playerInfoSection,score);
        parseBasesSection(basesSection,score);

        score.setTeamSection(teamSection);

        parseTeamLivesShots(teamSection,score);

        score.setPenalties(ScoreCalculator.calcPenalties(score));

        return score;
    }


    ///////////// methods for parsing each major section /////////////////////
    private static void parseHeaderSection(String headerSection, LFScore score)
    {
        String dateTimeString = null;
        // The pattern expects hour:minutes followed directly by AM or PM, a space, then an English
        // month abbreviation, day and four-digit year joined by hyphens. DateFormat.parse(String)
        // reads from the start of the text and ignores anything after the match.
        DateFormat formatter = new SimpleDateFormat("h:mma MMM-d-yyyy", Locale.ENGLISH);

        StringTokenizer tokenizer = new StringTokenizer(headerSection,"\n");
        // Header lines are tried in turn: the first that parses sets the time and ends the loop,
        // and lines throwing ParseException are skipped. If no line parses, neither the time nor
        // the date string is set.
        while(tokenizer.hasMoreElements() && dateTimeString == null) {
            String tempLine = tokenizer.nextToken();
            String tempDate = tempLine;

            try
            {
                Date date = formatter.parse(tempDate);
                dateTimeString = tempDate;
                score.setTimePlayed(date);
            }
            catch(ParseException pe)
            {
            }
        }

        if(dateTimeString != null) {
            score.setDateTimeString(dateTimeString.trim());
        }
    }

    private void parsePlayerInfoSection(String section, LFScore score)
    {
        int lineCounter = 0;
        StringTokenizer tokenizer = new StringTokenizer(section,"\n");

        while(tokenizer.hasMoreElements()) {
            String tempLine = tokenizer.nextToken();

            lineCounter++;

            switch(lineCounter) {
                case 1:
                {
                    score.setPlayerName(tempLine);
                    break;
                }
                case 2:
                {
                    score.setScore(new Long(tempLine.substring("Score : ".length())));
                    break;
                }
                case 3:
                {
                    // The rank sits between the "Rank : " label and the first "of": "Rank : 3 of
                    // 12" yields "3 ", trimmed to 3. Without an "of" after the first character,
                    // the rank is left as it was.
                    int ofIndex = tempLine.indexOf("of");
                    if(ofIndex > 0) {
                        String rank = tempLine.substring("Rank : ".length(), ofIndex);
                        score.setRank(Integer.valueOf(rank.trim()));
                    }
                    break;
                }
                case 4:
                {
                    // The level is all the text after the first space in the row.
                    score.setLevel(tempLine.substring(tempLine.indexOf(' ') + 1));
                    break;
                }
                case 5:
                {
                    String shotsFiredString = tempLine.substring("Shots Fired : ".length());
                    score.setShotsFired(new Integer(shotsFiredString));
                    break;
                }
                case 6:
                {
                    String shotsHitString = tempLine.substring("Shots Hit : ".length());
                    score.setShotsHit(new Integer(shotsHitString));
                    break;
                }
                case 8:
                {
                    String timesZapped = tempLine.substring("Times Zapped : ".length());
                    score.setTimesZapped(Integer.valueOf(timesZapped));
                    break;
                }
                case 10:
                {
                    score.setScoutRapid(DrariVexMain.boostStringToNumber(tempLine));
                    break;
                }
                case 12:
                {
                    score.setInvulnerability(DrariVexMain.boostStringToNumber(tempLine));
                    break;
                }
                case 14:
                {
                    score.setPayback(DrariVexMain.boostStringToNumber(tempLine));
                    break;
                }
                case 16:
                {
                    // The hit count ends one character before "of" and the fired count follows it,
                    // so "4 of 6" gives 4 hits and 6 fired. A row with no "of" after its first
                    // character records both as 0.
                    int ofIndex = tempLine.indexOf("of");
                    if(ofIndex > 0) {
                        String misslesHit = tempLine.substring(0,ofIndex - 1);
                        score.setMissileHits(Integer.valueOf(misslesHit.trim()));
                        String misslesFired = tempLine.substring(ofIndex + "of".length());
                        score.setMisslesFired(Integer.valueOf(misslesFired.trim()));
                    } else {
                        score.setMissileHits(0);
                        score.setMisslesFired(0);
                    }
                    break;
                }
                case 18:
                {
                    score.setReset(DrariVexMain.boostStringToNumber(tempLine));
                    break;
                }
                case 20:
                {
                    // Same split as the missile row: detonated before "of", activated after it.
                    int ofIndex = tempLine.indexOf("of");
                    if(ofIndex > 0) {
                        String nukesHit = tempLine.substring(0,ofIndex - 1);
                        score.setNukesDetonated(Integer.valueOf(nukesHit.trim()));
                        String nukesFired = tempLine.substring(ofIndex + "of".length());
                        score.setNukesActivated(Integer.valueOf(nukesFired.trim()));
                    } else {
                        score.setNukesDetonated(0);
                        score.setNukesActivated(0);
                    }
                    break;
                }
            }
        }
    }

    private void parseBasesSection(String section, LFScore score)
    {
        // Vortex #2 Base
        //          681 points
        int lineCounter = 0;
        StringTokenizer tokenizer = new StringTokenizer(section,"\n");

        while(tokenizer.hasMoreElements()) {
            String tempLine = tokenizer.nextToken();

            lineCounter++;
            // Results sit on the even lines, and each one ending in " points" counts as destroyed.
            // The count is added to whatever the score already holds.
            if (lineCounter % 2 == 0 && tempLine.endsWith(" points")) {
                score.setBasesDestroyed(score.getBasesDestroyed() + 1);
            }
        }
        // Integer division of the line count: 6 lines, two of them " points" rows, give 3 bases
        // with 2 destroyed.
        score.setBasesTotal(lineCounter / 2);
    }

    ///////////////////////////// Teams \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
    private void parseTeamLivesShots(String scoreCard,LFScore score)
    {
        if(debug) {
            System.out.println( "++++++++++++ parseTeamLivesShots start" );
        }
        StringTokenizer tokenizer = new StringTokenizer(scoreCard,"\n");
        // Team names are stored in the order their heading lines appear, so section, raised at
        // each heading, indexes the team whose rows are being read.
        List teams = new ArrayList();
        // The trailing space makes the match end at the full name: rank 3 gives "3 " then the name
        // then a space, so a longer name that merely starts with it is not matched.
        String playerNameSearchString = score.getRank() + " " + score.getPlayerName() + " ";
        if(debug) {
            System.out.println("++ playerNameSearchString = " + playerNameSearchString);
        }

        boolean currentTeam = false;
        int section = -1;

        while(tokenizer.hasMoreElements()) {
            String tempLine = tokenizer.nextToken();

            if(debug) {
                System.out.println("parseTeamLivesShots - " + tempLine);
            }

            // A non-heading row is either the player's row, which assigns the most recent team and
            // flags it as the player's team, or a row starting with "Total".
            if(!(tempLine.trim().endsWith(TEAM) || tempLine.trim().endsWith(ARMY))) {
                if(tempLine.indexOf(playerNameSearchString) != -1) {
                    if(debug) {
                        System.out.println("+ found player " + playerNameSearchString+ ", setting team to " + teams.get(section));
                    }
                    // Needs a heading before the player's row; parseScoreCard always starts this
                    // block with one.
                    score.setTeam((String)teams.get(section));
                    currentTeam = true;
                } else if(tempLine.trim().startsWith(TOTAL)) {
                    if(debug) {
                        System.out.println("+ found totals");
                    }
                    int totalsStart = tempLine.indexOf(TOTAL);
                    if(totalsStart >= 0) {
                        // After "Total" come space-separated counts: lives remaining first, then
                        // the team's shot count. The player's team total goes to shotTeam and
                        // clears the flag, so later totals count as opponents'. Each opponent's
                        // total goes to shotsHitOpp, replacing the one before.
                        String teamStats = tempLine.substring(totalsStart + TOTAL.length());
                        StringTokenizer teamStatsTokenizer = new StringTokenizer(teamStats," ");
                        String livesRemaining = teamStatsTokenizer.nextToken();
                        if(currentTeam) {
                            score.setShotTeam(Integer.valueOf(teamStatsTokenizer.nextToken()));
                            currentTeam = false;

                        } else {
                            score.setShotsHitOpp(Integer.valueOf(teamStatsTokenizer.nextToken()));
                        }
                    }
                }
            } else {
                if(debug) {
                    System.out.println("!!! found team section");
                }
                section++;
                int teamIndex = tempLine.indexOf(TEAM);
                if(teamIndex == -1) {
                    teamIndex = tempLine.indexOf(ARMY);
                }
                // The team name is the text before "Team" or "Army" minus the one separating
                // character, so "Red Team" gives "Red". "Team" is searched first, so a line with
                // both words uses its position.
                teams.add(tempLine.substring(0,teamIndex - 1));
            }
        }
        if(debug) {
            System.out.println( "--- parseTeamLivesShots end" );
        }
    }



}
