package com.gardebex.encrypt.base.algorithm;

import com.gardebex.encrypt.base.base64.Base64Coder;
import com.gardebex.encrypt.base.constant.Encrypt;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/***********************************************************
 * Description      : AES算法（混合加密中加密返回的数据）
 ***********************************************************/
public class AESCoder {

    /**
     * 加密，结果为BASE64字符串
     *
     * @param toBeEnciphered 待加密数据
     * @param key_bytes AES密钥
     * @return 加密结果，出现异常时返回null
     */
    public static String encrypt(String toBeEnciphered, byte[] key_bytes) {
        String encryptedText = null;
        if (toBeEnciphered != null) {
            try {
                // CBC，以密钥的前16字节为向量
                Cipher cipher = Cipher.getInstance(Encrypt.AES_ALGORITHM_CIPHER);
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key_bytes, Encrypt.AES_ALGORITHM),
                        new IvParameterSpec(key_bytes, 0, 16));
                encryptedText = Base64Coder.encodeBase64(cipher.doFinal(toBeEnciphered.getBytes("UTF-8")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return encryptedText;
    }
}
