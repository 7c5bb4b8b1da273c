/*
 * Factory that lets callers obtain a connection without naming its concrete class.
 */
package net.drarimex.comedec.comedeclink.utils;

public interface ComedecLinkConnectionProvider {

	/**
	 * @return une connection
	 */
	public ComedecLinkConnection newConnection ();
	
}
