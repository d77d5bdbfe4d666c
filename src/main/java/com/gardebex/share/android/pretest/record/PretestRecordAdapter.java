/*
 * Renders each PretestRecord as a list row. The title is "subject ( grade )" and the score carries
 * a 分 suffix; for example, score 85 becomes "85分". A top spacer appears only on the first row, and
 * the bottom divider is hidden only on the last row.
 */
package com.gardebex.share.android.pretest.record;

import android.content.Context;
import android.view.View;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.PretestRecord;
import com.gardebex.share.android.util.adapter.CommonBaseAdapter;
import com.gardebex.share.android.util.adapter.CommonViewHolder;

import java.util.List;

/**
 * 描述: 评测记录列表适配器
 */
public class PretestRecordAdapter extends CommonBaseAdapter<PretestRecord> {

    public PretestRecordAdapter(Context context, List<PretestRecord> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convertItemView(CommonViewHolder holder, PretestRecord item, int position) {
        String textTitle = item.getSubject() + " ( " + item.getGrade() + " )";
        String textScore = item.getScore() + "分";
        holder.setText(R.id.pretest_record_item_text_title, textTitle);
        holder.setText(R.id.pretest_record_item_text_score, textScore);

        // Visibility is set in both branches because recycled row views may carry the other state.
        if (position == 0) {
            //第一个item时
            holder.setVisibility(R.id.pretest_record_item_view_top_empty, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.pretest_record_item_view_top_empty, View.GONE);
        }

        // With a single row, position 0 is both first and last, so it shows the spacer and hides
        // the divider.
        if (position == getCount() - 1) {
            //最后一个item时
            holder.setVisibility(R.id.pretest_record_item_view_bottom_line, View.GONE);
        } else {
            holder.setVisibility(R.id.pretest_record_item_view_bottom_line, View.VISIBLE);
        }
    }
}
