/*
 * The https side of the stub server's proxy: the JVM's https proxy points here. A CONNECT is answered, the tunnel's
 * TLS is ended here with a certificate made for the CONNECT's host (keytool, on its first CONNECT in the run), and
 * the plain requests inside are passed on to the stub server, which answers them by path like any other. The test JVM
 * trusts these certificates (the app's https hosts are all stand-ins).
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

final class HttpsTunnel {

	private static final Map<String, SSLContext> CONTEXTS = new HashMap<String, SSLContext>();

	private HttpsTunnel() {
	}

	/** Starts the tunnel in front of the stub server's port, makes the JVM trust it, and returns its port. */
	static int start(int plainPort, File dir) throws Exception {
		trust();

		ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			while (true) {
				try {
					Socket socket = listener.accept();
					daemon(() -> tunnel(socket, dir, plainPort));
				} catch (IOException e) {
					return;
				}
			}
		}, "stubserver-https");
		accept.setDaemon(true);
		accept.start();
		return listener.getLocalPort();
	}

	/** The TLS side for one host: a certificate that names it (as its own would), made on its first CONNECT. */
	private static synchronized SSLContext context(String host, File dir) throws Exception {
		SSLContext server = CONTEXTS.get(host);
		if (server != null) {
			return server;
		}
		char[] password = "stubserver".toCharArray();
		File store = new File(dir, "tunnel-" + host + ".p12");
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=" + host, "-validity", "3650",
				"-ext", "SAN=" + (host.matches("[\\d.]+") ? "ip:" : "dns:") + host,
				"-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "stubserver", "-keypass", "stubserver")
				.redirectErrorStream(true).start();
		keytool.getInputStream().readAllBytes();
		if (keytool.waitFor() != 0) {
			throw new IOException("keytool failed");
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		server = SSLContext.getInstance("TLS");
		server.init(keyManagers.getKeyManagers(), null, null);
		CONTEXTS.put(host, server);
		return server;
	}

	/**
	 * Makes the JVM trust the tunnel for every host. Called on every StubServer.start(), since the test host sets its
	 * own defaults again before each test.
	 */
	static void trust() {
		try {
			SSLContext client = SSLContext.getInstance("TLS");
			client.init(null, new TrustManager[] {new X509TrustManager() {
				@Override
				public void checkClientTrusted(X509Certificate[] chain, String authType) {
				}

				@Override
				public void checkServerTrusted(X509Certificate[] chain, String authType) {
				}

				@Override
				public X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}
			}}, null);
			SSLContext.setDefault(client);
			HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
			HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> true);
		} catch (java.security.GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void daemon(Runnable work) {
		Thread thread = new Thread(work, "stubserver-https-tunnel");
		thread.setDaemon(true);
		thread.start();
	}

	/** Answers the CONNECT, ends the TLS and pipes the plain bytes to and from the stub server. */
	private static void tunnel(Socket socket, File dir, int plainPort) {
		try {
			InputStream in = socket.getInputStream();
			String head = readHead(in);
			if (!head.startsWith("CONNECT ")) {
				socket.close();
				return;
			}
			String host = head.split(" ")[1].replaceFirst(":\\d+$", "");
			SSLContext server = context(host, dir);
			OutputStream out = socket.getOutputStream();
			out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			out.flush();
			SSLSocket tls = (SSLSocket) server.getSocketFactory().createSocket(socket, host, socket.getPort(), true);
			tls.setUseClientMode(false);
			tls.startHandshake();
			Socket plain = new Socket(InetAddress.getLoopbackAddress(), plainPort);
			daemon(() -> pipe(tls, plain));
			pipe(plain, tls);
		} catch (Exception e) {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}

	private static String readHead(InputStream in) throws IOException {
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		int last4 = 0;
		for (int b; (b = in.read()) != -1; ) {
			head.write(b);
			last4 = (last4 << 8) | b;
			if (last4 == 0x0d0a0d0a) {
				break;
			}
		}
		return head.toString("US-ASCII");
	}

	private static void pipe(Socket from, Socket to) {
		try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
				out.flush();
			}
		} catch (IOException ignored) {
		} finally {
			try {
				from.close();
				to.close();
			} catch (IOException ignored) {
			}
		}
	}
}
