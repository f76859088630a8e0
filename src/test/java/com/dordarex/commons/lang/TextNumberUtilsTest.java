/*
 * Checks Spanish number words from an int or a digit string, up to 99,999,999. Output comes in
 * three casing modes: all upper by default, capitalized words with a lowercase "y", or all lower.
 * 100,000,000 is refused with IllegalArgumentException.
 */
package com.dordarex.commons.lang;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextNumberUtilsTest {

	private final TextNumberUtils utils = new TextNumberUtils();

	/**
	 * Shorthand for the all-lowercase mode used by the later tests.
	 */
	private String lower(int number) {
		return utils.convert(number, TextNumberUtils.MODE_ALL_LOWER);
	}

	@Test
	public void convertsInTheThreeModes() {
		assertEquals("CIENTO OCHENTA Y CINCO", utils.convert(185));
		assertEquals("Ciento Ochenta y Cinco", utils.convert(185, TextNumberUtils.MODE_FIRST_CAP));
		assertEquals("veinticinco mil", utils.convert("25000", TextNumberUtils.MODE_ALL_LOWER));
		assertEquals("UN MILLON DOSCIENTOS TREINTA Y CUATRO MIL QUINIENTOS SESENTA Y SIETE", utils.convert("1234567"));
		assertEquals("noventa y nueve millones novecientos noventa y nueve mil novecientos noventa y nueve", lower(99999999));
	}

	@Test
	public void unoIsShortenedBeforeMilAndMillones() {
		// Alone, 31 keeps "uno"; before mil or millones it becomes "un", and 21 joins as
		// "veintiun".
		assertEquals("treinta y uno", lower(31));
		assertEquals("veintiun mil", lower(21000));
		assertEquals("treinta y un mil", lower(31000));
		assertEquals("ciento treinta y un mil", lower(131000));
		assertEquals("treinta y un millones", lower(31000000));
	}

	@Test
	public void exactHundredsTakeOneSpace() {
		// A hundreds group with nothing after it must end cleanly and join the next word with a
		// single space, as in "doscientos mil".
		assertEquals("doscientos", lower(200));
		assertEquals("doscientos mil", lower(200000));
		assertEquals("quinientos mil", lower(500000));
		assertEquals("dos millones quinientos mil", lower(2500000));
	}

	@Test(expected = IllegalArgumentException.class)
	public void numbersPastTheLimitAreRefused() {
		utils.convert(100000000);
	}
}
