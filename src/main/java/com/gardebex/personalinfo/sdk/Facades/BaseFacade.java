package com.gardebex.personalinfo.sdk.Facades;

/**
 * 提供服务facade基类
 */
public abstract class BaseFacade
{
}
