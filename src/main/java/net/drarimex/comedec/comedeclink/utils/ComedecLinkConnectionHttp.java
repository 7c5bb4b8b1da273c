/*
 * Opens a connection to a given URL, sets an HTTP proxy and closes the connection. The connection
 * object is stored and read through the parent's setter and getter, so connect must run before
 * disConnect. Opening failures are rethrown as ComedecLinkConnectionException.
 */
package net.drarimex.comedec.comedeclink.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Properties;

public class ComedecLinkConnectionHttp extends ComedecLinkAbstractConnection {

	@Override
	public void connect(URL url) throws ComedecLinkConnectionException {
		
		try {
			//Contruction d'une URI à partir de l'url
			URI uri = new URI (
					url.getProtocol(),
					url.getUserInfo(),
					url.getHost(),
					url.getPort(),
					url.getPath(),
					url.getQuery(),
					null);

			//etablissement de la connexion
			setUrlConnection( uri.toURL().openConnection());
			
		}catch (MalformedURLException e){
			throw new ComedecLinkConnectionException (e.getMessage(), e);
		}catch (IOException e){
			throw new ComedecLinkConnectionException (e.getMessage(), e);
		}catch (URISyntaxException e){
			throw new ComedecLinkConnectionException ("HTTP probleme sur le format de l'uri à partir de l'url [url:"+url+"]",e);
		}
	}

	
		
	/* (non-Javadoc)
	 * @see net.drarimex.comedec.comedeclink.utils.ComedecLinkConnection#defineProxy(java.lang.String, java.lang.String)
	 */
	@Override
	public void defineProxy(String proxyHost, String proxyPort) {
		// The proxy is set only when both values are given; these are JVM-wide properties, so they
		// affect every later HTTP connection in the process.
		if(proxyHost!=null && proxyPort!=null){
			Properties systemSettings=System.getProperties();
			systemSettings.put("http.proxyHost",proxyHost);
			systemSettings.put("http.proxyPort",proxyPort);
			System.setProperties(systemSettings);
		} 
		
	}
	
	/**
	 * Déconnecte la connection courante
	 */
	@Override
	public void disConnect (){
		((HttpURLConnection)getUrlConnection()).disconnect();
	}

}
