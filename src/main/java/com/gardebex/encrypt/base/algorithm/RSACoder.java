/*
 * Static helpers that apply raw RSA to strings. Each of the four coding methods parses the key
 * bytes (PKCS#8 for private keys, X.509 for public keys) and runs one doFinal. Encryption works on
 * the text's UTF-8 bytes and Base64-encodes the result through Base64Coder; decryption
 * Base64-decodes first and rebuilds a UTF-8 string. Null input, and any exception (which is
 * printed), yields null. No state is kept, so every call builds a new KeyFactory and Cipher.
 */
package com.gardebex.encrypt.base.algorithm;

import com.gardebex.encrypt.base.base64.Base64Coder;
import com.gardebex.encrypt.base.key.RSAKeyManager;

import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSACoder {

	/**
	 * 私钥解密
	 * @param data		数据
	 * @param key		私钥
	 * @return			返回明文，出现异常时返回null
	 */
	public static String decryptByPrivateKey(String data, byte[] key) {
		String result = null;
		if (data != null) {
			try {
				// 取得私钥
				PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(key);
				KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
				Key privateK = keyFactory.generatePrivate(pkcs8KeySpec);
				// 对数据解密
				Cipher cipher = Cipher.getInstance(RSA_ALGORITHM_CIPHER);
				cipher.init(Cipher.DECRYPT_MODE, privateK);
				byte[] byteContent = Base64Coder.decodeBase64(data);
				// The decoded ciphertext must be no longer than the key's byte length (256 for a
				// 2048-bit key); otherwise doFinal throws and the method returns null.
				byte[] dataByte = cipher.doFinal(byteContent);
				// Without padding, the decrypted block is as long as the modulus, so a short
				// message comes back behind zero bytes; trim strips those NUL characters, and also
				// any real leading or trailing whitespace in the text.
				result = new String(dataByte,"UTF-8").trim();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 公钥解密
	 * @param data			数据
	 * @param key			公钥
	 * @return				返回明文，出现异常时返回null
	 */
	public static String decryptByPublicKey(String data, byte[] key) {
		String result = null;
		if (data != null) {
			try {
				// 密钥解析
				X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(key);
				KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
				// 生成公钥
				Key publicK = keyFactory.generatePublic(x509KeySpec);
				
				Cipher cipher = Cipher.getInstance(RSA_ALGORITHM_CIPHER);
				// Public-key decryption recovers text made by encryptByPrivateKey, because
				// unpadded RSA is the same modular exponentiation in either direction.
				cipher.init(Cipher.DECRYPT_MODE, publicK);
				// Base64解码
				byte[] byteContent = Base64Coder.decodeBase64(data);
				byte[] dataByte = cipher.doFinal(byteContent);
				result = new String(dataByte,"UTF-8").trim();	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/** 
	 *  公钥加密
	 * @param data			数据
	 * @param key			公钥
	 * @return				返回密文，出现异常时返回null
	 */
	public static String encryptByPublicKey(String data, byte[] key) {
		String result = null;
		if (data != null) {
			try {
				// 密钥解析
				X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(key);
				KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
				Key publicKey = keyFactory.generatePublic(x509KeySpec);
				// 对数据进行加密
				Cipher cipher = Cipher.getInstance(RSA_ALGORITHM_CIPHER);
				cipher.init(Cipher.ENCRYPT_MODE, publicKey);
				byte[] byteContent = data.getBytes("utf-8");
				// The UTF-8 bytes must fit in one block, at most 256 for a 2048-bit key; the six
				// bytes of "aaaaaa" in main fit easily.
				byte[] encryList = cipher.doFinal(byteContent);
				// Base64编码
				result = Base64Coder.encodeBase64(encryList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 私钥加密
	 * @param data			数据
	 * @param key			私钥
	 * @return				返回密文，出现异常时返回null
	 */
	public static String encryptByPrivateKey(String data, byte[] key) {
		String result = null;
		if (data != null) {
			try {
				// 取得私钥
				PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(key);
				KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
				Key privateKey = keyFactory.generatePrivate(pkcs8KeySpec);
				// 对数据加密
				Cipher cipher = Cipher.getInstance(RSA_ALGORITHM_CIPHER);
				cipher.init(Cipher.ENCRYPT_MODE, privateKey);
				byte[] byteContent = data.getBytes("utf-8");
				byte[] encryList = cipher.doFinal(byteContent);
				// base64编码
				result = Base64Coder.encodeBase64(encryList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	private static final String RSA_ALGORITHM = "RSA";
	/**
	 * This holds the same values as the RSA constants in Encrypt; NoPadding means no random
	 * padding is added, so the same text and key always give the same ciphertext.
	 */
	private static final String RSA_ALGORITHM_CIPHER = "RSA/ECB/NoPadding";

	/**
	 * This runs a round trip with a newly generated pair: it encrypts with the public key, times
	 * only that step in milliseconds, then decrypts with the matching private key.
	 */
	public static void main(String[] args) throws Exception {
		RSAKeyManager entry = new RSAKeyManager();
		RSAPublicKey puk = entry.getPublicKey();
		String msg = "aaaaaa";
		byte[] keys = puk.getEncoded();
		System.out.println("gongyao："+new String(keys));
		long s1 = System.currentTimeMillis();
		String jia = encryptByPublicKey(msg, keys);
		System.out.println("加密："+jia);
		long s2 = System.currentTimeMillis();
		long s = s2-s1;
		System.out.println("耗时："+s);
		String jie = decryptByPrivateKey(jia, entry.getPrivateKey().getEncoded());
		System.out.println("解密："+jie);
	}

}
