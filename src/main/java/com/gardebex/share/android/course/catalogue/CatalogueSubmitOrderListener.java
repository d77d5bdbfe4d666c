/*
 * Reports the result of an order submission, passing back the caller's request code.
 */
package com.gardebex.share.android.course.catalogue;

/**
 * 提交订单回调
 */
public interface CatalogueSubmitOrderListener {

    void submitOrderSucceed(int requestCode);

    void submitOrderFailed(int requestCode);

}
