package com.gardebex.videoteam.NetWorkService;

/**
 * 返回结果空值解析接口。
 * NetworkService的所有请求返回的结果都是模型的解析对象。
 * 判断模型是否为空的方法由上层业务提供.
 * 
 */
public interface IDataEmpty {

    /**
     * 当前解析结果是否为空值
     * @return 为空时返回true
     */
	public boolean isResultDataEmpty();
}
