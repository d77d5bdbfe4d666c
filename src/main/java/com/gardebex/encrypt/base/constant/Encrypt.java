/*
 * Algorithm names, key sizes in bits and cipher transformations for AES, triple DES and RSA; the
 * key managers read the names and sizes when generating keys.
 */
package com.gardebex.encrypt.base.constant;

public interface Encrypt {

	/** AES加密 */
	String AES_ALGORITHM = "AES";
	Integer AES_KEY_LENGTH = 128;
	/** AES加密 */
	String AES_ALGORITHM_CIPHER = "AES/CBC/PKCS5Padding"; 

	/** DES加密*/
	String DES_ALGORITHM = "DESede";
	/**
	 * 168 bits is three 56-bit DES keys, the full three-key DESede size.
	 */
	Integer DES_KEY_LENGTH = 168;
	/** DES加密*/
	String DES_ALGORITHM_CIPHER = "DESede/ECB/PKCS5Padding"; 
	

	/** RSA算法  */
	String RSA_ALGORITHM = "RSA";
	/** RsA键长  */
	Integer RSA_KEY_LENGTH = 2048;
	/** Rsa加密方式填充类型*/
	String RSA_ALGORITHM_CIPHER = "RSA/ECB/NoPadding"; 
	String RSA_PUBLICKEY = "RSAPublicKey";
 
}
