/*
 * Shows hot feedback questions as an accordion list where at most one row, held in selectedPos,
 * shows its answer expanded. Taps reach the inner click listener, which chooses a fold, unfold or
 * combined animation, unless one is already running (isPlayingAnim). Each animation measures the
 * row's answer layout at listViewWidth, animates its layout height between 0 and that height, then
 * restores WRAP_CONTENT. It then updates selectedPos and calls notifyDataSetChanged, so
 * convertItemView restyles every row as selected or normal. The fold and unfold animations keep
 * their view and layout params in separate fields, so playBothAnim can drive two rows at once.
 */
package com.gardebex.share.android.feedback;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.HotFeedback;
import com.gardebex.share.android.util.PosOnItemClickListener;
import com.gardebex.share.android.util.adapter.CommonBaseAdapter;
import com.gardebex.share.android.util.adapter.CommonViewHolder;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.videoteam.utils.DensityUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class HotQuestionAdapter extends CommonBaseAdapter<HotFeedback> {

    private ListView mListView;

    /**
     * Screen width minus the dimen_30px dimension. It is the largest width allowed when measuring
     * an answer layout, so the measured height follows how the answer text wraps in the row.
     */
    private int listViewWidth;

    private MyOnCoursePeopleItemClickListener myOnCoursePeopleItemClickListener;

    /**
     * Starts with null data and one row layout. It registers the internal click listener, so taps
     * go straight to the fold and unfold logic.
     */
    public HotQuestionAdapter(Context context, ListView listView) {
        super(context, null, new int[]{R.layout.item_hot_question});
        this.mListView = listView;

        DensityUtils densityUtils = new DensityUtils(context);
        int screenWidth = densityUtils.getScreenWidth();
        this.listViewWidth = screenWidth -  context.getResources().getDimensionPixelSize(R.dimen.dimen_30px);
        // Fills the options field that is declared at the end of the class; setImageUrl uses it
        // for answer images.
        this.coverImageOptionsNet = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_NULL);
        myOnCoursePeopleItemClickListener = new MyOnCoursePeopleItemClickListener();
        this.setOnHotQuestionItemClickListener(myOnCoursePeopleItemClickListener);

    }

    /**
     * -1 means no row is expanded. It changes only in the animation end callbacks, so during an
     * animation it still points at the old selection.
     */
    private int selectedPos = -1;

    @Override
    @SuppressLint("ResourceAsColor")
    public void convertItemView(CommonViewHolder holder, HotFeedback item, int position) {
        // Numbers are 1-based for display: position 0 shows "1".
        holder.setText(R.id.hot_question_num, "" + (position + 1));
        holder.setText(R.id.hot_question_text, item.question);
        holder.setText(R.id.hot_question_answer_text, item.answer);
        // The first row has no divider above it and shows a top spacer instead; every other row
        // hides the spacer.
        holder.setVisibility(R.id.hot_question_line, position != 0 ? View.VISIBLE : View.INVISIBLE);
        holder.setVisibility(R.id.hot_question_top_empty_view, position != 0 ? View.GONE : View.VISIBLE);

        // Both branches set the image visibility, so it depends only on whether this item has an
        // image URL.
        if (!TextUtils.isEmpty(item.imageUrl)) {
            holder.setVisibility(R.id.hot_question_answer_image, View.VISIBLE);
            holder.setImageUrl(R.id.hot_question_answer_image, item.imageUrl, coverImageOptionsNet);
        } else {
            holder.setVisibility(R.id.hot_question_answer_image, View.GONE);
        }

        // The expanded row shows its answer layout, the selected arrow and the pressed colours;
        // all other rows collapse the answer and use the normal styling.
        if (selectedPos == position) {
            holder.setVisibility(R.id.hot_question_answer_layout_anim, View.VISIBLE);
            holder.setBackgroundResource(R.id.hot_question_arrow, R.drawable.hot_question_arrow_select);
            holder.setBackgroundResource(R.id.hot_question_num, R.drawable.hot_question_num_bg_selected);
            holder.setTextColor(R.id.hot_question_text, R.color.hot_question_text_press_color);
            holder.setTextColor(R.id.hot_question_num, R.color.hot_question_num_press_color);
        } else {
            holder.setVisibility(R.id.hot_question_answer_layout_anim, View.GONE);
            holder.setBackgroundResource(R.id.hot_question_arrow, R.drawable.hot_question_arrow_normal);
            holder.setBackgroundResource(R.id.hot_question_num, R.drawable.hot_question_num_bg);
            holder.setTextColor(R.id.hot_question_text, R.color.hot_question_text_normal_color);
            holder.setTextColor(R.id.hot_question_num, R.color.hot_question_num_normal_color);
        }
    }

    /**
     * Wraps the given listener in a PosOnItemClickListener that passes only the position; a null
     * listener makes taps do nothing.
     */
    public void setOnHotQuestionItemClickListener(final OnHotQuestionItemClickListener listener) {
        super.setOnItemClickListener(new PosOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (listener != null) {
                    listener.onHotQuestionItemClick(position);
                }
            }
        });
    }

    /**
     * -1 fails the first check. Otherwise the position must lie in the ListView's visible range
     * and below the item count, which getChildByPosition needs.
     */
    private boolean isChildVisible(int pos) {
        return pos >= 0 && pos >= mListView.getFirstVisiblePosition() && pos <= mListView.getLastVisiblePosition() && pos < getCount();
    }

    /**
     * ListView children are indexed from the first visible row: with first visible 5, position 7
     * maps to child 2.
     */
    private View getChildByPosition(int pos) {
        return mListView.getChildAt(pos - mListView.getFirstVisiblePosition());
    }

    private View foldView;
    private ViewGroup.LayoutParams foldLayoutParams;

    /**
     * Builds an animator that shrinks a row's answer layout from its measured height to 0. The
     * view and params go into fields so the update listener and the end callbacks in the play
     * methods can reach them.
     */
    private Animator makeFoldAnim(int pos) {

        foldView = getChildByPosition(pos).findViewById(R.id.hot_question_answer_layout_anim);

        TextView answerTextView = (TextView) foldView.findViewById(R.id.hot_question_answer_text);
        // The answer text is set before measuring, so the height reflects this item's answer.
        answerTextView.setText(mDatas.get(pos).answer);

        // AT_MOST width with UNSPECIFIED height gives the content's natural height when wrapped to
        // the list width.
        foldView.measure(
                View.MeasureSpec.makeMeasureSpec(listViewWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED));
        final int answerLayoutHeight = foldView.getMeasuredHeight();

        ValueAnimator foldAnimator = ValueAnimator.ofInt(answerLayoutHeight, 0);

        foldLayoutParams = foldView.getLayoutParams();
        foldAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated int into the height and reapplies the params,
                // which triggers a relayout of the row.
                foldLayoutParams.height = Integer.parseInt(animation.getAnimatedValue().toString());
                foldView.setLayoutParams(foldLayoutParams);
            }
        });

        return foldAnimator;
    }

    private View unfoldView;
    private ViewGroup.LayoutParams unfoldLayoutParams;

    private Animator makeUnfoldAnim(int pos) {

        unfoldView = getChildByPosition(pos).findViewById(R.id.hot_question_answer_layout_anim);

        TextView answerTextView = (TextView) unfoldView.findViewById(R.id.hot_question_answer_text);
        answerTextView.setText(mDatas.get(pos).answer);
        // Collapsed rows have this layout GONE from convertItemView; it must be visible for the
        // growing height to show.
        unfoldView.setVisibility(View.VISIBLE);

        unfoldView.measure(
                View.MeasureSpec.makeMeasureSpec(listViewWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED));
        final int answerLayoutHeight = unfoldView.getMeasuredHeight();

        // Grows from 0 to the measured height, the reverse of the fold animation.
        ValueAnimator unfoldAnimator = ValueAnimator.ofInt(0, answerLayoutHeight);

        unfoldLayoutParams = unfoldView.getLayoutParams();
        unfoldAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                unfoldLayoutParams.height = Integer.parseInt(animation.getAnimatedValue().toString());
                unfoldView.setLayoutParams(unfoldLayoutParams);
            }
        });

        return unfoldAnimator;
    }

    private void playUnfoldAnim(final int unfoldPos) {
        // Set before anything else, so taps that arrive during the animation are ignored.
        isPlayingAnim = true;
        Animator unfoldAnimator = makeUnfoldAnim(unfoldPos);

        unfoldAnimator.setDuration(FOLD_ANIM_DURATION);
        unfoldAnimator.addListener(new OnlyEndAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // WRAP_CONTENT replaces the last animated pixel height, so the layout can size
                // itself again after rebinding.
                unfoldLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                unfoldView.setLayoutParams(unfoldLayoutParams);

                // The selection moves only after the animation ends; notifyDataSetChanged then
                // rebinds rows with the new styling.
                selectedPos = unfoldPos;

                notifyDataSetChanged();

                isPlayingAnim = false;

            }
        });
        unfoldAnimator.start();

    }

    private void playFoldAnim(final int foldPos) {
        isPlayingAnim = true;
        Animator foldAnimator = makeFoldAnim(foldPos);

        foldAnimator.setDuration(FOLD_ANIM_DURATION);
        foldAnimator.addListener(new OnlyEndAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                foldLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                foldView.setLayoutParams(foldLayoutParams);

                // Folding the selected row leaves nothing expanded.
                selectedPos = -1;
                notifyDataSetChanged();

                isPlayingAnim = false;

            }
        });
        foldAnimator.start();

    }

    /**
     * Expands one row while collapsing another. The end listener sits on the set, so both views
     * are restored and the selection moves once, after both animations finish.
     */
    private void playBothAnim(final int unfoldPos, final int foldPos) {
        isPlayingAnim = true;

        Animator unfoldAnimator = makeUnfoldAnim(unfoldPos);
        Animator foldAnimator = makeFoldAnim(foldPos);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new OnlyEndAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                foldLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                foldView.setLayoutParams(foldLayoutParams);
                unfoldLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                unfoldView.setLayoutParams(unfoldLayoutParams);

                selectedPos = unfoldPos;
                notifyDataSetChanged();

                isPlayingAnim = false;
            }
        });

        // Duration set on the set applies to both child animators, so they finish together.
        animatorSet.setDuration(FOLD_ANIM_DURATION);
        animatorSet.playTogether(unfoldAnimator, foldAnimator);

        animatorSet.start();

    }

    private class MyOnCoursePeopleItemClickListener implements OnHotQuestionItemClickListener {

        private int mPos;

        @Override
        public void onHotQuestionItemClick(int position) {

            // Decides the animation: tapping the expanded row folds it. If another expanded row is
            // visible, both animate, for example selectedPos 3 and tap 5 gives playBothAnim(5, 3).
            // If the old row is off screen or nothing is expanded, only the unfold runs, and the
            // old row is drawn collapsed when it is next bound.
            mPos = position;

            if (!isPlayingAnim) {
                if (selectedPos == mPos) {
                    playFoldAnim(mPos);
                } else if (selectedPos > -1 && isChildVisible(selectedPos)) {
                    playBothAnim(mPos, selectedPos);
                } else {
                    playUnfoldAnim(mPos);
                }
            }
        }

    }

    /**
     * True from the start of a play method until its end callback, which blocks new taps.
     */
    private boolean isPlayingAnim = false;
    /**
     * Animation length in milliseconds, shared by all three play methods.
     */
    private int FOLD_ANIM_DURATION = 400;


    // Listener base where only onAnimationEnd has to be implemented
    abstract class OnlyEndAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
        }

        /**
         * Cancel is a no-op here; Animator still calls onAnimationEnd after a cancel, so the
         * cleanup in the end callbacks runs anyway.
         */
        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

    }

    /**
     * Display options for answer images, created in the constructor.
     */
    private DisplayImageOptions coverImageOptionsNet;
}
