package com.gardebex.personalinfo.sdk.adapters;

import android.content.Context;

import com.gardebex.personalinfo.sdk.pojo.AddrBean;

import java.util.ArrayList;

/**
 * 县区列表
 */
public class CountyAdapter extends ProvinceAdapter {

    public CountyAdapter(Context context, ArrayList<AddrBean> addrList) {
        super(context, addrList);
    }

    @Override
    protected String getName(AddrBean addrBean) {
        return addrBean.getCountyName();
    }
}
