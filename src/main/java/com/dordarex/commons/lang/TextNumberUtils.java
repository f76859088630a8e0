package com.dordarex.commons.lang;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.WordUtils;

/**
 * Esta clase está pensada para convertir números (tipo <code>int</code> hasta
 * el rango de <code>99999999</code>) a sus correspondientes cadenas o textos
 * con el nombre del número en español (Ej. 999 = Novecientos noventa y nueve).
 */
public final class TextNumberUtils {

	/**
	 * Tipo de salida en todas mayúsculas. Ej. "MIL CUATROCIENTOS NOVENTA Y
	 * TRES"
	 */
	public static final int MODE_ALL_CAPS = 0;

	/**
	 * Tipo de salida con la primera letra de cada palabra en mayúscula, salvo la
	 * conjunción "y". Ej. "Mil Cuatrocientos Noventa y Tres"
	 */
	public static final int MODE_FIRST_CAP = 1;

	/**
	 * Tipo de salida en todas minúsculas. Ej. "mil cuatrocientos noventa y tres"
	 */
	public static final int MODE_ALL_LOWER = 2;

	private static final String AND = "y";
	private static final String HUNDRED_SHORT = "cien";

	private static final String[] HUNDREDS = new String[] { "", "ciento", "doscientos", "trescientos",
			"cuatrocientos", "quinientos", "seiscientos", "setecientos", "ochocientos", "novecientos" };

	private static final int LIMIT = 99999999;
	private static final String MILLION = "millon";
	private static final String MILLIONS = "millones";

	private static final String ONE_SHORT = "un";
	private static final String SPACE = " ";

	private static final String[] TEENS = new String[] { "diez", "once", "doce", "trece", "catorce", "quince",
			"dieciseis", "diecisiete", "dieciocho", "diecinueve" };

	private static final String[] TENS = new String[] { "", "diez", "veinte", "treinta", "cuarenta", "cincuenta",
			"sesenta", "setenta", "ochenta", "noventa" };

	private static final String THOUSAND = "mil";
	private static final String TWENTY_SHORT = "veinti";

	private static final String[] UNITS = new String[] { "", "uno", "dos", "tres", "cuatro", "cinco", "seis", "siete",
			"ocho", "nueve" };

	/**
	 * Callers that put a count before "mil" or "millones" set this flag so that processUnit writes
	 * "un". Because it is instance state, one instance must not convert on two threads at once.
	 */
	private boolean shortFlag = false;

	/**
	 * Obtiene la cadena con la representación del número pasado como parámetro. Se
	 * utiliza el MODE_ALL_CAPS explicado en el método
	 * {@link #convert(int, int)}.
	 * 
	 * @param number Número entero a convertir.
	 * @return Cadena con la representación del número pasado como parámetro.
	 * @throws IllegalArgumentException si el número pasado como parámetro es
	 *                                  superior al límite (99999999).
	 */
	public String convert(int number) {
		return convert(number, TextNumberUtils.MODE_ALL_CAPS);
	}

	/**
	 * Obtiene la cadena con la representación del número pasado como parámetro.
	 * 
	 * @param number Número entero a convertir.
	 * @param mode   Modo en que se va a representar la cadena. Se han definido
	 *               (Constantes en esta misma clase) las siguientes:<br>
	 *               <li><code>MODE_ALL_CAPS</code> Ej:<br>
	 *               <table border=0 cellspadding=0 cellspacing=0>
	 *               <tr>
	 *               <td>Entero:</td>
	 *               <td>&nbsp;185</td>
	 *               </tr>
	 *               <tr>
	 *               <td>Cadena:</td>
	 *               <td>&nbsp;CIENTO OCHENTA Y CINCO</td>
	 *               </tr>
	 *               </table>
	 *               <br>
	 *               <li><code>MODE_FIRST_CAP</code> Ej:<br>
	 *               <table border=0 cellpadding=0 cellspacing=0>
	 *               <tr>
	 *               <td>Entero:</td>
	 *               <td>&nbsp;185</td>
	 *               </tr>
	 *               <tr>
	 *               <td>Cadena:</td>
	 *               <td>&nbsp;Ciento Ochenta y Cinco</td>
	 *               </tr>
	 *               </table>
	 *               <br>
	 *               <li><code>MODE_ALL_LOWER</code> Ej:<br>
	 *               <table border=0 cellpadding=0 cellspacing=0>
	 *               <tr>
	 *               <td>Entero:</td>
	 *               <td>&nbsp;185</td>
	 *               </tr>
	 *               <tr>
	 *               <td>Cadena:</td>
	 *               <td>&nbsp;ciento ochenta y cinco</td>
	 *               </tr>
	 *               </table>
	 * @return La cadena con la representación del número.
	 * @throws IllegalArgumentException si el número pasado como parámetro es
	 *                                  superior al límite (99999999).
	 */
	public String convert(int number, int mode) {

		if (number > TextNumberUtils.LIMIT) {
			throw new IllegalArgumentException("Número fuera de rango: '" + number + "'");
		}

		String result = processTenMillions(number);

		// MODE_ALL_LOWER and any other value leave the words as built, already in lower case.
		if (mode == TextNumberUtils.MODE_ALL_CAPS) {
			result = StringUtils.upperCase(result);
		} else if (mode == TextNumberUtils.MODE_FIRST_CAP) {
			// capitalizeFully also capitalizes the conjunction. No other number word starts with
			// y, so lowering every 'Y' only restores "y".
			result = WordUtils.capitalizeFully(result);
			result = result.replace('Y', 'y');
		}

		// Lower parts can be empty and leave a trailing space, as 11000 built as "once mil ", so
		// this trim is needed.
		result = result.trim();

		return result;
	}

	/**
	 * Obtiene la cadena con la representación del número pasado como parámetro. Se
	 * utiliza el MODE_ALL_CAPS explicado en el método
	 * {@link #convert(int, int)}.
	 * 
	 * @param text Número entero a convertir.
	 * @return Cadena con la representación del número pasado como parámetro.
	 * @throws IllegalArgumentException si el número pasado como parámetro es
	 *                                  superior al límite (99999999).
	 * @throws NumberFormatException    si no se ha podido convertir la cadena en
	 *                                  número entero.
	 */
	public String convert(String text) {
		return convert(Integer.parseInt(text), TextNumberUtils.MODE_ALL_CAPS);
	}

	/**
	 * Obtiene la cadena con la representación del número pasado como parámetro.
	 * 
	 * @param text Número entero a convertir.
	 * @param mode Modo en que se va a representar la cadena. Se han definido
	 *             (Constantes en esta misma clase) las siguientes:<br>
	 *             <li><code>MODE_ALL_CAPS</code> Ej:<br>
	 *             <table border=0 cellspadding=0 cellspacing=0>
	 *             <tr>
	 *             <td>Entero:</td>
	 *             <td>&nbsp;25000</td>
	 *             </tr>
	 *             <tr>
	 *             <td>Cadena:</td>
	 *             <td>&nbsp;VEINTICINCO MIL</td>
	 *             </tr>
	 *             </table>
	 *             <br>
	 *             <li><code>MODE_FIRST_CAP</code> Ej:<br>
	 *             <table border=0 cellpadding=0 cellspacing=0>
	 *             <tr>
	 *             <td>Entero:</td>
	 *             <td>&nbsp;25000</td>
	 *             </tr>
	 *             <tr>
	 *             <td>Cadena:</td>
	 *             <td>&nbsp;Veinticinco Mil</td>
	 *             </tr>
	 *             </table>
	 *             <br>
	 *             <li><code>MODE_ALL_LOWER</code> Ej:<br>
	 *             <table border=0 cellpadding=0 cellspacing=0>
	 *             <tr>
	 *             <td>Entero:</td>
	 *             <td>&nbsp;25000</td>
	 *             </tr>
	 *             <tr>
	 *             <td>Cadena:</td>
	 *             <td>&nbsp;veinticinco mil</td>
	 *             </tr>
	 *             </table>
	 * @return La cadena con la representación del número.
	 * @throws IllegalArgumentException si el número pasado como parámetro es
	 *                                  superior al límite (99999999).
	 * @throws NumberFormatException    si no se ha podido convertir la cadena en
	 *                                  número entero.
	 */
	public String convert(String text, int mode) {
		return convert(Integer.parseInt(text), mode);
	}

	/**
	 * Covers 0 to 999. Exact hundreds other than 100 end in a space that the trim removes, as 200
	 * giving "doscientos".
	 */
	private String processHundreds(int number) {

		StringBuffer output = new StringBuffer();

		if ((number < 1000) && (number > 100)) {
			output.append(TextNumberUtils.HUNDREDS[number / 100]).append(TextNumberUtils.SPACE)
					.append(processTens(number % 100));
		} else if (number == 100) {
			// Only exactly 100 is "cien"; 101 to 199 use "ciento", as 185 giving "ciento ochenta y
			// cinco".
			output.append(TextNumberUtils.HUNDRED_SHORT);
		} else {
			return processTens(number);
		}

		return output.toString().trim();
	}

	private String processHundredThousands(int number) {

		StringBuffer output = new StringBuffer();

		// The thousands part is built with shortFlag on, so 201000 gives "doscientos un mil".
		if ((number < 1000000) && (number >= 100000)) {

			this.shortFlag = true;
			output.append(processHundreds(number / 1000)).append(TextNumberUtils.SPACE)
					.append(TextNumberUtils.THOUSAND);
			// Cleared before the remainder so that 201001 ends in "uno", not "un".
			this.shortFlag = false;
			output.append(TextNumberUtils.SPACE).append(processHundreds(number % 1000));
		} else if (number == 100000) {
			output.append(TextNumberUtils.HUNDRED_SHORT).append(TextNumberUtils.SPACE)
					.append(TextNumberUtils.THOUSAND);
		} else {
			return processTenThousands(number);
		}

		return output.toString();
	}

	private String processMillions(int number) {

		StringBuffer output = new StringBuffer();

		// 2,000,000 to 9,999,999 read as the unit plus "millones", so 3,500,000 gives "tres
		// millones quinientos mil".
		if ((number < 10000000) && (number >= 2000000)) {

			this.shortFlag = true;
			output.append(processUnit(number / 1000000)).append(TextNumberUtils.SPACE)
					.append(TextNumberUtils.MILLIONS);
			this.shortFlag = false;
			output.append(TextNumberUtils.SPACE).append(processHundredThousands(number % 1000000));
		} else if ((number < 2000000) && (number >= 1000000)) {

			// 1,000,000 to 1,999,999 use the singular "un millon".
			this.shortFlag = true;
			output.append(TextNumberUtils.ONE_SHORT).append(TextNumberUtils.SPACE).append(TextNumberUtils.MILLION);
			this.shortFlag = false;
			output.append(TextNumberUtils.SPACE).append(processHundredThousands(number % 1000000));
		} else {
			return processHundredThousands(number);
		}

		return output.toString();
	}

	private String processTenMillions(int number) {

		StringBuffer output = new StringBuffer();

		// From ten million up, the count of millions goes through processTens with shortFlag on,
		// so 21,000,000 gives "veintiun millones". The limit 99,999,999 gives "noventa y nueve
		// millones novecientos noventa y nueve mil novecientos noventa y nueve".
		if (number >= 20000000) {

			this.shortFlag = true;
			output.append(processTens(number / 1000000)).append(TextNumberUtils.SPACE)
					.append(TextNumberUtils.MILLIONS);
			this.shortFlag = false;
			output.append(TextNumberUtils.SPACE).append(processHundredThousands(number % 1000000));
		} else if ((number < 20000000) && (number > 10000000)) {

			this.shortFlag = true;
			output.append(processTens(number / 1000000)).append(TextNumberUtils.SPACE)
					.append(TextNumberUtils.MILLIONS);
			this.shortFlag = false;
			output.append(TextNumberUtils.SPACE).append(processHundredThousands(number % 1000000));
		} else if (number == 10000000) {
			// Exactly ten million is "diez millones".
			output.append(TENS[1]).append(TextNumberUtils.SPACE).append(TextNumberUtils.MILLIONS);
		} else {
			return processMillions(number);
		}

		return output.toString();
	}

	/**
	 * Covers 0 to 99. 23 gives "veintitres" as one word, 47 gives "cuarenta y siete", and with
	 * shortFlag on, 31 ends in "un".
	 */
	private String processTens(int number) {

		StringBuffer output = new StringBuffer();

		if ((number < 100) && (number >= 30)) {

			output.append(TextNumberUtils.TENS[number / 10]);

			if ((number % 10) != 0) {
				output.append(TextNumberUtils.SPACE).append(TextNumberUtils.AND).append(TextNumberUtils.SPACE)
						.append(processUnit(number % 10));
			}
		} else if ((number < 30) && (number > 20)) {
			output.append(TextNumberUtils.TWENTY_SHORT).append(processUnit(number % 10));
		} else if (number == 20) {
			output.append(TextNumberUtils.TENS[2]);
		} else if ((number > 9) && (number < 20)) {
			output.append(TextNumberUtils.TEENS[number - 10]);
		} else {
			output.append(processUnit(number));
		}

		return output.toString();
	}

	private String processTenThousands(int number) {

		StringBuffer output = new StringBuffer();

		// 20,000 to 99,999 need shortFlag for counts such as 21 or 31 before "mil".
		if ((number < 100000) && (number >= 20000)) {

			this.shortFlag = true;
			output.append(processTens(number / 1000));
			this.shortFlag = false;
			output.append(TextNumberUtils.SPACE).append(TextNumberUtils.THOUSAND).append(TextNumberUtils.SPACE)
					.append(processHundreds(number % 1000));
		} else if ((number < 20000) && (number > 10000)) {
			// 10,001 to 19,999 skip shortFlag because the counts 11 to 19 come from TEENS and
			// never end in "uno".
			output.append(processTens(number / 1000)).append(TextNumberUtils.SPACE).append(TextNumberUtils.THOUSAND)
					.append(TextNumberUtils.SPACE).append(processHundreds(number % 1000));
		} else if (number == 10000) {
			output.append(TENS[1]).append(TextNumberUtils.SPACE).append(TextNumberUtils.THOUSAND);
		} else {
			return processThousands(number);
		}

		return output.toString();
	}

	private String processThousands(int number) {

		StringBuffer output = new StringBuffer();

		// A count of 2 to 9 is never one, so shortFlag is not needed.
		if ((number < 10000) && (number >= 2000)) {
			output.append(processUnit(number / 1000)).append(TextNumberUtils.SPACE).append(TextNumberUtils.THOUSAND)
					.append(TextNumberUtils.SPACE).append(processHundreds(number % 1000));
		} else if ((number < 2000) && (number >= 1000)) {
			// 1,000 to 1,999 start with plain "mil", without "un".
			output.append(TextNumberUtils.THOUSAND).append(TextNumberUtils.SPACE).append(processHundreds(number % 1000));
		} else {
			return processHundreds(number);
		}

		return output.toString();
	}

	/**
	 * Expects 0 to 9. A zero part adds no word.
	 */
	private String processUnit(int number) {

		StringBuffer output = new StringBuffer();

		// Delante de "mil" o "millones" el uno se abrevia a "un"
		if (this.shortFlag && number == 1) {
			output.append(TextNumberUtils.ONE_SHORT);
		} else {
			output.append(TextNumberUtils.UNITS[number]);
		}

		return output.toString();
	}
}
