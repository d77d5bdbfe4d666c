/*
 * Receives JoinClassController's class-lookup and join results, each tagged with one of its status
 * constants.
 */
package com.gardebex.share.android.homework.list;

import com.gardebex.share.android.bean.app.MyClassVo;

import java.util.List;

public interface JoinClassControllerListener {
    void hideStatisBtn();
    void hasClassResult(List<MyClassVo> myClassVo, int status);
    void joinClassResult(int status, int classId);
}
