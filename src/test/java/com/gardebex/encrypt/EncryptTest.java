package com.gardebex.encrypt;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gardebex.encrypt.base.algorithm.AESCoder;
import com.gardebex.encrypt.base.algorithm.DESCoder;
import com.gardebex.encrypt.base.algorithm.DESedeCoder;
import com.gardebex.encrypt.base.algorithm.PBECoder;
import com.gardebex.encrypt.base.algorithm.RSACoder;
import com.gardebex.encrypt.base.base64.Base64Coder;
import com.gardebex.encrypt.extend.filter.DataEncryptFilter;
import com.gardebex.encrypt.extend.strategy.previous.OutPutResponse;

import org.junit.Test;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.FilterChain;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** The coders' round trips, the filter that encrypts replies by path (config: test resource encrypt.properties), and the previous strategy's output. */
public class EncryptTest {

	@Test
	public void codersRoundTrip() throws Exception {
		String text = "{\"name\":\"张三\",\"grade\":3}";
		assertEquals(text, DESCoder.decrypt(DESCoder.encrypt(text, "12345678"), "12345678"));
		byte[] key24 = "0123456789abcdef01234567".getBytes("UTF-8");
		assertEquals(text, DESedeCoder.decrypt(DESedeCoder.encrypt(text, key24), key24));

		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		String sealed = RSACoder.encryptByPrivateKey(text, pair.getPrivate().getEncoded());
		assertEquals(text, RSACoder.decryptByPublicKey(sealed, pair.getPublic().getEncoded()));

		byte[] aesKey = "0123456789abcdef".getBytes("UTF-8");
		Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
		aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(aesKey));
		assertEquals(text, new String(aes.doFinal(Base64Coder.decodeBase64(AESCoder.encrypt(text, aesKey))), "UTF-8"));

		byte[] salt = PBECoder.initSalt();
		assertEquals(8, salt.length);
		assertEquals(text, pbeDecrypt(PBECoder.encrypt(text.getBytes("UTF-8"), "M1002.0", salt), "M1002.0", salt));
	}

	/** A machine's request parameters: its id and version, whose concatenation is the PBE password "M1002.0". */
	private static Map<String, String> machineParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("machineId", "M100");
		params.put("versionName", "2.0");
		return params;
	}

	@Test
	public void filterEncryptsMachineRepliesAndLeavesOtherPathsPlain() throws Exception {
		String reply = "{\"result\":\"ok\"}";
		Map<String, String> params = machineParams();

		JSONObject sealed = JSON.parseObject(URLDecoder.decode(filter("/machine/list", params, reply), "UTF-8"));
		byte[] salt = Base64Coder.decodeBase64(sealed.getString("phoneKey"));
		assertEquals("1", sealed.getString("times"));
		assertEquals(reply, pbeDecrypt(Base64Coder.decodeBase64(sealed.getString("data")), "M1002.0", salt));

		assertEquals(reply, filter("/open/list", params, reply));
		assertEquals(reply, filter("/other", params, reply));
	}

	/** The previous strategy's output, with encryption on ("0") and the module's command set by ResetRequest. */
	@Test
	public void previousOutputKeepsTheReplyForNonHybridCommands() throws Exception {
		String reply = "{\"result\":\"ok\"}";
		Map<String, String> params = machineParams();

		assertEquals(reply, previousOutput("urlConfig.NOEncrypt", params, reply));
		JSONObject sealed = JSON.parseObject(URLDecoder.decode(previousOutput("urlConfig.PBEEncrypt", params, reply), "UTF-8"));
		assertEquals(reply, pbeDecrypt(Base64Coder.decodeBase64(sealed.getString("data")), "M1002.0",
				Base64Coder.decodeBase64(sealed.getString("phoneKey"))));
	}

	private static String previousOutput(String command, Map<String, String> params, String reply) throws Exception {
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("EncryptFlag", "0");
		attributes.put("VersionFlag", "0");
		attributes.put("EncryptAdaptor", command);
		StringWriter written = new StringWriter();
		OutPutResponse.outPutRespone(request("/api", params, attributes), response(new PrintWriter(written)), "encryptTest", reply);
		return written.toString().trim();
	}

	private static String pbeDecrypt(byte[] data, String password, byte[] salt) throws Exception {
		Cipher cipher = Cipher.getInstance(PBECoder.ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance(PBECoder.ALGORITHM)
				.generateSecret(new PBEKeySpec(password.toCharArray())), new PBEParameterSpec(salt, PBECoder.ITERATION_COUNT));
		return new String(cipher.doFinal(data), "UTF-8");
	}

	/** Sends a request through the filter to a handler that writes reply; returns what the client gets. */
	private static String filter(final String path, final Map<String, String> params, final String reply) throws Exception {
		HttpServletRequest request = request(path, params, new HashMap<String, Object>());
		final StringWriter written = new StringWriter();
		final PrintWriter writer = new PrintWriter(written);
		HttpServletResponse response = response(writer);
		FilterChain handler = (req, rep) -> rep.getWriter().write(reply);
		new DataEncryptFilter().doFilter(request, response, handler);
		writer.flush();
		return written.toString();
	}

	private static HttpServletResponse response(PrintWriter writer) {
		return (HttpServletResponse) Proxy.newProxyInstance(EncryptTest.class.getClassLoader(),
				new Class<?>[] {HttpServletResponse.class},
				(proxy, method, args) -> "getWriter".equals(method.getName()) ? writer : null);
	}

	private static HttpServletRequest request(final String path, final Map<String, String> params, final Map<String, Object> attributes) {
		return (HttpServletRequest) Proxy.newProxyInstance(EncryptTest.class.getClassLoader(),
				new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> {
					switch (method.getName()) {
						case "getServletPath":
							return path;
						case "getParameter":
							return params.get(args[0]);
						case "getParameterMap":
							Map<String, String[]> map = new HashMap<String, String[]>();
							params.forEach((k, v) -> map.put(k, new String[] {v}));
							return map;
						case "getAttribute":
							return attributes.get(args[0]);
						case "setAttribute":
							attributes.put((String) args[0], args[1]);
							return null;
						default:
							return null;
					}
				});
	}
}
