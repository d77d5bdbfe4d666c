/*
 * Base of the event payload beans: fastjson turns the runtime object's getter properties,
 * including subclass fields, into a JSON string, which is logged and returned.
 */
package com.gardebex.share.android.dacollect.bean;

import android.test.suitebuilder.annotation.Suppress;

import com.alibaba.fastjson.JSON;
import com.gardebex.videoteam.utils.L;

import java.io.Serializable;

public class JsonString implements Serializable{

    private static final long serialVersionUID = 1L;

    @Suppress
    public String toJsonString(){
        String json = JSON.toJSONString(this);
        L.d("json=" + json);
        return json;
    }
}
