package com.mumfrey.liteloader.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.mumfrey.liteloader.Tickable;
import com.mumfrey.liteloader.modconfig.ExposableOptions;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;

import unnamed.bhy;
import unnamed.bib;

// Stand-in for LiteLoader, which is not here: loads a mod with its options, registers its keys with the game
// stand-in and writes its options to liteconfig/common in the game folder.
public class LiteLoader
{
	private static final LiteLoader instance = new LiteLoader();
	private static final Input input = new Input();

	public static LiteLoader getInstance() { return instance; }

	public static Input getInput() { return input; }

	public static class Input
	{
		public void registerKeyBinding(bhy binding) { binding.register(); }
	}

	//Load a mod as the host does: read its options file back into its @Expose fields, then call init
	public void load(Tickable mod)
	{
		File config = configFile(mod);
		if (config.exists()) {
			try (Reader reader = new FileReader(config)) {
				gson(mod).fromJson(reader, mod.getClass());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		mod.init(config.getParentFile());
	}

	public void writeConfig(Tickable mod)
	{
		File config = configFile(mod);
		config.getParentFile().mkdirs();
		try (Writer writer = new FileWriter(config)) {
			gson(mod).toJson(mod, writer);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static File configFile(Tickable mod)
	{
		// The strategy is ignored, so every file goes to liteconfig/common, where LiteLoader keeps
		// only Unversioned options; Versioned ones go to a folder per game version.
		String filename = mod.getClass().getAnnotation(ExposableOptions.class).filename();
		return new File(bib.z().w, "liteconfig/common/" + filename);
	}

	//Reads into the mod itself rather than into a new object
	private static Gson gson(Tickable mod)
	{
		return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting()
			.registerTypeAdapter(mod.getClass(), (InstanceCreator<Tickable>) type -> mod).create();
	}
}
