/*
 * Holds the Mode enum that tells swipe item managers whether one row or several may be open.
 */
package com.gardebex.share.android.view.swipe.util;

/**
 * 不同模式的定义
 */
@SuppressWarnings("unused")
public class Attributes{
    public enum Mode{
        //只能打开一个列表
        Single,
        //可以打开多个列表
        Multiple
    }
}
