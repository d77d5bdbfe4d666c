package com.gardebex.videoteam.NetWorkService;

/**
 * 各请求回调的接口。其输出信息均为解析后的java对象
 * 
 */
public interface NetRequestListener <T> {
	
    /**
     * 网络请求成功。此时返回的信息均为json转换成的java对象，其将在泛型的类型中返回。
     * @param result 服务端返回的信息结果的java对象。
     */
	public void onSuccess(T result);

    /**
     * 网络请求失败时调用。
     * @param error
     */
	public void onFailed(String error);
}
