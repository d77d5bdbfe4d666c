package com.gardebex.videoteam.NetWorkService;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.gardebex.videoteam.NetWorkService.toolbox.EncryptUtils;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

/**
 * StringRequest with the app's headers; the reply is read as UTF-8 unless the server names
 * another charset, and DES-decrypted when it is marked "Content-Encrypt: encrypt".
 */
public class CustomStringRequest extends StringRequest {

    private final Map<String, String> mHeaders;

    public CustomStringRequest(Map<String, String> headers, int method, String url,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        mHeaders = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeaders != null ? mHeaders : Collections.<String, String>emptyMap();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(readBody(response), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new com.android.volley.ParseError(e));
        }
    }

    static String readBody(NetworkResponse response) throws UnsupportedEncodingException {
        String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        if (EncryptUtils.checkIsEncrypt(response.headers)) {
            body = EncryptUtils.decryptString(body);
        }
        return body;
    }
}
