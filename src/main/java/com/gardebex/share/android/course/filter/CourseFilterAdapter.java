/*
 * Backs one row of filter chips for a list of CoursePackageFilterData, tracking a single selected
 * position together with the selected item's name. setList replaces the list and works out the
 * selection again through resetLastSelPos. That method prefers, in order, a default name on first
 * use of a class-type list, then the previously selected name, then the given default name, and
 * otherwise falls back to position 0. getView reads that position to style the selected chip and
 * pads names by item type. The owning view reads the selection back through getLastSelectedTag and
 * getLastSelectedPos.
 */
package com.gardebex.share.android.course.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.CoursePackageFilterData;
import com.gardebex.videoteam.utils.L;

import java.util.ArrayList;
import java.util.List;

public class CourseFilterAdapter extends BaseAdapter {

    private Context ctx;
    private LayoutInflater inflater;
    private List<CoursePackageFilterData> mItems;
    /**
     * Index of the highlighted chip; resetLastSelPos and setLastSelectedPos fall back to 0 when
     * there is no valid match.
     */
    private int lastSelectedPosition;
    /**
     * Name of the selected item, used by resetLastSelPos to find the same choice again in a new
     * list.
     */
    private String lastSelectedString;
    /**
     * isFirstUseApp and isUserGradeMatch only gate the red-dot indicator in getView: it can show
     * only when the first is false and the second true.
     */
    private boolean isFirstUseApp = false;
    private boolean isUserGradeMatch = false;
    /**首次使用时按默认名称选中*/
    private boolean isFirstAdapterUse = true;
    /**默认选中的班型*/
    private final String defaultSelectClass = "提高班";

    public CourseFilterAdapter(Context context) {
        super();
        ctx = context;
        inflater = LayoutInflater.from(context);
        mItems = new ArrayList<CoursePackageFilterData>();
        lastSelectedPosition = 0;
    }

    public void setGradeMatch(boolean isMatch){
        isUserGradeMatch = isMatch;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list or a call to clear
     * affect both. defalutSelectName may be null or empty, which makes defaultSelectClass the
     * fallback.
     */
    public void setList(List<CoursePackageFilterData> datas, String defalutSelectName) {
        mItems = datas;
        resetLastSelPos(defalutSelectName);
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list when none is set, so callers never get null.
     */
    public List<CoursePackageFilterData> getList() {
        if (mItems == null) {
            mItems = new ArrayList<CoursePackageFilterData>();
        }
        return mItems;
    }

    @Override
    public int getCount() {
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mItems != null ? mItems.get(position) : null;
    }

    /**
     * Does not call notifyDataSetChanged, so the chips redraw only on the next notify.
     */
    public void clear() {
        if (mItems != null) mItems.clear();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * An out-of-range pos or an empty list selects 0 but leaves lastSelectedString unchanged; a
     * valid pos also records that item's name.
     */
    public void setLastSelectedPos(int pos) {
        if (pos >= 0 && pos <= getCount() - 1 && getCount() > 0) {
            lastSelectedPosition = pos;
            lastSelectedString=mItems.get(lastSelectedPosition).name;
        } else {
            lastSelectedPosition = 0;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the name at pos, or an empty string when the list or that item is null.
     */
    public String getSelectdName(int pos){
        return mItems!=null&&mItems.get(pos)!=null&&pos<mItems.size()?mItems.get(pos).name:"";
    }

    public int getLastSelectedPos() {
        return lastSelectedPosition;
    }

    public String getLastSelectedName(){
        return lastSelectedString;
    }

    public void setLastSelectedName(String name){
        lastSelectedString=name;
    }

    /**
     * Returns the trimmed id of the selected item, or an empty string when the position is out of
     * range or the item or its id is null.
     */
    public String getLastSelectedTag() {
        String tag = "";
        if (mItems != null && lastSelectedPosition >= 0 && lastSelectedPosition < mItems.size()) {
            if (mItems.get(lastSelectedPosition) != null) {
                String id = mItems.get(lastSelectedPosition).id;
                if (id != null) {
                    tag = id.trim();
                } else {
                    tag = "";
                }
            }
        }

        return tag;
    }

    /**
     * Example: for class-type items [X, Y, Z] on first use, with Z equal to defaultSelectClass and
     * selectName null, the loop stops at i = 2, so Z is selected and first-use handling ends. If
     * selectName names no item and is not the default, the method runs again with null to try the
     * default.
     */
    private void resetLastSelPos(String selectName) {
        L.e("ftt", "resetLastSelPos-" + selectName);
        if (TextUtils.isEmpty(selectName)) {
            selectName = defaultSelectClass;
        }

        lastSelectedPosition = 0;

        if (mItems != null && lastSelectedPosition >= 0 && lastSelectedPosition < mItems.size()) {
            if (mItems.get(lastSelectedPosition) != null) {
                // The first-use branch applies only when item 0 is of class type; if the name is
                // never found, isFirstAdapterUse stays true for the next setList.
                if(isFirstAdapterUse&&CoursePackageFilterData.TYPE_CLASS.equals(mItems.get(0).type)){//第一次使用Adapter，且是classType
                    L.e("ftt","isFirstAdapterUse");
                    int i = 0;
                    boolean findSelectName = false;
                    for (CoursePackageFilterData data : mItems) {
                        if (selectName.equals(data.name)) {
                            L.e("ftt", selectName + "找到 i = " + i);
                            lastSelectedPosition = i;
                            lastSelectedString = selectName;
                            isFirstAdapterUse = false;
                            findSelectName = true;
                            break;
                        }
                        i++;
                    }
                    if (findSelectName == false && !selectName.equals(defaultSelectClass)) {
                        resetLastSelPos(null);
                    }
                }else if (!TextUtils.isEmpty(lastSelectedString)) {
                    L.e("ftt", "lastSelectedString = " + lastSelectedString);
                    boolean isPreMatch=false;
                    int i = 0;
                    for (CoursePackageFilterData data : mItems) {
                        if (lastSelectedString.equals(data.name)) {
                            lastSelectedPosition = i;
                            L.e("ftt", "lastSelectedPosition = " + lastSelectedPosition);
                            isPreMatch = true;
                            break;
                        }
                        i++;
                    }
                    if (isPreMatch == false) {
                        i = 0;
                        for (CoursePackageFilterData data : mItems) {
                            if (selectName.equals(data.name)) {
                                L.e("ftt", selectName + "找到 i = " + i);
                                lastSelectedPosition = i;
                                lastSelectedString = selectName;
                                break;
                            }
                            i++;
                        }
                    }
                } else if (selectName.equals(defaultSelectClass)) {
                    L.e("ftt", "无匹配 lastSelectedPosition = 0");
                    lastSelectedPosition = 0;
                } else {
                    // Running again with null switches to defaultSelectClass, which reaches the
                    // branch above and ends at position 0.
                    resetLastSelPos(null);
                }
            }
        } else {
            lastSelectedPosition = 0;
            L.e("ftt", "item size = 0");
        }
        // Whenever the result is 0, the name is synced to item 0 so a later setList can find it
        // again.
        if(lastSelectedPosition==0 && mItems != null && !mItems.isEmpty()){
            lastSelectedString=mItems.get(0).name;
        }
    }

    class Holder {
        TextView content;
        RelativeLayout root;
        View emptyView;
        /**红点提示*/
        ImageView newIndicator;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        View contentView = null;
        // Returns null for an invalid position or a null item.
        if (mItems != null && position >= 0 && position < mItems.size() && mItems.get(position) != null) {
            if (convertView == null) {
                holder = new Holder();
                convertView = inflater.inflate(R.layout.item_course_filter, null);
                holder.content = (TextView) convertView.findViewById(R.id.course_filter_item_text);
                holder.root = (RelativeLayout) convertView.findViewById(R.id.course_filter_item_root);
                holder.emptyView = convertView.findViewById(R.id.course_filter_item_empty_view);
                holder.newIndicator=(ImageView)convertView.findViewById(R.id.filter_item_new_indicator);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            String name = mItems.get(position).name;
            // Grade names longer than 3 characters get a space on each side.
            if (CoursePackageFilterData.TYPE_GRADE.equals(mItems.get(position).type) && name.length() > 3) {
                name = " " + name + " ";
            }
            // Subject names become first char, two spaces, second char, e.g. 'AB' shows 'A  B';
            // any characters after the second are dropped.
            if (CoursePackageFilterData.TYPE_SUBJECT.equals(mItems.get(position).type) && name.length() > 1) {
                name = name.charAt(0) + "  " + name.charAt(1);
            }
            if (CoursePackageFilterData.TYPE_CLASS.equals(mItems.get(position).type)) {
                name = " " + name + " ";
            }
            holder.content.setText(name);
            if (lastSelectedPosition == position) {
                holder.content.setBackgroundResource(R.drawable.course_filter_item_select);
                holder.content.setTextColor(ctx.getResources().getColor(R.color.filter_item_selected_color));
            } else {
                holder.content.setBackgroundResource(R.drawable.course_filter_item_unselected);
                holder.content.setTextColor(ctx.getResources().getColor(R.color.filter_item_normal_color));
            }
            // emptyView is shown after every item except the last.
            if (position == mItems.size() - 1) {
                holder.emptyView.setVisibility(View.GONE);
            } else {
                holder.emptyView.setVisibility(View.VISIBLE);
            }

            // Grade-type items never show the indicator.
            if(!isFirstUseApp&&isUserGradeMatch&&!CoursePackageFilterData.TYPE_GRADE.equals(mItems.get(position).type)){//非首次使用且年级匹配时才显示
                if(mItems.get(position).hasNewCoursePackage){
                    holder.newIndicator.setVisibility(View.VISIBLE);
                }else{
                    holder.newIndicator.setVisibility(View.GONE);
                }
            }else{
                holder.newIndicator.setVisibility(View.GONE);
            }

            contentView = convertView;
        }
        return contentView;
    }


    public void setIsFirstUseApp(boolean isFirstUse){
        isFirstUseApp=isFirstUse;
    }

}
