package com.gardebex.share.android.dacollect.bean;

import java.io.Serializable;

public class CourseCommendTypeExtend extends JsonString implements Serializable {

    private static final long serialVersionUID = 1L;
    private String typeName;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
