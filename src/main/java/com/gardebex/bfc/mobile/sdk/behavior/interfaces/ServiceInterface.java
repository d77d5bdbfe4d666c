/*
 * Declares a two-call contract for binding a service and later unbinding it.
 */
package com.gardebex.bfc.mobile.sdk.behavior.interfaces;

public interface ServiceInterface {
    /**
     * 绑定服务
     */
    void bindservice();

    /**
     * 解除绑定服务
     */
    void unbindservice();
}
