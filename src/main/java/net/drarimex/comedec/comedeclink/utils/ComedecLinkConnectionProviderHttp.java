/*
 * Provider that returns a new HTTP connection on every call, so two callers never share the same
 * stored connection object.
 */
package net.drarimex.comedec.comedeclink.utils;

public class ComedecLinkConnectionProviderHttp  implements ComedecLinkConnectionProvider {
	
	/* (non-Javadoc)
	 * @see net.drarimex.comedec.comedeclink.utils.ComedecLinkConnectionProvider#newConnection()
	 */
	@Override
	public ComedecLinkConnection newConnection() {
		return new ComedecLinkConnectionHttp ();
	}

}
