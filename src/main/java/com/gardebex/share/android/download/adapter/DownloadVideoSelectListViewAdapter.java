/*
 * Shows a list of videos offered for download, each with a select button, a short name and a
 * status label. The rows come from a ClientVideoSelectLite set through upDateCourseVideoList, and
 * each row is one VideoSelect. For each row, the controller's download state for that position
 * decides whether the row's views are enabled. The VideoSelect's download and select fields choose
 * the button icon. A click toggles selection only for videos whose download field equals
 * DL_NO_TASK_NO_EXIST, redraws the list and returns the controller's overall selection state.
 */
package com.gardebex.share.android.download.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.ClientVideoLite;
import com.gardebex.share.android.download.bean.ClientVideoSelectLite;
import com.gardebex.share.android.download.bean.DownloadConstant;
import com.gardebex.share.android.download.bean.VideoSelect;
import com.gardebex.share.android.download.fragment.DownLoadVideoSelectController;
import com.gardebex.videoteam.utils.L;

public class DownloadVideoSelectListViewAdapter extends BaseAdapter {

    private static final String TAG="DownloadVideoListViewAdapter";

    private Context mContext;
    private LayoutInflater mInflator;

    /**
     * Null until upDateCourseVideoList is called, and getCount and getItem then report no rows.
     */
    private ClientVideoSelectLite mClientVideoSelectLite;

    /**
     * Queried for each row's download state while binding, and after every toggled selection.
     */
    private DownLoadVideoSelectController mSelectController;

    public DownloadVideoSelectListViewAdapter(Context context,
                                              DownLoadVideoSelectController downLoadVideoSelectController){
        mContext=context;
        mSelectController = downLoadVideoSelectController;
        mInflator=LayoutInflater.from(context);
    }

    public void upDateCourseVideoList(ClientVideoSelectLite clientVideoSelectLite){
        L.d(TAG,"upDateCourseVideoList");
        mClientVideoSelectLite=clientVideoSelectLite;
        notifyDataSetChanged();
    }

    /**
     * Stored as the row view's tag, so a recycled row reuses its looked-up child views.
     */
    class MenuHolder {
        // 视频名称和大小
        TextView videoName;
        TextView videoSize;

        // 选择按钮
        Button selectBtn;
        // 选中效果区域
        View selectorView;
    }

    /**
     * Expects a view inflated from item_downloadvideoselect, whose ids are looked up here.
     */
    private MenuHolder initMenuHolder(View convertView) {
        MenuHolder menuHolder = new MenuHolder();
        menuHolder.selectorView = convertView.findViewById(R.id.download_item_selector_id);

        menuHolder.selectBtn = (Button) convertView.findViewById(R.id.download_video_select_id);
        menuHolder.videoName = (TextView) convertView.findViewById(R.id.download_video_name_id);
        menuHolder.videoSize = (TextView) convertView.findViewById(R.id.download_video_size_id);

        return menuHolder;
    }

    @Override
    public int getCount() {
        int ret = 0;
        if(mClientVideoSelectLite != null){
            ret = mClientVideoSelectLite.getSize();
        }
        return ret;
    }

    @Override
    public Object getItem(int position) {
        return mClientVideoSelectLite != null ? mClientVideoSelectLite.getItem(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuHolder menuHolder;
        L.d(TAG, "getView:" + position);

        VideoSelect vs = (VideoSelect) getItem(position);
        if(vs == null){
            return null;
        }

        if (convertView == null) {
            convertView = mInflator.inflate(R.layout.item_downloadvideoselect, null);

            menuHolder = initMenuHolder(convertView);
            convertView.setTag(menuHolder);
        } else {
            menuHolder = (MenuHolder) convertView.getTag();
        }

        setMenuData(menuHolder,position,vs);

        // The row view is disabled after binding, while its child views are enabled or disabled in
        // setMenuData.
        convertView.setEnabled(false);
        return convertView;
    }

    private void setMenuData(final MenuHolder menuHolder, final int position, VideoSelect vs){
        // Enablement comes from the controller's state for this position, not from the fields of
        // vs.
        final int state = mSelectController.getOneDownloadState(position);
        // Only a video with no task and no file keeps its button and labels enabled; every other
        // state greys them out.
        if (state == DownloadConstant.DL_NO_TASK_NO_EXIST) {//no download
            menuHolder.selectBtn.setEnabled(true);
            menuHolder.videoName.setEnabled(true);
            menuHolder.videoSize.setEnabled(true);
        } else {
            menuHolder.selectBtn.setEnabled(false);
            menuHolder.videoName.setEnabled(false);
            menuHolder.videoSize.setEnabled(false);
        }
        // 判断是否已经下载
        if(vs.download > 0){
            menuHolder.selectBtn.setBackgroundResource(R.drawable.dowload_video_select_ok);
        }else{
            // 判断是否选中，然后设置选中状态
            if(vs.select){
                menuHolder.selectBtn.setBackgroundResource(R.drawable.download_video_select_press);
            }else{
                menuHolder.selectBtn.setBackgroundResource(R.drawable.download_video_select_normal);
            }
        }

        // 设置text
        final ClientVideoLite cvl = vs.video;
        L.d(TAG, "name:" + cvl.name+"shortName:"+cvl.shortName);
        menuHolder.videoName.setText(cvl.shortName);
        // A video with a null or empty videoFile is labelled as not online, and every other video
        // gets an empty size label.
        if(cvl.videoFile == null || cvl.videoFile.isEmpty()){
            menuHolder.videoSize.setText("未上线");
        }else{
            menuHolder.videoSize.setText("");
        }
    }

    /**
     * Returns 0 when there is no item at the position or the item cannot be toggled. Otherwise it
     * returns the controller's selection state after the toggle.
     */
    public int onItemClickListener(int position){
        int ret = 0;
        // 获得当前item对应的视频
        VideoSelect vs = (VideoSelect) getItem(position);
        if(vs == null){
            return ret;
        }
        // 判断是否可以点击选中
        if(vs.download == DownloadConstant.DL_NO_TASK_NO_EXIST){
            // Toggling changes the shared VideoSelect in place, and the redraw updates its icon.
            vs.select = !vs.select;
            notifyDataSetChanged();
            ret = mSelectController.getVideoSelectState();
        }

        return ret;
    }
}
