package com.gardebex.bfc.sdk.account;

/**
 * 原生个人中心账号信息读取接口
 */
interface PersonalInfoParent {
}
