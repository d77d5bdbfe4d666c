package com.gardebex.share.android.credit;

import com.gardebex.share.android.bean.app.CreditPojo;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分列表的一组：同一类型（type）的积分任务，组名为typeName
 */
public class CreditListInfo {

    private int type;
    private String typeName;
    private List<CreditPojo> mCreditLists = new ArrayList<CreditPojo>();

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<CreditPojo> getmCreditLists() {
        return mCreditLists;
    }
}
