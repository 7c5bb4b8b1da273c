package net.drarimex.comedec.comedeclink.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

public class ComedecLinkFileTest {

	@TempDir
	File dir;

	private HttpServer server;
	private String received;
	private String query;

	/**
	 * Serveur HTTP local : /upload enregistre le corps recu, /erreur repond 500, /fichier/x.pdf sert "%PDF-1", le reste 404
	 */
	@BeforeEach
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] answer = "%PDF-1".getBytes("ISO-8859-1");
			if (path.equals("/upload")) {
				query = exchange.getRequestURI().getQuery();
				received = new Scanner(exchange.getRequestBody(), "ISO-8859-1").useDelimiter("\\A").next();
				exchange.sendResponseHeaders(200, -1);
			} else if (path.equals("/fichier/x.pdf")) {
				exchange.getResponseHeaders().add("Content-Type", "application/pdf");
				exchange.sendResponseHeaders(200, answer.length);
				exchange.getResponseBody().write(answer);
			} else {
				exchange.sendResponseHeaders(path.equals("/erreur") ? 500 : 404, -1);
			}
			exchange.close();
		});
		server.start();
	}

	@AfterEach
	public void stopServer() {
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private File write(String name, String content) throws Exception {
		File file = new File(dir, name);
		Files.write(file.toPath(), content.getBytes("ISO-8859-1"));
		return file;
	}

	@Test
	public void checksumsOfAFile() throws Exception {
		File file = write("abc.txt", "abc");
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", ComedecLinkFile.getSha256(file.getPath()));
		assertEquals(Long.valueOf(0x024d0127L), ComedecLinkFile.getAdler32(file));
	}

	@Test
	public void localFiles() throws Exception {
		File source = write("rapport.final.pdf", "contenu");
		String temporaire = ComedecLinkFile.creationRepertoireTemporaire(dir.getPath(), "tmp", ".d");
		assertTrue(ComedecLinkFile.isDirectoryExisting(temporaire));
		assertEquals(null, ComedecLinkFile.creationRepertoireTemporaire(source.getPath(), "tmp", ".d"));

		ComedecLinkFile.copyFile(source.getPath(), temporaire);
		URL copie = ComedecLinkFile.buildFileURL(temporaire + "/rapport.final.pdf");
		assertEquals("contenu", new String(Files.readAllBytes(new File(copie.getPath()).toPath()), "ISO-8859-1"));
		assertEquals("rapport.final.pdf", ComedecLinkFile.getFileName(copie));
		assertEquals("rapport.final", ComedecLinkFile.getFileNameWhithoutExtension(copie));
	}

	@Test
	public void uploadToAFileDirectory() throws Exception {
		File destination = new File(dir, "destination");
		destination.mkdir();
		URL file = write("a.txt", "alpha").toURI().toURL();
		ComedecLinkFile.uploadFile(Arrays.asList(file), destination.toURI().toURL());
		assertEquals("alpha", new String(Files.readAllBytes(new File(destination, "a.txt").toPath()), "ISO-8859-1"));
	}

	@Test
	public void uploadOverHttpSendsOnePartAFile() throws Exception {
		URL a = write("a.txt", "alpha").toURI().toURL();
		URL b = write("b.bin", "\u00ff\u0000bravo").toURI().toURL();
		ComedecLinkFile.uploadFile(Arrays.asList(a, b), new URL(url("/upload?lot=1")));

		assertEquals("lot=1", query);
		assertTrue(received.contains("filename=\"a.txt\"\r\nContent-Type: text/plain\r\n\r\nalpha\r\n--"), received);
		assertTrue(received.contains("filename=\"b.bin\"\r\nContent-Type: application/octet-stream\r\n\r\n\u00ff\u0000bravo\r\n--"), received);
		assertTrue(received.endsWith("--\r\n"));
		assertThrows(ComedecLinkConnectionException.class, () -> ComedecLinkFile.uploadFile(Arrays.asList(a), new URL(url("/erreur"))));
		assertThrows(ComedecLinkFileException.class, () -> ComedecLinkFile.uploadFile(Arrays.asList(new File(dir, "absent.txt").toURI().toURL()), new URL(url("/upload"))));
	}

	@Test
	public void downloadOverHttp() throws Exception {
		ComedecLinkConnection connection = ComedecLinkConnectionController.getInstance().newInstance("HTTP");
		ComedecLinkFile.downloadFile(connection, new URL(url("/fichier/x.pdf")), dir.toURI().toURL(), null, null);
		assertArrayEquals("%PDF-1".getBytes("ISO-8859-1"), Files.readAllBytes(new File(dir, "x.pdf").toPath()));
		assertEquals(Long.valueOf(6), connection.getContentLength());
		assertEquals("application/pdf", connection.getContentType());

		ComedecLinkConnection other = ComedecLinkConnectionController.getInstance().newInstance("HTTP");
		assertThrows(ComedecLinkConnectionException.class, () -> ComedecLinkFile.downloadFile(other, new URL(url("/fichier/absent.pdf")), dir.toURI().toURL(), null, null));
		assertThrows(ComedecLinkFileException.class, () -> ComedecLinkFile.downloadFile(other, new URL(url("/fichier/x.pdf")), new File(dir, "absent").toURI().toURL(), null, null));
	}
}
