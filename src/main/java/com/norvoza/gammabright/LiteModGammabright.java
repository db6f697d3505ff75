package com.norvoza.gammabright;

import com.google.gson.annotations.Expose;
import com.mumfrey.liteloader.Tickable;
import com.mumfrey.liteloader.core.LiteLoader;
import com.mumfrey.liteloader.modconfig.ConfigStrategy;
import com.mumfrey.liteloader.modconfig.ExposableOptions;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.URL;

import org.apache.logging.log4j.LogManager;

import unnamed.a;
import unnamed.bhy;
import unnamed.bib;
import unnamed.bir;
import unnamed.blr;
import unnamed.bls;
import unnamed.cgp;
import unnamed.hh;
import unnamed.ho;
import unnamed.qf;

@ExposableOptions(strategy = ConfigStrategy.Unversioned, filename = "gammabright.json")
public class LiteModGammabright implements Tickable
{
	//KEY INPUT//

	static bhy keyToggle      = new bhy ("Toggle Gammabright", 34,  "Gammabright");
	static bhy keyBrighten    = new bhy ("Brighten",			 205, "Gammabright");
	static bhy keyDarken      = new bhy ("Darken",			 203, "Gammabright");
	static bhy keyReset       = new bhy ("Reset Brightness",	 208, "Gammabright");
	static bhy keyHide        = new bhy ("Hide Indicator",	 200, "Gammabright");

	/**
	 * Not exposed, so it starts false on every launch unless autoEnable is set.
	 */
	boolean isEnabled;

	//PLAYER INPUT//

	bib mc = bib.z();
	String version = "3.7";
	@Expose double defaultGamma     = 15;
	@Expose long hangTimeOn         = 1500;
	@Expose long hangTimeOff        = 750;
	@Expose boolean autoHide        = false;
	@Expose boolean autoEnable      = false;
	@Expose boolean checkUpdate     = true;
	/** Chosen brightness converted to a simplified value for internal use */
	double modBrightness;
	double fixedBrightness;
	/** value between -750 to 1500, displayed instead of normal brightness value */
	double percentBrightness;
	/** Normal brightness without Gammabright */
	float regularBrightness;
	double max = 15;
	double min = -7.5;
	double increment;

	int incrementTime;
	int textPosX = 4;
	int textPosY = 4;

	long textDelay;
	long tickDelay;
	long resetDelay;
	long hideDelay;

	boolean retract;
	boolean resetToZero;
	boolean doAutoEnable;
	/** Update message from the request thread, shown on the next tick */
	volatile hh updateMessage;

	@Override
	public String getName()	{ return "Gammabright"; }

	@Override
	public String getVersion() { return version; }

	public void indicatorEvent()
	{
		int brightness;

		//Convert brightness to an integer value
		brightness = (int) percentBrightness;

		String text = ("Gammabright: " + Integer.toString(brightness) + "%");
		String textColor = "FF3030"; //HEX color value for red

		if (brightness == 1500) { //For gold text
			textColor = "FFAA00";
		} else if (brightness >= 1000) { //For pink text
			textColor = "FD87FC";
		} else if (brightness >= 500) { //For blue text
			textColor = "47D0FC";
		} else if (brightness > 100) { //For green text
			textColor = "76F001";
		} else if (brightness >= 0) { //For yellow text
			textColor = "FFE61A";
		} else if (brightness > -500) { //For rose text
			textColor = "FC4670";
		} else if (brightness >= -750) { //For red text
			textColor = "FF3030";
		}

		if (mc.m == null) //If not in a menu
		{
			//Is Enabled or Disabled
			if (isEnabled)
			{
				if (retract) {
					retractText();
				} else {
					returnText();
				}

				//Change text position
				if (autoHide && System.currentTimeMillis() - textDelay > hangTimeOn) {
					retract = true;
					resetToZero = false;
				}

				//Keep text on screen during brightness change
				if ((keyBrighten.g() || keyDarken.g() || keyReset.g()) && System.currentTimeMillis() - textDelay < hangTimeOn) {
					retract = true;
					textDelay = System.currentTimeMillis();
				}

				//Draw Gammabright string on screen
				if (!mc.t.ax)
				{
					bir.a(textPosX, textPosY, textPosX + mc.k.a(text) + 5, textPosY + 12, 0x80000000);
					// The hex string is parsed as base 16, so "FF3030" becomes 0xFF3030.
					mc.k.a(text, textPosX + 3, textPosY + 2, Integer.parseInt(textColor, 16));
				}

			} else if (System.currentTimeMillis() - textDelay < hangTimeOff) {   //Disabled, put here so it isn't instant
				bir.a(textPosX, textPosY, textPosX + mc.k.a("Gammabright: OFF") + 5, textPosY + 12, 0x80000000);
				mc.k.a("Gammabright: OFF", textPosX + 3, textPosY + 2,  Integer.parseInt(textColor, 16));
			}
		}
	}

	@Override
	public void init(File configPath)
	{
		// Keep the configured default within min and max.
		if (defaultGamma > max) {
			defaultGamma = max;
		} else if (defaultGamma < min) {
			defaultGamma = min;
		}

		// The backup is restored into mc.t.aE before the regular value is captured, so the value
		// saved by the last run becomes the baseline.
		readBrightness();
		regularBrightness = mc.t.aE;
		writeBrightness();

		//Set gamma to default brightness at launch
		modBrightness = defaultGamma;
		fixedBrightness = modBrightness;

		//Set auto enable status from config
		doAutoEnable = autoEnable;

		//Register all keybinds
		LiteLoader.getInput().registerKeyBinding(keyToggle);
		LiteLoader.getInput().registerKeyBinding(keyBrighten);
		LiteLoader.getInput().registerKeyBinding(keyDarken);
		LiteLoader.getInput().registerKeyBinding(keyReset);
		LiteLoader.getInput().registerKeyBinding(keyHide);

		//Write config file
		LiteLoader.getInstance().writeConfig(this);
	}

	public void keybindEvent()
	{
		//Check all keybinds
		if (mc.m == null)
		{
			//Toggle On/Off
			if (keyToggle.g())
			{
				isEnabled = !isEnabled;
				textDelay = System.currentTimeMillis();
				mc.U().a(cgp.a(qf.ic, 1F));

			//Increase Gamma
			} else if (isEnabled && keyBrighten.e() && (System.currentTimeMillis() - textDelay > 40)) { //Change every 40 ms
				modBrightness += increment;
				incrementTime += 1;
				resetToZero = false;
				textDelay = System.currentTimeMillis();
				// The value may pass max here; it is clamped further down. The sound only plays
				// while pushing against the limit, at most once per 500 ms.
				if (modBrightness >= max && System.currentTimeMillis() - tickDelay > 500) {  //Play a sound tick every 500 ms
					tickDelay = System.currentTimeMillis();
					mc.U().a(cgp.a(qf.ic, 1F));
				}

			//Decrease Gamma
			} else if (isEnabled && keyDarken.e() && (System.currentTimeMillis() - textDelay > 40)) {
				modBrightness -= increment;
				incrementTime += 1;
				resetToZero = true;
				textDelay = System.currentTimeMillis();
				if (modBrightness <= min && System.currentTimeMillis() - tickDelay > 500) {
					tickDelay = System.currentTimeMillis();
				mc.U().a(cgp.a(qf.ic, 1F));
				}

			//Reset Brightness
			} else if (isEnabled && keyReset.e() && (System.currentTimeMillis() - resetDelay > 400)) {

				//Creative reset logic, breaks out of regular reset logic
				if ((modBrightness == defaultGamma || modBrightness == max || modBrightness == min) && (modBrightness != 0) && !mc.h.aU()) {
					modBrightness = 0;
				} else {
					if (mc.h.aU()) { //Creative mode reset
						if (modBrightness == max || (resetToZero && modBrightness > defaultGamma && defaultGamma != 0)) {
							modBrightness = 0;
						} else {
							modBrightness = max;
						}
					} else if (modBrightness == 0) { //Survival reset
						if (defaultGamma != 0) {
							modBrightness = defaultGamma;
						} else {
							modBrightness = max;
						}
					} else if (modBrightness > 0) {
						// Example with default 15 and value 5: after darkening, resetToZero is
						// true and the value goes to 0; after brightening it goes to 15.
						if (modBrightness > 0 && (modBrightness < defaultGamma) && resetToZero && defaultGamma != 0) { //Below default
							modBrightness = 0;
						} else if (modBrightness > defaultGamma) { //Above default
							if(resetToZero && defaultGamma < 0) {
								modBrightness = 0;
							} else if (!resetToZero && modBrightness != max) {
								modBrightness = max;
							} else {
								modBrightness = defaultGamma;
							}
						} else {
							modBrightness = defaultGamma;
						}
					} else if (modBrightness < 0 && !mc.h.aU()) {
						if (defaultGamma < 0 && resetToZero) {
							modBrightness = defaultGamma;
						} else {
							modBrightness = 0;
						}
					}
				}
				// Both delays restart, so a reset blocks further resets for 400 ms and also
				// restarts the indicator timer.
				textDelay = resetDelay = System.currentTimeMillis();
				mc.U().a(cgp.a(qf.ic, 1F));

			//Hide Indicator only, else Autohide during creative
			} else if (isEnabled && keyHide.e() && (System.currentTimeMillis() - hideDelay > 400)) {
				if (mc.h.aU()) { //Toggle autoHide in creative
					autoHide = !autoHide;
					returnText();
				} else {
					retract = !retract;
				}
				textDelay = hideDelay = System.currentTimeMillis();
				mc.U().a(cgp.a(qf.ic, 1F));
			}

			//Re-calculate brightness within set limits
			if (modBrightness > max)  {
				modBrightness = max;
			} else if (modBrightness < min)  {
				modBrightness = min;
			}

			// Percent holds the value times one hundred, rounded, so 15 shows as 1500 and -7.5 as
			// -750. Dividing back fixes modBrightness to two decimals, e.g. 0.30000000000000004
			// becomes 30 and then 0.3, so repeated 0.1 steps land exactly on the limits.
			percentBrightness = (Math.round(modBrightness * 100.0));  //Converting numbers to workable/usable amounts

			//Round to two decimals, also for displaying properly
			fixedBrightness = percentBrightness / 100.0;
			modBrightness = fixedBrightness;

			//Calculates how fast brightness changes when buttons are held down
			if (incrementTime >= 20) {
				increment = 0.2;
			} else {
				increment = 0.1;
			}
			// Holding neither key, or both at once, restarts the count. A single key held for 20
			// steps (at least 800 ms at 40 ms each) doubles the step from 0.1 to 0.2.
			if ((!keyBrighten.e() && !keyDarken.e()) || keyBrighten.e() && keyDarken.e()) {
				incrementTime = 0;
			}

			//Return indicator to visible position after any main key is pressed.
			if (keyToggle.e() || (keyBrighten.g() || keyDarken.g() || keyReset.g())) {
				returnText();
			}
		}
	}

	@Override
	public void onTick(bib minecraft, float partialTicks, boolean inGame, boolean clock)
	{
		//Only checks keybinds and events while playing game
		if (inGame)
		{
			keybindEvent();
			indicatorEvent();
			updateEvent();

			//Gammabright ON
			if (mc.m == null)
			{
				if (isEnabled) {
					mc.t.aE = (float) (modBrightness);
				} else { //Gammabright OFF
					mc.t.aE = regularBrightness;
				}
			}

			//If gamma is not modified using Gammabright, turn it off.
			if (isEnabled && mc.t.aE != (float) modBrightness) {
				isEnabled = false;
				mc.t.aE = regularBrightness;
			}

			//Enable Gammabright on first joining a world after launch or after the main menu
			if (doAutoEnable) {
				isEnabled = true;
				mc.t.aE = (float) modBrightness;
				textDelay = System.currentTimeMillis();
				doAutoEnable = false;
			}
		}

		//Record brightness when Gammabright is disabled.
		if (!isEnabled) {
			// While disabled, the regular value follows every outside change, so turning off
			// restores the latest one.
			regularBrightness = mc.t.aE;
			resetToZero = false;
			//Saves settings while the pause menu is open
			if (mc.m instanceof bls) {
				mc.t.b();
				writeBrightness();
			}
		}

		//First check if on main menu
		if (mc.m instanceof blr) {
			isEnabled = false;
			//If in the main menu, reset to a reasonable value in case something goes wrong
			mc.t.aE = regularBrightness;
			//If gamma is outside acceptable values (more or less), reset to 0
			if (mc.t.aE < 0 || mc.t.aE > 1) {
				mc.t.aE = 0;
			}
			// Re-arm auto enable, so the next in-game tick turns Gammabright on again.
			if (autoEnable) {
				doAutoEnable = true;
			} else {
				doAutoEnable = false;
			}
		}
	}

	//Pull previous gamma settings from file
	public void readBrightness()
	{
		try {
			File backup = new File(mc.w.getPath(), "mods/gammabright/backup.txt");
			if (backup.exists()) {
				FileReader fr = new FileReader(backup.getAbsoluteFile());
				BufferedReader br = new BufferedReader(fr);
				// Only the first line is read. A missing file or a bad number leaves mc.t.aE
				// unchanged, because the exception is ignored.
				String firstLine = br.readLine();
				br.close();
				mc.t.aE = Float.parseFloat(firstLine);
			}
		} catch (Exception e) {}
	}

	//Retract indicator on screen
	public void retractText()
	{
		// Moves up one pixel per 10 ms at most. It stops at -12, the box height, so 16 steps take
		// the indicator from 4 to fully above the top edge.
		if (System.currentTimeMillis() - textDelay > 10) {
			textDelay = System.currentTimeMillis();
			if (textPosY > -12) {
				textPosY -= 1;
			}
		}
	}

	//Return indicator to visible position
	public void returnText()
	{
		textPosY = 4;
		retract = false;
	}

	//Fetch remote version file once and compare against local
	public void updateEvent()
	{
		if (updateMessage != null) {
			mc.h.a(updateMessage);
			updateMessage = null;
		}
		if (checkUpdate) {
			//The request runs on its own thread, so a slow or unreachable server does not hold up the game or its exit
			Thread request = new Thread(() -> {
				try {
					//Remote version file, the system property gammabright.updateUrl points it elsewhere
					URL versionFile = new URL(System.getProperty("gammabright.updateUrl", "https://updates.example/Latest%20Version.txt"));
					BufferedReader br = new BufferedReader(new InputStreamReader(versionFile.openStream()));
					String latestVersion = br.readLine();
					br.close();
					if (SemanticVersion.checkVersion(version, latestVersion)) {
						ho header = new ho("Gammabright");
						header.b().a(a.g);
						updateMessage = new ho("A new " + a.g + "Gammabright" + a.v + " update is available!");
						LogManager.getLogger().info("A new Gammabright update is available! Current: {} - Latest: {}", version, latestVersion);
					} else {
						LogManager.getLogger().info("Update check did not find an update.");
					}
				} catch (Exception e) {}
			});
			request.setDaemon(true);
			request.start();
			// Cleared as soon as the request starts, so this method is called every tick but makes
			// at most one request per launch.
			checkUpdate = false;
		}
	}

	@Override
	public void upgradeSettings(String version, File configPath, File oldConfigPath) {}

	//Write previous gamma settings to file
	public void writeBrightness()
	{
		try {
			File backup = new File(mc.w.getPath(), "mods/gammabright/backup.txt");
			if (!backup.exists()) {
				backup.getParentFile().mkdirs();
				backup.createNewFile();
			}
			FileWriter fw = new FileWriter(backup.getAbsoluteFile());
			BufferedWriter bw = new BufferedWriter(fw);
			// Written with Float.toString so readBrightness can parse it back with
			// Float.parseFloat.
			bw.write(Float.toString(regularBrightness));
			bw.close();
		} catch (Exception e) {}
	}
}
