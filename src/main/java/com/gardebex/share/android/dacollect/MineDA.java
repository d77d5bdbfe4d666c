/*
 * Records click events for the personal section of the app. Each static method sends one fixed
 * event label through DACollect.clickEvent, along with the shared MINE module label and the fully
 * qualified class name of the Context passed in. The class keeps no state, so its methods can be
 * called in any order. A null Context throws a NullPointerException at getClass before any event
 * is sent.
 */
package com.gardebex.share.android.dacollect;

import android.content.Context;

import com.gardebex.share.android.util.DACollect;

/**
 * 我栏目的业务埋点
 */
public class MineDA {
    /**
     * Module label passed by every method in this class, so changing it changes the module of all
     * thirteen events at once.
     */
    private static final String MINE = "我";

    /** 点击登录按钮 */
    public static void clickLoginBtn(Context context) {
        // The fully qualified class name tells apart the same button pressed on different screens:
        // for example, a Context of class MainActivity in package a.b is sent as
        // "a.b.MainActivity".
        DACollect.clickEvent("点击登录按钮", MINE, context.getClass().getName());
    }

    /** 点头像登录 */
    public static void clickLoginHead(Context context) {
        DACollect.clickEvent("点头像登录", MINE, context.getClass().getName());
    }

    /** 点击编辑按钮 */
    public static void clickEditBtn(Context context) {
        DACollect.clickEvent("点击编辑按钮", MINE, context.getClass().getName());
    }

    /** 点头像编辑 */
    public static void clickEditHead(Context context) {
        DACollect.clickEvent("点头像编辑", MINE, context.getClass().getName());
    }

    /** 查看赞我的人 */
    public static void clickPraiseMe(Context context) {
        DACollect.clickEvent("查看赞我的人", MINE, context.getClass().getName());
    }

    /** 查看积分 */
    public static void clickCredit(Context context) {
        DACollect.clickEvent("查看积分", MINE, context.getClass().getName());
    }

    /** 查看等级 */
    public static void clickLevel(Context context) {
        DACollect.clickEvent("查看等级", MINE, context.getClass().getName());
    }

    /** 查看我的消息 */
    public static void clickMessage(Context context) {
        DACollect.clickEvent("查看我的消息", MINE, context.getClass().getName());
    }

    /** 查看题目收藏 */
    public static void clickCollect(Context context) {
        DACollect.clickEvent("查看题目收藏", MINE, context.getClass().getName());
    }

    /** 查看课程笔记 */
    public static void clickNote(Context context) {
        DACollect.clickEvent("查看课程笔记", MINE, context.getClass().getName());
    }

    /** 查看我的下载 */
    public static void clickDownload(Context context) {
        DACollect.clickEvent("查看我的下载", MINE, context.getClass().getName());
    }

    /** 查看已学完课程 */
    public static void clickCourse(Context context) {
        DACollect.clickEvent("查看已学完课程", MINE, context.getClass().getName());
    }

    /** 点击设置 */
    public static void clickSetting(Context context) {
        DACollect.clickEvent("点击设置", MINE, context.getClass().getName());
    }

}
