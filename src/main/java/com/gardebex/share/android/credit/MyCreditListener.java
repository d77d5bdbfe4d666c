/*
 * Callback contract the credit controller uses to hand back rules, claim results and sign data,
 * each with a GET_NET_DATA_* status.
 */
package com.gardebex.share.android.credit;

import com.gardebex.share.android.bean.app.CreditPojo;
import com.gardebex.share.android.bean.app.SignPojo;

import java.util.List;

interface MyCreditListener {

    void onGetCreditLists(List<CreditPojo> creditLists, int getNetDataStatus);

    void onGetCredit(int getNetDataStatus);

    void onGetSignData(SignPojo signPojo, int getNetDataStatus);
}
