package com.gardebex.videoteam.NetWorkService.toolbox;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * A failed request as logged to analytics: the error text, the url and the params.
 */
public class NetWorkException {

    private String exceptionString;
    private String url;
    private Map<String, String> params;

    public String getExceptionString() {
        return exceptionString;
    }

    public void setExceptionString(String exceptionString) {
        this.exceptionString = exceptionString;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
