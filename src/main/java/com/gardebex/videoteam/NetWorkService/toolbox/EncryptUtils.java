/*
 * Decides from the response headers whether a server reply is encrypted, and turns encrypted reply
 * text back into plain text with DESCoder.
 */
package com.gardebex.videoteam.NetWorkService.toolbox;

import android.text.TextUtils;

import com.gardebex.encrypt.base.algorithm.DESCoder;

import java.util.Map;

/**
 * <p/>
 * 功能模块：加密辅助类
 */
public class EncryptUtils {


    /**
     * 根据返回的响应头，判断此次的返回字符串是否是加密过的
     *
     * @param responseHeaders 响应头集合
     * @return 加密返回{@code true}; 不加密返回{@code false}
     */
    public static boolean checkIsEncrypt(Map<String, String> responseHeaders) {
        // A null map, a missing header, or any value other than exactly encrypt all count as
        // unencrypted.
        if (responseHeaders != null && "encrypt".equals(responseHeaders.get("Content-Encrypt"))) {
            return true;
        }
        return false;
    }


    /**
     * 解密服务器返回的字符串
     *
     * @param sourceStr 服务器返回的加密字符串
     * @return 解密后的字符串；解密失败返回{@code null}
     */
    public static String decryptString(String sourceStr) {
        String result = null;
        // Null or empty input skips decryption and returns null, the same result as a failed
        // decrypt, so callers cannot tell the two cases apart.
        if (!TextUtils.isEmpty(sourceStr)) {
            try {
                result = DESCoder.decrypt(sourceStr, "DES_KEY_PLACEHOLDER");
            } catch (Exception e) {
                //can't decrypt
                e.printStackTrace();
            }
        }
        return result;
    }


}
