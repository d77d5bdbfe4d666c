package com.gardebex.personalinfo.sdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密（ECB，同一明文得到同一密文，数据库按密文查询依赖这一点），密文为Base64
 */
public class DesUtils {
    private final Cipher encryptCipher;
    private final Cipher decryptCipher;

    public DesUtils(String key) {
        try {
            DESKeySpec keySpec = new DESKeySpec(key.getBytes(StandardCharsets.UTF_8));
            javax.crypto.SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
            encryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey);
            decryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            decryptCipher.init(Cipher.DECRYPT_MODE, secretKey);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public synchronized String encrypt(String data) throws Exception {
        byte[] bytes = encryptCipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public synchronized String decrypt(String data) throws Exception {
        byte[] bytes = decryptCipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
