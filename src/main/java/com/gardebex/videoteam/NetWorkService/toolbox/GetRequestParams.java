package com.gardebex.videoteam.NetWorkService.toolbox;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * A GET url with its parameters: toString() gives url?k=v&k=v (values url-encoded as UTF-8).
 */
public class GetRequestParams {

    private final String url;
    private final Map<String, String> params;

    public GetRequestParams(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    @Override
    public String toString() {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
