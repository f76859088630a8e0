/*
 * Checks the check-digit calculation, appending it to form a valid sequence, and validation, where
 * a changed last digit fails.
 */
package com.dordarex.commons.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LuhnFormulaTest {

	private final LuhnFormula luhn = new LuhnFormula();

	@Test
	public void calculatesAndChecksTheDigit() {
		// By the Luhn rule, doubling every second digit from the right sums to 67, so 3 brings it
		// to 70.
		assertEquals("3", luhn.calculateDigit("7992739871"));
		assertEquals("0", luhn.calculateDigit("0"));
		assertEquals("79927398713", luhn.createValidSequence("7992739871"));
		assertTrue(luhn.check("79927398713"));
		assertTrue(luhn.check("4111111111111111"));
		assertFalse(luhn.check("79927398710"));
		assertFalse(luhn.check("4111111111111112"));
	}
}
