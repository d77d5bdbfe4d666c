/*
 * Holds compile-time build switches and server base addresses. Each service has several private
 * host constants, and the public aliases BASE_URL, BANNER_BASE_URL, HOME_WORK_BASE_URL and
 * BASE_COOKIE_VALUE each point at one of them, so choosing an environment means repointing an
 * alias. All values are static final, so a change takes effect only after a rebuild.
 */
package com.gardebex.videoteam.utils;

public class ServerAPI {
    // 是否为Debug模式
    public static final boolean DEBUG             = true;
    // WebView是否可以调试
    public static final boolean WEBVIEW_DEBUG     = false;
    // 是否为问题排查模式
    public static final boolean DEBUG_QUESTION    = false;

    /**
     * The private host constants below are alternatives for each service; other classes can reach
     * them only through a public alias.
     */
    private static final String COOKIE_OFFICIAL_BASE_URL    = "http://video.vendor.example";
    // Android Host
    private static final String DEBUG_BASE_URL              = "http://172.28.1.124:8090/onlinelesson"; //Android接口
    private static final String OFFICIAL_DEBUG_BASE_URL     = "http://test.vendor.example/onlinelessonM";        //官网test
    /**
     * Public on its own, so callers can reach the release host directly, whichever host BASE_URL
     * selects.
     */
    public static final String OFFICIAL_BASE_URL            = "http://onlinelessonm.vendor.example/onlinelessonM";   //官网release
    private static final String OFFICIAL_SHARE_DEBUG_BASE_URL="http://test.vendor.example/onlinelessonS";
    private static final String OFFICIAL_SHARE_BASE_URL="http://onlinelessonsea.vendor.example";
    // Banner Host
    private static final String DEBUG_BANNER_BASE_URL       = "http://172.28.10.207:4080/operation";  //Banner
    private static final String OFFICIAL_DEBUG_BANNER_BASE_URL  = "http://t-end.vendor-b.example/operation";  //Banner
    private static final String OFFICIAL_BANNER_BASE_URL    = "http://act.vendor.example";                       //Banner Release
    // Debug XJY Host
    private static final String DEBUG_XJY_BASE_URL          = "http://172.28.10.10:8080/onlinelesson";
    // Debug YXC Host
    private static final String DEBUG_PC_BASE_URL           = "http://172.28.11.6:8080/onlinelesson";
    //Debug GN host
    private static final String DEBUG_GN_BASE_URL           = "http://172.28.10.11:8090/onlinelesson";
    //Debug ZXJ host
    private static final String DEBUG_ZXJ_BASE_URL          = "http://172.28.11.32:8088/onlinelesson";
    //Debug QZ host
    private static final String DEBUG_QZ_BASE_URL           = "http://172.28.10.42:8989/onlinelesson";
    //Debug HMW host
    private static final String DEBUG_HMW_BASE_URL          = "http://172.28.11.64:8099/onlinelesson";
    //Debug JSY host
    private static final String DEBUG_JIANGSHUNYAO          = "http://172.28.10.71:9080/onlinelessonS";

    //支付声明 test
    public static final String PAY_STATEMENT_BASE_URL    = "http://172.28.10.71:9080/onlinelessonS";
    //用户cookie值
    private static final String RELEASE_COOKIE_VALUE        = "BBK_ROUTE_FLAG=onlinelesson-release";
    private static final String DEBUG_COOKIE_VALUE          = "BBK_ROUTE_FLAG=onlinelesson1";

    // 写作业的接口
    private static final String DEBUG_HOME_WORK_BASE_URL    = "http://172.28.1.127:8080/teacher";
    public static final String HOME_WORK_BASE_URL           = DEBUG_HOME_WORK_BASE_URL;

    //所有的http请求均通过OFFICIAL_SHARE_DEBUG_BASE_URL发送
    public static final String BASE_URL             = OFFICIAL_SHARE_DEBUG_BASE_URL;

    public static final boolean USE_COOKIE          = false;       //是否使用cookie
    public static final String BASE_COOKIE_KEY      = "Cookie";
    /**
     * Selects the release routing cookie; DEBUG_COOKIE_VALUE is the alternative.
     */
    public static final String BASE_COOKIE_VALUE    = RELEASE_COOKIE_VALUE;

    /**
     * Selects the test banner host; the release banner host and the local banner constant are the
     * alternatives.
     */
    public static final String BANNER_BASE_URL         = OFFICIAL_DEBUG_BANNER_BASE_URL;

    public static final String BANNER_SHARE_SUFFIX  = "_share";

    /**
     * Private, so the class serves only as a holder of constants.
     */
    private ServerAPI () {
        super();
    }
    public static boolean isDebugUrl(){
        // contentEquals compares characters, so this is true exactly when BASE_URL holds the text
        // of the share test host; with the current alias it returns true.
        return OFFICIAL_SHARE_DEBUG_BASE_URL.contentEquals(BASE_URL);
    }
}
