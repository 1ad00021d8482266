/*
 * Builds a text report of SM5 games from a list of LFScore records and writes it to a file.
 * generateReport groups scores by player name into ReportPerson objects. It then prints one table
 * per position, a medic-hits ranking and a summary across positions. Each getPositionOutput call
 * also stores that position's figures in positionSummaries, which getPositionSummaryOutput reads,
 * so the summary has to be printed after the position tables.
 */
package DrariVex;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Create a report for the scores.
 */
public class Report
{

    /**
     * Maps each player name to that player's compiled games. It is filled only by generateReport,
     * so the output methods need that call to have run first.
     */
    private HashMap<String, ReportPerson> reportPersons;

    private long overallAveScore;

    private double overallAveAccuracy;

    /**
     * One summary per position, replaced each time getPositionOutput runs for that position;
     * created once in the constructor and never cleared.
     */
    private HashMap<SMPosition,ReportPositionSummary> positionSummaries;

    public Report()
    {
        positionSummaries = new HashMap<SMPosition,ReportPositionSummary>();
    }


    public void generateReport(String outputFileString, List<LFScore> scores) throws FileNotFoundException
    {
        reportPersons = new HashMap<String, ReportPerson>();

        // Compile scores by persons.
        for (LFScore score : scores)
        {
            // Only SM5 games are compiled, with the game type compared regardless of case, and
            // scores with the same player name share one ReportPerson.
            if (score.getGameType().equalsIgnoreCase(LFScore.GAME_TYPE_SM5))
            {
                ReportPerson reportPerson = reportPersons.get(score.getPlayerName());
                if (reportPerson == null)
                {
                    reportPerson = new ReportPerson();
                    reportPersons.put(score.getPlayerName(), reportPerson);
                }
                reportPerson.addScore(score);
            }
        }

        // Calculate all of the people's score and accuracies
        for (ReportPerson reportPerson : reportPersons.values())
        {
            // Totals and accuracies are computed only once all of a person's games are added,
            // before any table is built.
            reportPerson.calculateScoreAccuracy();
        }

        // All of the reports are compiled, now let's write them to the file.
        System.out.println("Generating report to " + outputFileString);
        PrintStream out = null;
        try
        {

            // Opening the stream throws FileNotFoundException if the file cannot be created, and
            // the finally block flushes and closes whatever was opened. The summary must stay
            // last, because it prints only what the position tables above it recorded.
            out = new PrintStream(new FileOutputStream(outputFileString));
            out.println(getPositionOutput(SMPosition.ALL));
            out.println(getPositionOutput(SMPosition.AMMO));
            out.println(getPositionOutput(SMPosition.COMMANDER));
            out.println(getPositionOutput(SMPosition.HEAVY));
            out.println(getPositionOutput(SMPosition.MEDIC));
            out.println(getPositionOutput(SMPosition.SCOUT));
            out.println(getMedicHitsOutput());
            out.println(getPositionSummaryOutput());
            System.out.println("Finished writing to " + outputFileString);
        } finally
        {
            if (out != null)
            {
                out.flush();
                out.close();
            }
        }
    }

    public String getMedicHitsOutput()
    {
        String output = new String();
        output += "Game Format: ALL   Minimum Games Played: 1" + "\n";
        output += "Report on Custom Field One Order by Total" + "\n";
        output += "____________________________" + "\n";
        output += "____________________________" + "\n";
        output += "*** Medic Hits ***" + "\n";
        output += "____________________________" + "\n";
        output += "Name                             Total   Average     Min     Max   Games" + "\n";
        output += "________________________________________________________________________" + "\n";


        ArrayList<ReportPerson> reportPersonsList = new ArrayList<ReportPerson>(reportPersons.values());
        // Sorting by ReportPerson's natural order and then reversing puts the largest first.
        Collections.sort(reportPersonsList);
        Collections.reverse(reportPersonsList);

        int counter = 1;
        for (ReportPerson reportPerson : reportPersonsList)
        {
            // Only people with at least one medic hit get a row, and the place counter advances
            // only for them, so the places run 1, 2, 3 with no gaps.
            if (reportPerson.getTotalMedicHits() > 0)
            {
                output += LFFormat.padLeft(counter + "", 3) + " " + reportPerson + "\n";
                counter++;
            }
        }

        return output;
    }

    public String getPositionSummaryOutput()
    {
        String output = new String();

        output += "Game Format: ALL   Minimum Games Played: 1" + "\n";
        output += "Positional Stats (All formats)" + "\n";
        output += "____________________________" + "\n";
        output += "___________________________________" + "\n";
        output += "                                   +---- Score ----+    +--- Accuracy---+ " + "\n";
        output += "Format          Position           Min    Ave    Max    Min    Ave    Max Play" + "\n";
        output += "______________________________________________________________________________" + "\n";

        // HashMap values come in no set order, so summary rows are not sorted by position; the ALL
        // entry is left out.
        for(ReportPositionSummary positionSummary : positionSummaries.values()) {
            if(!positionSummary.getPosition().equals(SMPosition.ALL)) {
                output += positionSummary + "\n";
            }
        }

        return output;
    }

    public String getPositionOutput(SMPosition position)
    {

        String output = new String();
        List<ReportPosition> reportPositions = new ArrayList<ReportPosition>();
        DecimalFormat df =  LFFormat.getLFFormat().getDF();
        
        // Stats for this position.
        long scoreSum = 0;
        // The minimums start high so the first player's value replaces them, and the maximums
        // start at 0.
        long minScore = 999999;
        long maxScore = 0;
        long totalAveScore = 0;

        double accuracySum = 0;
        double minAccuracy = 999999;
        double maxAccuracy = 0;
        double totalAveAccuracy = 0;
        int gameCount = 0;
        int playerCount = 0;

        for (ReportPerson reportPerson : reportPersons.values())
        {
            ReportPosition reportPosition = reportPerson.getReportPositions().get(position);
            if (reportPosition != null)
            {
                reportPositions.add(reportPosition);

                scoreSum += reportPosition.getTotalScore();
                accuracySum += reportPosition.getTotalAccuracy();

                totalAveScore += reportPosition.getAveScore();
                totalAveAccuracy += reportPosition.getAveAccuracy();

                if (reportPosition.getMinScore() < minScore)
                {
                    minScore = reportPosition.getMinScore();
                }
                if (reportPosition.getMaxScore() > maxScore)
                {
                    maxScore = reportPosition.getMaxScore();
                }

                if (reportPosition.getMinAccuracy() < minAccuracy)
                {
                    minAccuracy = reportPosition.getMinAccuracy();
                }
                if (reportPosition.getMaxAccuracy() > maxAccuracy)
                {
                    maxAccuracy = reportPosition.getMaxAccuracy();
                }

                gameCount += reportPosition.getPlays();
                playerCount++;
            }
        }

        // If no one played this position, gameCount and playerCount are 0: the averages, and the
        // minimums that no play replaced, are then shown as 0, like the maximums.
        if (gameCount == 0)
        {
            minScore = 0;
            minAccuracy = 0;
        }
        // Two averages are kept. AvgPos weights every game, dividing all scores by all games,
        // while AvgAve weights every player by averaging the per-player averages. One player with
        // a single game of 1000 and another averaging 2000 over 3 games give AvgPos (1000 + 6000)
        // / 4 = 1750 and AvgAve (1000 + 2000) / 2 = 1500. Score averages use long division and are
        // truncated.
        long aveScore = gameCount == 0 ? 0 : scoreSum / gameCount;
        double aveAccuracy = gameCount == 0 ? 0 : accuracySum / gameCount;

        long aveAveScore = playerCount == 0 ? 0 : totalAveScore / playerCount;
        double aveAveAccuracy = playerCount == 0 ? 0 : totalAveAccuracy / playerCount;

        // Rows run in reverse of ReportPosition's natural order, numbered from 1.
        Collections.sort(reportPositions);
        Collections.reverse(reportPositions);

        // Stats built for the SM ride.  Now the terse output needs to be done.
        output += "Game Format: SM5   Minimum Games Played: 1" + "\n";
        output += "Player Stats" + "\n";
        output += "____________________________" + "\n";
        // The ALL table has no position heading and no per-position stats block.
        if (!position.equals(SMPosition.ALL))
        {
            output += "____________________________" + "\n";
            output += "" + position + "\n";
            output += "____________________________" + "\n";
        }

        output += "                            +---- Score ----+    +--- Accuracy---+" + "\n";
        output += "Name                        Min    Ave    Max    Min    Ave    Max Play" + "\n";
        output += "_______________________________________________________________________" + "\n";

        int placeCounter = 1;
        for (ReportPosition reportPosition : reportPositions)
        {            
            output += LFFormat.padLeft(placeCounter + "", 3) + " " + reportPosition.toString() + "\n";
            placeCounter++;
        }

        if (!position.equals(SMPosition.ALL))
        {
            output += "Stats for Position: " + position + "\n";
            output += "Score: [Min" + LFFormat.padLeft(minScore + "", 8) +
                    "] [AvgAve" + LFFormat.padLeft(aveAveScore + "", 8) +
                    "] [AvgPos" + LFFormat.padLeft(aveScore + "", 8) +                
                    "] [Max" + LFFormat.padLeft(maxScore + "", 8) + "]" + "\n";
            output += "Accuracy: [Min" + LFFormat.padLeft(df.format(minAccuracy) + "", 8) +
                    "] [AvgAve" + LFFormat.padLeft(df.format(aveAveAccuracy) + "", 8) +
                    "] [AvgPos" + LFFormat.padLeft(df.format(aveAccuracy) + "", 8) +
                    "] [Max" + LFFormat.padLeft(df.format(maxAccuracy) + "", 8) + "]" + "\n";
        }

        // Record the position summary.
        ReportPositionSummary positionSummary = new ReportPositionSummary(position);
        // The summary keeps the game-weighted averages, not the per-player ones, plus the total
        // number of games played.
        positionSummary.setMinScore(minScore);
        positionSummary.setMaxScore(maxScore);
        positionSummary.setAveScore(aveScore);

        positionSummary.setMinAccuracy(minAccuracy);
        positionSummary.setMaxAccuracy(maxAccuracy);
        positionSummary.setAveAccuracy(aveAccuracy);

        positionSummary.setPlays(gameCount);

        positionSummaries.put(position,positionSummary);

        return output;
    }



}
