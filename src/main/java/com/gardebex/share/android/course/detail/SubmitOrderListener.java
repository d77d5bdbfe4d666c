/*
 * Declares callbacks for order submission success and failure, each given the price.
 */
package com.gardebex.share.android.course.detail;

public interface SubmitOrderListener {
    void submitOrderSucceed(int price);
    void submitOrderFailed(int price);
}
