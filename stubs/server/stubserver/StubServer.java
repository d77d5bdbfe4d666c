/*
 * Stand-in for the app's servers: one small HTTP server on 127.0.0.1 that answers every endpoint the app calls,
 * by path (the code's hosts differ from file to file for one service). The app reaches it only through the JVM's
 * proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=port), so no host that the code names is ever contacted.
 * Each part of the app adds its endpoints in its own class in this package implementing StubServer.Part; the
 * server finds them on its own class path.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {

	/** A part's endpoints. */
	public interface Part {
		void register(StubServer server);
	}

	/** Answers one request: a String, byte[], File, or any other object (written as JSON); null is a 404. */
	public interface Handler {
		Object handle(Request request) throws Exception;
	}

	/** One request, with the query and the form (urlencoded or multipart) fields in params. */
	public static class Request {
		public String method, host, path, contentType;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, String> headers = new LinkedHashMap<String, String>();
		/** Multipart file fields: field name to content; their file names in fileNames. */
		public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		public final Map<String, String> fileNames = new LinkedHashMap<String, String>();
		public byte[] body = new byte[0];
		public int status = 200;
		/** Headers a handler adds to its answer (Content-Type still follows the answer's kind). */
		public final Map<String, String> responseHeaders = new LinkedHashMap<String, String>();

		public String param(String name) {
			return params.get(name);
		}

		public String param(String name, String fallback) {
			String value = params.get(name);
			return value == null || value.isEmpty() ? fallback : value;
		}

		public int intParam(String name, int fallback) {
			try {
				return Integer.parseInt(params.get(name));
			} catch (Exception e) {
				return fallback;
			}
		}
	}

	private static StubServer instance;

	private final HttpServer server;
	private final Map<String, Handler> exact = new ConcurrentHashMap<String, Handler>();
	private final Map<String, Handler> prefixes = new ConcurrentHashMap<String, Handler>();
	/** What the app posts and later reads back, shared by the parts. */
	public final Map<String, Object> store = new ConcurrentHashMap<String, Object>();
	public final File files;

	private StubServer(int port) throws IOException {
		files = java.nio.file.Files.createTempDirectory("stubserver-files-").toFile();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setExecutor(Executors.newFixedThreadPool(8));
		server.createContext("/", this::serve);
		for (Class<?> part : partClasses()) {
			try {
				((Part) part.getDeclaredConstructor().newInstance()).register(this);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(part.getName(), e);
			}
		}
		server.start();
	}

	/** Starts the server once on a free port and points the JVM's proxy at it. */
	public static synchronized StubServer start() {
		if (instance == null) {
			try {
				instance = new StubServer(Integer.getInteger("stubserver.port", 0));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			String port = String.valueOf(instance.port());
			for (String scheme : new String[] {"http", "https"}) {
				System.setProperty(scheme + ".proxyHost", "127.0.0.1");
				System.setProperty(scheme + ".proxyPort", port);
			}
			System.setProperty("http.nonProxyHosts", "");
			try {
				// https goes through a CONNECT tunnel that ends the TLS and hands the requests to this server
				System.setProperty("https.proxyPort", String.valueOf(HttpsTunnel.start(instance.port(), instance.files)));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		HttpsTunnel.trust();
		return instance;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Answers a path exactly, or every path below it when the path ends with "/*". */
	public void route(String path, Handler handler) {
		if (path.endsWith("/*")) {
			prefixes.put(path.substring(0, path.length() - 1), handler);
		} else {
			exact.put(path, handler);
		}
	}

	/** Like route, but leaves a path that another part answers already (an endpoint that two parts call). */
	public void routeIfAbsent(String path, Handler handler) {
		if (path.endsWith("/*")) {
			prefixes.putIfAbsent(path.substring(0, path.length() - 1), handler);
		} else {
			exact.putIfAbsent(path, handler);
		}
	}

	/** A URL under which the server serves what is stored at files/name. */
	public String fileUrl(String name) {
		return "http://stub.files/files/" + name;
	}

	/** The text of a seed file in stubs/server/seed (the catalogue the parts answer from). */
	public static String seed(String name) {
		try {
			return new String(java.nio.file.Files.readAllBytes(new File("stubs/server/seed", name).toPath()),
					StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T stored(String key, java.util.function.Supplier<T> fallback) {
		return (T) store.computeIfAbsent(key, k -> fallback.get());
	}

	private Handler find(String path) {
		Handler handler = exact.get(path);
		if (handler == null && path.length() > 1 && path.endsWith("/")) {
			handler = exact.get(path.substring(0, path.length() - 1));
		}
		String best = null;
		if (handler == null) {
			for (String prefix : prefixes.keySet()) {
				if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
					best = prefix;
				}
			}
			handler = best == null ? null : prefixes.get(best);
		}
		return handler;
	}

	private void serve(HttpExchange exchange) throws IOException {
		Request request = new Request();
		try {
			URI uri = exchange.getRequestURI();
			request.method = exchange.getRequestMethod();
			request.host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
			request.path = uri.getRawPath() == null ? "/" : URLDecoder.decode(uri.getRawPath(), "UTF-8");
			for (String name : exchange.getRequestHeaders().keySet()) {
				request.headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
			}
			request.contentType = request.headers.get("content-type");
			request.body = readAll(exchange.getRequestBody());
			parseForm(uri.getRawQuery(), request.params);
			if (request.contentType != null && request.contentType.startsWith("multipart/")) {
				parseMultipart(request);
			} else if (request.body.length > 0 && (request.contentType == null
					|| request.contentType.startsWith("application/x-www-form-urlencoded"))) {
				parseForm(new String(request.body, StandardCharsets.UTF_8), request.params);
			}
			if (Boolean.getBoolean("stubserver.log")) {
				System.err.println("stubserver: " + request.method + " " + uri + " " + request.params);
			}
			Object answer;
			if (request.path.startsWith("/files/")) {
				File file = new File(files, request.path.substring("/files/".length()));
				answer = file.isFile() ? file : null;
			} else {
				Handler handler = find(request.path);
				answer = handler == null ? null : handler.handle(request);
			}
			for (Map.Entry<String, String> header : request.responseHeaders.entrySet()) {
				exchange.getResponseHeaders().set(header.getKey(), header.getValue());
			}
			if (answer == null) {
				System.err.println("stubserver: no answer for " + request.method + " " + uri);
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else if (answer instanceof byte[]) {
				send(exchange, request.status, "application/octet-stream", (byte[]) answer);
			} else if (answer instanceof File) {
				send(exchange, request.status, "application/octet-stream",
						java.nio.file.Files.readAllBytes(((File) answer).toPath()));
			} else if (answer instanceof String) {
				String text = (String) answer;
				String type = text.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
				send(exchange, request.status, type, text.getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, request.status, "application/json; charset=utf-8",
						JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Throwable e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void parseForm(String form, Map<String, String> into) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static void parseMultipart(Request request) {
		String boundary = null;
		for (String part : request.contentType.split(";")) {
			part = part.trim();
			if (part.startsWith("boundary=")) {
				boundary = part.substring("boundary=".length()).replace("\"", "");
			}
		}
		if (boundary == null) {
			return;
		}
		String body = new String(request.body, StandardCharsets.ISO_8859_1);
		for (String section : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int split = section.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = section.substring(0, split);
			String content = section.substring(split + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			if (!name.find()) {
				continue;
			}
			java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (file.find()) {
				request.files.put(name.group(1), bytes);
				request.fileNames.put(name.group(1), file.group(1));
			} else {
				request.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	private static List<Class<?>> partClasses() {
		List<Class<?>> parts = new ArrayList<Class<?>>();
		URL here = StubServer.class.getResource("StubServer.class");
		try {
			List<String> names = new ArrayList<String>();
			if ("file".equals(here.getProtocol())) {
				for (String file : new File(here.toURI()).getParentFile().list()) {
					names.add(file);
				}
			} else {
				String jar = here.getPath().substring("file:".length(), here.getPath().indexOf('!'));
				try (java.util.jar.JarFile file = new java.util.jar.JarFile(URLDecoder.decode(jar, "UTF-8"))) {
					file.stream().map(e -> e.getName()).filter(n -> n.startsWith("stubserver/"))
							.forEach(n -> names.add(n.substring("stubserver/".length())));
				}
			}
			java.util.Collections.sort(names);
			for (String name : names) {
				if (name.endsWith(".class") && !name.contains("$")) {
					Class<?> type = Class.forName("stubserver." + name.substring(0, name.length() - 6));
					if (Part.class.isAssignableFrom(type) && !type.isInterface()) {
						parts.add(type);
					}
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return parts;
	}
}
