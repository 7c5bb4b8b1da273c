/*
 * Checked exception, so callers must declare or catch it; each constructor passes its message and
 * cause straight to Exception, so getMessage and getCause behave as usual.
 */
package net.drarimex.comedec.comedeclink.utils;

public class ComedecLinkFileException extends Exception {

	/**
	 * Fixes the serialized form's version identifier.
	 */
	private static final long serialVersionUID = -1423464018118260700L;

	/**
	 * Default
	 */
	public ComedecLinkFileException() {
		super();
	}

	/**
	 * @param message
	 */
	public ComedecLinkFileException(String message) {
		super(message);
	}

	/**
	 * @param message
	 * @param throwable
	 */
	public ComedecLinkFileException(String message, Throwable throwable) {
		super(message, throwable);
	}

	/**
	 * @param throwable
	 */
	public ComedecLinkFileException(Throwable throwable) {
		super(throwable);
	}

}
