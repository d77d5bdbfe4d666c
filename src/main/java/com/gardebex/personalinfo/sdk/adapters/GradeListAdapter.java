/*
 * Binds a list of name strings to rows, marking one row with a check image and drawing a divider
 * under every row except the last. checkPosition is written only by setCheckPosition and read by
 * getView on every bind. setChooseItem instead flips the marks on rows already on screen, so a
 * mark set that way lasts through re-binding only if checkPosition is set to match. Rows are
 * recycled through a ViewHolder kept in the view tag, and each row's height is reset on every bind
 * to a dimension resource.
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
import com.gardebex.personalinfo.sdk.utils.LogUtils;

import java.util.ArrayList;

public class GradeListAdapter extends BaseAdapter {
    
    private ArrayList<String> mgradeList = null;
    
    private Context mContext = null;
    
    /**
     * -1 equals no position, so no row is marked until setCheckPosition is called.
     */
    private int checkPosition = -1;
    
    public GradeListAdapter(Context context, ArrayList<String> gradeList) {
        this.mgradeList = gradeList;
        this.mContext = context;
    }
    
    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
    }
    
    public int getCount() {
        // A null list gives zero rows, so getView and getItem are not asked for any position.
        return mgradeList == null ? 0 : mgradeList.size();// if 0 -- empty page
    }
    
    public Object getItem(int position) {
        return mgradeList == null ? null : mgradeList.get(position);
    }
    
    /**
     * 设置圆点
     * 
     * @param mgradeListView
     * @param cancelPosition
     * @param choosePosition
     */
    public void setChooseItem(ListView mgradeListView, int cancelPosition ,int choosePosition) {                
        // Both arguments are adapter positions; getChildAt takes an index among the ListView's
        // current children, so the first visible position is subtracted. A missing child throws,
        // and the exception is only logged. checkPosition is not changed here, so the next getView
        // draws the mark from checkPosition.
        try{
            int firstVisible = mgradeListView.getFirstVisiblePosition();
            ViewHolder cancelholder = (ViewHolder) mgradeListView.getChildAt(cancelPosition - firstVisible).getTag();            
            ViewHolder chooseholder = (ViewHolder) mgradeListView.getChildAt(choosePosition - firstVisible).getTag();
            
            // Cancel is hidden before choose is shown, so passing the same position for both
            // leaves that row marked.
            cancelholder.checkImage.setVisibility(View.INVISIBLE);
            chooseholder.checkImage.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            LogUtils.w("devtag", e);
        }
    }
    
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when items move.
        return position;
        
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mholder;
        if (convertView == null) {
            mholder = new ViewHolder();
            // Inflating with a null parent drops the root's XML layout params, which is why the
            // row's params are built further down.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sdk_grade_item_layout, null);
            mholder.nameText = (TextView) convertView.findViewById(R.id.sdk_grade_name);
            mholder.checkImage = (ImageView) convertView.findViewById(R.id.sdk_grade_radio_btn);
            mholder.dividerLine = convertView.findViewById(R.id.sdk_divider_line);
            convertView.setTag(mholder);
        } else {
            mholder = (ViewHolder) convertView.getTag();
        }
        
        
        if (mholder != null) {
            mholder.nameText.setText(mgradeList.get(position));
            // Both branches set visibility because a recycled row may still carry the previous
            // row's mark.
            if(position == checkPosition){
                mholder.checkImage.setVisibility(View.VISIBLE);
            }else{
                mholder.checkImage.setVisibility(View.INVISIBLE);
            }
            // With 5 names, only position 4 hides its divider.
            if(position == mgradeList.size() - 1){
                mholder.dividerLine.setVisibility(View.INVISIBLE);
            }else{
                mholder.dividerLine.setVisibility(View.VISIBLE);
            }
        }

        AbsListView.LayoutParams params = null;
        try {
            // If the view's params are not AbsListView.LayoutParams the cast throws, the trace is
            // printed, and new params replace them below.
            params = (AbsListView.LayoutParams) convertView.getLayoutParams();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A freshly inflated row has no params and gets MATCH_PARENT width. Params that already
        // exist keep their width and only have their height reset.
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
