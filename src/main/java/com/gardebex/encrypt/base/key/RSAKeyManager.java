/*
 * Generates one 2048-bit RSA key pair per instance in the constructor and exposes both halves;
 * RSACoder's main takes the encoded public and private keys from it. Each new manager has an
 * unrelated pair. If RSA is unavailable, the error is printed and both keys stay null.
 */
package com.gardebex.encrypt.base.key;

import com.gardebex.encrypt.base.constant.Encrypt;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

public class RSAKeyManager {

    /** RsA公钥 */
    private RSAPublicKey publicKey;

    /**
     * @return the publicKey
     */
    public RSAPublicKey getPublicKey() {
        return publicKey;
    }

    /**
     * @param publicKey
     *        the publicKey to set
     */
    public void setPublicKey(RSAPublicKey publicKey) {
        this.publicKey = publicKey;
    }
    
   /** Rsa私钥 */
   private RSAPrivateKey privateKey;
    
	/**
	 * 初始化方法
	 */
	public RSAKeyManager() {
		this.init();
	}
	
    /**
     * RSA密钥拼和
     */
    private void init() {
    	 KeyPairGenerator kpg;
		try {
			kpg = KeyPairGenerator.getInstance(Encrypt.RSA_ALGORITHM);
	        // The size comes from Encrypt and sets the modulus length, which also limits how many
	        // bytes RSACoder can encrypt per call.
	        kpg.initialize(Encrypt.RSA_KEY_LENGTH);
	        KeyPair kp = kpg.genKeyPair();
	        // The casts hold because the RSA generator returns RSA key types; both fields come
	        // from the same pair, so they always match.
	        this.setPrivateKey((RSAPrivateKey)kp.getPrivate());
	        this.setPublicKey((RSAPublicKey)kp.getPublic());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} 
    }

    /**
     * @return the privateKey
     */
    public RSAPrivateKey getPrivateKey() {
        return privateKey;
    }

    /**
     * @param privateKey
     *        the privateKey to set
     */
    public void setPrivateKey(RSAPrivateKey privateKey) {
        this.privateKey = privateKey;
    }
}
