package unnamed;

// Stand-in for Minecraft 1.12.2's TextFormatting (a), which is not here: gold (g) and reset (v), as they stand in
// chat strings.
public enum a
{
	/**
	 * Only two of Minecraft's formatting codes exist here.
	 */
	g('6'), v('r');

	private final char code;

	a(char code) { this.code = code; }

	@Override
	public String toString() { return "\u00a7" + code; }
}
