package unnamed;

// Stand-in for Minecraft 1.12.2's SoundEvents (qf), which is not here.
public class qf
{
	//The click sound
	public static final String ic = "ui.button.click";
}
