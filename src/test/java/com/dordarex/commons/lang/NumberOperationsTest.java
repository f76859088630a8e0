/*
 * Checks that add, subtract, multiply and divide convert operands to a type named by a string in
 * any case, or to the first operand's type when none is named. It also checks how BigDecimal
 * division scales and rounds. An unknown type name or rounding mode is refused with
 * IllegalArgumentException.
 */
package com.dordarex.commons.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.junit.Test;

public class NumberOperationsTest {

	@Test
	public void operatesByType() {
		// With no type named, the result takes the first operand's type, so 2 + 3.7 comes back as
		// the Integer 5.
		assertEquals(Integer.valueOf(5), NumberOperations.add(Integer.valueOf(2), Double.valueOf(3.7)));
		assertEquals(Short.valueOf((short)-1), NumberOperations.subtract(Short.valueOf((short)2), Short.valueOf((short)3), "short"));
		// 3000000000 is past the int range, so only a long can carry the product 6000000000.
		assertEquals(Long.valueOf(6000000000L), NumberOperations.multiply(Long.valueOf(3000000000L), Integer.valueOf(2), "LONG"));
		// Division as float keeps the fraction, 2.5, where the untyped Integer division below
		// gives 2.
		assertEquals(Float.valueOf(2.5f), NumberOperations.divide(Integer.valueOf(5), Integer.valueOf(2), "float"));
		assertEquals(Double.valueOf(0.5), NumberOperations.subtract(Double.valueOf(1), Double.valueOf(0.5), "double"));
		assertEquals(Integer.valueOf(2), NumberOperations.divide(Integer.valueOf(5), Integer.valueOf(2)));
		assertEquals(new BigInteger("100000000000000000000"),
				NumberOperations.multiply(new BigInteger("10000000000"), Long.valueOf(10000000000L), "biginteger"));
		assertEquals(new BigDecimal("3.75"), NumberOperations.add(new BigDecimal("1.25"), Double.valueOf(2.5), "bigdecimal"));
		assertEquals(new BigDecimal("2.5"), NumberOperations.divide(new BigDecimal("5.0"), Integer.valueOf(2), "bigdecimal"));
		assertEquals(new BigDecimal("0.25"), NumberOperations.divide(Integer.valueOf(1), Integer.valueOf(4), "bigdecimal"));
		// 1/4 ends exactly at 0.25, but 1/3 never ends, so it stops at 34 significant digits.
		assertEquals(new BigDecimal("0.3333333333333333333333333333333333"), NumberOperations.divide(Integer.valueOf(1), Integer.valueOf(3), "bigdecimal"));
		// With a rounding mode given, the result keeps one decimal place and 0.333... rounds up to
		// 0.4.
		assertEquals(new BigDecimal("0.4"), NumberOperations.divide(new BigDecimal("1.0"), new BigDecimal("3"), BigDecimal.ROUND_UP));
	}

	@Test
	public void unknownTypeOrRoundingIsRefused() {
		try {
			NumberOperations.add(Integer.valueOf(1), Integer.valueOf(1), "byte");
			fail();
		} catch (IllegalArgumentException expected) {
		}
		try {
			// 42 matches none of the BigDecimal rounding constants, which run from 0 to 7.
			NumberOperations.divide(BigDecimal.ONE, BigDecimal.ONE, 42);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
