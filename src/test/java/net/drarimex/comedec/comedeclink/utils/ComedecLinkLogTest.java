/*
 * Checks that a line logged through the log4j appender supplied by ComedecLinkLog is written out
 * by commit to the directory URL it is given.
 */
package net.drarimex.comedec.comedeclink.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.apache.log4j.Logger;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ComedecLinkLogTest {

	@TempDir
	File dir;

	@Test
	public void commitSendsTheLoggedLines() throws Exception {
		Logger logger = Logger.getLogger(ComedecLinkLogTest.class);
		logger.addAppender(ComedecLinkLog.getInstance().getFileAppender());
		logger.info("envoi du lot 42");
		ComedecLinkLog.getInstance().commit(dir.toURI().toURL().toString());

		// The temporary directory starts empty, so a single entry shows commit wrote exactly one
		// file.
		File[] logs = dir.listFiles();
		assertEquals(1, logs.length);
		assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("envoi du lot 42"));
	}
}
