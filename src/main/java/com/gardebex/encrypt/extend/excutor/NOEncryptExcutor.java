/*
 * Passes parameters and responses through unchanged, for requests without encryption, while the
 * base class still builds the parameter map.
 */
package com.gardebex.encrypt.extend.excutor;

import javax.servlet.http.HttpServletRequest;

/**
 * 不需要加密和解密的情况
 */
public class NOEncryptExcutor extends AbstractEncryptExcutor {

    @Override
    public String getEncryptResult(HttpServletRequest request, String result) {
        //不需要进行加密
        String value = result;
        return value;
    }

    @Override
    public String getDecryptParam(HttpServletRequest request, String paramKey,
                                  String paramValue) {
        return paramValue;
    }

}
