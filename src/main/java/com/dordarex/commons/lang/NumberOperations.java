/*
 * Static arithmetic on Number values. Each operation converts both operands to the type named by a
 * case-insensitive string (short, int, long, float, double, biginteger, bigdecimal) and returns a
 * new value of that type. The two-argument overloads use "int", and any other name raises
 * IllegalArgumentException. Primitive types narrow their operands first and wrap on overflow,
 * while the big types convert each operand through its decimal string.
 */
package com.dordarex.commons.lang;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;

public class NumberOperations {

	/**
	 * Shared typed constants for callers needing a zero or one of a given type.
	 */
	public static final BigDecimal ONE_BIGDECIMAL = new BigDecimal ("1");
	public static final BigInteger ONE_BIGINTEGER = new BigInteger ("1");
	public static final Double ONE_DOUBLE = Double.valueOf ("1");
	public static final Float ONE_FLOAT = Float.valueOf ("1");
	public static final Integer ONE_INT = Integer.valueOf ("1");
	public static final Long ONE_LONG = Long.valueOf ("1");
	public static final Short ONE_SHORT = Short.valueOf ("1");

	public static final BigDecimal ZERO_BIGDECIMAL = new BigDecimal ("0");
	public static final BigInteger ZERO_BIGINTEGER = new BigInteger ("0");
	public static final Double ZERO_DOUBLE = Double.valueOf ("0");
	public static final Float ZERO_FLOAT = Float.valueOf ("0");
	public static final Integer ZERO_INT = Integer.valueOf ("0");
	public static final Long ZERO_LONG = Long.valueOf ("0");
	public static final Short ZERO_SHORT = Short.valueOf ("0");

	/**
	 * Defaults to int, so fractions are dropped before adding: 2.9 and 1.5 give Integer 3, not
	 * 4.4.
	 */
	public static Number add (Number a, Number b) {
		return add (a, b, "int");
	}

	/**
	 * A null type fails with NullPointerException in validateType before any arithmetic.
	 */
	public static Number add (Number a, Number b, String type) {
		if (!validateType (type)) {
			throw new IllegalArgumentException
					("Unknown number type '" + type + "'");
		}

		Number result = null;

		if (type.equalsIgnoreCase ("short")) {
			// The operands are summed as int and cast back, so 32767 + 1 yields -32768.
			result = new Short ((short)(a.shortValue () + b.shortValue ()));
		} else if (type.equalsIgnoreCase ("int")) {
			// Overflow wraps silently: Integer.MAX_VALUE + 1 gives Integer.MIN_VALUE.
			result = new Integer (a.intValue () + b.intValue ());
		} else if (type.equalsIgnoreCase ("long")) {
			result = new Long (a.longValue () + b.longValue ());
		} else if (type.equalsIgnoreCase ("float")) {
			result = new Float (a.floatValue () + b.floatValue ());
		} else if (type.equalsIgnoreCase ("double")) {
			result = new Double (a.doubleValue () + b.doubleValue ());
		} else if (type.equalsIgnoreCase ("biginteger")) {
			// A non-BigInteger operand is parsed from its string form. Integer 7 becomes 7, but
			// Double 2.5 gives "2.5", which makes the BigInteger constructor throw
			// NumberFormatException.
			BigInteger bia = null;
			BigInteger bib = null;

			if (a instanceof BigInteger) {
				bia = (BigInteger)a;
			}
			else {
				bia = new BigInteger (String.valueOf (a));
			}

			if (b instanceof BigInteger) {
				bib = (BigInteger)b;
			}
			else {
				bib = new BigInteger (String.valueOf (b));
			}

			result = bia.add (bib);
		} else if (type.equalsIgnoreCase ("bigdecimal")) {
			BigDecimal bda = null;
			BigDecimal bdb = null;

			if (a instanceof BigDecimal) {
				bda = (BigDecimal)a;
			}
			else {
				// Converting through String.valueOf keeps a double's short decimal form, so 0.1
				// becomes exactly 0.1 rather than its full binary expansion.
				bda = new BigDecimal (String.valueOf (a));
			}

			if (b instanceof BigDecimal) {
				bdb = (BigDecimal)b;
			}
			else {
				bdb = new BigDecimal (String.valueOf (b));
			}

			result = bda.add (bdb);
		}

		return result;
	}

	/**
	 * Divide two numbers
	 * @param   a
	 * @param   b
	 * @param   rounding BigDecimal.ROUND_CEILING, BigDecimal.ROUND_DOWN,
	 *          BigDecimal.ROUND_FLOOR, BigDecimal.ROUND_HALF_DOWN,
	 *          BigDecimal.ROUND_HALF_EVEN, BigDecimal.ROUND_HALF_UP,
	 *          BigDecimal.ROUND_UNNECESSARY, BigDecimal.ROUND_UP
	 * @return  a/b
	 */
	public static Number divide (BigDecimal a, BigDecimal b, int rounding) {
		// The result keeps the scale of a. With ROUND_HALF_UP, 7 / 2 is 3.5, which rounds to scale
		// 0 and gives 4.
		Number number = null;

		switch (rounding) {
		case BigDecimal.ROUND_CEILING:
		case BigDecimal.ROUND_DOWN:
		case BigDecimal.ROUND_FLOOR:
		case BigDecimal.ROUND_HALF_DOWN:
		case BigDecimal.ROUND_HALF_EVEN:
		case BigDecimal.ROUND_HALF_UP:
		// ROUND_UNNECESSARY throws ArithmeticException when the quotient needs more digits than
		// the scale of a allows.
		case BigDecimal.ROUND_UNNECESSARY:
		case BigDecimal.ROUND_UP:
			number = a.divide (b, rounding);
			break;
		// Values other than the eight rounding constants are rejected here, before BigDecimal sees
		// them.
		default:
			throw new IllegalArgumentException
					("Unknown rounding type '" + rounding + "'");
		}

		return number;
	}

	/**
	 * Divide two numbers
	 * @param   a
	 * @param   b
	 * @return  a/b
	 */
	public static Number divide (Number a, Number b) {
		// Integer division truncates toward zero: 7 / 2 gives 3 and -7 / 2 gives -3. A zero
		// divisor throws ArithmeticException.
		return divide (a, b, "int");
	}

	/**
	 * Divide two numbers
	 * @param   a
	 * @param   b
	 * @param   type Number type allowed: short, int, long, float, double,
	 *          biginteger, bigdecimal
	 * @return   a/b
	 */
	public static Number divide (Number a, Number b, String type) {
		if (!validateType (type)) {
			throw new IllegalArgumentException
					("Unknown number type '" + type + "'");
		}

		Number result = null;

		if (type.equalsIgnoreCase ("short")) {
			result = new Short ((short)(a.shortValue () / b.shortValue ()));
		} else if (type.equalsIgnoreCase ("int")) {
			result = new Integer (a.intValue () / b.intValue ());
		} else if (type.equalsIgnoreCase ("long")) {
			result = new Long (a.longValue () / b.longValue ());
		} else if (type.equalsIgnoreCase ("float")) {
			// Floating division does not throw: 1 / 0 gives Infinity and 0 / 0 gives NaN.
			result = new Float (a.floatValue () / b.floatValue ());
		} else if (type.equalsIgnoreCase ("double")) {
			result = new Double (a.doubleValue () / b.doubleValue ());
		} else if (type.equalsIgnoreCase ("biginteger")) {
			BigInteger bia = null;
			BigInteger bib = null;

			if (a instanceof BigInteger) {
				bia = (BigInteger)a;
			}
			else {
				bia = new BigInteger (String.valueOf (a));
			}

			if (b instanceof BigInteger) {
				bib = (BigInteger)b;
			}
			else {
				bib = new BigInteger (String.valueOf (b));
			}

			// BigInteger division also truncates toward zero and throws ArithmeticException on a
			// zero divisor.
			result = bia.divide (bib);
		} else if (type.equalsIgnoreCase ("bigdecimal")) {
			BigDecimal bda = null;
			BigDecimal bdb = null;

			if (a instanceof BigDecimal) {
				bda = (BigDecimal)a;
			}
			else {
				bda = new BigDecimal (String.valueOf (a));
			}

			if (b instanceof BigDecimal) {
				bdb = (BigDecimal)b;
			}
			else {
				bdb = new BigDecimal (String.valueOf (b));
			}

			// DECIMAL128 limits the quotient to 34 significant digits with half-even rounding. So
			// 1 / 3 yields 0.333 continuing to 34 threes instead of failing on a non-terminating
			// expansion.
			result = bda.divide (bdb, MathContext.DECIMAL128);
		}

		return result;
	}

	/**
	 * Multiplies two numbers
	 * @param   a
	 * @param   b
	 * @return  a*b
	 */
	public static Number multiply (Number a, Number b) {
		// With int, 2.5 times 2.5 becomes 2 times 2, giving 4.
		return multiply (a, b, "int");
	}

	/**
	 * Multiplies two numbers
	 * @param   a
	 * @param   b
	 * @param   type Number type allowed: short, int, long, float, double,
	 *          biginteger, bigdecimal
	 * @return  a*b
	 */
	public static Number multiply (Number a, Number b, String type) {
		if (!validateType (type)) {
			throw new IllegalArgumentException
					("Unknown number type '" + type + "'");
		}

		Number result = null;

		if (type.equalsIgnoreCase ("short")) {
			// The int product is cast back to short, so 200 * 200 = 40000 wraps to -25536.
			result = new Short ((short)(a.shortValue () * b.shortValue ()));
		} else if (type.equalsIgnoreCase ("int")) {
			result = new Integer (a.intValue () * b.intValue ());
		} else if (type.equalsIgnoreCase ("long")) {
			// Long products also wrap on overflow without error.
			result = new Long (a.longValue () * b.longValue ());
		} else if (type.equalsIgnoreCase ("float")) {
			result = new Float (a.floatValue () * b.floatValue ());
		} else if (type.equalsIgnoreCase ("double")) {
			result = new Double (a.doubleValue () * b.doubleValue ());
		} else if (type.equalsIgnoreCase ("biginteger")) {
			BigInteger bia = null;
			BigInteger bib = null;

			if (a instanceof BigInteger) {
				bia = (BigInteger)a;
			}
			else {
				bia = new BigInteger (String.valueOf (a));
			}

			if (b instanceof BigInteger) {
				bib = (BigInteger)b;
			}
			else {
				bib = new BigInteger (String.valueOf (b));
			}

			result = bia.multiply (bib);
		} else if (type.equalsIgnoreCase ("bigdecimal")) {
			BigDecimal bda = null;
			BigDecimal bdb = null;

			if (a instanceof BigDecimal) {
				bda = (BigDecimal)a;
			}
			else {
				bda = new BigDecimal (String.valueOf (a));
			}

			if (b instanceof BigDecimal) {
				bdb = (BigDecimal)b;
			}
			else {
				bdb = new BigDecimal (String.valueOf (b));
			}

			// BigDecimal multiplication is exact and the result scale is the sum of the operand
			// scales, so 1.5 times 2.25 gives 3.375.
			result = bda.multiply (bdb);
		}

		return result;
	}

	/**
	 * Subtracts two numbers
	 * @param   a
	 * @param   b
	 * @return  a-b
	 */
	public static Number subtract (Number a, Number b) {
		// With int, 5.7 minus 2.2 becomes 5 minus 2, giving 3.
		return subtract (a, b, "int");
	}

	/**
	 * Subtracts two numbers
	 * @param   a
	 * @param   b
	 * @param   type Number type allowed: short, int, long, float, double,
	 *          biginteger, bigdecimal
	 * @return  a-b
	 */
	public static Number subtract (Number a, Number b, String type) {
		if (!validateType (type)) {
			throw new IllegalArgumentException
					("Unknown number type '" + type + "'");
		}

		Number result = null;

		if (type.equalsIgnoreCase ("short")) {
			// Narrows like add does, so -32768 - 1 wraps to 32767.
			result = new Short ((short)(a.shortValue () - b.shortValue ()));
		} else if (type.equalsIgnoreCase ("int")) {
			result = new Integer (a.intValue () - b.intValue ());
		} else if (type.equalsIgnoreCase ("long")) {
			result = new Long (a.longValue () - b.longValue ());
		} else if (type.equalsIgnoreCase ("float")) {
			result = new Float (a.floatValue () - b.floatValue ());
		} else if (type.equalsIgnoreCase ("double")) {
			result = new Double (a.doubleValue () - b.doubleValue ());
		} else if (type.equalsIgnoreCase ("biginteger")) {
			BigInteger bia = null;
			BigInteger bib = null;

			if (a instanceof BigInteger) {
				bia = (BigInteger)a;
			}
			else {
				bia = new BigInteger (String.valueOf (a));
			}

			if (b instanceof BigInteger) {
				bib = (BigInteger)b;
			}
			else {
				bib = new BigInteger (String.valueOf (b));
			}

			result = bia.subtract (bib);
		} else if (type.equalsIgnoreCase ("bigdecimal")) {
			BigDecimal bda = null;
			BigDecimal bdb = null;

			if (a instanceof BigDecimal) {
				bda = (BigDecimal)a;
			}
			else {
				bda = new BigDecimal (String.valueOf (a));
			}

			if (b instanceof BigDecimal) {
				bdb = (BigDecimal)b;
			}
			else {
				bdb = new BigDecimal (String.valueOf (b));
			}

			result = bda.subtract (bdb);
		}

		return result;
	}

	/**
	 * Case-insensitive membership test, so "INT" and "BigDecimal" pass. Passing it means one
	 * branch in each operation matches, so the result is never left null.
	 */
	private static boolean validateType (String type) {
		if (type.equalsIgnoreCase ("short")) {
			return true;
		}

		if (type.equalsIgnoreCase ("int")) {
			return true;
		}

		if (type.equalsIgnoreCase ("long")) {
			return true;
		}

		if (type.equalsIgnoreCase ("float")) {
			return true;
		}

		if (type.equalsIgnoreCase ("double")) {
			return true;
		}

		if (type.equalsIgnoreCase ("biginteger")) {
			return true;
		}

		if (type.equalsIgnoreCase ("bigdecimal")) {
			return true;
		}

		return false;
	}

	/**
	 * The private constructor leaves the class usable only through its static members.
	 */
	private NumberOperations () {

	}

}
