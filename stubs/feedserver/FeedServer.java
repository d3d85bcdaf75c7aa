// Stand-in for the feed and registration server, which can't be had here: a small HTTPS server on
// 127.0.0.1:443 that answers for both feed-host.example and www.feed-host.example (stubs/hosts points
// the names here). It serves the feed from a JSON file of pushes (at most `limit` of them), files
// such as images from a folder under /files/, counts the show URLs under /show/, and records each
// registration POST, answering 200 when it carries a firebase_token and a device_id, else 400.
// Its key store is the trust store that javax.net.ssl.trustStore names (stubs/feed-host.p12).
package feedserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FeedServer {
	private final HttpsServer server;
	private final File feedFile;
	private final File filesDir;
	private final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();
	private final List<Map<String, String>> feedQueries = new CopyOnWriteArrayList<>();
	private final List<String> shows = new CopyOnWriteArrayList<>();

	public FeedServer(File feedFile, File filesDir) throws Exception {
		this.feedFile = feedFile;
		this.filesDir = filesDir;
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keyStore.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore, password);
		SSLContext sslContext = SSLContext.getInstance("TLS");
		sslContext.init(keyManagers.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
		server.createContext("/", this::handle);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** The query fields of each registration POST, with its Authorization header under "Authorization". */
	public List<Map<String, String>> getRegistrations() {
		return registrations;
	}

	public List<Map<String, String>> getFeedQueries() {
		return feedQueries;
	}

	public List<String> getShows() {
		return shows;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		int code = 200;
		byte[] body = new byte[0];
		if ("POST".equals(method) && "/".equals(path)) {
			query.put("Authorization", exchange.getRequestHeaders().getFirst("Authorization"));
			registrations.add(query);
			boolean complete = !isEmpty(query.get("firebase_token")) && !isEmpty(query.get("device_id"));
			code = complete ? 200 : 400;
		} else if ("GET".equals(method) && "/code/feed/".equals(path)) {
			feedQueries.add(query);
			JsonArray pushes = new JsonParser().parse(new String(Files.readAllBytes(feedFile.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
			int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : pushes.size();
			JsonArray answer = new JsonArray();
			for (int i = 0; i < pushes.size() && i < limit; i++) {
				answer.add(pushes.get(i));
			}
			body = answer.toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
		} else if ("GET".equals(method) && path.startsWith("/show/")) {
			shows.add(exchange.getRequestURI().toString());
		} else {
			File file = new File(filesDir, path.substring(path.lastIndexOf('/') + 1));
			if ("GET".equals(method) && path.startsWith("/files/") && file.isFile()) {
				body = Files.readAllBytes(file.toPath());
			} else {
				code = 404;
			}
		}
		System.out.println("server: " + method + " " + exchange.getRequestHeaders().getFirst("Host")
				+ exchange.getRequestURI() + " -> " + code);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
		Map<String, String> query = new TreeMap<>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0) {
					query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
							URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
				}
			}
		}
		return query;
	}

	private static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}
}
