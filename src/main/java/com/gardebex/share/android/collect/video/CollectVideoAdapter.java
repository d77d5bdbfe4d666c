/*
 * Renders collected videos as rows showing the video name and its count followed by "道". It keeps
 * the list reference passed to setList instead of copying it, so the owner changes that list and
 * calls notifyDataSetChanged to refresh. Row taps report the row position through
 * CollectVideoAdapterListener.
 */
package com.gardebex.share.android.collect.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.collect.bean.CollectVideo;

import java.util.List;

/**
 * "收藏"页面, 视频列表
 *
 */
public class CollectVideoAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Null until setList is called, in which case getCount reports 0.
     */
    private List<CollectVideo> mList;
    private CollectVideoAdapterListener mListener;
    
    public CollectVideoAdapter(Context context, CollectVideoAdapterListener listener) {
        mContext = context;
        mListener = listener;
        inflater = LayoutInflater.from(mContext);
    }
    
    public void setList(List<CollectVideo> list) {
        mList = list;
    }
    
    public List<CollectVideo> getList() {
    	return mList;
    }

    @Override
    public int getCount() {
    	return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
    	return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable id, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
    	// A recycled row reuses the holder stored in its tag, skipping inflation and findViewById.
    	if (convertView == null) {
    		convertView = inflater.inflate(R.layout.item_collect_video, parent, false);
    		holder = new ViewHolder();
    		holder.tvVideo = (TextView) convertView.findViewById(R.id.collect_video_item_text);
    		holder.tvCount = (TextView) convertView.findViewById(R.id.collect_video_item_count);
            holder.tvLine = convertView.findViewById(R.id.collect_video_item_line);
    		convertView.setTag(holder);
    	} else {
    		holder = (ViewHolder) convertView.getTag();
    	}
 
        CollectVideo item = mList.get(position);
        
    	holder.tvVideo.setText(item.videoName);
    	holder.tvCount.setText(item.count + "道");

        // The divider is hidden on the first row so it appears only between rows.
        holder.tvLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // A new listener is set on every bind because a recycled row may now show a different
        // position.
        convertView.setOnClickListener(new ItemClickListener(position));

        return convertView;
    }
    
    class ViewHolder {
        public TextView tvVideo;
        public TextView tvCount;
        public View tvLine;
    }

    private class ItemClickListener implements View.OnClickListener {
        private int mPosition;

        public ItemClickListener(int pos) {
            mPosition = pos;
        }

        @Override
        public void onClick(View v) {
            // Without a listener the click is ignored.
            if (mListener != null) {
                mListener.onItemClick(mPosition);
            }
        }

    }

    public interface CollectVideoAdapterListener {
        void onItemClick(int position);
    }
    
}
