package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

// Stand-in for Minecraft 1.12.2's client (bib), which is not here: only the members Gammabright calls, with the
// options, font, player and sounds kept as plain records that the host sets and reads.
public class bib
{
	private static final bib instance = new bib();

	//Open screen, null while playing
	public bir m;
	public final Settings t = new Settings();
	public final Font k = new Font();
	public final Player h = new Player();
	private final SoundHandler soundHandler = new SoundHandler();
	//Game folder
	public File w;

	public static bib z() { return instance; }

	public SoundHandler U() { return soundHandler; }

	public class Settings
	{
		//Gamma
		public float aE;
		//HUD hidden (F1)
		public boolean ax;

		//Save the options to options.txt in the game folder
		public void b()
		{
			try {
				// Only the gamma line is written here; Minecraft writes every option to this file.
				Files.write(new File(w, "options.txt").toPath(), ("gamma:" + aE + "\n").getBytes());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	//Records the last text drawn, so the host can show it
	public static class Font
	{
		public String text;
		public int y;
		public int color;

		/**
		 * A fixed 6 pixels a character here; Minecraft's font sums each glyph's own width.
		 */
		public int a(String text) { return text.length() * 6; }

		public void a(String text, int x, int y, int color)
		{
			this.text = text;
			this.y = y;
			this.color = color;
		}
	}

	public static class Player
	{
		public boolean creative;

		public boolean aU() { return creative; }

		//Receive a chat message
		public void a(hh message) { System.out.println("[CHAT] " + message); }
	}

	public static class SoundHandler
	{
		public final List<cgp> played = new ArrayList<>();

		public void a(cgp sound) { played.add(sound); }
	}
}
