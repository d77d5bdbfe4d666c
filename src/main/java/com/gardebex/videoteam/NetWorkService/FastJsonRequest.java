package com.gardebex.videoteam.NetWorkService;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.gardebex.videoteam.NetWorkService.toolbox.EncryptUtils;
import com.gardebex.videoteam.NetWorkService.toolbox.NetWorkDA;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

/**
 * Volley request whose JSON reply (DES-decrypted when the server marks it "Content-Encrypt:
 * encrypt") is parsed by fastjson into the caller's class. A POST sends params as a form.
 */
public class FastJsonRequest<T> extends Request<T> {

    private final Map<String, String> mParams;
    private final Map<String, String> mHeaders;
    private final Class<T> mClazz;
    private final Response.Listener<T> mListener;
    private final Priority mPriority;

    public FastJsonRequest(int method, String url, Map<String, String> params, Map<String, String> headers,
                           Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener,
                           Priority priority) {
        super(method, url, errorListener);
        mParams = params;
        mHeaders = headers;
        mClazz = clazz;
        mListener = listener;
        mPriority = priority;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // A null value (a new account's grade) is sent empty, as GetRequestParams sends it: Volley's
        // form encoder throws on null, and the request would never be sent.
        if (mParams != null) {
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                if (entry.getValue() == null) {
                    entry.setValue("");
                }
            }
        }
        return mParams;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeaders != null ? mHeaders : Collections.<String, String>emptyMap();
    }

    @Override
    public Priority getPriority() {
        return mPriority != null ? mPriority : Priority.NORMAL;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = CustomStringRequest.readBody(response);
            return Response.success(JSON.parseObject(json, mClazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            NetWorkDA.netWorkException(getUrl(), mParams, e);
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }
}
