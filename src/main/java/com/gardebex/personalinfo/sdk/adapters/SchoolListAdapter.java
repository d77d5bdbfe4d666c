/*
 * Binds school beans to rows showing each name, with a check image on the chosen row and a divider
 * under all rows but the last. setChooseItem records the chosen position and marks the row at once
 * if it is on screen, and getView marks it whenever that position is bound. Unchosen rows take the
 * check image's visibility as read from the inflated layout. setDataList swaps the list without
 * notifying observers and leaves chosenPosition as it was.
 */
package com.gardebex.personalinfo.sdk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardebex.personalinfo.sdk.R;
import com.gardebex.personalinfo.sdk.pojo.SchoolResponseBean;
import com.gardebex.personalinfo.sdk.utils.LogUtils;

import java.util.ArrayList;

public class SchoolListAdapter extends BaseAdapter {
    
    private ArrayList<SchoolResponseBean> schoolList = null;
    
    private Context mContext = null;
    
    /**
     * -1 matches no position, so nothing is marked until setChooseItem is called.
     */
    private int chosenPosition = -1;
    
    /**
     * Starts as GONE and is overwritten with the layout's own value the first time a row is
     * inflated.
     */
    private int uncheckedVisibility = View.GONE;
    
    public SchoolListAdapter(ArrayList<SchoolResponseBean> schList, Context mContext) {
        this.schoolList = schList;
        this.mContext = mContext;
        
    }
    
    public void setDataList(ArrayList<SchoolResponseBean> mschList) {
        // chosenPosition is kept, so the same index is marked in the new list. Callers must
        // refresh the view themselves.
        this.schoolList = mschList;
    }
    
    public int getCount() {
        return schoolList == null ? 0 : schoolList.size();// if 0 -- empty page
    }
    
    public Object getItem(int position) {
        return schoolList == null ? null : schoolList.get(position);
    }
    
    public long getItemId(int position) {
        return position;
        
    }
    
    /**
     * 设置圆点
     * 
     * @param mschoolListView
     * @param choosePosition
     */
    public void setChooseItem(ListView mschoolListView, int choosePosition) {                
        try{      
            LogUtils.i("devtag", "选中的position=" + choosePosition);
            // Recorded before the visibility check, so a chosen row that is off screen is marked
            // when getView later binds it.
            chosenPosition = choosePosition;
            int firstVisible = mschoolListView.getFirstVisiblePosition();
            int lastVisible = mschoolListView.getLastVisiblePosition();
            
            // Only rows on screen have child views. The adapter position becomes a child index by
            // subtracting the first visible position: with firstVisible 10, position 12 is child
            // 2. Off-screen positions are marked when getView binds them.
            if ((choosePosition >= firstVisible) && (choosePosition <= lastVisible)) {
                ViewHolder holder = (ViewHolder) mschoolListView.getChildAt(
                        choosePosition - firstVisible).getTag();
                
                holder.checkImage.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            LogUtils.w("devtag", e);
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mholder;
        if (convertView == null) {
            mholder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sdk_school_item_layout, null);
            mholder.nameText = (TextView) convertView.findViewById(R.id.sdk_school_name);
            mholder.checkImage = (ImageView) convertView.findViewById(R.id.sdk_grade_radio_btn);
            // Read before this code changes the image's visibility, so the value is the layout
            // default. Each later inflate rewrites the field with that same value.
            uncheckedVisibility = mholder.checkImage.getVisibility();
            mholder.dividerLine = convertView.findViewById(R.id.sdk_divider_line);
            convertView.setTag(mholder);
        } else {
            mholder = (ViewHolder) convertView.getTag();
        }
        
        
        if (mholder != null) {
            mholder.nameText.setText(schoolList.get(position).getName());
            // A recycled row that was chosen earlier is set back to the layout default here.
            mholder.checkImage.setVisibility(position == chosenPosition ? View.VISIBLE : uncheckedVisibility);
            // With 3 schools, only position 2 hides its divider.
            if(position == schoolList.size() - 1){
                mholder.dividerLine.setVisibility(View.INVISIBLE);
            }else{
                mholder.dividerLine.setVisibility(View.VISIBLE);
            }
        }

        AbsListView.LayoutParams params = null;
        try {
            // If the params are of another type the cast throws, the trace is printed, and new
            // params are made below.
            params = (AbsListView.LayoutParams) convertView.getLayoutParams();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // New rows get MATCH_PARENT width. Existing params keep their width and only have their
        // height set to DIMENY_141PX.
        if (params == null) {
            params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mContext.getResources()
                    .getDimensionPixelSize(R.dimen.DIMENY_141PX));
        } else {
            params.height = mContext.getResources().getDimensionPixelSize(R.dimen.DIMENY_141PX);
        }

        convertView.setLayoutParams(params);
        
        return convertView;
    }
    
    class ViewHolder {
        public TextView nameText;      
        public ImageView checkImage;
        public View dividerLine;
    }
}
