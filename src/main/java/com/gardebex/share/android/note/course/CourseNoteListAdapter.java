/*
 * Binds each VideoNoteListInfo to the single course-note row layout, showing its note count and
 * video name, and sends row taps, by position, to the listener that the activity sets.
 */
package com.gardebex.share.android.note.course;

import android.content.Context;
import android.view.View;

import com.gardebex.share.android.R;
import com.gardebex.share.android.util.adapter.CommonBaseAdapter;
import com.gardebex.share.android.util.adapter.CommonViewHolder;

import java.util.List;

public class CourseNoteListAdapter extends CommonBaseAdapter<VideoNoteListInfo> {
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public CourseNoteListAdapter(Context context, List<VideoNoteListInfo> mDatas,
                                 int[] itemLayoutIds) {
        super(context, mDatas, itemLayoutIds);
    }

    @Override
    public void convertItemView(CommonViewHolder holder, final VideoNoteListInfo item, final int position) {
        // Only the first row shows the divider block and hides the separator line; every other row
        // does the reverse.
        holder.setVisibility(R.id.note_course_diving, (position == 0 ? View.VISIBLE : View.GONE));// 分隔栏
        holder.setVisibility(R.id.note_course_item_line, (position == 0 ? View.INVISIBLE : View.VISIBLE));

        // The note count is shown with a unit suffix appended.
        holder.setText(R.id.note_course_item_count, item.getNoteCount() + "个");
        holder.setText(R.id.note_course_item_text, item.getVideoName());

        holder.setOnClickListenr(R.id.note_course_item_id, new View.OnClickListener() {
            public void onClick(View v) {
                // Without a listener set, taps are ignored; the position passed is the adapter
                // position the row was bound at.
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
