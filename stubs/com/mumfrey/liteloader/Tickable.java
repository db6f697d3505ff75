package com.mumfrey.liteloader;

import java.io.File;

import unnamed.bib;

// Stand-in for LiteLoader's Tickable, which is not here: the mod the host loads and ticks on every frame.
public interface Tickable
{
	String getName();

	String getVersion();

	void init(File configPath);

	void upgradeSettings(String version, File configPath, File oldConfigPath);

	void onTick(bib minecraft, float partialTicks, boolean inGame, boolean clock);
}
