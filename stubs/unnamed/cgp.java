package unnamed;

// Stand-in for Minecraft 1.12.2's PositionedSoundRecord (cgp), which is not here: a sound to play.
public class cgp
{
	private final String sound;
	private final float pitch;

	private cgp(String sound, float pitch)
	{
		this.sound = sound;
		this.pitch = pitch;
	}

	/**
	 * Takes a plain name where Minecraft takes a SoundEvent.
	 */
	public static cgp a(String sound, float pitch) { return new cgp(sound, pitch); }
}
