package com.gardebex.personalinfo.sdk.adapters;

import android.content.Context;

import com.gardebex.personalinfo.sdk.pojo.AddrBean;

import java.util.ArrayList;

/**
 * 市区列表
 */
public class CityAdapter extends ProvinceAdapter {

    public CityAdapter(Context context, ArrayList<AddrBean> addrList) {
        super(context, addrList);
    }

    @Override
    protected String getName(AddrBean addrBean) {
        return addrBean.getCityName();
    }
}
