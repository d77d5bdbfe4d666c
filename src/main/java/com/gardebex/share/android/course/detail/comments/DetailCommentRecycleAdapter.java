/*
 * Binds a list of comments to RecyclerView rows showing avatar, name, date, star score and text.
 * setList swaps in a new list and redraws every row; a null list shows no rows. Row and avatar
 * clicks report the bound position to a DetailCommentItenListener. Comments whose userId equals
 * the current user's are labelled with the fixed name "我", and empty text falls back to the stock
 * phrase for the score.
 */
package com.gardebex.share.android.course.detail.comments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.app.Comment;
import com.gardebex.share.android.bean.app.UserInfo;
import com.gardebex.share.android.util.GalleryUtil;
import com.gardebex.share.android.util.PosOnClickListener;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.share.android.view.CircleImageView;
import com.gardebex.videoteam.utils.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class DetailCommentRecycleAdapter extends RecyclerView.Adapter<DetailCommentRecycleAdapter.ViewHolder>{

    /**
     * Holds the caller's list by reference; changes made to it later appear only after a notify
     * call.
     */
    private List<Comment> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Avatar display options are built once and shared by all rows.
     */
    protected DisplayImageOptions mImageOptions;
    private DetailCommentItenListener mListener;

    public DetailCommentRecycleAdapter(Context context, DetailCommentItenListener mListener) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mImageOptions = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_AVATAR);
        this.mListener = mListener;
    }

    /**
     * Redraws every row instead of computing item-level changes.
     */
    public void setList(List<Comment> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout
                .item_course_comment, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // comment.user must be non-null, since it is read directly for the head type, portrait and
        // alias.
        final Comment comment = mDatas.get(position);
        // headType 0 loads the user's portrait; any
        // other value shows the default head drawable.
        if(comment.user.headType == UserInfo.HEAD_TYPE_NORMAL){
            GalleryUtil.loadHeadPortraitToImageView(comment.user.headPortrait,
                    holder.mHead, mImageOptions);
        } else {
            // Clearing the drawable stops a recycled row from keeping a portrait loaded for an
            // earlier comment.
            holder.mHead.setImageDrawable(null);
            holder.mHead.setBackgroundResource(R.drawable.mine_head_default);
        }

        String showName = AppManager.getUserName(comment.user.userAlias);
        // A comment without a userId keeps the alias-based name; the check also avoids comparing
        // against null.
        if(comment.userId!=null) {
            if (AppManager.getUserId(mContext).equals(comment.userId)) {
                showName = "我";
            }
        }
        holder.mName.setText(showName);
        String commentTime = TimeUtil.getYYYYMMDDTime(comment.createTime);
        holder.mTime.setText(commentTime);
        // Score is narrowed to float for the RatingBar.
        float score = (float) comment.score;
        holder.mRating.setRating(score);

        String contentStr = comment.content;
        if(TextUtils.isEmpty(comment.content)){
            // The int cast truncates, so a score of 4.7 shows STAR_4_TEXT.
            contentStr = DetailCommentPopup.rateStrFormat((int)score);
        }
        holder.mContent.setText(contentStr);

        // Listeners are replaced on every bind, so a recycled view reports the position it is
        // currently bound to.
        holder.mItemView.setOnClickListener(new PosOnClickListener(position) {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(mPosition);
            }
        });

        holder.mHead.setOnClickListener(new PosOnClickListener(position) {
            @Override
            public void onClick(View v) {
                mListener.onAvatarClick(mPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setList is
        // called.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 自定义ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public final View mItemView;
        public final CircleImageView mHead;
        public final TextView mName, mTime, mContent;
        public final RatingBar mRating;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
            mHead = (CircleImageView) itemView.findViewById(R.id.course_comment_avatar);
            mName = (TextView) itemView.findViewById(R.id.course_comment_name);
            mTime = (TextView) itemView.findViewById(R.id.course_comment_time);
            mRating = (RatingBar) itemView.findViewById(R.id.course_comment_rate);
            mContent = (TextView) itemView.findViewById(R.id.course_comment_detail);
        }
    }
}
