package br.com.evmevex.autoescolaisabella.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes text with SHA-1 and returns the 20-byte digest as a 40-character lowercase hex string.
 */
public class Crypt {

	/**
	 * Resumo SHA-1 do texto, em hexadecimal.
	 */
	public static String sha1(String texto) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		// The text is encoded as UTF-8 before hashing, so equal strings always give equal digests.
		byte[] resumo = MessageDigest.getInstance("SHA-1").digest(texto.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : resumo) {
			// %02x pads each byte to two digits and prints a negative byte unsigned: byte -1
			// becomes ff.
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
