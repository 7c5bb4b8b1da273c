package net.drarimex.comedec.comedeclink.utils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;

/**
 * Static helpers for building local file URLs, copying files, checksums, and downloading or
 * uploading through a ComedecLinkConnection.
 */
public class ComedecLinkFile {

	/**
	 * 
	 * Contruit l'URL d'un fichier
	 * 
	 * @param file: String
	 *            file
	 * @return URL
	 * @exception ComedecLinkFileException
	 *                exception
	 */
	public static URL buildFileURL(String file)
			throws ComedecLinkFileException {
		URL url = null;
		try {
			if (file.startsWith("/")) {
				url = new URL("file", "localhost", file);
			} else {
				url = new URL("file", "localhost", "/" + file);
			}
			return url;
		} catch (MalformedURLException e) {
			throw new ComedecLinkFileException(
					"L'url n'est pas correctement forme [file:" + file + "]", e);
		}
	}

	/**
	 * 
	 * Copie le fichier passe en parametre vers la destination
	 * 
	 * @param source: File
	 *            source
	 * @param destination: File
	 *            destination
	 */
	public static void copyFile(File source, File destination)
			throws ComedecLinkFileException {
		FileInputStream is = null;
		FileOutputStream os = null;
		// Vérifier si destination est un folder
		if (destination.isDirectory()) {
			// Générer le nom du fichier
			destination = new File(destination, source.getName());
		}
		// When destination is a directory the copy keeps the source name; an existing destination
		// file is truncated and overwritten.
		try {
			is = new FileInputStream(source);
			os = new FileOutputStream(destination);
			byte[] oBuffer = new byte[4096];
			int n = 0;
			while ((n = is.read(oBuffer)) > 0) {
				os.write(oBuffer, 0, n);
			}
		} catch (IOException e) {
			throw new ComedecLinkFileException(
					"Probl\u00c3\u00a8me de copie de fichier [source:"
							+ source.getAbsolutePath() + ", destination:"
							+ destination.getAbsolutePath() + "]", e);
		} finally {
			// A failure while closing is thrown as its own ComedecLinkFileException, replacing any
			// exception raised by the copy.
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				throw new ComedecLinkFileException(
						"Probl\u00c3\u00a8me de fermeture des streams de fichier [source:"
								+ source.getAbsolutePath() + ", destination:"
								+ destination.getAbsolutePath() + "]", e);
			}
		}
	}

	/**
	 * 
	 * Copie le fichier passe en parametre vers la destination
	 * 
	 * @param source: String
	 *            source
	 * @param destination: String
	 *            destination
	 */
	public static void copyFile(String source, String destination)
			throws ComedecLinkFileException {
		copyFile(new File(source), new File(destination));
	}

	/**
	 * 
	 * Genere un repertoire temporaire dans le repertoire base
	 * 
	 * @param _base
	 * @param _prefixe
	 * @param _suffixe
	 * @throws IOException
	 */
	public static synchronized String creationRepertoireTemporaire(
			String _base, String _prefixe, String _suffixe) throws IOException {
		// A partir d'une chaine de caracteres, cree un repertoire temporaire
		File f = new File(_base);
		String path = null;
		File ftmp = null;

		// Returns null, without creating anything, when the base does not exist or is not a
		// directory.
		if (f.exists() && f.isDirectory()) {
			// createTempFile reserves a unique name inside the base; that file is deleted and the
			// same path is made a directory. The method is synchronized so calls in this JVM
			// cannot interleave between the delete and the mkdir.
			ftmp = File.createTempFile(_prefixe, _suffixe, f);
			path = ftmp.getCanonicalPath();
			ftmp.delete(); // delete de fichier cree
			ftmp = new File(path);
			ftmp.mkdir(); // création du répertoire
			return ftmp.getCanonicalPath();
		} else {
			return null;
		}
	}

	/**
	 * 
	 * Telecharger un fichier depuis une url
	 * 
	 * @param connection
	 * @param urlFile
	 *            Url d'import d'un fichier au format HTTP/HTTPS
	 * @param urlDestination
	 *            Url file du repertoire de destination
	 * @param proxyHost
	 *            Host du proxy
	 * @param proxyPort
	 *            Port du proxy
	 * @throws ComedecLinkConnectionException
	 * @throws ComedecLinkFileException
	 */
	public static void downloadFile(ComedecLinkConnection connection,
			URL urlFile, URL urlDestination, String proxyHost, String proxyPort)
			throws ComedecLinkConnectionException, ComedecLinkFileException {
		// urlDestination must point to an existing local directory; a null or missing destination
		// throws ComedecLinkFileException before any connection is opened.
		if (urlDestination != null
				&& isDirectoryExisting(urlDestination.getPath())) {
			String nameFile = getFileName(urlFile);

			connection.defineProxy(proxyHost, proxyPort);

			// Ouvre la connexion vers l'url du fichier
			connection.connect(urlFile);

			Integer codeReponse = connection.getResponseCode();
			// Only 200 counts as success; a null code, a redirect or a 204 disconnects and throws.
			if (codeReponse != null && codeReponse == HttpURLConnection.HTTP_OK) {
				// On recupere le fichier et on l'ecrit
				DataInputStream dataInputStream = connection
						.getDataInputStream();
				writeFile(dataInputStream,
						new File(new File(urlDestination.getPath()), nameFile));
				// Disconnect comes after writeFile so the body has been read to its end.
				connection.disConnect();
			} else {
				connection.disConnect();
				throw new ComedecLinkConnectionException(
						"La requete n'a pas repondu ok [codeReponse:"
								+ codeReponse + ", url:" + urlFile + "]");
			}
		} else {
			throw new ComedecLinkFileException(
					"La destination n'existe pas [pathDestination:"
							+ urlDestination + "]");
		}
	}

	/**
	 * 
	 * Methode qui retourne l'ADLER32 d'un File
	 * 
	 * @param file
	 * @return ADLER32
	 */
	public static Long getAdler32(File file) {
		Long fichierChecksum = null;
		InputStream fileStream;
		try {
			// Returns null, after printing to stderr, when the path is not a regular file or
			// cannot be opened; callers must handle null.
			if (file.isFile()) {
				fileStream = new FileInputStream(file);
				fichierChecksum = getAdler32(fileStream);
			} else {
				System.err.println("Calcul Adler32 : N'est pas un fichier");
			}
		} catch (SecurityException e) {
			System.err.println("Calcul Adler32 : "
					+ "Probl\u00c3\u00a8me de s\u00c3\u00a9curit\u00c3\u00a9 sur le fichier");
		} catch (FileNotFoundException e) {
			System.err
					.println("Calcul Adler32 : Le fichier n'existe pas");
		}
		return fichierChecksum;
	}

	/**
	 * 
	 * Methode qui retourne l'ADLER32 d'un InputStream
	 * 
	 * @param inputStream
	 * @return ADLER32
	 */
	public static Long getAdler32(InputStream inputStream) {
		CheckedInputStream checkedFileStream;
		Long fichierChecksum = null;
		try {
			checkedFileStream = new CheckedInputStream(inputStream,
					new Adler32());
			byte[] buffer = new byte[4096];
			// The stream is read to its end only to feed the checksum; the buffer contents are
			// discarded.
			while (checkedFileStream.read(buffer) > -1)
				;
			// Closing here also closes the caller's stream. The value is read after the full read
			// so it covers every byte; null is returned on an IOException.
			checkedFileStream.close();
			fichierChecksum = checkedFileStream.getChecksum().getValue();
		} catch (IOException e) {
			System.err
					.println("Calcul Adler32 : Erreur d'entree/sortie sur le fichier");
		}
		return fichierChecksum;
	}

	/**
	 * 
	 * Methode qui retourne l'ADLER32 d'un String
	 * 
	 * @param file
	 * @return ADLER32
	 */
	public static Long getAdler32(String file) {
		return getAdler32(new File(file));
	}

	/**
	 * 
	 * Cette methode recupere le nom du fichier depuis une URL
	 * 
	 * @param url
	 * @return nom du fichier
	 */
	public static String getFileName(URL url) {
		File f = new File(url.getPath());
		return f.getName();
	}

	/**
	 * 
	 * Cette methode recupere le nom du fichier sans l'extension du fichier
	 * 
	 * @param url
	 * @return nameWhitoutExtension
	 */
	public static String getFileNameWhithoutExtension(URL url) {
		File f = new File(url.getPath());
		int indexOfLastDot = -1;
		String nameWhitoutExtension = f.getName();
		if (f != null){
			// Only the last dot is cut: "archive.tar.gz" gives "archive.tar", a name without a dot
			// is returned whole, and ".bashrc" gives "".
			indexOfLastDot = nameWhitoutExtension.lastIndexOf(".");
		}
		if (indexOfLastDot >= 0){
			nameWhitoutExtension = nameWhitoutExtension
					.substring(0, indexOfLastDot);
		}
		return nameWhitoutExtension;
	}

	/**
	 * 
	 * Renvoyer le sha256 d'un fichier
	 * 
	 * @param _f
	 * @return
	 * @throws NoSuchAlgorithmException
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static String getSha256(File _f) throws NoSuchAlgorithmException,
			FileNotFoundException, IOException {
		return getSha256(new FileInputStream(_f));
	}

	/**
	 * 
	 * Renvoyer le sha256 d'un fichier passe en flux
	 * 
	 * @param _f
	 * @return
	 * @throws NoSuchAlgorithmException
	 * @throws IOException
	 */
	public static String getSha256(InputStream _f) throws IOException,
			NoSuchAlgorithmException {
		// création de la taille du buffer
		int bufferSize = 16 * 1024;
		// SHA-256 must be supported by every Java platform, so NoSuchAlgorithmException is not
		// expected here.
		MessageDigest hashSum = MessageDigest.getInstance("SHA-256");
		return ComedecLinkHash.byteToHexString(ComedecLinkHash.getSha256(
				hashSum, new BufferedInputStream(_f), bufferSize));
	}

	/**
	 * 
	 * Renvoyer le sha256 d'un fichier
	 * 
	 * @param _f
	 * @return
	 * @throws NoSuchAlgorithmException
	 * @throws IOException
	 */
	public static String getSha256(String _f) throws FileNotFoundException,
			IOException, NoSuchAlgorithmException {
		return getSha256(new FileInputStream(_f));
	}

	/**
	 * 
	 * Cette methode controle si un repertoire existe
	 * 
	 * @param directory
	 * @return
	 */
	public static boolean isDirectoryExisting(String directory) {
		File dir = new File(directory);
		return dir.isDirectory();
	}
	
	/**
	 * 
	 * envoyer la liste de fichier vers la destination passe en parametre
	 * 
	 * @param connection
	 * @param listUrlFile
	 * @param urlDestination
	 * @param proxyHost
	 * @param proxyPort
	 * @throws ComedecLinkFileException
	 * @throws ComedecLinkConnectionException
	 */
	private static void uploadFile(ComedecLinkConnection connection, List<URL> listUrlFile, URL urlDestination, String proxyHost, String proxyPort) throws ComedecLinkFileException, ComedecLinkConnectionException {
		// A null connection makes the upload return without sending anything and without an error.
		if (connection == null){
			return;
		}
		connection.defineProxy(proxyHost, proxyPort);
		// Every file in the list is sent over this single connection to urlDestination.
		connection.connect(urlDestination);
		connection.sendFile(listUrlFile);
		connection.disConnect();
	}	
	
	/**
	 * 
	 * Cette methode upload un fichier depuis une url vers une autre url
	 * 
	 * @param listUrlFile
	 *            fichiers a envoyer
	 * @param urlDestination
	 *            URL de destination
	 * @throws ComedecLinkFileException
	 *             exception generique
	 * @throws ComedecLinkConnectionException 
	 */
	public static void uploadFile(List<URL> listUrlFile, URL urlDestination) throws ComedecLinkFileException, ComedecLinkConnectionException {
		// recuperation de la config VM du poste
		System.setProperty("java.net.useSystemProxies", "true");
		// The proxy property set above applies to the whole JVM and stays set for later
		// connections; null host and port are handed on to defineProxy.
		uploadFile(listUrlFile, urlDestination, null, null);
	}
	
	/**
	 * 
	 * Cette methode upload un fichier depuis une url vers une autre url
	 * 
	 * @param listUrlFile
	 *            fichiers a envoyer
	 * @param urlDestination
	 *            URL de destination
	 * @param proxyHost
	 * @param proxyPort
	 * @throws ComedecLinkFileException
	 *             exception generique
	 * @throws ComedecLinkConnectionException 
	 */
	public static void uploadFile(List<URL> listUrlFile, URL urlDestination, String proxyHost, String proxyPort) throws ComedecLinkFileException, ComedecLinkConnectionException {
		if (listUrlFile == null || urlDestination == null){
			throw new ComedecLinkFileException(
					"La source ou destination n'existe pas [listUrlFile:" + listUrlFile + ", urlDestination:" + urlDestination + "]");
		}		
		// The protocol is matched in upper case, e.g. "https" is looked up as "HTTPS"; anything
		// unknown to the enum throws.
		String protocol = urlDestination.getProtocol().toUpperCase();
		ComedecLinkProtocolEnum protocolEnum = ComedecLinkProtocolEnum.findProtocolByCode(protocol);
		if (protocolEnum == null){
			throw new ComedecLinkFileException(
					"Le protocole de l'url n'est pas supporter pour l'upload de fichier [urlDestination:" + urlDestination + "]");			
		}
		switch (protocolEnum) {
		case HTTPS:
			ComedecLinkConnection connectionHTTPS = ComedecLinkConnectionController.getInstance().newInstance("HTTPS");
			uploadFile(connectionHTTPS, listUrlFile, urlDestination, proxyHost, proxyPort);
			break;
		case HTTP:
			ComedecLinkConnection connection = ComedecLinkConnectionController.getInstance().newInstance("HTTP");
			uploadFile(connection, listUrlFile, urlDestination, proxyHost, proxyPort);
			break;
		// Each source is copied to the destination path. Into a directory the names are kept; onto
		// a plain file every copy overwrites the previous one, so only the last remains.
		case FILE:
			for (URL url : listUrlFile){
				copyFile(url.getPath(), urlDestination.getPath());
			}
			break;
		// Protocols known to the enum but not listed above return silently with nothing sent.
		default:
		}
	}

	/**
	 * 
	 * Ecrire un fichier
	 * 
	 * @param dataInputStream
	 *            stream contenant le fichier
	 * @param fileDestination
	 *            fichier de destination
	 * @throws ComedecLinkFileException
	 */
	public static void writeFile(DataInputStream dataInputStream,
			File fileDestination) throws ComedecLinkFileException {
		FileOutputStream fileOutputStream;
		try {
			// The destination is created or truncated. The input stream is left open; its owner
			// closes it.
			fileOutputStream = new FileOutputStream(fileDestination);
		} catch (FileNotFoundException e) {
			throw new ComedecLinkFileException(
					"Le fichier de destination n'a pu \u00c3\u00aatre cr\u00c3\u00a9\u00c3\u00a9 "
							+ fileDestination, e);
		}
		byte[] buffer = new byte[4096];
		int n = 0;
		try {
			while ((n = dataInputStream.read(buffer)) > 0) {
				fileOutputStream.write(buffer, 0, n);
			}
			fileOutputStream.close();
		} catch (FileNotFoundException e) {
			throw new ComedecLinkFileException(
					"Probl\u00c3\u00a8me lors de l'\u00c3\u00a9criture du fichier "
							+ fileDestination, e);
		} catch (IOException e) {
			throw new ComedecLinkFileException(
					"Probl\u00c3\u00a8me lors de l'\u00c3\u00a9criture du fichier "
							+ fileDestination, e);
		}
	}
}
