/*
 * Generic list adapter that holds a data list and row layout ids, inflates or reuses each row
 * through CommonViewHolder.get and lets the subclass fill it in convertItemView. View type indices
 * are given to layout ids lazily, in the order getItemViewType first meets them. Whole-row clicks
 * go to an optional PosOnItemClickListener with the row's position. The default getItemLayout
 * always uses the first id, so subclasses with several layouts override it.
 */
package com.gardebex.share.android.util.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardebex.share.android.util.PosOnClickListener;
import com.gardebex.share.android.util.PosOnItemClickListener;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * May be null; getCount then reports 0 and getItem returns null.
     */
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected int[] itemLayoutIds;
    protected int itemLayoutId;
    // Maps each layout id to its view type index
    private SparseIntArray recordItemLayoutIdArray = new SparseIntArray();
    protected DisplayImageOptions mImageOptions;

    private PosOnItemClickListener mOnItemClickListener;

    public CommonBaseAdapter(Context context, List<T> mDatas, int[] itemLayoutIds,
            ImageOptionsFactory.DisPlayImageType imageType) {
        this.context = context;
        this.mDatas = mDatas;
        this.itemLayoutIds = itemLayoutIds;
        initDisplayImageOptions(imageType);
    }

    public CommonBaseAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        // A single layout is wrapped in a one-element array, so getViewTypeCount returns 1.
        this(context, mDatas, new int[]{itemLayoutId});
    }

    public CommonBaseAdapter(Context context, List<T> mDatas, int[] itemLayoutIds) {
        // Adapters built without an image type get the options ImageOptionsFactory makes for
        // IMAGE_NULL.
        this(context, mDatas, itemLayoutIds, ImageOptionsFactory.DisPlayImageType.IMAGE_NULL);
    }

    private void initDisplayImageOptions(ImageOptionsFactory.DisPlayImageType imageType) {
        mImageOptions = ImageOptionsFactory.create(imageType);
    }

    public List<T> getList() {
        // Created lazily so callers can add to the returned list, but adding here does not call
        // notifyDataSetChanged.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        return mDatas;
    }

    public void setList(List<T> datas) {
        // Keeps the given list itself; passing null empties the adapter.
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getViewTypeCount() {
        return itemLayoutIds.length;
    }

    @Override
    public T getItem(int position) {
        // Returns null past the end, so convertItemView can receive null itemData.
        return mDatas != null && position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        int layoutId = getItemLayout(position);
        // First layout seen gets 0, the next new one 1, and so on. ListView expects each index
        // below getViewTypeCount, so getItemLayout should return only ids found in itemLayoutIds.
        if (recordItemLayoutIdArray.indexOfKey(layoutId) < 0) {
            recordItemLayoutIdArray.put(layoutId, recordItemLayoutIdArray.size());
        }

        return recordItemLayoutIdArray.get(layoutId);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when the list changes.
        return position;
    }

    protected int getItemLayout(int position) {
        return itemLayoutIds[0];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(context, convertView, parent, getItemLayout(position), position);
        // A recycled view may now show another row, so the click listener is replaced on every
        // bind with the position of this bind. A row's own listener, set in convertItemView, wins.
        holder.getConvertView().setOnClickListener(new PosOnClickListener(position) {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mPosition);
                }
            }
        });
        convertItemView(holder, getItem(position), position);

        return holder.getConvertView();
    }

    public void setOnItemClickListener(PosOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public abstract void convertItemView(CommonViewHolder holder, T itemData, int pos);

}
