package com.dordarex.commons.lang;

/**
 * <p>Implements the Luhn formula</p>
 * <p>Luhn algorithm or Luhn formula, also known as the "modulus 10" or "mod 10"
 * algorithm, is a simple checksum formula 
 * used to validate a variety of identification numbers, such as credit card 
 * numbers.</p>
 *
 */
public class LuhnFormula {

	public LuhnFormula() {}

	/**
	 * Calculates the modulus 10 digit for the given input
	 * @param sequence input digits
	 * @return the modulus 10 digit
	 */
	public String calculateDigit(String sequence) {
		// A trailing "0" places the digits where they will sit once the check digit is appended.
		// "7992739871" plus "0" sums to 67, mod 7, so the digit is (10-7)%10 = 3.
		int residue = (10 - checkModulus(sequence + "0")) % 10;
		return String.valueOf(residue);
	}

	/**
	 * Checks the validity of a sequence of digits by applying the Luhn algorithm
	 * @param sequence input digits
	 * @return true if the Luhn algorithm is fulfilled
	 */
	public boolean check(String sequence) {
		return (checkModulus(sequence) == 0);
	}

	/**
	 * Creates a valid Luhn algorithm digit sequence given a generic input
	 * digits sequence
	 * @param sequence input digits sequence
	 * @return valid Luhn algorithm digits sequence
	 */
	public String createValidSequence(String sequence) {
		return sequence + calculateDigit(sequence);
	}

	/**
	 * Implements the "modulus 10" or "mod 10" algorithm
	 * <pre>
			Sum digits of the sequence, but multiply those digits in even positions by two, and when they are more than 9, subtract 9
			The check digit is the last digit of the total sum
	 * </pre>
	 * Note: the algorithm is right-justified
	 * @param sequence the sequence to verify
	 * @return the "modulus 10" sum
	 */
	protected int checkModulus(String sequence) {
		int len = sequence.length();
		int sum = 0;
		for (int i = 0; i < len; i++) {
			// Input must be digits only; no character is checked.
			int currDigit = sequence.charAt(i)-'0';
			// Doubles every second digit counting from the right, leaving the rightmost undoubled;
			// with 11 characters that is indexes 1, 3, 5, 7 and 9.
			if (len % 2 == i %2) {
				currDigit = currDigit * 2;
			}
			if (currDigit > 9) {
				currDigit -= 9;
			}
			sum = sum + currDigit;
		}
		// A sum that is a multiple of 10 yields 0, which check treats as valid.
		return (sum % 10);
	}

}
