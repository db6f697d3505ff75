package unnamed;

import java.util.HashMap;
import java.util.Map;

// Stand-in for Minecraft 1.12.2's key binding (bhy), which is not here: the host sets keys down or up by their code,
// and only registered bindings get them.
public class bhy
{
	private static final Map<Integer, bhy> registered = new HashMap<>();

	private final int keyCode;
	private boolean down;
	private int presses;

	/**
	 * Registers nothing here, while Minecraft's key binding enters its key code in a lookup table
	 * when built.
	 */
	public bhy(String description, int keyCode, String category) { this.keyCode = keyCode; }

	//Let the keyboard reach this binding
	public void register() { registered.put(keyCode, this); }

	//A key that goes down counts one press
	public static void setKey(int keyCode, boolean down)
	{
		bhy binding = registered.get(keyCode);
		if (binding != null) {
			if (down && !binding.down) {
				binding.presses++;
			}
			binding.down = down;
		}
	}

	//Held down
	public boolean e() { return down; }

	//Pressed, using that press up
	public boolean g()
	{
		if (presses == 0) {
			return false;
		}
		presses--;
		return true;
	}
}
