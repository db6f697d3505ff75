import com.mumfrey.liteloader.core.LiteLoader;
import com.norvoza.gammabright.LiteModGammabright;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import unnamed.bhy;
import unnamed.bib;
import unnamed.bir;
import unnamed.blr;
import unnamed.bls;

// The example host: plays the part of Minecraft and LiteLoader, which are not here, for the real mod. Its argument is
// the game folder; it reads commands from standard input, one a line, and the game ticks while each one runs.
public class Example
{
	static bib mc = bib.z();
	static LiteModGammabright mod = new LiteModGammabright();

	public static void main(String[] args) throws Exception
	{
		//Let the mod's INFO log lines print
		System.setProperty("org.apache.logging.log4j.level", "INFO");
		mc.w = new File(args[0]);
		mc.w.mkdirs();
		LiteLoader.getInstance().load(mod);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				run(line.trim().split("\\s+"));
			} catch (RuntimeException e) {
				System.out.println("error: cannot read \"" + line + "\"");
				continue;
			}
			String drawn = mc.k.text == null ? "none" : String.format("%s color=%06X y=%d", mc.k.text, mc.k.color, mc.k.y);
			System.out.println("gamma=" + mc.t.aE + " indicator=" + drawn + " sounds=" + mc.U().played.size());
		}
	}

	//Run one command, ticking about every 16 ms while it lasts, and at least once
	static void run(String[] command) throws InterruptedException
	{
		int key = 0;
		long time = 0;
		switch (command[0]) {
			case "press": key = Integer.parseInt(command[1]); break;
			case "hold": key = Integer.parseInt(command[1]); time = Long.parseLong(command[2]); break;
			case "wait": time = Long.parseLong(command[1]); break;
			case "screen": mc.m = screen(command[1]); break;
			case "creative": mc.h.creative = on(command[1]); break;
			case "gamma": mc.t.aE = Float.parseFloat(command[1]); break;
			case "f1": mc.t.ax = !mc.t.ax; break;
			default: throw new IllegalArgumentException(command[0]);
		}
		bhy.setKey(key, true);
		long end = System.currentTimeMillis() + time;
		do {
			mc.k.text = null;
			mod.onTick(mc, 0, !(mc.m instanceof blr), true);
			Thread.sleep(16);
		} while (System.currentTimeMillis() < end);
		bhy.setKey(key, false);
	}

	static bir screen(String name)
	{
		switch (name) {
			case "none": return null;
			case "pause": return new bls();
			case "menu": return new blr();
			default: throw new IllegalArgumentException(name);
		}
	}

	static boolean on(String word)
	{
		if (!word.matches("on|off")) {
			throw new IllegalArgumentException(word);
		}
		return word.equals("on");
	}
}
