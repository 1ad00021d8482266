/*
 * Parses one scorecard's raw text into an LFScore, then links scouts to commanders and heavies
 * across a batch of cards. parseScoreCard walks the lines once and splits them into header, bases,
 * player-info, position and team sections using line markers. It then fills the score from each
 * section and picks a position-specific parser from the position read in the player info.
 * Commander and heavy scores are kept in threeHits and scout scores in scouts, and both lists keep
 * growing across calls until resetParser clears them. postProcessing must run after every card of
 * a batch is parsed, because it reads the team names and team-section text set during parsing.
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

public class DrariVexSM5 implements DrariVexParser {

    /**
     * Text markers in the team section: a line ending in TEAM or ARMY names a team, and a line
     * starting with TOTAL holds that team's totals row.
     */
    private static final String TOTAL = "Total" ;
    private static final String TEAM = "Team" ;
    private static final String ARMY = "Army" ;

    /**
     * Scout scores collected by parseScoreCard, consumed by parseScoutHits.
     */
    private List<LFScore> scouts = new ArrayList<LFScore>() ;
    /**
     * Commander and heavy scores collected by parseScoreCard; each scout is matched against these
     * in parseScoutHits.
     */
    private List<LFScore> threeHits = new ArrayList<LFScore>() ;

    private DrariVexMain mainParser ;
    private boolean debug = false ;

    public DrariVexSM5( DrariVexMain _mainParser, boolean _debug ) throws FileNotFoundException, IOException {

        mainParser = _mainParser ;
        debug = _debug ;
    }

    /**
     * Clears both accumulated lists so a new batch is not cross-referenced with scores from an
     * earlier one.
     */
    public void resetParser() {

        scouts.clear() ;
        threeHits.clear() ;
    }

    /**
     * Pairs every collected scout with every collected commander or heavy, so it needs the whole
     * batch parsed first.
     */
    public void postProcessing() {

        parseScoutHits() ;
    }

    /**
     * The loop is a small state machine, and the flags hold the state. The header runs until a
     * "Front" line. Bases start at a Target/Base/Generator line and end at "Score : ". Player info
     * ends at "Times Missiled : ". Position lines end at the first Team/Army line, and the team
     * section takes every remaining line.
     */
    public LFScore parseScoreCard( LFScore score ) {

        StringTokenizer tokenizer = new StringTokenizer( score.getRawText(), "\n" ) ;
        // Starts empty so that on the first pass previousLine is "" rather than null.
        String tempLine = "" ;

        String headerSection = "" ;
        boolean inHeaderSection = true ;

        String playerInfoSection = "" ;
        boolean inPlayerInfoSection = false ;

        String positionSection = "" ;
        boolean inPositionSection = false ;

        String teamSection = "" ;
        boolean inTeamSection = false ;

        String basesSection = "" ;
        boolean inBasesSection = false ;

        String previousLine = null ;

        while ( tokenizer.hasMoreElements() ) {

            // common section processing

            previousLine = tempLine ;
            // The tokenizer drops the "\n" delimiters, so one is added back; the sections are
            // rebuilt with line breaks and the endsWith checks below expect the trailing "\n".
            tempLine = tokenizer.nextToken() + "\n" ;
            if ( tempLine != null ) {

                // Every '?' becomes a space before any marker test, so the markers are matched
                // against the cleaned text.
                tempLine = tempLine.replaceAll( "\\?", " " ) ;
            }

            if ( inHeaderSection ) {

                // The "Front" line ends the header and is not itself stored; there is no continue,
                // so the same line is still tested as a bases start.
                if ( tempLine.startsWith( "Front" ) ) {

                    inHeaderSection = false ;
                }
                else {

                    headerSection += tempLine ;
                }
            }

            // ------------------------------
            //  bases section processing
            // ------------------------------

            if ( ! inPlayerInfoSection && ! inPositionSection && ! inTeamSection && ! inBasesSection &&
                 ( tempLine.endsWith( " Target\n") || tempLine.endsWith( " Base\n" ) || tempLine.endsWith( " Generator\n" ) ) ) {

                    // Only fires while no later section has begun, and the team flag stays set to
                    // the end of the card, so the bases section can start at most once per card.
                    inBasesSection = true ;
            }

            if ( inBasesSection ) {

                if ( tempLine.startsWith( "Score : " ) ) {

                    // The player-name line comes right before "Score : " and was appended to
                    // basesSection on the previous pass. It becomes the first line of the player
                    // info and is cut off the end of the bases. For example, bases "A Base\n200
                    // points\nAlex\n" loses "Alex\n" (5 chars).
                    playerInfoSection = previousLine ;
                    // Setting this flag here lets the player-info block below append the "Score :
                    // " line in this same pass.
                    inPlayerInfoSection = true ;
                    inBasesSection = false ;

                    basesSection = basesSection.substring( 0, basesSection.length() - previousLine.length() ) ;
                }
                else {

                    basesSection += tempLine ;
                }
            }

            // if playerInfo section then look for the times missiled line and go to position section
            if ( inPlayerInfoSection ) {

                if ( tempLine.startsWith( "Times Missiled : " ) ) {

                    inPlayerInfoSection = false ;
                    playerInfoSection += tempLine ;
                    inPositionSection = true ;
                }
                else {

                    playerInfoSection += tempLine ;
                }
                // The continue keeps each line in exactly one of the player-info, position or team
                // sections. It also stops the "Times Missiled" line from being reread as a
                // position line after the flag switches.
                continue ;
            }

            // if position section then collect lines until the first team line and move to the team section
            if ( inPositionSection ) {

                // The first Team/Army line belongs to the team section, not the position section,
                // so parseTeamLivesShots sees the first team header.
                if ( tempLine.trim().endsWith( TEAM ) || tempLine.trim().endsWith( ARMY ) ) {

                    inPositionSection = false ;
                    inTeamSection = true ;
                    teamSection += tempLine ;
                }
                else {

                    positionSection += tempLine ;
                }

                continue ;
            }

            // if team section simple copy all lines into section
            if ( inTeamSection ) {

                // Copies everything left, including the other team headers and their Total rows.
                teamSection += tempLine ;
                continue ;
            }

        } // end while

        if ( debug ) {

            System.out.println( "------------------ headerSection ---------------------" ) ;
            System.out.println( headerSection ) ;

            System.out.println( "------------------ playerInfoSection ---------------------" ) ;
            System.out.println( playerInfoSection ) ;

            System.out.println( "------------------ basesSection ---------------------" ) ;
            System.out.println( basesSection ) ;

            System.out.println( "------------------ positionSection ---------------------" ) ;
            System.out.println( positionSection ) ;

            System.out.println( "------------------ teamSection ---------------------" ) ;
            System.out.println( teamSection ) ;
        }

        // parse the individual sections
        parseHeaderSection( headerSection, score ) ;
        // The player info must be parsed before the switch, which reads the position, and before
        // parseTeamLivesShots, which searches for rank, name and score.
        parsePlayerInfoSection( playerInfoSection, score ) ;
        parseBasesSection( basesSection, score ) ;

        // The position drives the sub-parser, and commanders, heavies and scouts are also queued
        // for parseScoutHits. Any other position gets no position parsing.
        switch ( score.getPosition() ) {

            case AMMO:

                parseAmmoPositionSection( positionSection, score ) ;
                break ;

            case COMMANDER:

                parseCommanderPositionSection( positionSection, score ) ;
                threeHits.add( score ) ;
                break ;

            case HEAVY:

                parseHeavyPositionSection( positionSection, score ) ;
                threeHits.add( score ) ;
                break ;

            case MEDIC:

                parseMedicPositionSection( positionSection, score ) ;
                break ;

            case SCOUT:

                parseScoutPositionSection( positionSection, score ) ;
                scouts.add( score ) ;
                break ;

            default:

                break ;
        }

        // Stored because parseScoutHits later searches the scout's copy of this text for
        // opponents' rows.
        score.setTeamSection( teamSection ) ;
        parseTeamLivesShots( teamSection, score ) ;
        // Penalties are calculated last, after every other field on the score has been set.
        score.setPenalties( ScoreCalculator.calcPenalties( score ) ) ;

        return score ;
    }

    /**
     * Tries each header line as a "h:mma MMM-d-yyyy" date in English. The first line that parses
     * sets both the time played and the date string, and stops the search.
     */
    private static void parseHeaderSection( String headerSection, LFScore score ) {

        String dateTimeString = null ;
        // SimpleDateFormat is created per call rather than shared, since instances are not
        // thread-safe.
        DateFormat formatter = new SimpleDateFormat( "h:mma MMM-d-yyyy", Locale.ENGLISH ) ;

        StringTokenizer tokenizer = new StringTokenizer( headerSection, "\n" ) ;

        // find the line with the Date and time and parse out the time of the game
		while ( tokenizer.hasMoreElements() && dateTimeString == null ) {

			String tempLine = tokenizer.nextToken() ;
            String tempDate = tempLine ;

            // Source Filename : LTC Scorecard Space Marines 5 - 15 - R&G 25July15 12-03 PM.img
            
            // if text exists prior to date
            if ( tempLine.indexOf( "LTC Scorecard Space Marines 5 - 15 - R&G" ) != -1 ) {

                // DateFormat.parse reads from the start of the string, so any text before the date
                // must be removed for the parse to succeed.
                tempDate = tempLine.substring( "LTC Scorecard Space Marines 5 - 15 - R&G".length() ) ;
            }

			// A line that fails to parse is skipped silently; if no header line parses, timePlayed
			// and dateTimeString are left unset.
			try {

                Date date = formatter.parse( tempDate ) ;

				dateTimeString = tempDate ;
				score.setTimePlayed( date ) ;
			}
			catch ( ParseException e ) {
            }
		}

        if ( dateTimeString != null ) {

            score.setDateTimeString( dateTimeString.trim() ) ;
        }
    }

    // parse out player name, score, rank, position, shots hit, shots fired
    private void parsePlayerInfoSection( String section, LFScore score ) {

        // Fields are assigned by line position (1 name, 2 score, 3 rank, 4 position, 5 shots, 6
        // zapped, 7 missiled), so the order parseScoreCard builds must hold; lines after the
        // seventh are ignored.
        int lineCounter = 0 ;
        int ofIndex ;
        String tempNumber ;

        StringTokenizer tokenizer = new StringTokenizer( section, "\n" ) ;

        while ( tokenizer.hasMoreElements() ) {

            String tempLine = tokenizer.nextToken() ;

            switch ( ++lineCounter ) {

                // player name line
                case 1:

                    score.setPlayerName( tempLine ) ;
                    break ;

                // score line
                case 2:

                    // Everything after "Score : " must be a plain integer, or the Long constructor
                    // throws NumberFormatException.
                    score.setScore( new Long( tempLine.substring( "Score : ".length() ) )) ;
                    break ;

                // rank line
                case 3:

                    ofIndex = tempLine.indexOf( "of" ) ;
                    if ( ofIndex > 0 ) {

                        // For "Rank : 3 of 10", ofIndex is 9 and the substring from 7 to 9 is "3
                        // ", which trims to rank 3.
                        tempNumber = tempLine.substring( "Rank : ".length(), ofIndex ) ;
                        score.setRank( Integer.valueOf( tempNumber.trim() ) ) ;
                    }
                    break ;

                // position line
                case 4:

                    score.setPosition( SMPosition.getPosition( tempLine ) ) ;
                    break ;

                // shots hit of shots fired line
                case 5:

                    ofIndex = tempLine.indexOf( "of" ) ;

                    if ( ofIndex > 0 ) {

                        // For "Shots : 40 of 120 (", hits are the text between the prefix and "of"
                        // (40), and fired is the text between "of" and '(' (120). A line with "of"
                        // must also contain '('.
                        tempNumber = tempLine.substring( "Shots : ".length(), ofIndex ) ;
                        score.setShotsHit( Integer.valueOf( tempNumber.trim() ) ) ;

                        tempNumber = tempLine.substring( ofIndex + "of".length(), tempLine.indexOf( '(' ) ) ;
                        score.setShotsFired( Integer.valueOf( tempNumber.trim() ) ) ;
                    }
                    else {

                        // Without "of" the shot counts are forced to zero rather than left unset.
                        score.setShotsHit( 0 ) ;
                        score.setShotsFired( 0 ) ;
                    }

                    break ;

                // times zapped line
                case 6:

                    tempNumber = tempLine.substring( "Times Zapped : ".length() ) ;
                    // No trim here, so the text after the prefix must be digits only.
                    score.setTimesZapped( Integer.valueOf( tempNumber ) ) ;
                    break ;

                // times missiled line
                case 7:

                    tempNumber = tempLine.substring( "Times Missiled : ".length() ) ;
                    score.setTimesMissiled( Integer.valueOf( tempNumber ) ) ;
                    break ;
            }
        }
    }

    private void parseCommanderPositionSection( String section, LFScore score ) {

        // Only the even-numbered lines (2, 4, 6, 8) are read; the lines in between are not used.
        int lineCounter = 0 ;

        StringTokenizer tokenizer = new StringTokenizer( section, "\n" ) ;

        while ( tokenizer.hasMoreElements() ) {

            String tempLine = tokenizer.nextToken() ;

            switch ( ++lineCounter ) {

                // missile hits line
                case 2:

                    if ( tempLine.equals( "None" ) ) {

                        score.setMissileHits( 0 ) ;
                    }
                    else {

                        // "None" means zero. Otherwise only the number before "of" is kept as the
                        // missile hits.
                        score.setMissileHits( DrariVexMain.stringToInt( tempLine.substring( 0, tempLine.indexOf( "of" ) ).trim() ) ) ;
                    }
                    break ;

                // nukes detonated (x of y)
                case 4:

                    if ( tempLine.equals( "None" ) ) {

                        score.setNukesDetonated( 0 ) ;
                        score.setNukesActivated( 0 ) ;
                    }
                    else {

                        score.setNukesDetonated( DrariVexMain.stringToInt( tempLine.substring( 0, tempLine.indexOf( "of" ) ).trim() ) ) ;
                        // For "2 of 3", detonated is 2 and activated is 3, taken from the text on
                        // either side of "of".
                        score.setNukesActivated( DrariVexMain.stringToInt( tempLine.substring( tempLine.indexOf( "of" ) + "of".length() ).trim() ) ) ;
                    }
                    break ;

                // nuke cancels line
                case 6:

                    parseNukeCancels( tempLine, score ) ;
                    break ;

                // medic hits line
                case 8:

                    parseMedicHits( tempLine, score ) ;
                    break ;
            }
        }
    }

    private void parseHeavyPositionSection( String section, LFScore score ) {

        int lineCounter = 0 ;

        StringTokenizer tokenizer = new StringTokenizer( section, "\n" ) ;

        while ( tokenizer.hasMoreElements() ) {

            String tempLine = tokenizer.nextToken() ;

            switch ( ++lineCounter ) {

                // missile hits line
                case 2:

                    if ( tempLine.equals( "None" ) ) {

                        score.setMissileHits( 0 ) ;
                    }
                    else {

                        score.setMissileHits( DrariVexMain.stringToInt( tempLine.substring( 0, tempLine.indexOf( "of" ) ).trim() ) ) ;
                    }
                    break ;

                // nuke cancels line
                case 4:

                    parseNukeCancels( tempLine, score ) ;
                    break ;

                // medic hits line
                case 6:

                    parseMedicHits( tempLine, score ) ;
                    break ;
            }
        }
    }

    private void parseScoutPositionSection( String section, LFScore score ) {

        int lineCounter = 0 ;

        StringTokenizer tokenizer = new StringTokenizer( section, "\n" ) ;

        while ( tokenizer.hasMoreElements() ) {

            String tempLine = tokenizer.nextToken() ;

            switch ( ++lineCounter ) {

                // rapid boost line
                case 2:
                    score.setScoutRapid( DrariVexMain.boostStringToNumber( tempLine ) ) ;
                    break ;

                // nuke cancels line
                case 4:

                    parseNukeCancels( tempLine, score ) ;
                    break ;

                // medic hits line
                case 6:

                    parseMedicHits( tempLine, score ) ;
            }
        }
    }

    private void parseMedicPositionSection( String section, LFScore score ) {

        int lineCounter = 0 ;

        StringTokenizer tokenizer = new StringTokenizer( section, "\n" ) ;

        while ( tokenizer.hasMoreElements() ) {

            String tempLine = tokenizer.nextToken() ;

            switch ( ++lineCounter ) {

                // medic boost line
                case 2:

                    score.setMedicBoost( DrariVexMain.boostStringToNumber( tempLine ) ) ;
                    break ;

                // nuke cancels line
                case 4:

                    parseNukeCancels( tempLine, score ) ;
                    break ;

                // self hits line
                case 6:

                    parseMedicHits( tempLine, score ) ;
            }
        }
    }

    private void parseAmmoPositionSection( String section, LFScore score ) {

        int lineCounter = 0 ;

        StringTokenizer tokenizer = new StringTokenizer( section, "\n" ) ;

        while ( tokenizer.hasMoreElements() ) {

            String tempLine = tokenizer.nextToken() ;

            switch ( ++lineCounter ) {

                // ammo boost line
                case 2:

                    score.setAmmoBoost( DrariVexMain.boostStringToNumber( tempLine ) ) ;
                    break ;

                // nuke cancels line
                case 4:

                    parseNukeCancels( tempLine, score ) ;
                    break ;

                // supports line
                case 6:

                    // The line-6 value goes through the same slash-separated hit parser as the
                    // other positions.
                    parseMedicHits( tempLine, score ) ;
            }
        }
    }

    // assume for a medic that the first hit number is the medic hits, then self hits, then medic nukes
    private static void parseMedicHits( String inputString, LFScore score ) {

        // Splits on "/". The first value is medic hits. The second and third are sorted by sign,
        // with a negative value becoming own medic hits as a positive number and a non-negative
        // value becoming medic nukes. For "5/-2/1", medic hits are 5, own medic hits 2 and medic
        // nukes 1; a fourth value is ignored.
        int tempNumber = 0 ;

        StringTokenizer tokenizer = new StringTokenizer( inputString, "/" ) ;

        int counter = 0 ;

        while ( tokenizer.hasMoreElements() ) {

            tempNumber = DrariVexMain.stringToInt( tokenizer.nextToken() ) ;

            switch ( ++counter ) {

                // medic hits
                case 1:

                    score.setMedicHits( tempNumber ) ;
                    break ;

                //  medic nukes or self hits
                case 2:
                // If the second and third values have the same sign, the third overwrites the
                // second.
                case 3:

                    // if negative number then self hits
                    if ( tempNumber < 0 ) {

                        tempNumber = (short) ( -1 * tempNumber ) ; // make positive now that we know this is a self hit
                        score.setOwnMedicHits( tempNumber ) ;
                    }
                    // otherwise positive number is medic Nukes
                    else {

                        score.setMedicNukes( tempNumber ) ;
                    }
                    break ;
            }
        }
    }

    // if string is one number then this is a scout
    // if string contains 1+ /'s then this is a medic, ammo, heavy or commander
    private static void parseNukeCancels( String inputString, LFScore score ) {

        // A single token is read with boostStringToNumber as nuke cancels. With several tokens,
        // each negative value sets own nuke cancels (made positive) and each other value sets nuke
        // cancels. For "3/-1", cancels are 3 and own cancels 1. An empty string yields zero tokens
        // and sets nothing.
        int tempNumber = 0 ;

        StringTokenizer tokenizer = new StringTokenizer( inputString, "/" ) ;

        if ( tokenizer.countTokens() != 1 ) {

            while ( tokenizer.hasMoreElements() ) {

                tempNumber = DrariVexMain.stringToInt( tokenizer.nextToken() ) ;

                if ( tempNumber < 0 ) {

                    tempNumber = (short) ( -1 * tempNumber ) ; // make positive now that we know this is a own nukes cancel - not typical but happens
                    score.setOwnNukeCancels( tempNumber ) ;
                }
                else {

                    // With more than one non-negative token, the last one read wins.
                    score.setNukeCancels( tempNumber ) ;
                }
            }
        }
        else {

            score.setNukeCancels( DrariVexMain.boostStringToNumber( inputString ) ) ;
        }
    }

    private void parseBasesSection( String section, LFScore score ) {

        // every other line is a target and end with " points"
        int lineCounter = 0 ;
        // Lines are taken in pairs, and a base counts as destroyed when its second line ends in "
        // points". Four lines where only the second ends that way give a total of 2 and add 1
        // destroyed. An odd trailing line is dropped by the integer division.
        StringTokenizer tokenizer = new StringTokenizer( section, "\n" ) ;

        while ( tokenizer.hasMoreElements() ) {

            String tempLine = tokenizer.nextToken() ;
            lineCounter += 1 ;

            if ( lineCounter % 2 == 0 ) {

                if ( tempLine.endsWith( " points" ) ) {

                    // Adds to whatever destroyed count the score already holds; it is not reset
                    // here.
                    score.setBasesDestroyed( score.getBasesDestroyed() + 1 ) ;
                }
            }
        }

        score.setBasesTotal( lineCounter / 2 ) ;
    }

    /**
     * Walks the team section, building the list of team names in the order they appear. It sets
     * the team, lives and shots from the player's own row, and team totals from each Total row.
     */
    private void parseTeamLivesShots( String scoreCard, LFScore score ) {

        if ( debug ) {

            System.out.println( "++++++++++++ parseTeamLivesShots start" ) ;
        }

        StringTokenizer tokenizer = new StringTokenizer( scoreCard, "\n" ) ;
        List<String> teams = new ArrayList<String>() ;

        // number and name with trailing space I need this
        String playerNameSearchString = score.getRank() + " " + score.getPlayerName() + " " ;

        if ( debug ) {

            System.out.println( "++ playerNameSearchString = " + playerNameSearchString ) ;
        }

        boolean currentTeam = false ;
        // Indexes the team list and moves to the most recent team header; player rows are expected
        // after at least one header.
        int section = -1 ;

        while ( tokenizer.hasMoreElements() ) {

            String tempLine = tokenizer.nextToken() ;

            if ( debug ) {

                System.out.println( "parseTeamLivesShots - " + tempLine ) ;
            }

            // detect a new team
            if ( tempLine.trim().endsWith( TEAM ) || tempLine.trim().endsWith( ARMY ) ) {

                if ( debug ) {

                    System.out.println( "!!! found team section" ) ;
                }

                section += 1 ;

                int teamIndex = tempLine.indexOf( TEAM ) ;

                if ( teamIndex == -1 ) {

                    teamIndex = tempLine.indexOf( ARMY ) ;
                }

                // The name is the text before the TEAM/ARMY word minus the separating space: "Red
                // Team" gives index 4 and the name "Red".
                teams.add( tempLine.substring( 0, teamIndex - 1 ) ) ;
            }

            // -----------------------------------------------
            // detection one - found player in team section
            else if ( tempLine.indexOf( playerNameSearchString ) != -1 ) {

                if ( debug ) {

                    System.out.println( "+ found player " + playerNameSearchString + ", setting team to " + teams.get( section ) ) ;
                }

                score.setTeam( teams.get( section ) ) ;

                String scoreStr = score.getScore() + "" ;

                // Skips past the first occurrence of the score text plus one space. In "3 Alex
                // 4200 12 80", the next two tokens set lives left 12 and shots left 80.
                int otherStatsStart = tempLine.indexOf( scoreStr ) + scoreStr.length() + 1 ;
                String otherStats = tempLine.substring( otherStatsStart ) ;

                StringTokenizer st = new StringTokenizer( otherStats, " " ) ;

                score.setLivesLeft( DrariVexMain.stringToInt( st.nextToken() ) ) ;
                score.setShotsLeft( DrariVexMain.stringToInt( st.nextToken() ) ) ;

                // Marks that the next Total row belongs to the player's own team.
                currentTeam = true ;
            }
            // -----------------------------------------------
            // detection two - found total string
            else if ( tempLine.trim().startsWith( TOTAL ) ) {

                if ( debug ) {

                    System.out.println( "+ found totals" ) ;
                }

                int totalsStart = tempLine.indexOf( TOTAL ) ;

                if ( totalsStart >= 0 ) {

                    String teamStats = tempLine.substring( totalsStart + TOTAL.length() ) ;
                    StringTokenizer stt = new StringTokenizer( teamStats, " " ) ;

                    // Totals columns are read in order: total score (skipped), lives left (0 means
                    // eliminated), one skipped column, then the shots value that gets stored.
                    stt.nextToken() ; // totals total score we don't care about

                    int livesLeft = new Integer( stt.nextToken() ) ;
                    boolean elim = ( livesLeft == 0 ) ;

                    stt.nextToken() ; // we want to skip this total

                    // here we are now at the shots hit on team and it's here where we need to determine own team or other team
                    if ( currentTeam ) {

                        // For the player's own team these fill the team-elim, shot-team and
                        // (commander or heavy only) missiled-team fields; the flag is then cleared
                        // so later Total rows count as opponents.
                        score.setTeamElim( elim ) ;
                        score.setShotTeam( new Integer( stt.nextToken() ) ) ;   // the next token will be another total for missiled on this team naming convention is now way off on this

                        if ( SMPosition.COMMANDER == score.getPosition() || SMPosition.HEAVY == score.getPosition() ) {

                            stt.nextToken() ; // skip the total for number missiled on team
                            score.setMissiledTeam( DrariVexMain.stringToInt( stt.nextToken() ) ) ;
                        }
                        currentTeam = false ;
                    }

                    // if here then we are processing other team team
                    else {

                        // Each Total row read without the flag overwrites these fields, so with
                        // several opposing teams the last such row wins.
                        score.setElimOtherTeam( elim ) ;
                        score.setShotsHitOpp( new Integer( stt.nextToken() ) ) ;

                        if ( SMPosition.COMMANDER == score.getPosition() || SMPosition.HEAVY == score.getPosition() ) {

                            stt.nextToken() ; // skip the total for number missiles hit opp
                                          score.setMissileHitsOpp( DrariVexMain.stringToInt( stt.nextToken() ) ) ;
                        }
                    }
                }
            }
        }

        if ( debug ) {

            System.out.println( "--- parseTeamLivesShots end" ) ;
        }
    }

    /**
     * For each scout and each commander or heavy on a different team, finds that opponent's row in
     * the scout's team-section text. It adds the third token after the opponent's score to the
     * scout's shots-on-3-hit. With stats "12 80 5", 5 is added, and the values from every opposing
     * commander or heavy accumulate.
     */
    private void parseScoutHits() {

        for ( LFScore scout : scouts ) {

            for ( LFScore threeHit : threeHits ) {


                if ( debug ) {

                    System.out.println( "parseScoutHits, name = " + scout.getPlayerName() + ", team = " + scout.getTeam() ) ;
                }

                // Team names come from parseTeamLivesShots, so every listed score needs its team
                // set before this runs.
                if ( ! scout.getTeam().equals( threeHit.getTeam() ) ) {

                    String teamSection = scout.getTeamSection() ;

                    // match substring - should be bullet proof since team match is done we know that team section contains three hits
                    int startPos = teamSection.indexOf( "" + threeHit.getRank() + " " + threeHit.getPlayerName() ) ;
                    String scoreStr = String.valueOf( threeHit.getScore() ) ;
                    // The score search starts past the name so that a number inside the name is
                    // not taken as the score.
                    int scorePos = teamSection.indexOf( scoreStr, startPos + threeHit.getPlayerName().length() + 1 ) ; // look for score starting 1 character after len of player name
                    // The row ends at the next newline after the opponent's rank-and-name match.
                    int endPos = teamSection.indexOf( "\n", startPos ) ;

                    // The stats start one character after the score and run to the end of that
                    // row.
                    String stats = teamSection.substring( scorePos + scoreStr.length() + 1, endPos ) ;

                    StringTokenizer st = new StringTokenizer( stats, " " ) ;
                    int counter = 0 ;

                    while ( st.hasMoreTokens() ) {

                        String token = st.nextToken() ;

                        if ( ++counter == 3 ) {

                            // Adds this opponent's third stat column to the scout's running total.
                            int totalShots = Integer.valueOf( token ) + scout.getShotsOn3Hit() ;
                            scout.setShotsOn3Hit( totalShots ) ;

                            break ;
                        }
                    }
                }
            }
        }
    }
} // end class
