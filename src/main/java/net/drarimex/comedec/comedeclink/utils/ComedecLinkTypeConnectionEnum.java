/*
 * Two connection modes as a closed set: keep-alive or close.
 */
package net.drarimex.comedec.comedeclink.utils;

public enum ComedecLinkTypeConnectionEnum {
	
	KEEP_ALIVE,
	CLOSE;

}
