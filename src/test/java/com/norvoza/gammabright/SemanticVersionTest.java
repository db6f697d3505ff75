/*
 * Pins down SemanticVersion.checkVersion, which is true only when the second version is newer than
 * the first: dot-separated parts compare as numbers, so 3.10 is newer than 3.7, and a part that is
 * not a number throws.
 */
package com.norvoza.gammabright;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SemanticVersionTest
{
	@Test
	void checkVersionComparesEachTokenAsANumber()
	{
		assertTrue(SemanticVersion.checkVersion("3.7", "3.10"));
		assertFalse(SemanticVersion.checkVersion("3.10", "3.7"));
		assertFalse(SemanticVersion.checkVersion("3.7", "3.7"));
		// A trailing zero adds nothing, so 3.7.0 is not newer than 3.7.
		assertFalse(SemanticVersion.checkVersion("3.7", "3.7.0"));
		assertTrue(SemanticVersion.checkVersion("3.7", "3.7.1"));
		assertFalse(SemanticVersion.checkVersion("3.7.1", "3.7"));
		assertThrows(NumberFormatException.class, () -> SemanticVersion.checkVersion("3.7", "3.7b"));
	}
}
