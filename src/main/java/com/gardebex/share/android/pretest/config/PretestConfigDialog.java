/*
 * Shows one level of the pretest choices as a single-choice list in a cancelable dialog whose
 * title follows the requested mode. The caller builds it with initDialog, supplies names and the
 * current position through setDataList, and opens it with showDialog. Row clicks and clamped
 * positions are reported as indexes through PretestDialogListener. mSelectPos is shared by the
 * adapter's check marks and the change checks, so only real changes reach the listener.
 */
package com.gardebex.share.android.pretest.config;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.util.PosOnClickListener;

import java.util.List;

public class PretestConfigDialog {

    private Context mContext;
    private Dialog mDialog;
    private View mContentView;
    private TextView mTextTitle;
    private ListView mListView;

    /**
     * Names for the open level; the adapter treats null as zero rows.
     */
    private List<String> mDataList;
    private PretestDialogListener mListener;
    /**
     * Index of the checked row, compared with incoming positions so that only changes are
     * reported.
     */
    private int mSelectPos;
    /**
     * Which level the list shows: set by showDialog and set back to MODE_NONE after a dismissal
     * when a listener is set.
     */
    private int mMode;

    /**
     * The mode picks the title in changeTitleText; MODE_NONE leaves the previous title in place.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_GRADE = 1;
    public static final int MODE_SUBJECT = 2;
    public static final int MODE_PUBLISH = 3;
    public static final int MODE_CHAPTER = 4;

    /**
     * Must run before showDialog, which uses mDialog without a null check. Touching outside or
     * pressing back dismisses the dialog, and the dismiss listener below fires for those as well
     * as for dismiss().
     */
    public void initDialog() {
        mDialog = new Dialog(mContext, R.style.MyDialogStyle);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        mContentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_pretest_config, null);
        mTextTitle = (TextView) mContentView.findViewById(R.id.dialog_pretest_config_title);
        mListView = (ListView) mContentView.findViewById(R.id.dialog_pretest_config_list);
        mListView.setAdapter(mAdapter);

        // Width is a fixed pixel value; height wraps the list.
        mDialog.setContentView(mContentView,
                new ViewGroup.LayoutParams(854, ViewGroup.LayoutParams.WRAP_CONTENT));

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The mode is reset only when a listener is set, and before onDismiss, so the
                // listener reads MODE_NONE from getMode.
                if (mListener != null) {
                    mMode = MODE_NONE;
                    mListener.onDismiss();
                }
            }
        });
    }

    public PretestConfigDialog(Context context) {
        mContext = context;
    }

    /**
     * Moves the check mark without telling the listener, unlike setDataList.
     */
    public void setSelectPos(int selectPos) {
        mSelectPos = selectPos;
        mAdapter.notifyDataSetChanged();
    }

    public void setDialogListener(PretestDialogListener listener) {
        mListener = listener;
    }

    /**
     * dataList must be non-null, since it is logged and sized directly. A position past the end
     * becomes 0, and any resulting change is reported through onSelectChange. Example: with three
     * names, mSelectPos 2 and selectPos 5, the position becomes 0 and the listener receives 0;
     * passing 2 instead reports nothing.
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
     * The mode is recorded before showing, so getMode reports the level while the dialog is open.
     */
    public void showDialog(int mode) {
        mMode = mode;

        changeTitleText(mode);
        mDialog.show();
    }

    private void changeTitleText(int mode) {
        switch (mode) {
            case MODE_GRADE:
                mTextTitle.setText(R.string.choice_grade);
                break;
            case MODE_SUBJECT:
                mTextTitle.setText(R.string.choice_subject);
                break;
            case MODE_PUBLISH:
                mTextTitle.setText(R.string.choice_publisher);
                break;
            case MODE_CHAPTER:
                mTextTitle.setText(R.string.choice_learn_to_where);
                break;
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog == null ? false : mDialog.isShowing();
    }

    public Dialog getDialog() {
        return  mDialog;
    }

    public interface PretestDialogListener {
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

        // Row views are recycled through a ViewHolder kept in the view tag, so text, check mark,
        // divider and click listener are all set again on each call.
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_pretest_config_dialog, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.itemRoot =convertView;
                viewHolder.tvContent = (TextView) convertView.findViewById(R.id.pretest_config_text_dialog_item);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.pretest_config_check_dialog_item);
                viewHolder.line = convertView.findViewById(R.id.pretest_config_line_dialog_item);

                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tvContent.setText(mDataList.get(position));

            if (position == mSelectPos) {
                viewHolder.checkBox.setChecked(true);
            }else {
                viewHolder.checkBox.setChecked(false);
            }

            // The divider under the last row is hidden but keeps its space.
            if (position == getCount() -1) {
                viewHolder.line.setVisibility(View.INVISIBLE);
            }else {
                viewHolder.line.setVisibility(View.VISIBLE);
            }
            // With no listener set, clicks do nothing. Otherwise a click on another row reports
            // its index, marks it checked and redraws, and any click then closes the dialog.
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
            CheckBox checkBox;
            View line;
        }
    };

}
