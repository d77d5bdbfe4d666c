/*
 * Shows one level of the pretest choices as a drop-down list in a PopupWindow under an anchor
 * view. The selected row is marked by text colour and there is no title. Setup with initPopup,
 * names and position through setDataList, then showPopup. Clicks and clamped positions reach
 * PretestPopupListener as indexes, and mSelectPos is shared between the adapter and the change
 * checks.
 */
package com.gardebex.share.android.pretest.config;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.util.PosOnClickListener;

import java.util.List;

public class PretestConfigPopup {

    private Context mContext;
    private PopupWindow mPopup;
    private View mContentView;
    private ListView mListView;

    /**
     * Names for the open level; the adapter treats null as zero rows.
     */
    private List<String> mDataList;
    private PretestPopupListener mListener;
    /**
     * Index of the highlighted row, compared with incoming positions so only changes are reported.
     */
    private int mSelectPos;
    /**
     * Which level the list shows: set by showPopup and reset to MODE_NONE after a dismissal when a
     * listener is set.
     */
    private int mMode;

    public static final int MODE_NONE = 0;
    public static final int MODE_GRADE = 1;
    public static final int MODE_SUBJECT = 2;
    public static final int MODE_PUBLISH = 3;
    public static final int MODE_CHAPTER = 4;

    public PretestConfigPopup(Context context) {
        mContext = context;
    }

    /**
     * Builds the window with the given width and a wrapped height. Until this runs, showPopup does
     * nothing and dismiss and isShowing treat the popup as absent.
     */
    public void initPopup(int width) {
        mPopup = new PopupWindow(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setOutsideTouchable(false);

        mContentView = LayoutInflater.from(mContext).inflate(R.layout.popup_pretest_config, null);
        mListView = (ListView) mContentView.findViewById(R.id.popup_pretest_config_list);
        mListView.setAdapter(mAdapter);

        mPopup.setContentView(mContentView);

        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The mode is reset only when a listener is set, and before onDismiss, so the
                // listener reads MODE_NONE.
                if (mListener != null) {
                    mMode = MODE_NONE;
                    mListener.onDismiss();
                }
            }
        });
    }

    /**
     * Moves the highlight without telling the listener, unlike setDataList.
     */
    public void setSelectPos(int selectPos) {
        mSelectPos = selectPos;
        mAdapter.notifyDataSetChanged();
    }

    public void setPopupListener(PretestPopupListener listener) {
        mListener = listener;
    }

    /**
     * dataList must be non-null, since it is logged and sized directly. A position past the end
     * becomes 0, and a resulting change goes to onSelectChange. Example: four names, mSelectPos 1,
     * selectPos 4: the position becomes 0 and the listener receives 0.
     */
    public void setDataList(List<String> dataList, int selectPos) {

        Log.d("pretest-debug", dataList.toString());

        mDataList = dataList;

        if (selectPos >= mDataList.size()) {
            selectPos = 0;
        }

        if (mSelectPos != selectPos) {
            mSelectPos = selectPos;

            if (mListener != null) {
                mListener.onSelectChange(mSelectPos);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    public int getMode() {
        return mMode;
    }

    /**
     * Ignored before initPopup; otherwise the mode is stored and the popup opens below the anchor.
     */
    public void showPopup(View anchor, int mode) {
        if (mPopup != null) {
            mMode = mode;
            mPopup.showAsDropDown(anchor);
        }
    }

    public void dismiss() {
        if (mPopup != null) {
            mPopup.dismiss();
        }
    }

    public boolean isShowing() {
        return mPopup == null ? false : mPopup.isShowing();
    }

    public PopupWindow getPopupWindow() {
        return  mPopup;
    }

    public interface PretestPopupListener {
        void onDismiss();

        void onSelectChange(int selectPos);
    }

    private BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // Recycled rows keep a ViewHolder in the view tag, so text, colour and click listener are
        // set again on every call.
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_pretest_config_popup, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.itemRoot =convertView;
                viewHolder.tvContent = (TextView) convertView.findViewById(R.id.pretest_config_text_popup_item);

                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tvContent.setText(mDataList.get(position));

            // Each call sets one of the two colours, so a recycled row never keeps an old
            // highlight.
            if (position == mSelectPos) {
                viewHolder.tvContent.setTextColor(0xFF00C79F);
            }else {
                viewHolder.tvContent.setTextColor(0xFF6E6E6E);
            }

            // With no listener set, clicks do nothing. Otherwise a click on another row reports
            // its index, highlights it and redraws, and any click then closes the popup.
            viewHolder.itemRoot.setOnClickListener(new PosOnClickListener(position) {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        if (mSelectPos != mPosition) {
                            mListener.onSelectChange(mPosition);
                            mSelectPos = position;
                            mAdapter.notifyDataSetChanged();
                        }
                        dismiss();
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            View itemRoot;
            TextView tvContent;
        }
    };

}
