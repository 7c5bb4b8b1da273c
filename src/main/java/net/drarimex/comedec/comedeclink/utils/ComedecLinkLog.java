package net.drarimex.comedec.comedeclink.utils;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class ComedecLinkLog {
	private static Logger logger = Logger.getLogger(ComedecLinkLog.class);
	
	private static ComedecLinkLog instance = null;

	/**
	 * 
	 * Singleton du log
	 * 
	 * @return instance du log
	 */
	public static synchronized ComedecLinkLog getInstance() {
		if (instance == null) {
			instance = new ComedecLinkLog();
		}
		return instance;
	}
	
	private FileAppender fileAppender = null;
	private File ftmp = null;
	
	/**
	 * 
	 * Constructeur
	 */
	private ComedecLinkLog() {
		try { 
			this.ftmp = File.createTempFile("comedeclinklog.", ".log");
			this.ftmp.deleteOnExit();
			this.fileAppender = new FileAppender(new PatternLayout(), this.ftmp.getAbsolutePath());
		} catch (IOException e){
			logger.error("Erreur lors de la cr\u00c3\u00a9ation du fichier de log log4j temporaire"); 
		}
	}
	
	/**
	 * 
	 * Transferer le fichier de log vers une autre source
	 * 
	 * @param _destinationURL
	 */
	public void commit(String _destinationURL) {
		// liberer l'appender du fichier de log temporaire
		this.fileAppender = null;
		
		// transfert du fichier de log temporaire vers la dst passe en parametre
		// recuperer url
		URL url = null;
		try {
			url = ComedecLinkFile.buildFileURL(ftmp.getAbsolutePath());
		} catch (ComedecLinkFileException e) {
			logger.error("Erreur lors du commit du fichier de log log4j temporaire"); 
		}
		
		// generer la liste de fichier
		ArrayList<URL> list = new ArrayList<URL>();
		list.add(url);
		
		// envoie de fichers vers la destination passe en parametre
		try {
			ComedecLinkFile.uploadFile( list, new URL(_destinationURL));
		} catch (MalformedURLException e) {
			logger.error("Erreur lors du commit du fichier de log log4j temporaire"); 
		} catch (ComedecLinkFileException e) {
			logger.error("Erreur lors du commit du fichier de log log4j temporaire"); 
		} catch (ComedecLinkConnectionException e) {
			logger.error("Erreur lors du commit du fichier de log log4j temporaire"); 
		}		
	}
	
	public FileAppender getFileAppender() {
		return fileAppender;
	}
}
