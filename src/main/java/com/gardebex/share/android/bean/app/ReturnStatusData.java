/*
 * Carries code, message and processTime as public strings with no accessors. The class is
 * Serializable, with a fixed serialVersionUID.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;

public class ReturnStatusData implements Serializable{

    private static final long serialVersionUID = -948677109226724565L;

    public String code;
    public String message;
    public String processTime;

}
