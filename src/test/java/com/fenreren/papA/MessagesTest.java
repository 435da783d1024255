/*
 * Checks that Messages.initializeMessages fills a class's static String fields from the most
 * specific locale file present: en_GB for Specific, en for Fallback, with KEPT left unchanged.
 */
package com.fenreren.papA;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The build runs the tests in the en_GB locale.
 */
public class MessagesTest {

	static class Specific {
		static String TEXT;
		static String KEPT = "kept";
	}

	static class Fallback {
		static String TEXT;
	}

	@Test
	public void theMostSpecificLocaleFilePresentIsTaken() {
		Messages.initializeMessages(Specific.class);
		assertEquals("en_GB", Specific.TEXT);
		assertEquals("kept", Specific.KEPT);

		Messages.initializeMessages(Fallback.class);
		assertEquals("en", Fallback.TEXT);
	}
}
