/*
 * Four protocol constants, with a lookup from a text code.
 */
package net.drarimex.comedec.comedeclink.utils;

public enum ComedecLinkProtocolEnum {

	HTTPS,
	HTTP,
	FTP,
	FILE;

	public static ComedecLinkProtocolEnum findProtocolByCode(String code) {
		if (code != null) {
			for (ComedecLinkProtocolEnum protocol : ComedecLinkProtocolEnum
					.values()) {
				// Upper-casing makes the match case-insensitive, so "ftp" yields FTP; a null or
				// unknown code falls through to null.
				if (protocol.name().equals(code.toUpperCase())) {
					return protocol;
				}
			}
		}
		return null;
	}
}
