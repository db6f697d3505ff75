package com.mumfrey.liteloader.modconfig;

// Stand-in for LiteLoader's ConfigStrategy, which is not here: Unversioned keeps one options file for every game version.
public enum ConfigStrategy
{
	/**
	 * LiteLoader also defines Versioned, which this stub lacks.
	 */
	Unversioned
}
