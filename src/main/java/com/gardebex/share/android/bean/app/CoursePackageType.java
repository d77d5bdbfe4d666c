/*
 * A course package type, given as a string id and a name.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;

public class CoursePackageType implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;

    public String name;
}
