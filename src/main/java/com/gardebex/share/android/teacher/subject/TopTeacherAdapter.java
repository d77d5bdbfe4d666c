/*
 * Shows the teacher rows of a ListView and sends row clicks back to a listener. The caller hands
 * in a list through setTopTeacherList. getView inflates a row or reuses a recycled one, and keeps
 * the row's child views in a ViewHolder stored as the view's tag. onBindViewHolder then fills that
 * holder for one position. Taps on the row and on its video button reach TopTeacherAdapterListener
 * with the position that was bound.
 */
package com.gardebex.share.android.teacher.subject;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.app.TopTeacher;
import com.gardebex.share.android.util.CourseUtil;
import com.gardebex.share.android.util.PosOnClickListener;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TopTeacherAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Activity mActivity;
    private TopTeacherAdapterListener mListener;
    /**
     * Held by reference and not copied, so later changes by the caller show up on the next
     * notifyDataSetChanged. It stays null until setTopTeacherList is called.
     */
    private List<TopTeacher> teacherList;
    private DisplayImageOptions displayImageOptions;

    public TopTeacherAdapter(Activity activity, TopTeacherAdapterListener lsn) {
        this.mActivity = activity;
        this.mListener = lsn;
        mInflater = LayoutInflater.from(mActivity);
        // Built once here and reused for every row's avatar load.
        displayImageOptions = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_ALL_TEACHER);
    }

    public void setTopTeacherList(List<TopTeacher> teacherList) {
        this.teacherList = teacherList;
        // Makes the ListView query getCount and getView again for the new list.
        notifyDataSetChanged();
    }

    /**
     * position must be below teacherList.size(). Because the holder may belong to a recycled row,
     * every visibility and listener below is set on each bind, not only when it changes.
     */
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final TopTeacher teacher = teacherList.get(position);
        // Only the first row hides its top divider. The else branch is needed because a recycled
        // view may come from row 0 with the line still hidden.
        if (position == 0) {
            holder.topLine.setVisibility(View.INVISIBLE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }

        ((AppManager) mActivity.getApplication()).initImageLoader();
        ImageLoader.getInstance().displayImage(teacher.getClientTeacher().imageUrl,
                holder.imgHead, displayImageOptions);

        holder.tvName.setText(teacher.getClientTeacher().name);
        holder.imgSubject.setImageResource(CourseUtil.getSubjectIconByName(teacher.getSubject()));
        holder.tvLabel.setText(teacher.getClientTeacher().tag);
        // Concatenating with "" turns the count into text before it reaches setText.
        holder.tvPraiseCount.setText(teacher.getTeacherPraise() + "");
        holder.tvPlayCount.setText("播放" + teacher.getClick_nums() + "次");
        // A new listener is set on each bind and replaces the old one, so a recycled row reports
        // its current position and not the one it was first created for.
        holder.rootView.setOnClickListener(new PosOnClickListener(position) {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(mPosition);
            }
        });

        // A null or empty video URL hides the button. The click listener is attached only in the
        // visible branch.
        if (TextUtils.isEmpty(teacher.getClientTeacher().videoUrl)) {
            holder.btnPlayTeacherVideo.setVisibility(View.GONE);
        } else {
            holder.btnPlayTeacherVideo.setVisibility(View.VISIBLE);
            holder.btnPlayTeacherVideo.setOnClickListener(new PosOnClickListener(position) {
                @Override
                public void onClick(View v) {
                    mListener.onBtnTeacherVideoClick(mPosition);
                }
            });
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return teacherList == null ? 0 : teacherList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null while no list has been set.
        return teacherList == null ? null : teacherList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the item id, so ids change whenever the list is reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row correct layout params and
            // leaves adding it to the ListView.
            convertView = mInflater.inflate(R.layout.item_top_teacher_list, parent, false);
            holder = new ViewHolder();
            holder.rootView = convertView;
            holder.imgHead = (ImageView) convertView.findViewById(R.id.top_teacher_img_head);
            holder.tvName = (TextView) convertView.findViewById(R.id.top_teacher_text_name);
            holder.imgSubject = (ImageView) convertView.findViewById(R.id.top_teacher_img_subject);
            holder.tvLabel = (TextView) convertView.findViewById(R.id.top_teacher_text_label);
            holder.tvPraiseCount = (TextView) convertView.findViewById(R.id.top_teacher_text_praise_count);
            holder.tvPlayCount = (TextView) convertView.findViewById(R.id.top_teacher_text_play_count);
            holder.btnPlayTeacherVideo = (Button) convertView.findViewById(R.id.top_teacher_btn_play_video);
            holder.topLine = convertView.findViewById(R.id.top_teacher_top_line);
            // The tag keeps the holder, so reused rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return convertView;
    }

    class ViewHolder {
        public View rootView;
        public ImageView imgHead;
        public TextView tvName;
        public ImageView imgSubject;
        public TextView tvLabel;
        public TextView tvPraiseCount;
        public TextView tvPlayCount;
        public Button btnPlayTeacherVideo;//播放老师视频的按钮
        public View topLine;
    }
}
