/*
 * Holds a batch of PraisedUserInfo entries. isSuccess checks the code alone, so a success reply
 * may still carry a null resultData list.
 */
package com.gardebex.share.android.bean.net;

import com.gardebex.share.android.bean.app.PraisedUserInfo;

import java.util.List;

/**
 * 点赞人列表实体(批量返回)
 */
public class PraiseUserListJson {

    private static final int SUCCESS_CODE = 101002;

    public int resultCode;
    public String resultMessage;
    public List<PraisedUserInfo> resultData;

    public boolean isSuccess() {
        return SUCCESS_CODE == resultCode;
    }

}
