package com.gardebex.share.android.util.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Row holder for CommonBaseAdapter: inflates the row once, keeps it as the view's tag, caches
 * its views by id and sets them by id.
 */
public class CommonViewHolder {

    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;
    private final Context mContext;
    private int mPosition;
    private final int mLayoutId;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mContext = context;
        mPosition = position;
        mLayoutId = layoutId;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * Reuses the holder of convertView when it was made for the same layout.
     */
    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView != null && convertView.getTag() instanceof CommonViewHolder
                && ((CommonViewHolder) convertView.getTag()).mLayoutId == layoutId) {
            CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
            holder.mPosition = position;
            return holder;
        }
        return new CommonViewHolder(context, parent, layoutId, position);
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosititon() {
        return mPosition;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public CommonViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /** colorResId: a colour resource. */
    public CommonViewHolder setTextColor(int viewId, int colorResId) {
        TextView view = getView(viewId);
        view.setTextColor(mContext.getResources().getColor(colorResId));
        return this;
    }

    /** A price, plain. */
    public CommonViewHolder setTextPrice(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        view.getPaint().setFlags(view.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        return this;
    }

    /** The original price of a free course, struck through. */
    public CommonViewHolder setTextPriceFree(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        view.getPaint().setFlags(view.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

    public CommonViewHolder setImageFree(int viewId, int drawableId) {
        return setImageResource(viewId, drawableId);
    }

    public CommonViewHolder setImageUrl(int viewId, String url, DisplayImageOptions options) {
        ImageView view = getView(viewId);
        ImageLoader.getInstance().displayImage(url, view, options);
        return this;
    }

    public CommonViewHolder setBackgroundResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public CommonViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public CommonViewHolder setOnClickListenr(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public CommonViewHolder setOnLongClickListenr(int viewId, View.OnLongClickListener listener) {
        getView(viewId).setOnLongClickListener(listener);
        return this;
    }
}
