/*
 * Encrypts and decrypts strings with single DES. toKey turns a String key into a DES secret key,
 * the cipher runs on UTF-8 data bytes, and the ciphertext is carried as Base64 text, so decrypt
 * accepts what encrypt returns for the same key string. Each call builds a new key and Cipher, so
 * no state is shared between calls. initKey creates a random key as raw bytes, and main times an
 * encryption of a sample map serialized to JSON, then decrypts the result.
 */
package com.gardebex.encrypt.base.algorithm;

import org.apache.commons.codec.binary.Base64;
import com.gardebex.encrypt.extend.util.WebEncryptUtil;

import java.security.Key;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/***********************************************************
 * Description      : DES算法
 *        attention : 秘钥的位数至少要达到56位以上
 ***********************************************************/
public abstract class DESCoder {

    /**
     * 加密/解密使用的 {@link Cipher} 转换名称
     */
    public static final String CIPHER_ALGORITHM = "DES";

    /**
     * Used by both the secret key factory in toKey and the key generator in initKey.
     * CIPHER_ALGORITHM names only the algorithm, so the provider chooses the default mode and
     * padding.
     */
    public static final String KEY_ALGORITHM = "DES";

    /**
     * 转换密钥
     * <p>
     *
     * @param key 二进制密钥
     * @return Key 密钥
     * @throws Exception
     */
    private static Key toKey(byte[] key) throws Exception {
        // 生成秘密密钥
        DESKeySpec dks = new DESKeySpec(key);
        // 实例化秘密密钥工厂
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(KEY_ALGORITHM);
        // 生成秘密密钥
        SecretKey secretKey = keyFactory.generateSecret(dks);
        return secretKey;
    }

    /**
     * 解密
     * <p>
     *
     * @param data 待解密数据
     * @param key 密钥
     * @return String 解密数据
     * @throws Exception
     */
    public static String decrypt(String data, String key) throws Exception {
        // The key bytes use the platform default charset, while the data uses UTF-8. DESKeySpec
        // reads only the first 8 bytes and throws InvalidKeyException when fewer are given.
        byte[] keyByte = key.getBytes();
        // 还原密钥
        Key k = toKey(keyByte);
        // 实例化
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        // 初始化, 设置为解密模式
        cipher.init(Cipher.DECRYPT_MODE, k);
        // 执行操作
        byte[] dataByte = Base64.decodeBase64(data);
        // Throws when the decoded bytes are not a whole number of cipher blocks, or when their
        // padding does not check out under this key.
        byte[] decrypBody = cipher.doFinal(dataByte);
        return new String(decrypBody, "UTF-8");
    }

    /**
     * 加密
     * <p>
     *
     * @param data 待加密数据
     * @param key 密钥
     * @return String 加密数据
     * @throws Exception
     */
    public static String encrypt(String data, String key) throws Exception {
        byte[] keyByte = key.getBytes();
        // 还原密钥
        Key k = toKey(keyByte);
        // 实例化
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        // 初始化, 设置为加密模式
        cipher.init(Cipher.ENCRYPT_MODE, k);
        // 执行操作
        byte[] encryBody = cipher.doFinal(data.getBytes("UTF-8"));
        return Base64.encodeBase64String(encryBody);
    }

    /**
     * 生成密钥<br>
     * 初始化秘密密钥, 选择加密算法
     * <p>
     * DES算法要求有一个可信任的随机数源
     */
    public static byte[] initKey() throws Exception {

        KeyGenerator kg = KeyGenerator.getInstance(KEY_ALGORITHM);

        // 56 is the DES effective key size. The encoded key returned below is 8 bytes, with one
        // parity bit in each byte.
        kg.init(56, new SecureRandom());
        SecretKey secretKey = kg.generateKey();
        return secretKey.getEncoded();
    }

    public static void main(String[] args) throws Exception {

        Map<String, Object> map = new HashMap<>();
        map.put("", "1314");
        map.put("name", "撒娇的饭卡就是的发生科技的发技术的发生的叫法水电费是房");
        map.put("age", "18");
        map.put("string", "my time");
        // The JSON text is the plaintext. The timing below covers only the encrypt call, in
        // milliseconds.
        String body = WebEncryptUtil.obj2JsonStr(map);


        String password = "";

        long startTimeEn = System.currentTimeMillis();
        String encody = encrypt(body, password);
        long endTimeEn = System.currentTimeMillis();
        long useTimeEn = endTimeEn - startTimeEn;
        System.out.println("" + useTimeEn);

        System.out.println("" + encody);

        try {
            String decodeBody = decrypt(encody, password);
            System.out.println("" + decodeBody);

            decodeBody = decrypt("", password);
            System.out.println("" + decodeBody);
        } catch (Exception e) {
            // A failure in either decrypt call is printed here instead of ending main.
            e.printStackTrace();
        }

    }
}
