package DrariVex;

/**
 * The Space Marines 5 positions. ALL is never read from a card; the report uses it for every
 * position together.
 */
public enum SMPosition {
	ALL, AMMO, COMMANDER, HEAVY, MEDIC, SCOUT;

	/**
	 * The position named on a card's position line, e.g. "Heavy Weapons" gives HEAVY; null when
	 * the line names none.
	 */
	public static SMPosition getPosition(String line) {
		String name = line.trim();
		if (name.equals("Ammo Carrier")) {
			return AMMO;
		}
		if (name.equals("Commander")) {
			return COMMANDER;
		}
		if (name.equals("Heavy Weapons")) {
			return HEAVY;
		}
		if (name.equals("Medic")) {
			return MEDIC;
		}
		if (name.equals("Scout")) {
			return SCOUT;
		}
		return null;
	}

	/**
	 * The position as text, or an empty text for null, as on cards that have no position.
	 */
	public static String getPositionNotNull(SMPosition position) {
		if (position == null) {
			return "";
		}
		return position.toString();
	}
}
