/*
 * Drives the real Gammabright mod through the stub game and loader, ticking it by hand and
 * checking gamma, the drawn indicator, sounds, chat and the files it writes. Each test starts with
 * load, which resets the shared client singleton, writes an options file and builds a fresh mod.
 * tick clears the font's last text before each onTick, so a null text afterwards means nothing was
 * drawn on that tick.
 */
package com.norvoza.gammabright;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mumfrey.liteloader.core.LiteLoader;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.bhy;
import unnamed.bib;
import unnamed.blr;
import unnamed.bls;

class LiteModGammabrightTest
{
	@TempDir
	File folder;
	/**
	 * The client that the stub loader and the mod also reach through bib.z(), so its fields carry
	 * over between tests unless load resets them.
	 */
	bib mc = bib.z();
	LiteModGammabright mod;

	//Load the mod as the host does, in survival at a regular gamma of 0.5, with the update check off unless options turn it on
	void load(String options) throws Exception
	{
		mc.w = folder;
		mc.m = null;
		mc.t.aE = 0.5F;
		mc.t.ax = false;
		mc.h.creative = false;
		mc.U().played.clear();
		Path config = folder.toPath().resolve("liteconfig/common/gammabright.json");
		Files.createDirectories(config.getParent());
		// The options are spliced in after checkUpdate, so each argument must be empty or begin
		// with a comma.
		Files.write(config, ("{\"checkUpdate\": false" + options + "}").getBytes());
		mod = new LiteModGammabright();
		LiteLoader.getInstance().load(mod);
	}

	//Tick about every 5 ms for this long, and at least once
	void tick(long ms) throws Exception
	{
		long end = System.currentTimeMillis() + ms;
		do {
			mc.k.text = null;
			mod.onTick(mc, 0, !(mc.m instanceof blr), true);
			Thread.sleep(5);
		} while (System.currentTimeMillis() < end);
	}

	/**
	 * As tick runs at least once, hold(key, 0) is one press seen by exactly one tick.
	 */
	void hold(int key, long ms) throws Exception
	{
		bhy.setKey(key, true);
		tick(ms);
		bhy.setKey(key, false);
	}

	//Tick for up to 5 s until the update check, on its own thread, has done something
	void waitFor(BooleanSupplier done) throws Exception
	{
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			tick(0);
		}
		assertTrue(done.getAsBoolean());
	}

	String read(String file) throws Exception
	{
		return new String(Files.readAllBytes(folder.toPath().resolve(file)));
	}

	@Test
	void optionsAreReadKeptWithinLimitsAndWritten() throws Exception
	{
		load(", \"defaultGamma\": -20");
		// -20 is raised to the lower limit, -7.5, and 20 below is lowered to the upper limit, 15.
		assertEquals(-7.5, mod.defaultGamma);
		load(", \"defaultGamma\": 20, \"autoEnable\": true");
		assertEquals(15, mod.defaultGamma);
		// Written back with the limited value and every option, even those the file lacked.
		String written = read("liteconfig/common/gammabright.json");
		assertTrue(written.contains("\"defaultGamma\": 15.0"), written);
		for (String option : new String[] {"hangTimeOn", "hangTimeOff", "autoHide", "autoEnable", "checkUpdate"}) {
			assertTrue(written.contains("\"" + option + "\""), option);
		}
		// autoEnable turns the mod on at the first tick, at the default of 15.
		tick(0);
		assertEquals(15F, mc.t.aE);
	}

	@Test
	void toggleSwitchesBetweenDefaultAndRegularGamma() throws Exception
	{
		load("");
		hold(34, 0);
		assertEquals(15F, mc.t.aE);
		assertEquals(1, mc.U().played.size());
		hold(34, 0);
		assertEquals(0.5F, mc.t.aE);
		assertEquals("Gammabright: OFF", mc.k.text);
		tick(800);
		assertNull(mc.k.text);
	}

	@Test
	void brightenAndDarkenStepAndStopAtTheLimits() throws Exception
	{
		load("");
		hold(34, 0);
		// Brightening at the upper limit leaves gamma at 15 but still adds one sound, two with the
		// toggle.
		hold(205, 100);
		assertEquals(15F, mc.t.aE);
		assertEquals(2, mc.U().played.size());

		load(", \"defaultGamma\": -7.5");
		hold(34, 0);
		hold(203, 100);
		assertEquals(-7.5F, mc.t.aE);
		assertEquals(2, mc.U().played.size());
		//Both keys up for a tick restart the count of steps; then record each value while brightening is held
		tick(0);
		List<Float> values = new ArrayList<>();
		values.add(mc.t.aE);
		bhy.setKey(205, true);
		while (values.size() < 23) {
			tick(0);
			if (mc.t.aE != values.get(values.size() - 1)) {
				values.add(mc.t.aE);
			}
		}
		bhy.setKey(205, false);
		// From -7.5 the first twenty steps are 0.1 each, reaching -5.5, and the next is 0.2,
		// reaching -5.3.
		assertEquals(-7.4F, values.get(1));
		assertEquals(-5.5F, values.get(20));
		assertEquals(-5.3F, values.get(21));
	}

	@Test
	void resetCyclesInSurvivalAndCreative() throws Exception
	{
		load(", \"defaultGamma\": 5");
		hold(34, 0);
		float[] survival = {0, 5, 0};
		float[] creative = {15, 0, 15};
		// Survival alternates between 0 and the default: from 5 it goes to 0, 5, 0.
		for (float expected : survival) {
			tick(400);
			hold(208, 0);
			assertEquals(expected, mc.t.aE);
		}
		mc.h.creative = true;
		// Creative alternates between 15 and 0.
		for (float expected : creative) {
			tick(400);
			hold(208, 0);
			assertEquals(expected, mc.t.aE);
		}
	}

	@Test
	void hideSlidesTheIndicatorUpOrTogglesAutoHideInCreative() throws Exception
	{
		load("");
		hold(34, 0);
		hold(200, 0);
		tick(600);
		// Survival slides the indicator up to y -10.
		assertEquals(-10, mc.k.y);
		mc.h.creative = true;
		hold(200, 0);
		// Creative toggles autoHide instead and draws the indicator at y 6.
		assertEquals(6, mc.k.y);
		assertTrue(mod.autoHide);
	}

	@Test
	void indicatorShowsThePercentInTheColourOfItsRange() throws Exception
	{
		// Each pair is a default gamma and the colour shown when the mod turns on, placed on both
		// sides of each range edge: 1.01 and 1 differ, as do -4.99 and -5.
		String[][] ranges = {{"15", "FFAA00"}, {"10", "FD87FC"}, {"5", "47D0FC"}, {"1.01", "76F001"}, {"1", "FFE61A"}, {"-4.99", "FC4670"}, {"-5", "FF3030"}};
		for (String[] range : ranges) {
			load(", \"defaultGamma\": " + range[0]);
			hold(34, 0);
			assertEquals(Integer.parseInt(range[1], 16), mc.k.color, range[0]);
		}
		assertEquals("Gammabright: -500%", mc.k.text);
		mc.t.ax = true;
		tick(0);
		assertNull(mc.k.text);
		mc.t.ax = false;
		mc.m = new bls();
		tick(0);
		assertNull(mc.k.text);
	}

	@Test
	void backupKeepsTheRegularGammaForTheNextLoad() throws Exception
	{
		load("");
		assertEquals("0.5", read("mods/gammabright/backup.txt"));
		mc.t.aE = 0.8F;
		mc.m = new bls();
		tick(0);
		// Opening the pause menu after gamma became 0.8 rewrites the backup.
		assertEquals("0.8", read("mods/gammabright/backup.txt"));
		load("");
		// The next load takes gamma from the backup rather than the 0.5 that load sets.
		assertEquals(0.8F, mc.t.aE);
		Files.write(folder.toPath().resolve("mods/gammabright/backup.txt"), "bright".getBytes());
		load("");
		assertEquals(0.5F, mc.t.aE);
	}

	@Test
	void mainMenuTurnsTheModOffUntilAutoEnableTurnsItOn() throws Exception
	{
		load("");
		mc.t.aE = 5;
		mc.m = new blr();
		tick(0);
		// With the mod off, gamma set to 5 is put to 0 on the main menu.
		assertEquals(0F, mc.t.aE);

		load(", \"autoEnable\": true");
		tick(0);
		mc.m = new blr();
		tick(0);
		// The mod is on after a tick; the main menu restores the regular 0.5, and leaving it turns
		// the mod on again at 15.
		assertEquals(0.5F, mc.t.aE);
		mc.m = null;
		tick(0);
		assertEquals(15F, mc.t.aE);
	}

	@Test
	void gammaChangedOutsideTheModTurnsItOff() throws Exception
	{
		load("");
		hold(34, 0);
		mc.m = new bls();
		mc.t.aE = 0.8F;
		tick(0);
		mc.m = null;
		tick(0);
		// After gamma is changed while a screen is open, play resumes at the regular 0.5, not at
		// 0.8.
		assertEquals(0.5F, mc.t.aE);
	}

	@Test
	void updateCheckTellsThePlayerOnceWhenANewerVersionIsServed() throws Exception
	{
		AtomicInteger requests = new AtomicInteger();
		String[] latest = {"3.10"};
		//The server answers only once the test lets it, or after 5 s
		CountDownLatch answer = new CountDownLatch(1);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.incrementAndGet();
			try {
				answer.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {}
			exchange.sendResponseHeaders(200, latest[0].length());
			exchange.getResponseBody().write(latest[0].getBytes());
			exchange.close();
		});
		server.start();
		System.setProperty("gammabright.updateUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/Latest%20Version.txt");
		PrintStream console = System.out;
		ByteArrayOutputStream chat = new ByteArrayOutputStream();
		// The stub player prints chat to standard output, so this stream collects chat.
		System.setOut(new PrintStream(chat, true));
		try {
			load(", \"checkUpdate\": true");
			long start = System.currentTimeMillis();
			for (int i = 0; i < 3; i++) {
				tick(0);
			}
			//The game goes on ticking while the server holds back its answer
			assertTrue(System.currentTimeMillis() - start < 2000);
			answer.countDown();
			waitFor(() -> chat.toString().contains("Gammabright\u00a7r update is available!"));
			assertEquals(1, requests.get());
			chat.reset();
			// 3.10 drew a message; 3.7 must draw none.
			latest[0] = "3.7";
			load(", \"checkUpdate\": true");
			tick(0);
			// The latch is already open, so this answer comes at once; the 200 ms that follow let
			// any message reach chat.
			waitFor(() -> requests.get() == 2);
			tick(200);
			assertEquals("", chat.toString());
		} finally {
			System.setOut(console);
			server.stop(0);
		}
	}
}
