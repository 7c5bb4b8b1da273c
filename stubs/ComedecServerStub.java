/*
 * Stand-in du serveur COMEDEC distant (il ne peut etre joint ici) : ce n'est pas le vrai serveur.
 * Usage : java stubs/ComedecServerStub.java PORT DIR [KEYSTORE.p12 PASSWORD]
 * Ecoute sur 127.0.0.1 ; un POST multipart/form-data enregistre chaque fichier sous son nom dans DIR
 * et repond 200 ; un GET de /NOM sert DIR/NOM (404 s'il n'existe pas) ; avec un keystore PKCS12, HTTPS.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ComedecServerStub {

	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	public static void main(String[] args) throws Exception {
		InetSocketAddress address = new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0]));
		File dir = new File(args[1]);
		HttpServer server;
		if (args.length > 3) {
			char[] password = args[3].toCharArray();
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(args[2])) {
				keyStore.load(in, password);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keyStore, password);
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(kmf.getKeyManagers(), null, null);
			HttpsServer httpsServer = HttpsServer.create(address, 0);
			httpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext));
			server = httpsServer;
		} else {
			server = HttpServer.create(address, 0);
		}
		server.createContext("/", exchange -> handle(exchange, dir));
		server.start();
		System.out.println("ComedecServerStub sur " + (args.length > 3 ? "https" : "http") + "://127.0.0.1:" + args[0] + "/ -> " + dir);
	}

	private static void handle(HttpExchange exchange, File dir) throws IOException {
		int code = 200;
		byte[] answer = new byte[0];
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		if ("POST".equals(exchange.getRequestMethod()) && contentType != null && contentType.startsWith("multipart/form-data")) {
			byte[] body = exchange.getRequestBody().readAllBytes();
			saveParts(body, ("--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1), dir);
		} else if ("GET".equals(exchange.getRequestMethod())) {
			File file = new File(dir, new File(exchange.getRequestURI().getPath()).getName());
			if (file.isFile()) {
				answer = Files.readAllBytes(file.toPath());
			} else {
				code = 404;
			}
		} else {
			code = 400;
		}
		exchange.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
		exchange.getResponseBody().write(answer);
		exchange.close();
	}

	/** Enregistre chaque partie qui porte un filename : entetes jusqu'a CRLF CRLF, contenu jusqu'au CRLF qui precede le delimiteur suivant. */
	private static void saveParts(byte[] body, byte[] delimiter, File dir) throws IOException {
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int headersStart = start + delimiter.length + 2;
			int next = indexOf(body, delimiter, headersStart);
			if (next < 0) {
				break;
			}
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
			Matcher matcher = FILENAME.matcher(new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8));
			if (matcher.find()) {
				Files.write(new File(dir, new File(matcher.group(1)).getName()).toPath(), Arrays.copyOfRange(body, headersEnd + 4, next - 2));
			}
			start = next;
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		for (int i = from; i <= data.length - pattern.length; i++) {
			int j = 0;
			while (j < pattern.length && data[i + j] == pattern[j]) {
				j++;
			}
			if (j == pattern.length) {
				return i;
			}
		}
		return -1;
	}
}
