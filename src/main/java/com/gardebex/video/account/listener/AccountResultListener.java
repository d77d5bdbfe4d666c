package com.gardebex.video.account.listener;

/**
 * 传递和账户相关的回调。包括返回用户信息结果和上传用户头像和位置信息的结果。
 * 
 */
public interface AccountResultListener {

    /**
     * 返回账户信息或其更新的返回结果
     * 
     * @param code
     *            返回码。错误码或成功码
     */
    public void onResult(VideoAccountStateCode code);

    /**
     * 返回状态码的结果集合枚举
     * 
     * @param GET_ACCOUNT_SUCCESS
     *            获取Account成功
     * @param GET_ACCOUNT_FAILED
     *            获取Account失败
     * @param NO_MACHINE_ID
     *            没有获取到机器码
     * @param UDPATE_SUCCESS
     *            更新成功
     * @param UPDATE_FAILED
     *            更新失败
     */
    public static enum VideoAccountStateCode {
        /* server return */
        GET_ACCOUNT_SUCCESS,
        /**
         * The constants carry no numeric codes, so listeners compare them by identity, usually in
         * a switch.
         */
        GET_ACCOUNT_FAILED,
        NO_MACHINE_ID,
        UDPATE_SUCCESS,
        UPDATE_FAILED
    }
}
