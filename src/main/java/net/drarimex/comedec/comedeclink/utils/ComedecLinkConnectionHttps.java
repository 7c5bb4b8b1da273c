package net.drarimex.comedec.comedeclink.utils;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class ComedecLinkConnectionHttps extends ComedecLinkAbstractConnection {
	
	
	/* (non-Javadoc)
	 * @see net.drarimex.comedec.comedeclink.utils.ComedecLinkConnection#connect(java.net.URL)
	 */
	@Override
	public void connect(URL url) throws ComedecLinkConnectionException {
		//Paramétrage du contexte de la connection SSL (gestionnaires de confiance par défaut de la plateforme)
		String algorithmeSSLContext = "SSL";
		try {
			SSLContext sc = SSLContext.getInstance(algorithmeSSLContext);
			sc.init(null, null, null);
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		}catch (NoSuchAlgorithmException nsae){
			//GESTION DES ERREURS
			throw new ComedecLinkConnectionException ("Probleme d'algorithme qui n'existe pas "+algorithmeSSLContext, nsae);
		}catch (KeyManagementException kme){
			//GESTION DES ERREURS
			throw new ComedecLinkConnectionException ("Probleme lors de l'initialisation du contexte SSL", kme);
		}
		
		//Récupération de l'url connection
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
		}catch (IOException e){
			throw new ComedecLinkConnectionException ("Probleme d'entrer et sortie, lors de l'etablissement de la connection HTTPS", e);
		}catch (URISyntaxException e){
			throw new ComedecLinkConnectionException ("HTTPS probleme sur le format de l'uri à partir de l'url [url:"+url+"]",e);
		}
		
	}
	
		
	/* (non-Javadoc)
	 * @see net.drarimex.comedec.comedeclink.utils.ComedecLinkConnection#defineProxy(java.lang.String, java.lang.String)
	 */
	@Override
	public void defineProxy(String proxyHost, String proxyPort) {
		if(proxyHost!=null && proxyPort!=null){
			Properties systemSettings=System.getProperties();
			systemSettings.put("https.proxyHost",proxyHost);
			systemSettings.put("https.proxyPort",proxyPort);
			System.setProperties(systemSettings);
		} 
		
	}
	
	/**
	 * Déconnecte la connection courante
	 */
	@Override
	public void disConnect (){
		((HttpsURLConnection)getUrlConnection()).disconnect();
	}


	
}
