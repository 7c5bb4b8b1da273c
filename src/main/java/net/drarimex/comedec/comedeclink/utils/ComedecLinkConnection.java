package net.drarimex.comedec.comedeclink.utils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;
import java.util.Map;

public interface ComedecLinkConnection {
	
	/**
	 * Connecte au protocole approprié à l'url spécifiée en argument
	 * @param urlApplication
	 * @throws ComedecLinkConnectionException
	 */
	public void connect (URL urlApplication) throws ComedecLinkConnectionException ;
	
	/**
	 * Definit la paramétrage du proxy 
	 * @param proxyHost
	 * @param proxyPort
	 */
	public void defineProxy  (String proxyHost, String proxyPort) ;
	
	/**
	 * Deconnecte la connection courante
	 */
	public void disConnect ();
	
	/**
	 * @return retourne le content encoding de la connection
	 */
	public String getContentEncoding ();
	
	/**
	 * @return La taille du contenu
	 * @throws ComedecLinkConnectionException
	 */
	public Long getContentLength () throws ComedecLinkConnectionException ;
	
	/**
	 * @return retourne le content type de la connection
	 */
	public String getContentType ();
	
	/**
	 * @return Retourne le DataInputStream de la connection
	 * @throws ComedecLinkConnectionException
	 */
	public DataInputStream getDataInputStream () throws ComedecLinkConnectionException ;
	
	/**
	 * @return Retourne le DataOutputStream de la connection
	 * @throws ComedecLinkConnectionException
	 */
	public DataOutputStream getDataOutputStream () throws ComedecLinkConnectionException;
	
	/**
	 * @return le contenu de l'entete de la requête
	 */
	public Map<String, List<String>> getHeader ();
	
	/**
	 * @return Retourne le InputStreamReader de la connection
	 * @throws ComedecLinkConnectionException
	 */
	public InputStreamReader getInputStreamReader () throws ComedecLinkConnectionException;
	
	/**
	 * @return le code de la requête
	 */
	public Integer getResponseCode () throws ComedecLinkConnectionException;
	
	/**
	 * Transmet la liste de fichier 
	 * 
	 * @param listUrl
	 * @throws ComedecLinkConnectionException
	 * @throws ComedecLinkFileException 
	 */
	public void sendFile (List <URL> listUrl) throws ComedecLinkConnectionException, ComedecLinkFileException ;
	

}
