/*
 * Holds one 168-bit DESede key, created in the constructor: it is random when no string is given,
 * or drawn from a SHA1PRNG seeded with the string, so the same string gives the same key. If
 * DESede is unavailable, the error is printed and the key stays null.
 */
package com.gardebex.encrypt.base.key;

import com.gardebex.encrypt.base.constant.Encrypt;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class DESKeyManager {
	
    /** DES加密Key */
    private SecretKey secretKey;

	public DESKeyManager() {
		this.init(null);
	}
	
	public DESKeyManager(String key) {
		this.init(key);
	}
	
    /**
     * DES密钥拼和
     * @param key      加密所需密钥
     */
    private void init(String key) {
        KeyGenerator kgen;
		try {
			if(key == null){
			    kgen = KeyGenerator.getInstance(Encrypt.DES_ALGORITHM);
	            kgen.init(Encrypt.DES_KEY_LENGTH, new SecureRandom());
			}else{
				kgen = KeyGenerator.getInstance(Encrypt.DES_ALGORITHM);
				SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
				// getBytes uses the platform default charset, so a non-ASCII string can seed
				// differently, and give a different key, on machines with other defaults.
				random.setSeed(key.getBytes());
				kgen.init(Encrypt.DES_KEY_LENGTH, random);
			}
	        SecretKey secretKey = kgen.generateKey();
	        this.setSecretKey(secretKey);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
    }

	/**
	 * @return the secretKey
	 */
	public SecretKey getSecretKey() {
		return secretKey;
	}

	/**
	 * @param secretKey the secretKey to set
	 */
	public void setSecretKey(SecretKey secretKey) {
		this.secretKey = secretKey;
	}
	
}
