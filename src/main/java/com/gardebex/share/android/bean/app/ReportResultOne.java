package com.gardebex.share.android.bean.app;

import java.util.HashMap;

/**
 * The app reads none of its fields: it keeps the object whole, as the server sends it, and hands it
 * on (to a page as JSON).
 */
public class ReportResultOne extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;
}
