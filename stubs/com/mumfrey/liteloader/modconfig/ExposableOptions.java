package com.mumfrey.liteloader.modconfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Stand-in for LiteLoader's ExposableOptions, which is not here: names the file that holds a mod's @Expose fields.
@Retention(RetentionPolicy.RUNTIME)
public @interface ExposableOptions
{
	ConfigStrategy strategy();

	String filename();
}
