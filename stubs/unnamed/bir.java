package unnamed;

// Stand-in for Minecraft 1.12.2's Gui (bir), which is not here: the base of the screens. There is no renderer,
// so a box draws nothing.
public class bir
{
	/**
	 * Draws nothing here; Minecraft fills the rectangle.
	 */
	public static void a(int x1, int y1, int x2, int y2, int color) {}
}
