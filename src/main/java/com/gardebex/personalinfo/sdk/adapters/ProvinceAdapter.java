package com.gardebex.personalinfo.sdk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardebex.personalinfo.sdk.R;
import com.gardebex.personalinfo.sdk.pojo.AddrBean;

import java.util.ArrayList;

/**
 * 省份列表
 */
public class ProvinceAdapter extends BaseAdapter {

    private ArrayList<AddrBean> mAddrList = null;

    private Context mContext = null;

    public ProvinceAdapter(Context context, ArrayList<AddrBean> addrList) {
        this.mContext = context;
        this.mAddrList = addrList;
    }

    protected String getName(AddrBean addrBean) {
        return addrBean.getProvinceName();
    }

    public int getCount() {
        return mAddrList == null ? 0 : mAddrList.size();
    }

    public Object getItem(int position) {
        return mAddrList == null ? null : mAddrList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sdk_edit_address_item_layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.sdk_area_text)).setText(getName(mAddrList.get(position)));
        return convertView;
    }
}
