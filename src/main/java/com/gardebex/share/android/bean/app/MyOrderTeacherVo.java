package com.gardebex.share.android.bean.app;

import java.io.Serializable;

/**
 * 订单中的老师.
 */
public class MyOrderTeacherVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
