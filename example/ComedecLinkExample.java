/*
 * Reads a destination URL and file paths from the command line, prints and logs each file's name,
 * MIME type, SHA-256 and Adler-32, then uploads all the files to that URL and commits the log
 * there.
 */
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.drarimex.comedec.comedeclink.utils.ComedecLinkFile;
import net.drarimex.comedec.comedeclink.utils.ComedecLinkLog;
import net.drarimex.comedec.comedeclink.utils.ComedecLinkTypeFileEnum;

import org.apache.log4j.Logger;

/**
 * Exemple d'utilisation de la librairie :
 * java -cp "target/classes:target/dependency/*" example/ComedecLinkExample.java DESTINATION_URL FICHIER...
 */
public class ComedecLinkExample {

	public static void main(String[] args) throws Exception {
		Logger logger = Logger.getRootLogger();
		logger.addAppender(ComedecLinkLog.getInstance().getFileAppender());

		List<URL> files = new ArrayList<URL>();
		// Starts at 1 because args[0] holds the destination URL.
		for (int i = 1; i < args.length; i++) {
			File file = new File(args[i]);
			String name = file.getName();
			// Takes the text after the last dot, so a name without a dot such as "README" is
			// looked up whole.
			ComedecLinkTypeFileEnum typeFile = ComedecLinkTypeFileEnum.findTypeFileEnumByExtension(name.substring(name.lastIndexOf(".") + 1));
			// An unknown extension falls back to application/octet-stream.
			String line = name + " " + (typeFile == null ? "application/octet-stream" : typeFile.getTypeMime())
					+ " sha256=" + ComedecLinkFile.getSha256(file) + " adler32=" + ComedecLinkFile.getAdler32(file);
			System.out.println(line);
			logger.info(line);
			files.add(ComedecLinkFile.buildFileURL(file.getAbsolutePath()));
		}
		ComedecLinkFile.uploadFile(files, new URL(args[0]));
		ComedecLinkLog.getInstance().commit(args[0]);
	}
}
