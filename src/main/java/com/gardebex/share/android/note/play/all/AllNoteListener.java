package com.gardebex.share.android.note.play.all;

import com.gardebex.share.android.bean.app.GetNoteVo;

/** 
 * 控制层回调接口
 *  
 */
interface AllNoteListener {
    /**
     * @Name: onGetHotNoteListBack
     * @Description: 热门笔记请求回调
     * @param status
     *            请求状态:NET_BACK_STATUS_NO_DATA_SUCCESS,
     *            NET_BACK_STATUS_DATA_SUCCESS, NET_BACK_STATUS_DATA_FAILED
     * @param vo
     *            返回数据
     * @return void
     */
    void onGetHotNoteListBack(int status, GetNoteVo vo);

    /**
     * @Name: onGetNewNoteListBack
     * @Description: 最新笔记请求回调
     * @param status
     *            请求状态:NET_BACK_STATUS_NO_DATA_SUCCESS,
     *            NET_BACK_STATUS_DATA_SUCCESS, NET_BACK_STATUS_DATA_FAILED
     * @param vo
     *            返回数据
     * @return void
     */
    void onGetNewNoteListBack(int status, GetNoteVo vo);

}
