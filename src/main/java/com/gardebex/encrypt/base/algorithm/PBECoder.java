package com.gardebex.encrypt.base.algorithm;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/***********************************************************
 * Description      : PBE算法（口令加盐，机器端响应加密）
 ***********************************************************/
public abstract class PBECoder {

    public static final String ALGORITHM = "PBEWithMD5AndDES";

    /**
     * 迭代次数
     */
    public static final int ITERATION_COUNT = 100;

    /**
     * 盐初始化，盐长度必须为8字节
     */
    public static byte[] initSalt() throws Exception {
        return new SecureRandom().generateSeed(8);
    }

    /**
     * 加密
     *
     * @param data 待加密数据
     * @param password 口令
     * @param salt 盐
     */
    public static byte[] encrypt(byte[] data, String password, byte[] salt) throws Exception {
        SecretKey secretKey = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new PBEKeySpec(password.toCharArray()));
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new PBEParameterSpec(salt, ITERATION_COUNT));
        return cipher.doFinal(data);
    }
}
