/*
 * Binds account beans to grid cells showing the login name, alias and round icon. The list comes
 * from the constructor and no method replaces it. On every bind the icon is loaded through
 * CommonUtils.loadImage, either from the bean's icon string or, when that is empty, from the
 * default drawable. Cells are recycled through a ViewHolder kept in the tag, and each cell's size
 * comes from two dimension resources.
 */
package com.gardebex.personalinfo.sdk.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardebex.personalinfo.sdk.R;
import com.gardebex.personalinfo.sdk.pojo.AutoAccountBean;
import com.gardebex.personalinfo.sdk.utils.CommonUtils;
import com.gardebex.personalinfo.sdk.views.CircleImageView;

import java.util.ArrayList;

public class GridViewDataListAdapter extends BaseAdapter {
    
    private ArrayList<AutoAccountBean> maccountList = null;
    
    private Context mContext = null;
    
    public GridViewDataListAdapter(ArrayList<AutoAccountBean> accountList , Context context){
        this.maccountList = accountList ;
        this.mContext = context ;
    }
    
    @Override
    public int getCount() {
        // A null list gives zero cells, so getView is never called with a position into it.
        return maccountList == null ? 0 : maccountList.size();// if 0 -- empty page
    }

    @Override
    public Object getItem(int position) {
        return maccountList == null ? null : maccountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mholder;
        if (convertView == null) {
            mholder = new ViewHolder();
            // Inflating with a null parent leaves the cell without layout params, which the code
            // below supplies.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sdk_auto_login_item_layout, null);
            mholder.telePhoneText = (TextView)convertView.findViewById(R.id.sdk_autologin_name);
            mholder.iconImageView = (CircleImageView)convertView.findViewById(R.id.sdk_autologin_icon);
            mholder.aliasText = (TextView)convertView.findViewById(R.id.sdk_autologin_alias);
            convertView.setTag(mholder);            
        }else{
             mholder = (ViewHolder)convertView.getTag();
        }
    
        if(mholder!=null){
            mholder.telePhoneText.setText(maccountList.get(position).getLoginName());   
            mholder.aliasText.setText(maccountList.get(position).getUserAlias());
            // TextUtils.isEmpty covers both null and "". In that case the default drawable is
            // passed as both the image and the fallback. Both branches load an image, so a
            // recycled cell is given one for its own account.
            if (!TextUtils.isEmpty(maccountList.get(position).getUserIcon())) {
                CommonUtils.loadImage(mContext, maccountList.get(position).getUserIcon(), R.drawable.default_photo, mholder.iconImageView);
            } else {
                CommonUtils.loadImage(mContext, R.drawable.default_photo, R.drawable.default_photo, mholder.iconImageView);
            }
        }

        AbsListView.LayoutParams params = null;
        try {
            // Params of another type make the cast throw. The trace is printed and params stays
            // null.
            params = (AbsListView.LayoutParams) convertView.getLayoutParams();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // New params take width DIMENX_420PX and height DIMENY_420PX. Existing params have only
        // their height reset and keep their width.
        if (params == null) {
            params = new AbsListView.LayoutParams(mContext.getResources().getDimensionPixelSize(
                    R.dimen.DIMENX_420PX), mContext.getResources().getDimensionPixelSize(R.dimen.DIMENY_420PX));
        } else {
            params.height = mContext.getResources().getDimensionPixelSize(R.dimen.DIMENY_420PX);
        }

        convertView.setLayoutParams(params);
        
        return convertView; 
    }
    
    class ViewHolder {
        public CircleImageView iconImageView;      
        public TextView telePhoneText;
        public TextView aliasText;
    }

}
