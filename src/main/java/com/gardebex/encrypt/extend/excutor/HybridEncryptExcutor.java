/*
 * Handles a hybrid RSA and AES scheme. Incoming parameters are JSON envelopes whose value is
 * decrypted a stated number of times with the client's RSA public key. Outgoing data is
 * AES-encrypted repeatedly with a key from AESKeyManager, and that key is itself RSA-encrypted
 * with the same public key. excuteDecrypt stores the Base64 public key from the publicKey
 * parameter as the RSAPublicKey request attribute before the base class walks the parameters, and
 * the encrypt methods read that attribute back, so decryption must run first in a request. The
 * layer count comes from the HybirdEncryptTimes setting and is written into the response envelope
 * for the receiver.
 */
package com.gardebex.encrypt.extend.excutor;

import com.gardebex.encrypt.base.algorithm.AESCoder;
import com.gardebex.encrypt.base.algorithm.RSACoder;
import com.gardebex.encrypt.base.base64.Base64Coder;
import com.gardebex.encrypt.base.key.AESKeyManager;
import com.gardebex.encrypt.base.pojo.EncryptClientParam;
import com.gardebex.encrypt.base.pojo.EncryptServerParam;
import com.gardebex.encrypt.extend.util.EncryptUtil;
import com.gardebex.encrypt.extend.util.LoadConfigUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.SecretKey;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * Description: 混合加密实现处理类
 */
public class HybridEncryptExcutor extends AbstractEncryptExcutor {

    private static Logger logger = Logger.getLogger(HybridEncryptExcutor.class);
    /**
     * 生成解密后的参数
     * @return 解密后的参数
     */

    @Override
    public String getDecryptParam(HttpServletRequest request, String paramKey,
                                  String paramValue){
        String value=null;
        // Device and version fields, plus the public key itself, arrive in clear and are returned
        // untouched.
        if (isNoEncryptKey(paramKey)) {
            value=paramValue;
            return paramValue;
        }
        byte[] publicKey = null;
        String jsonStr = null;
        publicKey = (byte[])request.getAttribute("RSAPublicKey");
        //反解析之后，进行解码
        try {
            // Covers calls that did not come through excuteDecrypt: the key is read from the
            // parameter and stored for later values and for the response.
            if(publicKey==null && request.getParameter("publicKey")!=null){
                publicKey = Base64Coder.decodeBase64(URLDecoder.decode(request.getParameter("publicKey"),"UTF-8"));
                request.setAttribute("RSAPublicKey", publicKey);
            }
            // The URL-decoded text is parsed as JSON for EncryptClientParam, which carries the
            // ciphertext and the number of layers.
            jsonStr = URLDecoder.decode(paramValue,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // When decoding fails, the error is logged and null is returned for this parameter.
        if(jsonStr==null){
            logger.error("参数"+ paramKey  + "为空");
        }else{
            EncryptClientParam encryptParam = (EncryptClientParam)EncryptUtil.jsonStr2Obj(jsonStr, EncryptClientParam.class);
            if(encryptParam==null){
                logger.error("参数"+ paramKey  + "解析异常");
            }else{
                value = encryptParam.getValue();
                // times is parsed from the envelope's string; a missing or non-numeric value
                // throws NumberFormatException out of this method.
                Integer times = Integer.valueOf(encryptParam.getTimes());
                // Without a public key, the envelope's value is returned still encrypted.
                if(publicKey!=null){
                    for(int i=0;i< times;i=i+1){
                        String previous = value;
                        value = RSACoder.decryptByPublicKey(value, publicKey);
                        //每层解密后内容必然变短，否则已无可解的层
                        if(value==null || previous==null || value.length()>=previous.length()){
                            break;
                        }
                    }
                }
            }
        }
        return value;
    }

    /**
     * 加密返回的值
     * @return 加密的对象
     */
    @SuppressWarnings("unused")
    @Override
    public String getEncryptResult(HttpServletRequest request, String result){
        // The layer count comes from encrypt.properties. Zero or a missing setting skips
        // encryption, and the result goes out in clear inside the envelope with a null key.
        int time=getEncryptTime();
        String jsonString = result;
        String cipherKey = null;
        if(time>0){
            AESKeyManager secretKeyManager = new AESKeyManager();
            SecretKey secretKey = secretKeyManager.getSecretKey();
            byte[] aesKey = secretKey.getEncoded();
            byte[] publicKey = (byte[])request.getAttribute("RSAPublicKey");
            // Each pass encrypts the previous ciphertext with the same AES key, so the receiver
            // must apply the same number of decryptions.
            for(int i=0;i< time;i=i+1){
                jsonString = AESCoder.encrypt(jsonString, aesKey);
            }
            // Only the Base64 form of the AES key is RSA-encrypted; it and the ciphertext are then
            // URL-encoded for transport.
            cipherKey = RSACoder.encryptByPublicKey(Base64Coder.encodeBase64(aesKey), publicKey);
            try {
                cipherKey = URLEncoder.encode(cipherKey,"UTF-8");
                jsonString = URLEncoder.encode(jsonString,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        EncryptServerParam encryptServerParam = new EncryptServerParam();
        encryptServerParam.setKey(cipherKey);
        encryptServerParam.setTimes(String.valueOf(time));
        encryptServerParam.setValue(jsonString);
        // The envelope of key, times and value is returned serialized as JSON.
        return EncryptUtil.obj2JsonStr(encryptServerParam);
    }

    /**
     * 生成解密后的参数
     * @return 解密后的参数
     */
    @SuppressWarnings("unused")
    @Override
    public Map<String,Object> excuteDecrypt(HttpServletRequest request){
        Map<String,Object> paramObj = new HashMap<String, Object>();
        String publicKeyStr = request.getParameter("publicKey");
        // Without a publicKey parameter, parsing proceeds with whatever RSAPublicKey attribute the
        // request already holds.
        if(publicKeyStr==null){
            //解析参数，填充到对象中
            paramObj = getMapFromParamMap(request);
            if(paramObj==null || paramObj.size()==0){
                paramObj = getMapFromArrays(request);
            }

        }else{
            try {
                publicKeyStr = URLDecoder.decode(publicKeyStr,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The key is stored before parsing, so each getDecryptParam call reuses it instead of
            // decoding it again.
            byte[] publicKey = Base64Coder.decodeBase64(publicKeyStr);
            request.setAttribute("RSAPublicKey", publicKey);

            //解析参数，填充到对象中
            paramObj = getMapFromParamMap(request);
            if(paramObj==null || paramObj.size()==0){
                paramObj = getMapFromArrays(request);
            }
        }
        return paramObj;
    }


    /**
     * Serializes the object to JSON and delegates to the string overload.
     */
    @SuppressWarnings("unused")
    public EncryptServerParam excuteEncrypt(HttpServletRequest request,Object jsonObj,String moduleName){
        String jsonStr = EncryptUtil.obj2JsonStr(jsonObj);
        return excuteEncrypt(request,jsonStr,moduleName);
    }


    /**
     * 加密返回的值
     * @return 加密的对象
     */
    @SuppressWarnings("unused")
    public EncryptServerParam excuteEncrypt(HttpServletRequest request,String jsonStr,String moduleName) {
        String jsonString = jsonStr;
        String cipherKey = null;
        // Both settings are read per module. Encryption runs only when the count is positive and
        // EncryptFlag equals "0"; otherwise the value is returned unencrypted with a null key. A
        // missing count throws NumberFormatException.
        String times = EncryptUtil.getEnvryptPropertie(moduleName, "HybirdEncryptTimes");
        String encryptFlag = EncryptUtil.getEnvryptPropertie(moduleName, "EncryptFlag");
        int time = Integer.parseInt(times);
        if(time > 0 && "0".equals(encryptFlag)){
            AESKeyManager secretKeyManager = new AESKeyManager();
            SecretKey secretKey = secretKeyManager.getSecretKey();
            byte[] aesKey = secretKey.getEncoded();
            byte[] publicKey = (byte[])request.getAttribute("RSAPublicKey");
            for(int i=0;i< time;i=i+1){
                jsonString = AESCoder.encrypt(jsonString, aesKey);
            }
            cipherKey = RSACoder.encryptByPublicKey(Base64Coder.encodeBase64(aesKey), publicKey);
            try {
                cipherKey = URLEncoder.encode(cipherKey,"UTF-8");
                jsonString = URLEncoder.encode(jsonString,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Unlike getEncryptResult, this returns the envelope as an object rather than JSON. times
        // reports the configured count even when EncryptFlag skipped the encryption.
        EncryptServerParam encryptServerParam = new EncryptServerParam();
        encryptServerParam.setKey(cipherKey);
        encryptServerParam.setTimes(String.valueOf(time));
        encryptServerParam.setValue(jsonString);
        return encryptServerParam;
    }


    /**
     * Names whose values arrive unencrypted; the comparison is case-sensitive.
     */
    private boolean isNoEncryptKey(String key){
        return "publicKey".equals(key)
                || "devicemodel".equals(key) || "deviceosversion".equals(key)
                || "machineId".equals(key) || "versionName".equals(key) || "accountId".equals(key)
                || "base64Str".equals(key) || "app".equals(key)
                || "versionCode".equals(key);

    }
    /**
     * Returns 0 when the property is missing; a non-numeric value throws NumberFormatException.
     */
    private int getEncryptTime(){
        int time= 0;
        String timeStr = LoadConfigUtils.getString("HybirdEncryptTimes", "encrypt.properties");
        if(timeStr!=null){
            time=Integer.parseInt(timeStr);
        }
        return time;
    }

}
