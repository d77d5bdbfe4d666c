/*
 * Leaves incoming parameters as they are and encrypts responses with password-based encryption.
 * The password is the first 12 characters of machineId followed by versionName, and the salt comes
 * from PBECoder.initSalt for each response. The salt and ciphertext are Base64-encoded into a JSON
 * envelope with times fixed at 1, which is then URL-encoded.
 */
package com.gardebex.encrypt.extend.excutor;

import com.gardebex.encrypt.base.algorithm.PBECoder;
import com.gardebex.encrypt.base.base64.Base64Coder;
import com.gardebex.encrypt.base.pojo.PhoneClientParam;
import com.gardebex.encrypt.extend.util.EncryptUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;

/**
 * 机器端响应加密的算法
 */
public class PBEEncryptExcutor extends AbstractEncryptExcutor {


    @Override
    public String getDecryptParam(HttpServletRequest request, String paramKey,
                                  String paramValue) {
        return paramValue;
    }

    @Override
    public String getEncryptResult(HttpServletRequest request, String result) {
        String machineId = request.getParameter("machineId");
        String versionName = request.getParameter("versionName");
        //口令最多取前12位
        String password = machineId+versionName;
        if(password.length()>12){
            password = password.substring(0, 12);
        }
        String salt = null;
        byte[] data = null;
        try {
            byte[] saltByte = PBECoder.initSalt();
            salt = Base64Coder.encodeBase64(saltByte);
            data = PBECoder.encrypt(result.getBytes("UTF-8"), password, saltByte);
        } catch (Exception e) {
        }
        // If encryption throws, salt and data stay null and the envelope is built from them
        // anyway.
        PhoneClientParam  phoneClientParam = new PhoneClientParam();
        phoneClientParam.setPhoneKey(salt);
        phoneClientParam.setData(Base64Coder.encodeBase64(data));
        phoneClientParam.setTimes(String.valueOf(1));
        String jsonString = EncryptUtil.obj2JsonStr(phoneClientParam);
        try {
            jsonString = URLEncoder.encode(jsonString,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

}
