package com.gardebex.share.android.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.gardebex.share.android.course.detail.CourseDetailActivity;
import com.gardebex.share.android.teacher.details.TeacherDetailsActivity;

/**
 * 网页与客户端的js交互（广告页、Banner、讲义）。
 * 网页经 window.jsAccess 调用：ready()、getBannerData()、getNetType()、seekAllCourse(...)、seekAllTeacher(...)、
 * enterCourseDetail(...)、enterTeacherDetail(...)。
 */
public class WebViewJsAccess {

    private static final String JS_NAME = "jsAccess";

    private WebView webView;
    private Activity activity;
    /** 广告页：打开跳转的界面后告知监听者（广告页随之关闭） */
    private boolean isAdvertising;
    /** Banner的数据（json），没有时为null */
    private String bannerJson;
    private boolean isWifiOn;
    private boolean isMobileOn;

    private WebViewJsAccessListener webViewJsAccessListener;
    private ClickBannerListener clickBannerListener;

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public WebViewJsAccess(WebView webView, Activity activity, boolean isAdvertising, String bannerJson) {
        this.webView = webView;
        this.activity = activity;
        this.isAdvertising = isAdvertising;
        this.bannerJson = bannerJson;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, JS_NAME);
    }

    public void setWebViewJsAccessListener(WebViewJsAccessListener listener) {
        this.webViewJsAccessListener = listener;
    }

    public void setClickBannerListener(ClickBannerListener listener) {
        this.clickBannerListener = listener;
    }

    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        this.isWifiOn = isWifiOn;
        this.isMobileOn = isMobileOn;
    }

    /** 网页能后退时后退，返回true；否则返回false */
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onDestroy() {
        if (webView != null) {
            webView.removeJavascriptInterface(JS_NAME);
        }
        webView = null;
        activity = null;
        webViewJsAccessListener = null;
        clickBannerListener = null;
    }

    @JavascriptInterface
    public void ready() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (webViewJsAccessListener != null) {
                    webViewJsAccessListener.onReady();
                }
            }
        });
    }

    @JavascriptInterface
    public String getBannerData() {
        return bannerJson;
    }

    /** wifi、mobile或none */
    @JavascriptInterface
    public String getNetType() {
        return isWifiOn ? "wifi" : isMobileOn ? "mobile" : "none";
    }

    @JavascriptInterface
    public void seekAllCourse(final String grade, final String subject, final String bookSeriesId) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (clickBannerListener != null) {
                    clickBannerListener.onSeekAllCourse(grade, subject, bookSeriesId);
                }
            }
        });
    }

    @JavascriptInterface
    public void seekAllTeacher(final String grade, final String subject) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (clickBannerListener != null) {
                    clickBannerListener.onSeekAllTeacher(grade, subject);
                }
            }
        });
    }

    @JavascriptInterface
    public void enterCourseDetail(String coursePackageId, String putAwayTime, String soldOutTime) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CourseDetailActivity.class);
        intent.putExtra("intent_course_package_id", coursePackageId);
        intent.putExtra("intent_course_package_putawaytime", putAwayTime);
        intent.putExtra("intent_course_package_soldouttime", soldOutTime);
        intent.putExtra("intent_is_joined", false);
        startActivity(intent);
    }

    @JavascriptInterface
    public void enterTeacherDetail(String teacherNumber, String grade, String subject) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, TeacherDetailsActivity.class);
        intent.putExtra("intent_teacher_number", teacherNumber);
        intent.putExtra("intent_grade", grade);
        intent.putExtra("intent_subject", subject);
        startActivity(intent);
    }

    private void startActivity(final Intent intent) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    return;
                }
                activity.startActivity(intent);
                if (isAdvertising && webViewJsAccessListener != null) {
                    webViewJsAccessListener.startActivityEnd();
                }
            }
        });
    }

    private void runOnUi(Runnable runnable) {
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }
}
