/*
 * Holds one player's result for one game as a mutable record of counters, flags, a parsed level, a
 * game type and a play time, all filled through setters. toString turns the record into one
 * comma-separated row, and getHeader returns the header row for the same layout. When
 * DrariVexMain.isMvpFormat() is true, both use one wide layout for every game type; otherwise the
 * game type picks the columns. mergeScore folds a second record into this one by summing counters,
 * keeping the better rank and capping destroyed bases. After a merge, shots left and lives left
 * print as the list of per-game values rather than as one number.
 */
package DrariVex;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * There is no constructor, so every numeric field starts at 0, every flag at false and every
 * reference at null until a setter runs.
 */
public class LFScore {
	private String playerName;
	private String team;
	private int rank;
	private SMPosition position;
	private String gameType;
	/**
	 * Used as the printed time only while timePlayed is null.
	 */
	private String dateTimeString;
	private Date timePlayed;
	private long score;
	private int medicHits;
	private int medicNukes;
	private int ownMedicHits;
	private int nukeCancels;
	private int ownNukeCancels;
	private int missileHits;
	private int misslesFired;
	private int missileHitsOpp;
	private int nukesActivated;
	private int nukesDetonated;
	private int scoutRapid;
	private int ammoBoost;
	private int medicBoost;
	private int shotsHit;
	private int shotsHitOpp;
	private int shotsFired;
	private int timesZapped;
	private int timesMissiled;
	private int shotsOn3Hit;
	private String teamSection;
	/**
	 * Set to -1 by the first mergeScore call, after which the per-game values live in
	 * livesLeftMerge.
	 */
	private int livesLeft;
	/**
	 * Set to -1 by the first mergeScore call, after which the per-game values live in
	 * shotsLeftMerge.
	 */
	private int shotsLeft;
	private int shotTeam;
	private int missiledTeam;
	private int penalties;
	private boolean elimOtherTeam;
	private boolean teamElim;
	private int basesDestroyed;
	private int basesDenied;
	private int basesDenyOpponent;
	private int basesDenyTeam;
	private int basesDenyPointsLost;
	/**
	 * Upper bound that mergeScore clamps basesDestroyed to, so it should be set before merging.
	 */
	private int basesTotal;
	
	/**
	 * Stored for callers; no output row in this class includes it.
	 */
	private String rawText;
	private int teamScore;
	private int level;
	private int invulnerability;
	private int payback;
	private int reset;
	/**
	 * Printed in the SM5 row just before ".pdf", so together they form the scoreCardName column.
	 */
	private long genTime;
	
	public long getGenTime() {
		return genTime;
	}

	public void setGenTime(long genTime) {
		this.genTime = genTime;
	}

	public int getReset() {
		return reset;
	}

	public void setReset(int reset) {
		this.reset = reset;
	}

	public int getMisslesFired() {
		return misslesFired;
	}

	public void setMisslesFired(int misslesFired) {
		this.misslesFired = misslesFired;
	}

	public int getPayback() {
		return payback;
	}

	public void setPayback(int payback) {
		this.payback = payback;
	}

	public int getInvulnerability() {
		return invulnerability;
	}

	public void setInvulnerability(int invulnerability) {
		this.invulnerability = invulnerability;
	}

	public int getTeamScore() {
		return teamScore;
	}

	public void setTeamScore(int teamScore) {
		this.teamScore = teamScore;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Takes a level name, not a number, and stores its numeric rank from the shared levels map,
	 * which is filled on the first call.
	 */
	public void setLevel(String level) {
		if (levels == null) {
			levels = new HashMap<String, Integer>();
			levels.put("Lasermaster",new Integer(6));
			levels.put("Recruit",new Integer(1));
			levels.put("Captain",new Integer(4));
			levels.put("Trooper",new Integer(3));
			levels.put("Gunner",new Integer(2));
			levels.put("Starlord",new Integer(5));
		}
		// The name must match one of the six keys exactly, including case; for any other name, get
		// returns null and intValue throws a NullPointerException.
		this.level = levels.get(level).intValue();
	}

	public String getRawText() {
		return rawText;
	}

	public void setRawText(String rawText) {
		this.rawText = rawText;
	}

	public int getBasesTotal() {
		return basesTotal;
	}

	public void setBasesTotal(int basesTotal) {
		this.basesTotal = basesTotal;
	}

	public int getBasesDestroyed() {
		return basesDestroyed;
	}

	public void setBasesDestroyed(int basesDestroyed) {
		this.basesDestroyed = basesDestroyed;
	}

	public int getShotsLeft() {
		return shotsLeft;
	}

	public void setShotsLeft(int shotsLeft) {
		this.shotsLeft = shotsLeft;
	}

	public int getLivesLeft() {
		return livesLeft;
	}

	public void setLivesLeft(int livesLeft) {
		this.livesLeft = livesLeft;
	}

	public String getTeamSection() {
		return teamSection;
	}

	public void setTeamSection(String teamSection) {
		this.teamSection = teamSection;
	}

	public int getScoutRapid() {
		return scoutRapid;
	}

	public void setScoutRapid(int rapid) {
		this.scoutRapid = rapid;
	}

	public int getAmmoBoost() {
		return ammoBoost;
	}

	public void setAmmoBoost(int ammoBoost) {
		this.ammoBoost = ammoBoost;
	}

	public int getMedicBoost() {
		return medicBoost;
	}

	public void setMedicBoost(int medicBoost) {
		this.medicBoost = medicBoost;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public String getTeam() {
		return team;
	}

	public void setTeam(String team) {
		this.team = team;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public SMPosition getPosition() {
		return position;
	}

	public void setPosition(SMPosition position) {
		this.position = position;
	}

	public String getGameType() {
		return gameType;
	}

	public void setGameType(String gameType) {
		this.gameType = gameType;
	}

	public Date getTimePlayed() {
		return timePlayed;
	}

	public void setTimePlayed(Date timePlayed) {
		this.timePlayed = timePlayed;
	}

	public long getScore() {
		return score;
	}

	public void setScore(long score) {
		this.score = score;
	}

	public int getMedicHits() {
		return medicHits;
	}

	public void setMedicHits(int medicHits) {
		this.medicHits = medicHits;
	}

	public int getMedicNukes() {
		return medicNukes;
	}

	public void setMedicNukes(int medicNukes) {
		this.medicNukes = medicNukes;
	}

	public int getNukesActivated() {
		return nukesActivated;
	}

	public void setNukesActivated(int nukesActivated) {
		this.nukesActivated = nukesActivated;
	}

	public int getNukesDetonated() {
		return nukesDetonated;
	}

	public void setNukesDetonated(int nukesDetonated) {
		this.nukesDetonated = nukesDetonated;
	}

	public int getOwnMedicHits() {
		return ownMedicHits;
	}

	public void setOwnMedicHits(int ownMedicHits) {
		this.ownMedicHits = ownMedicHits;
	}

	public int getNukeCancels() {
		return nukeCancels;
	}

	public void setNukeCancels(int nukeCancels) {
		this.nukeCancels = nukeCancels;
	}

	public int getOwnNukeCancels() {
		return ownNukeCancels;
	}

	public void setOwnNukeCancels(int ownNukeCancels) {
		this.ownNukeCancels = ownNukeCancels;
	}

	public int getMissileHits() {
		return missileHits;
	}

	public void setMissileHits(int missileHits) {
		this.missileHits = missileHits;
	}

	public int getShotsHit() {
		return shotsHit;
	}

	public void setShotsHit(int shotsHit) {
		this.shotsHit = shotsHit;
	}

	public int getShotsFired()
	{
		return shotsFired;
	}

	public void setShotsFired(int shotsFired) {
		this.shotsFired = shotsFired;
	}

	public int getShotsOn3Hit() {
		return shotsOn3Hit;
	}

	public void setShotsOn3Hit(int shotsOn3Hit) {
		this.shotsOn3Hit = shotsOn3Hit;
	}

	public int getTimesZapped() {
		return timesZapped;
	}

	public void setTimesZapped(int timesZapped) {
		this.timesZapped = timesZapped;
	}

	public int getTimesMissiled() {
		return timesMissiled;
	}

	public void setTimesMissiled(int timesMissiled) {
		this.timesMissiled = timesMissiled;
	}

	public int getShotTeam() {
		return shotTeam;
	}

	public void setShotTeam(int zappedTeam) {
		this.shotTeam = zappedTeam;
	}

	public int getMissiledTeam() {
		return missiledTeam;
	}

	public void setMissiledTeam(int missiledTeam) {
		this.missiledTeam = missiledTeam;
	}

	public int getPenalties() {
		return penalties;
	}

	public void setPenalties(int penalties) {
		this.penalties = penalties;
	}

	public int getMissileHitsOpp() {
		return missileHitsOpp;
	}

	public void setMissileHitsOpp(int missleHitsOpp) {
		this.missileHitsOpp = missleHitsOpp;
	}

	public int getShotsHitOpp() {
		return shotsHitOpp;
	}

	public void setShotsHitOpp(int zapsOpp) {
		this.shotsHitOpp = zapsOpp;
	}

	public boolean isElimOtherTeam() {
		return elimOtherTeam;
	}

	public void setElimOtherTeam(boolean elimOtherTeam) {
		this.elimOtherTeam = elimOtherTeam;
	}

	public boolean isTeamElim() {
		return teamElim;
	}

	public void setTeamElim(boolean teamElim) {
		this.teamElim = teamElim;
	}
	
	/**
	 * Whole-number percentage using integer division, so 37 hits from 120 shots gives 3700 / 120 =
	 * 30, and the fraction is dropped.
	 */
	public long getAccuracy()
	{
		// The zero checks keep the division away from a zero divisor and give 0 for a player who
		// never fired or never hit.
		if (shotsHit == 0 || shotsFired == 0)
			return 0;
		else
			return (shotsHit * 100)/shotsFired;		
	}
	
	/**
	 * Same ratio in floating point, so 37 hits from 120 shots gives about 30.83 instead of 30.
	 */
	public double getAccuracyDouble()
	{
		if (shotsHit == 0 || shotsFired == 0)
			return 0;
		else
			return shotsHit * 100.0/shotsFired;		
	}

	public int getBasesDenyOpponent() {
		return basesDenyOpponent;
	}

	public void setBasesDenyOpponent(int basesDenyOpponent) {
		this.basesDenyOpponent = basesDenyOpponent;
	}

	public int getBasesDenyTeam() {
		return basesDenyTeam;
	}

	public void setBasesDenyTeam(int basesDenyTeam) {
		this.basesDenyTeam = basesDenyTeam;
	}
	public int getBasesDenied(){
		return basesDenied;
	}

	public void setBasesDenied(int basesDenied){
		this.basesDenied = basesDenied;
	}

	public int getBasesDenyPointsLost() {
		return basesDenyPointsLost;
	}

	public void setBasesDenyPointsLost(int basesDenyPointsLost) {
		this.basesDenyPointsLost = basesDenyPointsLost;
	}

	/**
	 * Estimate printed in the SM5 and MVP rows; every position other than the two handled cases
	 * yields 0.
	 */
	private long getResupplies()
	{
		// The null check must come first, because a switch on a null enum value throws a
		// NullPointerException.
		if (getPosition() == null)
			return 0;
		long resups = 0;
		switch (getPosition())
		{
			case AMMO:
			case MEDIC:	
				// hits not explained by the score's last digit, opponents or team count as resupplies
				long baseShots = Math.floorMod(getScore(), 10) * 3;
				// For example, score 4527 gives a last digit of 7 and a base of 21. With 100 hits,
				// 60 on opponents and 5 on team, this gives 100 - 21 - 60 - 5 = 14. A negative
				// score still gives its bases under floorMod, e.g. -1859 gives 1.
				resups = getShotsHit() - baseShots - getShotsHitOpp() - getShotTeam();
				break;
			default:
				break;
		}
		return resups;
	}
	
	/**
	 * The columns of each branch must stay in the same order and count as the matching getHeader
	 * string, or values land under the wrong headings.
	 */
	public String toString()
	{
		// The MVP layout is checked before the game type, so with it on, every game type gets the
		// same wide row, and columns that do not apply to that type still print their stored
		// values.
		if (DrariVexMain.isMvpFormat())
			return getPlayerName()
					+ "," + getDateTimeString()
					+ "," + getTeam()
					+ "," + SMPosition.getPositionNotNull(getPosition())
					+ "," + getScore()
					+ "," + getGameType()
					+ "," + getShotsHit()
					+ "," + getShotsFired()
					+ "," + getTimesZapped()
					+ "," + getTimesMissiled()
					+ "," + getMissileHits()
					+ "," + getNukesDetonated()
					+ "," + getNukesActivated()
					+ "," + getNukeCancels()
					+ "," + getMedicHits()
					+ "," + getOwnMedicHits()
					+ "," + getMedicNukes()
					+ "," + getScoutRapid()
					+ "," + getMedicBoost()
					+ "," + getAmmoBoost()
					+ "," + getLivesLeftString()
					+ "," + getShotsLeftString()
					+ "," + getPenalties()
					+ "," + getShotsOn3Hit()
					+ "," + (isElimOtherTeam() ? "1" : "0")
					+ "," + (isTeamElim() ? "1" : "0")
					+ "," + getOwnNukeCancels()
					+ "," + getShotsHitOpp()
					+ "," + getShotTeam()
					+ "," + getMissileHitsOpp()
					+ "," + getMissiledTeam()
					+ "," + this.getResupplies()
					+ "," + this.getRank()
					+ "," + this.getBasesDestroyed()
					+ "," + this.getTeamScore()
					+ "," + this.getLevel()
					+ "," + this.getMisslesFired()
					+ "," + this.getInvulnerability()
					+ "," + this.getPayback()
					+ "," + this.getReset()
					+ "," + this.getBasesDenyOpponent()
					+ "," + this.getBasesDenyTeam()
					+ "," + this.getBasesDenied()
					+ "," + this.getBasesDenyPointsLost()
					;
		
		// Comparing against the class constants means gameType must hold one of those exact
		// strings; a null gameType throws here.
		if (getGameType().equals(GAME_TYPE_SM5))
		{
			// Position is printed with getPosition directly, so a missing position prints as
			// "null" here, while the MVP branch goes through getPositionNotNull.
			return getPlayerName()
				+ "," + getDateTimeString()
				+ "," + getTeam()
				+ "," + getPosition()
				+ "," + getScore()
				+ "," + getGameType()
				+ "," + getShotsHit()
				+ "," + getShotsFired()
				+ "," + getTimesZapped()
				+ "," + getTimesMissiled()
				+ "," + getMissileHits()
				+ "," + getNukesDetonated()
				+ "," + getNukesActivated()
				+ "," + getNukeCancels()
				+ "," + getMedicHits()
				+ "," + getOwnMedicHits()
				+ "," + getMedicNukes()
				+ "," + getScoutRapid()
				+ "," + getMedicBoost()
				+ "," + getAmmoBoost()
				+ "," + getLivesLeftString()
				+ "," + getShotsLeftString()
				+ "," + getPenalties()
				+ "," + getShotsOn3Hit()
				+ "," + (isElimOtherTeam() ? "1" : "0")
				+ "," + (isTeamElim() ? "1" : "0")
				+ "," + getOwnNukeCancels()
				+ "," + getShotsHitOpp()
				+ "," + getShotTeam()
				+ "," + getMissileHitsOpp()
				+ "," + getMissiledTeam()
				+ "," + this.getResupplies()
				+ "," + this.getRank()
				+ "," + this.getBasesDestroyed()
				+ "," + this.getGenTime()
				+ ".pdf"
				;
		}
		else if (getGameType().equals(GAME_TYPE_CTF))
		{
			// The CTF and Gladiator rows share the same seven columns.
			return getPlayerName()
			+ "," + getDateTimeString()
			+ "," + getTeam()
			+ "," + getScore()
			+ "," + getGameType()
			+ "," + this.getRank()
			+ "," + this.getTeamScore()
			;
		}
		else if (getGameType().equals(GAME_TYPE_GLADIATOR))
		{
			return getPlayerName()
			+ "," + getDateTimeString()
			+ "," + getTeam()
			+ "," + getScore()
			+ "," + getGameType()
			+ "," + this.getRank()
			+ "," + this.getTeamScore()
			;
		}
		else if (getGameType().equals(GAME_TYPE_TEAM_SUPERCHARGED))
		{
			// Level is the number stored by setLevel, so the original level name does not appear
			// in this row.
			return getPlayerName()
			+ "," + getDateTimeString()
			+ "," + getTeam()
			+ "," + this.getLevel()
			+ "," + getScore()
			+ "," + getGameType()
			+ "," + getShotsHit()
			+ "," + getShotsFired()
			+ "," + getTimesZapped()
			+ "," + getMisslesFired()
			+ "," + getMissileHits()
			+ "," + getNukesDetonated()
			+ "," + getNukesActivated()
			+ "," + getShotsHitOpp()
			+ "," + getShotTeam()
			+ "," + this.getRank()
			+ "," + this.getBasesDestroyed()
			+ "," + this.getScoutRapid()
			+ "," + this.getInvulnerability()
			+ "," + this.getPayback()
			+ "," + this.getReset()
			;
		}
		else if (getGameType().equals(GAME_TYPE_Z))
		{
			return getPlayerName()
			+ "," + getDateTimeString()
			+ "," + getTeam()
			+ "," + getScore()
			+ "," + getGameType()
			+ "," + getShotsHit()
			+ "," + getShotsFired()
			+ "," + getTimesZapped()
			+ "," + getShotsHitOpp()
			+ "," + getShotTeam()
			+ "," + getBasesDenyOpponent()
			+ "," + getBasesDenyTeam()
			+ "," + this.getRank()
			+ "," + this.getBasesDestroyed()
			+ "," + this.getBasesDenied()
			+ "," + this.getBasesDenyPointsLost()
			;
		}
		else 
			System.out.println("Unknown game type '" + getGameType() + "', unable to output");
		// Reached only for an unrecognised game type, after the console message, so the caller
		// gets an empty row.
		return "";
	}
	/**
	 * After a merge, shotsLeft is -1 and the list prints instead, so values of 40 and 12 give "!!!
	 * Merge [40, 12]". The surrounding double quotes keep the list's comma inside one CSV field.
	 */
	public String getShotsLeftString()
	{
		if (shotsLeft >= 0)
			return shotsLeft + "";
		else
			return "\"!!! Merge " + shotsLeftMerge + "\"";
	}

	/**
	 * Works like getShotsLeftString, but uses lives left and livesLeftMerge.
	 */
	public String getLivesLeftString()
	{
		if (livesLeft >= 0)
			return livesLeft + "";
		else
			return "\"!!! Merge " + livesLeftMerge + "\"";
	}

	/**
	 * A parsed timePlayed takes precedence and is printed with a month/day/two-digit-year pattern
	 * and a 12-hour clock with AM/PM marker, using the default locale and time zone; otherwise the
	 * raw string is returned.
	 */
	public String getDateTimeString() {
		String retval = dateTimeString;
		if (timePlayed != null) {
			DateFormat format = new SimpleDateFormat("M/d/yy h:mm a");
			retval = format.format(timePlayed);
		}
		return retval;
	}

	public void setDateTimeString(String dateTimeString) {
		this.dateTimeString = dateTimeString;
	}

	/**
	 * Static, so it can be written before any score row; the gameType argument is ignored when the
	 * MVP layout is on.
	 */
	public static String getHeader(String gameType)
	{
		if (DrariVexMain.isMvpFormat())
			return "playerName,gameDateTime,team,position,score,gameType,shotsHit,shotsFired,timesZapped,timesMissled,missleHits,nukesDetonated,nukesActivated,nukeCancels"
					+ ",medicHits,ownMedicHits,medicNukes,scoutRapid,lifeBoost,ammoBoost,livesLeft,shotsLeft,penalties,shot3Hit,elimOtherTeam,teamElim,ownNukeCancels,shotOpponent,shotTeam"
					+ ",missiledOpponent,missiledTeam,resupplies,rank,basesDestroyed,teamScore,level,missleFired,invulnerability,payback,reset,denyOpponent,denyTeam,basesDenied,basesDeniedPointsLost";

		else if (gameType.equals(GAME_TYPE_SM5))
			return "playerName,gameDateTime,team,position,score,gameType,shotsHit,shotsFired,timesZapped,timesMissled,missleHits,nukesDetonated,nukesActivated,nukeCancels"
					+ ",medicHits,ownMedicHits,medicNukes,scoutRapid,lifeBoost,ammoBoost,livesLeft,shotsLeft,penalties,shot3Hit,elimOtherTeam,teamElim,ownNukeCancels,shotOpponent,shotTeam"
					+ ",missiledOpponent,missiledTeam,resupplies,rank,basesDestroyed,scoreCardName";

		else if (gameType.equals(GAME_TYPE_CTF))
			return "playerName,gameDateTime,team,score,gameType,rank,teamScore";

		else if (gameType.equals(GAME_TYPE_GLADIATOR))
			return "playerName,gameDateTime,team,score,gameType,rank,teamScore";

		else if (gameType.equals(GAME_TYPE_TEAM_SUPERCHARGED))
			return "playerName,gameDateTime,team,level,score,gameType,shotsHit,shotsFired,timesZapped,missleFired,missleHits,nukesDetonated,nukesActivated"
					+ ",shotOpponent,shotTeam,rank,basesDestroyed,rapid,invulnerability,payback,reset";
					
		else if (gameType.equals(GAME_TYPE_Z))
			return "playerName,gameDateTime,team,score,gameType,shotsHit,shotsFired,timesZapped,shotOpponent,shotTeam,denyOpponent,denyTeam,rank,basesDestroyed,basesDenied,basesDeniedPointsLost";

		else 
			System.out.println("Unknown game type '" + gameType + "', unable to output");
		{
			// The branches above all return, so this block runs only for an unrecognised game
			// type.
			return "";		
		}
	}

	/**
	 * Shared by all instances and filled lazily by the first setLevel call.
	 */
	private static HashMap<String, Integer> levels;
	
	/**
	 * Null until the first merge, then holds this record's original value followed by one value
	 * for each merged record.
	 */
	private List<Integer> livesLeftMerge;
	private List<Integer> shotsLeftMerge;
	
	/**
	 * These strings are compared with equals against gameType, so they must match the stored game
	 * type text exactly.
	 */
	public static String GAME_TYPE_SM5 = "Space Marines 5";
	public static String GAME_TYPE_CTF = "Capture The Flag";
	public static String GAME_TYPE_GLADIATOR = "Gladiator (Team)";
	public static String GAME_TYPE_TEAM_SUPERCHARGED = "Team";
	public static String GAME_TYPE_Z = "Z (Stun-Stun-Deac)";
	

	/**
	 * Mutates this record and leaves otherScore unchanged. Fields not touched here, such as
	 * teamScore, level, misslesFired, invulnerability, payback, reset, the base-deny counts and
	 * genTime, keep this record's values.
	 */
	public void mergeScore(LFScore otherScore) {
		setScore(getScore() + otherScore.getScore());
		setShotsHit(getShotsHit() + otherScore.getShotsHit());
		setShotsFired(getShotsFired() + otherScore.getShotsFired());
		
		setTimesZapped(getTimesZapped() + otherScore.getTimesZapped());
		setTimesMissiled(getTimesMissiled() + otherScore.getTimesMissiled());
		setMissileHits(getMissileHits() + otherScore.getMissileHits());
		setNukesDetonated(getNukesDetonated() + otherScore.getNukesDetonated());
		setNukesActivated(getNukesActivated() + otherScore.getNukesActivated());
		setNukeCancels(getNukeCancels() + otherScore.getNukeCancels());
		setMedicHits(getMedicHits() + otherScore.getMedicHits());
		setOwnMedicHits(getOwnMedicHits() + otherScore.getOwnMedicHits());
		setMedicNukes(getMedicNukes() + otherScore.getMedicNukes());
		setScoutRapid(getScoutRapid() + otherScore.getScoutRapid());
		setMedicBoost(getMedicBoost() + otherScore.getMedicBoost());
		setAmmoBoost(getAmmoBoost() + otherScore.getAmmoBoost());

		// Only the first merge saves this record's own value before switching to the -1 marker;
		// later merges just append, so the list keeps every game in order.
		if (shotsLeftMerge == null)
		{
			shotsLeftMerge = new ArrayList<Integer>();
			shotsLeftMerge.add(shotsLeft);
			shotsLeft = -1;
		}
		shotsLeftMerge.add(otherScore.getShotsLeft());

		if (livesLeftMerge == null)
		{
			livesLeftMerge = new ArrayList<Integer>();
			livesLeftMerge.add(livesLeft);
			livesLeft = -1;
		}
		livesLeftMerge.add(otherScore.getLivesLeft());

		setPenalties(getPenalties() + otherScore.getPenalties());
		setShotsOn3Hit(getShotsOn3Hit() + otherScore.getShotsOn3Hit());
		// A flag set in either game stays set in the merged record.
		setElimOtherTeam(isElimOtherTeam() || otherScore.isElimOtherTeam());
		setTeamElim(isTeamElim() || otherScore.isTeamElim());
		setOwnNukeCancels(getOwnNukeCancels() + otherScore.getOwnNukeCancels());
		setShotsHitOpp(getShotsHitOpp() + otherScore.getShotsHitOpp());
		setShotTeam(getShotTeam() + otherScore.getShotTeam());
		setMissileHitsOpp(getMissileHitsOpp() + otherScore.getMissileHitsOpp());
		setMissiledTeam(getMissiledTeam() + otherScore.getMissiledTeam());
		
		// Keeps the smaller rank number of the two games.
		if (otherScore.getRank() < getRank())
			setRank(otherScore.getRank());
		
		setBasesDestroyed(getBasesDestroyed() + otherScore.getBasesDestroyed());
		// For example, with basesTotal 3, this record has 2 destroyed bases and the other has 2,
		// so the sum is 4 and the excess is 1. The score drops by 1001 and basesDestroyed is
		// clamped back to 3.
		int tooManyBases = getBasesDestroyed() - getBasesTotal();
		if (tooManyBases > 0)
		{
			setScore(getScore() - tooManyBases * 1001);
			setBasesDestroyed(getBasesTotal());
		}
	}
}
