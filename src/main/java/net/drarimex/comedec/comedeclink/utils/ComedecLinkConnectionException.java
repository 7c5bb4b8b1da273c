/*
 * Checked exception raised when opening a link fails; the constructors that take a cause keep the
 * underlying exception so callers can still inspect the original failure.
 */
package net.drarimex.comedec.comedeclink.utils;

public class ComedecLinkConnectionException extends Exception {

	private static final long serialVersionUID = -1629914152366492807L;

	public ComedecLinkConnectionException() {
		super();
	}


	/**
	 * @param message
	 */
	public ComedecLinkConnectionException(String message) {
		super(message);
	}


	/**
	 * @param message
	 * @param cause
	 */
	public ComedecLinkConnectionException(String message, Throwable cause) {
		super(message, cause);
	}


	/**
	 * @param cause
	 */
	public ComedecLinkConnectionException(Throwable cause) {
		super(cause);
	}


}
