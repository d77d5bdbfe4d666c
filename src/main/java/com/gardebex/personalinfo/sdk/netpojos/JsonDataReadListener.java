/*
 * Single-method callback that receives a textual error message when reading fails.
 */
package com.gardebex.personalinfo.sdk.netpojos;

/**
 * 错误监听
 */
public interface JsonDataReadListener {
    public void readError(String errorMessage);
}
