/*
 * Base for the HTTP(S) connections: a subclass's connect stores a URLConnection through
 * setUrlConnection, and every other method works through that shared field. sendFile drives the
 * upload in a fixed order. buildHeader sets the request properties, then writeMultipartInRequest
 * streams each URL's content as one multipart/form-data part. getResponseCode then reads the
 * status, and disConnect releases the connection. The content encoding, length and type accessors
 * return null when no connection has been set.
 */
package net.drarimex.comedec.comedeclink.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public abstract class ComedecLinkAbstractConnection implements ComedecLinkConnection {

	/**
	 * Représente la connection en cours
	 */
	private URLConnection urlConnection ;
	/**
	 * Only stored and returned here; no method in this class reads it.
	 */
	private ComedecLinkTypeConnectionEnum typeConnection ;
	
	/**
	 * Le boundary d'une multipart http
	 */
	private String boundary ;
	
	/**
	 * Constructeur
	 */
	public ComedecLinkAbstractConnection(){
		
	}
	

	/**
	 * construction de l'entete de la requete http
	 */
	private void buildHeader(){
		// Does nothing until setUrlConnection has stored a connection.
		if (urlConnection==null) return ;
		
		// These properties must be set before the output stream is requested, because
		// URLConnection rejects changes once connected; sendFile calls this first for that reason.
		urlConnection.setDoInput(true);
		urlConnection.setDoOutput(true);
		urlConnection.setUseCaches(false);
		urlConnection.setRequestProperty("Host", urlConnection.getURL().getHost());
		// This boundary must match the delimiters written by writeMultipartInRequest; both come
		// from getBoundary, which caches its value.
		urlConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + getBoundary());
		urlConnection.setRequestProperty("Connection", ComedecLinkTypeConnectionEnum.CLOSE.name());
	}
	
	
	/**
	 * @return Le boundary definit pour la requete HTTP
	 */
	public String getBoundary (){
		// Computed once per instance and then reused, so the header and the body delimiters stay
		// identical.
		if (boundary==null){
			String string = String.valueOf(System.currentTimeMillis());
			StringBuffer stringBuffer = new StringBuffer ();
			// Pads with dashes so the result is 39 characters: a 13-digit millisecond time gets 26
			// dashes before it.
			for (int i=0 ; i<39-string.length() ; i++){
				stringBuffer.append("-");
			}
			stringBuffer.append(string);
			this.boundary = stringBuffer.toString();
		}
		return boundary;
	}
	
	/* (non-Javadoc)
	 * @see net.drarimex.comedec.comedeclink.utils.ComedecLinkConnection#getContentEncoding()
	 */
	@Override
	public String getContentEncoding() {
		if (urlConnection==null) return null ;
		return urlConnection.getContentEncoding();
	}
	
	
	/* (non-Javadoc)
	 * @see net.drarimex.comedec.comedeclink.utils.ComedecLinkConnection#getContentLength()
	 */
	@Override
	public Long getContentLength () throws ComedecLinkConnectionException {
		if (urlConnection==null) return null ;
		
		int contentLength = urlConnection.getContentLength();
		Long innerContentLength = null ;
		// URLConnection reports -1 when the length is unknown; that case is returned as null.
		if (contentLength != -1){
			try {
				innerContentLength = Long.valueOf(contentLength);
			}catch (NumberFormatException e){
				throw new ComedecLinkConnectionException ("La taille du contenu de la requete n'est pas un long "+contentLength, e);
			}
		}
		return innerContentLength ;
	}
	
	/* (non-Javadoc)
	 * @see net.drarimex.comedec.comedeclink.utils.ComedecLinkConnection#getContentType()
	 */
	@Override
	public String getContentType() {
		if (urlConnection==null) return null ;
		return urlConnection.getContentType();
	}
	
	/* (non-Javadoc)
	 * @see net.drarimex.comedec.comedeclink.utils.ComedecLinkConnection#getDataInputStream()
	 */
	@Override
	public DataInputStream getDataInputStream () throws ComedecLinkConnectionException {
		DataInputStream dataInputStream = null ;
		try{
			dataInputStream = new DataInputStream(new BufferedInputStream ( urlConnection.getInputStream() ));
		}catch(IOException e){
			throw new ComedecLinkConnectionException ("Probleme de lecture du data de la reponse http", e);
		}
		return dataInputStream ;
	}
	
	/* (non-Javadoc)
	 * @see net.drarimex.comedec.comedeclink.utils.ComedecLinkConnection#getDataOutputStream()
	 */
	@Override
	public DataOutputStream getDataOutputStream () throws ComedecLinkConnectionException {
		DataOutputStream dataOutputStream = null ;
		try{
			dataOutputStream = new DataOutputStream(new BufferedOutputStream (urlConnection.getOutputStream() ));
		}catch(IOException e){
			throw new ComedecLinkConnectionException ("Probleme de lecture du data de la requete http", e);
		}
		return dataOutputStream ;
	}

	/* (non-Javadoc)
	 * @see net.drarimex.comedec.comedeclink.utils.ComedecLinkConnection#getHeader()
	 */
	@Override
	public Map<String, List<String>> getHeader (){
		return urlConnection.getHeaderFields();
	}
	
	/* (non-Javadoc)
	 * @see net.drarimex.comedec.comedeclink.utils.ComedecLinkConnection#getInputStreamReader()
	 */
	@Override
	public InputStreamReader getInputStreamReader () throws ComedecLinkConnectionException {
		InputStreamReader inputStreamReader = null ;
		try{
			// No charset is given, so the reader decodes with the platform default charset.
			inputStreamReader = new InputStreamReader (new BufferedInputStream (urlConnection.getInputStream() ));
		}catch(IOException e){
			throw new ComedecLinkConnectionException ("Probleme de lecture de la reponse", e);
		}
		return inputStreamReader ;
	}
	
	/* (non-Javadoc)
	 * @see net.drarimex.comedec.comedeclink.utils.ComedecLinkConnection#getResponseCode()
	 */
	@Override
	public Integer getResponseCode () throws ComedecLinkConnectionException {
		Integer innerResponseCode = null ;
		try{
			innerResponseCode = Integer.valueOf (((HttpURLConnection)urlConnection).getResponseCode());
			// HttpURLConnection returns -1 when the response is not valid HTTP; that becomes null,
			// which sendFile treats as a failure.
			if (innerResponseCode.intValue() == -1) innerResponseCode = null ;
		}catch(IOException e){
			throw new ComedecLinkConnectionException ("Probleme lors de la lecture du code de la reponse HTTP. [urlConnection:"+urlConnection+"]",e);
		}
		return innerResponseCode ;
	}
	
	/**
	 * Getter method for field typeConnection
	 * @return The typeConnection
	 */
	public ComedecLinkTypeConnectionEnum getTypeConnection (){
		return typeConnection;
	}
	
	/**
	 * Getter method for field urlConnection
	 * @return The urlConnection
	 */
	public URLConnection getUrlConnection (){
		return urlConnection;
	}
	
	/* (non-Javadoc)
	 * @see net.drarimex.comedec.comedeclink.utils.ComedecLinkConnection#sendFile(java.util.List)
	 */
	@Override
	public void sendFile (List <URL> listUrl) throws ComedecLinkConnectionException, ComedecLinkFileException {
		if (listUrl!=null){
			// Headers go first because they cannot be changed once getDataOutputStream opens the
			// request stream.
			buildHeader();
			// The write closes the output stream, which completes the request body before the
			// status is read.
			writeMultipartInRequest(listUrl,getDataOutputStream()) ;			
			Integer responseCode = getResponseCode();
			// Any status other than 200, including no status at all, disconnects and fails the
			// upload.
			if (responseCode==null || responseCode.intValue() != HttpURLConnection.HTTP_OK){
				disConnect();
				throw new ComedecLinkConnectionException ("Erreur d'envoi des fichiers vers le serveur [responseCode:" + responseCode+", listUrl:"+listUrl+"]");
			}

			disConnect();
		}else {
			// A null list is rejected; an empty list still sends a body holding only the closing
			// delimiter.
			throw new ComedecLinkFileException ("La liste des fichiers à ajouter au multipart est null");
		}
	}

	
	/**
	 * Setter method for field typeConnection
	 * @param typeConnection The typeConnection to set
	 */
	public void setTypeConnection(ComedecLinkTypeConnectionEnum typeConnection) {
		this.typeConnection = typeConnection;
	}
	
	/**
	 * Setter method for field urlConnection
	 * @param urlConnection The urlConnection to set
	 */
	public void setUrlConnection (URLConnection urlConnection){
		this.urlConnection = urlConnection ;
	}

	
	/**
	 * Ecrit une partie par fichier dans le multi part de la requête, puis le termine (vide puis ferme le flux)
	 * @param listUrl
	 * @param dataOutputStream
	 * @throws ComedecLinkConnectionException
	 * @throws ComedecLinkFileException 
	 */
	private void writeMultipartInRequest (List <URL> listUrl, DataOutputStream dataOutputStream) throws ComedecLinkConnectionException, ComedecLinkFileException  {
		
		try{
			for (URL url : listUrl){
				// The extension is the text after the last dot, so photo.jpg gives jpg; a name
				// without a dot yields the whole name, since lastIndexOf returns -1.
				String fileName = ComedecLinkFile.getFileName(url);
				//type mime à partir de l'extension du fichier
				ComedecLinkTypeFileEnum typeFile = ComedecLinkTypeFileEnum.findTypeFileEnumByExtension(fileName.substring(fileName.lastIndexOf(".") + 1));
				// Extensions the enum does not recognise fall back to the generic binary type.
				String typeMime = typeFile == null ? "application/octet-stream" : typeFile.getTypeMime();
				dataOutputStream.writeBytes("--" + getBoundary() + "\r\n");
				// Written as UTF-8 bytes because writeBytes keeps only the low byte of each char,
				// which would garble non-ASCII file names.
				dataOutputStream.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n").getBytes("UTF-8"));
				// The blank line after Content-Type separates the part headers from the file
				// bytes.
				dataOutputStream.writeBytes("Content-Type: " + typeMime + "\r\n\r\n");
				InputStream inputStream = null;
				try{
					inputStream = url.openStream();
				}catch (IOException e){
					// A source that cannot be opened is reported as a file error rather than a
					// connection error.
					throw new ComedecLinkFileException ("Erreur de lecture du fichier a ajouter au multipart [url:"+url+"]", e);
				}
				try{
					byte[] buffer = new byte[4096];
					int n = 0;
					// Copies in 4096-byte chunks until read returns -1; the finally block closes
					// the source even if writing fails.
					while ((n = inputStream.read(buffer)) > -1){
						dataOutputStream.write(buffer, 0, n);
					}
				}finally{
					inputStream.close();
				}
				dataOutputStream.writeBytes("\r\n");
			}
			// The closing delimiter carries a trailing -- to mark the last part.
			dataOutputStream.writeBytes("--" + getBoundary() + "--\r\n");
			dataOutputStream.flush();
			// Closing the stream ends the request body; the connection itself stays open for
			// getResponseCode.
			dataOutputStream.close();
			
		}catch (IOException e){
			throw new ComedecLinkConnectionException ("Erreur d'ecriture du multipart dans le flux de la requete",e);
		}
	}
	
	
}
