package net.drarimex.comedec.comedeclink.utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 
 * Classe d'outils de calcul d'empreinte
 * 
 */
public class ComedecLinkHash {

	/**
	 * 
	 * Calcule l'empreinte d'un flux lu jusqu'a sa fin (le flux est ferme)
	 * 
	 * @param hashSum algorithme d'empreinte
	 * @param inputStream flux a lire
	 * @param bufferSize taille du buffer de lecture
	 * @return l'empreinte
	 * @throws IOException
	 */
	public static byte[] getSha256(MessageDigest hashSum, InputStream inputStream, int bufferSize) throws IOException {
		byte[] buffer = new byte[bufferSize];
		int n = 0;
		try {
			while ((n = inputStream.read(buffer)) > -1) {
				hashSum.update(buffer, 0, n);
			}
		} finally {
			inputStream.close();
		}
		return hashSum.digest();
	}

	/**
	 * 
	 * Convertit un tableau d'octets en hexadecimal minuscule (deux chiffres par octet)
	 * 
	 * @param bytes
	 * @return String
	 */
	public static String byteToHexString(byte[] bytes) {
		StringBuffer stringBuffer = new StringBuffer();
		for (byte b : bytes) {
			stringBuffer.append(String.format("%02x", b & 0xff));
		}
		return stringBuffer.toString();
	}
}
