package unnamed;

// Stand-in for Minecraft 1.12.2's TextComponentString (ho), which is not here: a chat text with a style.
public class ho implements hh
{
	private final String text;
	private final Style style = new Style();

	public ho(String text) { this.text = text; }

	public Style b() { return style; }

	/**
	 * Gives the bare text, where Minecraft's toString also lists siblings and style.
	 */
	@Override
	public String toString() { return text; }

	public static class Style
	{
		private a color;

		public Style a(a color)
		{
			this.color = color;
			return this;
		}
	}
}
