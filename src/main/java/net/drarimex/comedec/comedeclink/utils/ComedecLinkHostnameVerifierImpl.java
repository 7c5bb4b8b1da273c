package net.drarimex.comedec.comedeclink.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 
 * implementation de HostnameVerifier qui delegue la verification du hostname
 * au verificateur par defaut de la plateforme
 * 
 */
public class ComedecLinkHostnameVerifierImpl implements HostnameVerifier{

	private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection
			.getDefaultHostnameVerifier();

	@Override
	public boolean verify(String hostname, SSLSession session) {
		if (PLATFORM_VERIFIER == null || PLATFORM_VERIFIER instanceof ComedecLinkHostnameVerifierImpl) {
			return false;
		}
		return PLATFORM_VERIFIER.verify(hostname, session);
	}

}
