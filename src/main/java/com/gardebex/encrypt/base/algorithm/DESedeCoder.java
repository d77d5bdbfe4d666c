/*
 * Encrypts and decrypts strings with Triple DES in ECB mode with PKCS5 padding. The key is taken
 * as raw bytes, and the ciphertext is carried as Base64 text through Base64Coder. Both methods
 * return null for null input and also for any failure, which they print instead of throwing.
 */
package com.gardebex.encrypt.base.algorithm;

import com.gardebex.encrypt.base.base64.Base64Coder;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * DESede 加密解密
 */
public class DESedeCoder {

    /**
     * 加密数据
     *
     * @param toBeEnciphereds 加密数据
     * @param key_bytes 加密秘钥
     */
    public static String encrypt(String toBeEnciphereds, byte[] key_bytes) {
        String encryptedText = null;
        if (toBeEnciphereds != null) {
            try {
                // PKCS5 padding fills up to the next 8-byte block: a 20-byte UTF-8 text becomes 24
                // bytes of ciphertext, which is 32 Base64 characters.
                Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
                // DESedeKeySpec uses the first 24 bytes of key_bytes and throws
                // InvalidKeyException for fewer, which the catch below turns into a null result.
                DESedeKeySpec desKeySpec = new DESedeKeySpec(key_bytes);
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
                SecretKey keySpec = keyFactory.generateSecret(desKeySpec);
                cipher.init(Cipher.ENCRYPT_MODE, keySpec);
                byte[] text = toBeEnciphereds.getBytes("UTF-8");
                byte[] ciphertext = cipher.doFinal(text);
                encryptedText = Base64Coder.encodeBase64(ciphertext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return encryptedText;
    }

    /**
     * 解密数据
     *
     * @param secret 解密数据
     * @param key_bytes 解密秘钥
     */
    public static String decrypt(String secret, byte[] key_bytes) {
        String cleartext = null;
        if (secret != null) {
            try {
                Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
                DESedeKeySpec desKeySpec = new DESedeKeySpec(key_bytes);
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
                SecretKey keySpec = keyFactory.generateSecret(desKeySpec);
                cipher.init(Cipher.DECRYPT_MODE, keySpec);
                byte[] byteContent = Base64Coder.decodeBase64(secret);
                byte[] text = cipher.doFinal(byteContent);
                // trim removes leading and trailing characters up to U+0020, so plaintext with
                // such edges does not come back unchanged.
                cleartext = new String(text, "UTF-8").trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cleartext;
    }
}
