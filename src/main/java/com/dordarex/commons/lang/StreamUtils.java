/*
 * Converts between ints, bytes and hex text, and reads a text file. The int conversions go through
 * DataOutputStream and DataInputStream, so bytes are in big-endian order. invierteBytes reverses
 * byte order for data stored low byte first. leeShort and invierteBytesInt are built on that
 * reversal and on getInt.
 */
package com.dordarex.commons.lang;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class StreamUtils {

	/**
	 * Each byte is sign-extended to int, so -1 becomes "ffffffff" and only its last two
	 * characters, "ff", are kept. Single digits get a leading zero, e.g. 10 gives "0a". The result
	 * has two lowercase hex characters per byte.
	 */
	public static String codHexatoAsc(byte[] b) {
		StringBuffer cad = new StringBuffer();
		for (int valor : b) {
			String hexa = Integer.toHexString(valor);
			int tamHexa = hexa.length();
			if (tamHexa == 1) {
				hexa = "0" + hexa;
			} else {
				if (tamHexa > 2) {
					hexa = hexa.substring(tamHexa - 2);
				}
			}
			cad.append(hexa);
		}
		return cad.toString();
	}

	/**
	 * Appends each signed decimal value with no separator, e.g. {1, 0, -1} gives "[10-1]".
	 */
	public static String getByteArrayContent(byte[] bytes) {

		StringBuffer sb = new StringBuffer();

		sb.append("[");

		for (byte element : bytes) {

			sb.append(element);

		}

		sb.append("]");

		return sb.toString();

	}

	/**
	 * writeInt emits four bytes, high byte first, e.g. 258 gives {0, 0, 1, 2}.
	 */
	public static byte[] getBytes(int num) {

		ByteArrayOutputStream escribeBytes = new ByteArrayOutputStream();
		DataOutputStream escribeData = new DataOutputStream(escribeBytes);
		try {

			escribeData.writeInt(num);

			return escribeBytes.toByteArray();

		} catch (IOException e) {
			throw new RuntimeException(
					"Error al obtener un array apartir del entero " + e);
		}

	}

	/**
	 * Fills positions 7 down to 0 with num % 2 and then halves num, so the most significant bit
	 * comes first. For example, 254 gives {1,1,1,1,1,1,1,0}.
	 */
	public static byte[] getInBytes(int num) {
		byte[] bytes = new byte[8];
		int poc = 7;
		int numOp = num;
		if (numOp > 255)
			throw new IllegalArgumentException("the number is bigger than 255");
		while (poc >= 0) {
			int mark = numOp % 2;
			bytes[poc] = (mark == 0) ? (byte) 0 : (byte) 1;
			numOp = numOp / 2;
			poc--;
		}
		return bytes;
	}

	/**
	 * Skips poc bytes, then reads the next four as a big-endian int. If fewer than four bytes
	 * remain, the EOFException comes back wrapped in a RuntimeException.
	 */
	public static int getInt(byte[] bytes, int poc) {
		ByteArrayInputStream entradaBytes = new ByteArrayInputStream(bytes);
		DataInputStream entradaData = new DataInputStream(entradaBytes);

		try {
			entradaBytes.skip(poc);
			return entradaData.readInt();
		} catch (IOException e) {
			throw new RuntimeException(
					"Error al obtener un entero apartir del array " + e);
		}

	}

	/**
	 * Each pair of characters forms one byte. Digits are read relative to '0', and other
	 * characters are uppercased and read as 'A' plus 10. An even index is shifted into the high
	 * nibble, so "1aF0" gives {0x1A, (byte) 0xF0}.
	 */
	public static byte[] hexAscToBytes(String fuente) {

		int posic, valorInt, aux = 0;
		char[] sAsc = fuente.toCharArray();
		byte[] resp = new byte[sAsc.length / 2];

		for (int iIndex = 0; iIndex <= (sAsc.length - 1); iIndex++) {
			if (!(Character.isDigit(sAsc[iIndex]))) {
				sAsc[iIndex] = Character.toUpperCase(sAsc[iIndex]);
				aux = sAsc[iIndex] - 'A';
				aux += 10;
			} else if (Character.isDigit(sAsc[iIndex])) {
				aux = sAsc[iIndex] - '0';
			} else {
				throw new RuntimeException("character is not valid");
			}
			if (iIndex % 2 == 0) {
				aux = aux << 4;
			}
			posic = iIndex / 2;
			valorInt = resp[posic] | aux;
			resp[posic] = (byte) valorInt;
			aux = 0;
		}
		return resp;
	}

	/**
	 * Copies the bytes into destino in reverse order. Nothing is written if the lengths differ or
	 * if origen has fewer than two bytes.
	 */
	public static void invierteBytes(byte[] origen, byte[] destino) {
		try {
			int origenLen = origen.length;
			if ((origenLen != destino.length) || (origenLen <= 1))
				return;
			for (int i = 0, j = origenLen - 1; i < origenLen; i++, j--)
				System.arraycopy(origen, j, destino, i, 1);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Writes the int, reverses its four bytes and reads them back, e.g. 0x01020304 becomes
	 * 0x04030201.
	 */
	public static int invierteBytesInt(int valor) {
		byte[] bTmp;
		byte[] res;
		ByteArrayOutputStream outTmp = new ByteArrayOutputStream();
		DataOutputStream salidaTmp = new DataOutputStream(outTmp);
		try {
			salidaTmp.writeInt(valor);
		} catch (IOException ex) {
			;
		}
		bTmp = outTmp.toByteArray();
		res = new byte[4];
		for (int i = (bTmp.length - 1), j = 0; i >= 0; i--, j++) {
			res[j] = bTmp[i];
		}
		return StreamUtils.getInt(res, 0);

	}

	/**
	 * Takes the two bytes at pocIni and swaps them if invertido is set, so {0x34, 0x12} reads as
	 * 0x1234.
	 */
	public static short leeShort(byte[] trama, int pocIni, boolean invertido) {

		byte[] subtrama = new byte[2];
		byte[] trama_short = new byte[2];
		System.arraycopy(trama, pocIni, subtrama, 0, 2);
		if (invertido)
			invierteBytes(subtrama, trama_short);
		else
			System.arraycopy(subtrama, 0, trama_short, 0, 2);
		DataInputStream di = new DataInputStream(new ByteArrayInputStream(
				trama_short));
		try {
			return di.readShort();
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	public static void main(String[] args) {

		byte[] bytes = getInBytes(254);
		System.out.println(StreamUtils.getByteArrayContent(bytes));

	}

	/**
	 * Reads with the platform default charset and keeps only the last line read. An empty file
	 * returns "". An error on close is printed, not thrown.
	 */
	public String leeArchivo(String nomArchivo) throws IOException {
		String salida = "";
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(
					nomArchivo)));

			String line = "";
			while ((line = br.readLine()) != null) {
				salida = line;
			}
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException ex1) {
				ex1.printStackTrace();
			}
		}
		return salida;
	}

	private StreamUtils() {
		super();
	}

}
