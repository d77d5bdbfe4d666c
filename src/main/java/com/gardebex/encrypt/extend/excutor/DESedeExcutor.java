/*
 * Decrypts only the parameter named keyWords with a Triple DES key supplied by the client, and
 * encrypts responses with that same key. The key comes from the clientKey parameter, which is
 * URL-decoded, Base64-decoded and stored as a request attribute so later parameters and
 * getEncryptResult reuse it.
 */
package com.gardebex.encrypt.extend.excutor;

import com.gardebex.encrypt.base.algorithm.DESedeCoder;
import com.gardebex.encrypt.base.base64.Base64Coder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;

/**
 * Description: 实现类
 */
public class DESedeExcutor extends AbstractEncryptExcutor {


    @Override
    public String getDecryptParam(HttpServletRequest request,
                                  String paramKey, String paramValue) {
        byte[] desKey = (byte[])request.getAttribute("clientKey");
        //反解析之后，进行解码
        try {
            // The key is parsed only when no attribute is set yet; with no clientKey parameter
            // desKey stays null and every value is returned as given.
            if(desKey==null){
                String keyValue = request.getParameter("clientKey");
                desKey = keyValue == null ? null : Base64Coder.decodeBase64(URLDecoder.decode(keyValue, "UTF-8"));
                request.setAttribute("clientKey", desKey);
            }

            if(paramValue==null){
                paramValue = null;
            }else  if (desKey!= null && "keyWords".equals(paramKey)) {
                String value  = URLDecoder.decode(paramValue,"UTF-8");
                value =  DESedeCoder.decrypt(value, desKey);
                paramValue = value;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return paramValue;
    }

    @Override
    public String getEncryptResult(HttpServletRequest request, String result) {
        byte[] desKey = (byte[])request.getAttribute("clientKey");
        // Uses the key stored during decryption; the ciphertext is URL-encoded so it can travel as
        // a form or query value.
        String s =  DESedeCoder.encrypt(result, desKey);
        try {
            s = URLEncoder.encode(s,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

}
