/*
 * Builds the RecyclerView adapter for a course catalogue: it flattens a course catalogue list and
 * an audition catalogue list into one list of rows, works out a display state for each row on
 * bind, and animates horizontal rows open and closed to show a grid of videos. setList rebuilds
 * courseCatalogueItemInfoList from both lists, with audition rows first. On each bind, a row's
 * stored state is turned into one of the VIDEO_STATE values, which then drives the icon, text
 * colour, buttons and grid. Clicks are mapped back to their source nodes through getItemListIndex
 * and passed on to CourseCatalogueAdapterListener. curUnfoldPosition, isPlayingAnim and the fold
 * and unfold view fields are shared by onClickHorizontalCatalogue, the animator builders and their
 * end listeners, and setRecyclerView must run before any fold animation because those steps use
 * its layout manager.
 */
package com.gardebex.share.android.course.catalogue;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.AuditionCatalogue;
import com.gardebex.share.android.bean.app.ClientAndroidCatalogue;
import com.gardebex.share.android.bean.app.ClientCatalogueVideo;
import com.gardebex.share.android.bean.app.ClientVideoLite;
import com.gardebex.share.android.bean.app.UserPlanPojo;
import com.gardebex.share.android.view.GridViewEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Row views all come from one layout, and every row shows or hides its parts on bind, so any state
 * a row can set must be reset in the other branch to keep recycled views correct.
 */
public class CourseCatalogueAdapter extends RecyclerView.Adapter<CourseCatalogueViewHolder> {

    /**
     * Start value for the first-layer type search: any real catalogue type below 100 replaces it,
     * and if none does, 100 is returned.
     */
    private static final int DEFAULT_TYPE = 100;

    private Context context;//上下文
    private int playingVideoId = -1;//正在播放的视频id
    private int catalogueStatus;//目录等状态,是否是试看学习

    /**
     * Duration in milliseconds shared by the fold, the unfold and the combined animation.
     */
    private static final int FOLD_ANIM_DURATION = 400;

    /**
     * Display states returned by initListItemState and initAuditionListItemState. Some of the same
     * numbers are also used as raw item states by addListItem and compared against getItemState,
     * so the two uses overlap.
     */
    private static final int VIDEO_STATE_CHAPTER = 0;
    private static final int VIDEO_STATE_JOIN_HORIZONTAL_CHAPTER = 1;
    private static final int VIDEO_STATE_PLAYING_HORIZONTAL_CHAPTER = 2;
    private static final int VIDEO_STATE_HORIZONTAL_CHAPTER = 3;
    private static final int VIDEO_STATE_NONE_ONLINE_HORIZONTAL_CHAPTER = 4;
    private static final int VIDEO_STATE_PLAY_RECORD_HORIZONTAL_CHAPTER = 5;
    private static final int VIDEO_STATE_NONE_PLAY = 6;
    private static final int VIDEO_STATE_LEARN_OVER = 7;
    private static final int VIDEO_STATE_PLAYING = 8;
    private static final int VIDEO_STATE_NONE_ONLINE = 9;
    private static final int VIDEO_STATE_NONE_JOIN_OR_GUEST = 10;

    private List<ClientAndroidCatalogue> courseCatalogueList;
    private UserPlanPojo coursePlan;
    private CourseCatalogueAdapterListener courseCatalogueAdapterListener;
    /**
     * Flat row model behind the adapter: position N in the RecyclerView is element N here. It is
     * rebuilt only in setList.
     */
    private List<CourseCatalogueItemInfo> courseCatalogueItemInfoList = new ArrayList<>();
    /**
     * Set while a fold or unfold animator runs. onClickHorizontalCatalogue ignores clicks while it
     * is true, and each end listener clears it.
     */
    private boolean isPlayingAnim = false;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Adapter position of the row whose grid is open, or -1 when no grid is open. Binding reads it
     * to choose the unfold icon and to show the grid.
     */
    private int curUnfoldPosition = -1;
    private RecyclerView recyclerView;
    /**
     * Horizontal grid adapters kept per HorizontalItem key (item type plus list index), so a row
     * that is reopened can find its adapter again through getGridAdapter.
     */
    private HashMap<HorizontalItem, HorizontalCatalogueAdapter> gridAdapterMap = new HashMap<>();
    /**
     * The four view and layout-param fields are filled by makeUnfoldAnimator and makeFoldAnimator
     * and read by the animator update and end listeners, so only one fold and one unfold can be in
     * flight at a time.
     */
    private RelativeLayout unfoldAnimView;
    private RelativeLayout.LayoutParams unfoldLayoutParams;
    private View foldAnimView;
    private ViewGroup.LayoutParams foldLayoutParams;
    private List<AuditionCatalogue> auditionCatalogueList;
    /**
     * Type of the top-level heading entries in courseCatalogueList. It is computed in initItemInfo
     * and then read by addHeadListItem, so it must be set before that method runs.
     */
    private int firstLayerType = DEFAULT_TYPE;
    /**
     * -1000 means not yet recorded. addListItem stores the head index of the first row it adds and
     * keeps it from then on.
     */
    private int firstHeadIndex = -1000;

    public CourseCatalogueAdapter(Context context, int catalogueStatus, CourseCatalogueAdapterListener listener) {
        this.context = context;
        this.catalogueStatus = catalogueStatus;
        this.courseCatalogueAdapterListener = listener;
        // Stable ids let RecyclerView match rows across notifyDataSetChanged calls, so getItemId
        // must return a value that stays with the same row.
        this.setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // The id is the raw stored list index, without the 10000 adjustment that getItemListIndex
        // applies to type 1 rows.
        return courseCatalogueItemInfoList.get(position).getListIndex();
    }

    @Override
    public int getItemCount() {
        return courseCatalogueItemInfoList == null ? 0 : courseCatalogueItemInfoList.size();
    }

    @Override
    public CourseCatalogueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same layout, because getItemViewType is not overridden.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_catalogue, parent, false);
        return new CourseCatalogueViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseCatalogueViewHolder holder, int position) {
        CourseCatalogueItemInfo courseCatalogueItemInfo = courseCatalogueItemInfoList.get(position);
        courseCatalogueItemProcess(holder, courseCatalogueItemInfo, position);
    }

    /**
     * Order matters here: the display state is computed first and passed to the icon, name and
     * exercise setters. The exercise and audition buttons get their visibility before their click
     * listeners are set, because those listeners are only attached to buttons that are already
     * visible.
     */
    private void courseCatalogueItemProcess(CourseCatalogueViewHolder holder, CourseCatalogueItemInfo courseCatalogueItemInfo, int position) {
        int videoState;
        if (isAuditionCatalogue(courseCatalogueItemInfo)) {
            videoState = initAuditionListItemState(courseCatalogueItemInfo);
        } else {
            videoState = initListItemState(courseCatalogueItemInfo);
        }
        setItemSelector(courseCatalogueItemInfo, holder.getItemClickView());
        setItemLeftIcon(holder.getCatalogueNameTv(), videoState, courseCatalogueItemInfo, position);
        if (isAuditionCatalogue(courseCatalogueItemInfo)) {
            setAuditionVideoName(holder.getCatalogueNameTv(), courseCatalogueItemInfo);
        } else {
            setVideoName(holder.getCatalogueNameTv(), courseCatalogueItemInfo, videoState);
        }
        setExerciseBtn(holder.getExerciseBtn(), courseCatalogueItemInfo, videoState);
        setAuditionBtn(holder.getAuditionBtn(), courseCatalogueItemInfo);
        setHorizontalGridView(holder, courseCatalogueItemInfo, position);
        setNoneOnlineTv(holder.getNoneOnlineTv(), videoState);
        setUpdate(holder.getUpdateIv(), courseCatalogueItemInfo);
        setExerciseClickListener(holder.getExerciseBtn(), position);
        setAuditionClickListener(holder.getAuditionBtn(), position);
        setItemClickListener(holder.getItemClickView(), position);
    }

    /**
     * Item type 1 marks rows built from auditionCatalogueList; type 0 rows come from
     * courseCatalogueList.
     */
    private boolean isAuditionCatalogue(CourseCatalogueItemInfo courseCatalogueItemInfo) {
        return 1 == courseCatalogueItemInfo.getItemType();
    }

    private void setUpdate(ImageView updateIv, CourseCatalogueItemInfo courseCatalogueItemInfo) {
        if (isUpdateVideo(courseCatalogueItemInfo)) {
            updateIv.setVisibility(View.VISIBLE);
        } else {
            updateIv.setVisibility(View.GONE);
        }
    }

    /**
     * Audition rows never show the new-video badge. Course rows ask CatalogueUtil whether their
     * source node has a new video online.
     */
    private boolean isUpdateVideo(CourseCatalogueItemInfo courseCatalogueItemInfo) {
        boolean isUpdate;
        if (isAuditionCatalogue(courseCatalogueItemInfo)) {
            isUpdate = false;
        } else {
            ClientAndroidCatalogue node = courseCatalogueList.get(getItemListIndex(courseCatalogueItemInfo));
            isUpdate = CatalogueUtil.hasNewVideoOnline(node);
        }
        return isUpdate;
    }

    private void setItemLeftIcon(TextView catalogueNameTv, int videoState, CourseCatalogueItemInfo courseCatalogueItemInfo, int position) {
        // Raw item states 1, 2 and 5 get no left icon. Other rows take their icon from the display
        // state, and the icon also depends on whether that row is the open one.
        if (1 == courseCatalogueItemInfo.getItemState() || 2 == courseCatalogueItemInfo.getItemState() || 5 == courseCatalogueItemInfo.getItemState()) {
            catalogueNameTv.setCompoundDrawables(null, null, null, null);
        } else {
            showLeafNodeIcon(catalogueNameTv, videoState, position);
        }
    }

    /**
     * For the horizontal states, the unfold variant of the icon is shown only for
     * curUnfoldPosition. VIDEO_STATE_CHAPTER has no case, so such a row keeps whatever compound
     * drawable the view already had.
     */
    private void showLeafNodeIcon(TextView catalogueNameTv, int videoState, int position) {
        switch (videoState) {
            case VIDEO_STATE_JOIN_HORIZONTAL_CHAPTER:
                if (position == curUnfoldPosition) {
                    showIcon(catalogueNameTv, R.drawable.video_is_horizontal_unfold);
                } else {
                    showIcon(catalogueNameTv, R.drawable.video_is_horizontal);
                }
                break;
            case VIDEO_STATE_PLAYING_HORIZONTAL_CHAPTER:
                if (position == curUnfoldPosition) {
                    showIcon(catalogueNameTv, R.drawable.video_is_horizontal_unfold_playing);
                } else {
                    showIcon(catalogueNameTv, R.drawable.video_is_horizontal_playing);
                }
                break;
            case VIDEO_STATE_HORIZONTAL_CHAPTER:
            case VIDEO_STATE_NONE_ONLINE_HORIZONTAL_CHAPTER:
                if (position == curUnfoldPosition) {
                    showIcon(catalogueNameTv, R.drawable.video_is_horizontal_none_line_unfold);
                } else {
                    showIcon(catalogueNameTv, R.drawable.video_is_horizontal_none_line);
                }

                break;
            case VIDEO_STATE_PLAY_RECORD_HORIZONTAL_CHAPTER:
                if (position == curUnfoldPosition) {
                    showIcon(catalogueNameTv, R.drawable.video_is_horizontal_play_record_unfold);
                } else {
                    showIcon(catalogueNameTv, R.drawable.video_is_horizontal_play_record);
                }
                break;
            case VIDEO_STATE_NONE_PLAY:
                showIcon(catalogueNameTv, R.drawable.video_is_none_learn_over);
                break;
            case VIDEO_STATE_LEARN_OVER:
                showIcon(catalogueNameTv, R.drawable.video_is_learn_over);
                break;
            case VIDEO_STATE_PLAYING:
                showIcon(catalogueNameTv, R.drawable.video_is_playing);
                break;
            case VIDEO_STATE_NONE_ONLINE:
            case VIDEO_STATE_NONE_JOIN_OR_GUEST:
                showIcon(catalogueNameTv, R.drawable.video_is_none_online);
                break;
        }
    }

    /**
     * setCompoundDrawables draws a drawable using its current bounds, so the bounds are set to the
     * drawable's minimum size first; without that the icon would not appear at a usable size.
     */
    private void showIcon(TextView catalogueNameTv, int resId) {
        Drawable videoIcon = context.getResources().getDrawable(resId);
        if (videoIcon != null) {
            videoIcon.setBounds(0, 0, videoIcon.getMinimumWidth(), videoIcon.getMinimumHeight());
            catalogueNameTv.setCompoundDrawables(videoIcon, null, null, null);
        }
    }

    /**
     * Audition rows get the pressable selector only for raw states 3 and 4. Course rows get it for
     * states 4, or 3 when the node is online, and never when browsing as a guest.
     */
    private void setItemSelector(CourseCatalogueItemInfo courseCatalogueItemInfo, View itemClickView) {
        if (isAuditionCatalogue(courseCatalogueItemInfo)) {
            if ((4 == courseCatalogueItemInfo.getItemState()) || (3 == courseCatalogueItemInfo.getItemState())) {
                itemClickView.setBackgroundResource(R.drawable.detail_directory_item_selector);
            } else {
                itemClickView.setBackgroundResource(R.drawable.course_catalogue_item_normal);
            }
        } else {
            if ((CourseCatalogueController.CATALOGUE_STATUS_GUEST_DETAIL != catalogueStatus) && ((4 == courseCatalogueItemInfo.getItemState())
                    || ((3 == courseCatalogueItemInfo.getItemState())
                    && (!(CatalogueUtil.isNoneOnline(courseCatalogueList, getItemListIndex(courseCatalogueItemInfo)))))))
            {
                itemClickView.setBackgroundResource(R.drawable.detail_directory_item_selector);
            } else {
                itemClickView.setBackgroundResource(R.drawable.course_catalogue_item_normal);
            }
        }
    }

    private void setNoneOnlineTv(TextView noneOnlineTv, int listItemState) {
        if ((VIDEO_STATE_NONE_ONLINE == listItemState) || (VIDEO_STATE_NONE_ONLINE_HORIZONTAL_CHAPTER == listItemState)) {
            noneOnlineTv.setVisibility(View.VISIBLE);
        } else {
            noneOnlineTv.setVisibility(View.GONE);
        }
    }

    private void setHorizontalGridView(CourseCatalogueViewHolder holder, CourseCatalogueItemInfo courseCatalogueItemInfo, int position) {
        // The grid is shown only when the row's raw state is 4 (a horizontal catalogue) and it is
        // the open row. Every other row is reset to the fixed 150px height, so a recycled view
        // that last held an open grid does not keep its tall selector.
        if ((VIDEO_STATE_NONE_ONLINE_HORIZONTAL_CHAPTER == courseCatalogueItemInfo.getItemState()) && (curUnfoldPosition == position)) {
            initHorizontalGridView(holder, courseCatalogueItemInfo, position);
            // 0x0 is fully transparent, which clears the background that makeUnfoldAnimator puts
            // on this layout during an animation.
            holder.getHorizontalLayout().setBackgroundColor(0x0);
            holder.getHorizontalLayout().setVisibility(View.VISIBLE);
        } else {
            holder.getHorizontalLayout().setVisibility(View.GONE);
            int height = (int) context.getResources().getDimension(R.dimen.dimen_150px);
            setItemSelectorHeight(holder.getItemClickView(), height);
        }
    }

    private void initHorizontalGridView(CourseCatalogueViewHolder holder, CourseCatalogueItemInfo courseCatalogueItemInfo, int position) {
        HorizontalCatalogueAdapter gridAdapter = getGridAdapter(courseCatalogueItemInfo.getItemType(), getItemListIndex(courseCatalogueItemInfo), position);
        holder.getHorizontalCatalogueGv().setAdapter(gridAdapter);
        // Measures the grid with no width limit and an exact height of 0, then sizes the clickable
        // area to the grid's measured height plus one standard item height.
        holder.getHorizontalCatalogueGv().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
        int height = (int) (holder.getHorizontalCatalogueGv().getMeasuredHeight()
                + context.getResources().getDimension(R.dimen.course_catalogue_item_height));
        setItemSelectorHeight(holder.getItemClickView(), height);
    }

    private void setItemSelectorHeight(View itemClickView, int height) {
        // The cast requires itemClickView's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemClickView.getLayoutParams();
        params.height = height;
        itemClickView.setLayoutParams(params);
    }

    /**
     * Course rows are always clickable. Audition rows are clickable only in raw states 3 or 4, and
     * any other audition row has its listener removed so a recycled view cannot keep an old click
     * target.
     */
    private void setItemClickListener(View itemClickView, int position) {
        CourseCatalogueItemInfo courseCatalogueItemInfo = courseCatalogueItemInfoList.get(position);
        if ((!(isAuditionCatalogue(courseCatalogueItemInfo)) || (4 == courseCatalogueItemInfo.getItemState()) || (3 == courseCatalogueItemInfo.getItemState()))) {
            // The position is stored on the view and read back at click time, so the click handler
            // uses the position from the most recent bind.
            itemClickView.setTag(position);
            itemClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick((Integer) v.getTag());
                }
            });
        } else {
            itemClickView.setOnClickListener(null);
        }
    }

    /**
     * Horizontal catalogues, whether audition or course, toggle their grid. An audition leaf
     * starts audition playback. A course leaf plays only when there is a plan; with no plan the
     * join tip is shown, except in guest mode, where nothing happens.
     */
    private void itemClick(int position) {
        int listIndex = getItemListIndex(courseCatalogueItemInfoList.get(position));
        if (isAuditionCatalogue(courseCatalogueItemInfoList.get(position))) {
            if (CatalogueUtil.isHorizontalCatalogue(auditionCatalogueList.get(listIndex))) {
                onClickHorizontalCatalogue(position);
            } else {
                clickAudition(position);
            }
        } else {
            if (CatalogueUtil.isHorizontalCatalogue(courseCatalogueList.get(listIndex))) {
                onClickHorizontalCatalogue(position);
            } else {
                if (null != coursePlan) {
                    clickPlayVideo(position);
                } else {
                    if (CourseCatalogueController.CATALOGUE_STATUS_GUEST_DETAIL != catalogueStatus) {
                        courseCatalogueAdapterListener.onShowNoneJoinTip();
                    }
                }
            }
        }
    }

    private void clickPlayVideo(int position) {
        CourseCatalogueItemInfo itemInfo = courseCatalogueItemInfoList.get(position);
        ClientAndroidCatalogue node = courseCatalogueList.get(getItemListIndex(itemInfo));

        // Plays only when the node has a video whose time is not 0; otherwise the click does
        // nothing.
        if ((null != node) && (null != node.clientCatalogueVideo) && (0 != node.clientCatalogueVideo.time)) {
            courseCatalogueAdapterListener.onClickPlayVideo(node.clientCatalogueVideo);
        }
    }

    /**
     * The listener is attached only when the button is visible. A hidden button keeps any earlier
     * listener, but it cannot be tapped.
     */
    private void setAuditionClickListener(Button auditionBtn, int position) {
        if (auditionBtn.getVisibility() == View.VISIBLE) {
            auditionBtn.setTag(position);
            auditionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickAudition((Integer) v.getTag());
                }
            });
        }
    }

    private void clickAudition(int position) {
        CourseCatalogueItemInfo itemInfo = courseCatalogueItemInfoList.get(position);
        if (isAuditionCatalogue(itemInfo)) {
            AuditionCatalogue node = auditionCatalogueList.get(getItemListIndex(itemInfo));
            List<ClientVideoLite> clientVideoLiteList = new ArrayList<>();
            // Raw state 4 is a horizontal audition group: every child's video is collected in
            // order. Any other state passes just this node's own video.
            if (4 == itemInfo.getItemState()) {
                addHorizontalVideoLite(clientVideoLiteList, node);
            } else {
                clientVideoLiteList.add(node.clientVideoLite);
            }
            courseCatalogueAdapterListener.onClickAudition(clientVideoLiteList);
        }
    }

    private void addHorizontalVideoLite(List<ClientVideoLite> clientVideoLiteList, AuditionCatalogue auditionCatalogue) {
        for (AuditionCatalogue catalogue : auditionCatalogue.auditionCatalogues) {
            clientVideoLiteList.add(catalogue.clientVideoLite);
        }
    }

    private void setExerciseClickListener(Button exerciseBtn, int position) {
        if (exerciseBtn.getVisibility() == View.VISIBLE) {
            exerciseBtn.setTag(position);
            exerciseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickExercise((Integer) v.getTag());
                }
            });
        }
    }

    /**
     * A plain video node returns its own video. For a horizontal catalogue, it scans the children
     * for videos that have test questions, keeps the first one as a fallback, and returns the
     * currently playing one as soon as it is found. For example, if children A and B both have
     * questions and B is playing, B is returned; if neither is playing, A is returned. Any other
     * node gives null.
     */
    private ClientCatalogueVideo getExerciseCatalogueVideo(int listIndex) {
        ClientAndroidCatalogue node = courseCatalogueList.get(listIndex);
        ClientCatalogueVideo clientCatalogueVideo = null;

        if ((null != node) && (ClientAndroidCatalogue.VIDEO_TYPE == node.type)) {
            clientCatalogueVideo = node.clientCatalogueVideo;
        } else {
            if (CatalogueUtil.isHorizontalCatalogue(node)) {
                for (ClientAndroidCatalogue child : node.clientAndroidCatalogue) {
                    // child.clientCatalogueVideo is dereferenced without a null check for any
                    // child of video type.
                    if ((ClientAndroidCatalogue.VIDEO_TYPE == child.type) && (child.clientCatalogueVideo.hasTestQuestion)) {
                        if (null == clientCatalogueVideo) {
                            clientCatalogueVideo = child.clientCatalogueVideo;
                        }
                        if (isCurPlayItem(child)) {
                            return child.clientCatalogueVideo;
                        }
                    }
                }
            }
        }
        return clientCatalogueVideo;
    }

    private void clickExercise(int position) {
        CourseCatalogueItemInfo itemInfo = courseCatalogueItemInfoList.get(position);

        ClientCatalogueVideo clientCatalogueVideo = getExerciseCatalogueVideo(getItemListIndex(itemInfo));

        if (null != clientCatalogueVideo) {
            String exerciseName = CatalogueUtil.getExerciseNameByVideoId(clientCatalogueVideo.id, courseCatalogueList);
            // The last argument tells the listener whether the clicked row itself contains the
            // playing video. For a horizontal row, that is checked on the row's node, not on the
            // chosen child.
            courseCatalogueAdapterListener.onClickExercise(clientCatalogueVideo, exerciseName, isCurPlayItem(courseCatalogueList.get(getItemListIndex(itemInfo))));
        }
    }

    private void setAuditionBtn(Button auditionBtn, CourseCatalogueItemInfo courseCatalogueItemInfo) {
        if (isAuditionCatalogue(courseCatalogueItemInfo) && ((3 == courseCatalogueItemInfo.getItemState()) || (4 == courseCatalogueItemInfo.getItemState()))) {
            auditionBtn.setVisibility(View.VISIBLE);
        } else {
            auditionBtn.setVisibility(View.GONE);
        }
    }


    /**
     * A playingVideoId of -1 means nothing is playing, so no row is current and CatalogueUtil is
     * not consulted.
     */
    private boolean isCurPlayItem(ClientAndroidCatalogue node) {
        return((-1) != playingVideoId) && (CatalogueUtil.isCurrentItem(node, playingVideoId));
    }

    /**
     * Exercises are offered on the play screen at any time, and on the detail screen only once the
     * user has a plan.
     */
    private boolean isExistExerciseByStatus() {
        return (CourseCatalogueController.CATALOGUE_STATUS_PLAY == catalogueStatus) || ((CourseCatalogueController.CATALOGUE_STATUS_DETAIL == catalogueStatus) && (null != coursePlan));
    }

    /**
     * Shown only for course rows that are online, in raw state 3 or 4, on a screen where exercises
     * are allowed, and whose node has an exercise. The playing row and the playing horizontal row
     * use the current-exercise background so they stand out.
     */
    private void setExerciseBtn(Button exerciseBtn, CourseCatalogueItemInfo courseCatalogueItemInfo, int listItemState) {
        if (!isAuditionCatalogue(courseCatalogueItemInfo) && !(CatalogueUtil.isNoneOnline(courseCatalogueList, getItemListIndex(courseCatalogueItemInfo)))) {
            if (isExistExerciseByStatus()
                    && ((3 == courseCatalogueItemInfo.getItemState()) || (4 == courseCatalogueItemInfo.getItemState()))
                    && CatalogueUtil.isExistExercise(courseCatalogueList.get(getItemListIndex(courseCatalogueItemInfo)))) {
                exerciseBtn.setVisibility(View.VISIBLE);

                if ((VIDEO_STATE_PLAYING == listItemState) || (VIDEO_STATE_PLAYING_HORIZONTAL_CHAPTER == listItemState)) {
                    exerciseBtn.setBackgroundResource(R.drawable.directory_cur_exercise_btn_selector);
                } else {
                    exerciseBtn.setBackgroundResource(R.drawable.directory_exercise_btn_selector);
                }
            } else {
                exerciseBtn.setVisibility(View.GONE);
            }
        } else {
            exerciseBtn.setVisibility(View.GONE);
        }
    }

    private void setAuditionVideoName(TextView catalogueNameTv, CourseCatalogueItemInfo catalogueItemInfo) {
        if ((3 == catalogueItemInfo.getItemState()) || (4 == catalogueItemInfo.getItemState())) {
            // Colours here are packed ARGB ints as taken by setTextColor. States 3 and 4 use the
            // darker of the two.
            catalogueNameTv.setTextColor(-13553359);
        } else {
            catalogueNameTv.setTextColor(-9539986);
        }

        AuditionCatalogue node = auditionCatalogueList.get(getItemListIndex(catalogueItemInfo));
        catalogueNameTv.setText(node.name);
    }

    private void setVideoName(TextView catalogueNameTv, CourseCatalogueItemInfo catalogueItemInfo, int listItemState) {
        // Text is greyed when the plan cannot learn this node, in guest mode, or when a chapter's
        // first video is offline. Otherwise raw state 2 gets a lighter colour than leaves.
        if (!(CatalogueUtil.isCanLearn(coursePlan, courseCatalogueList, getItemListIndex(catalogueItemInfo)))
                || (CourseCatalogueController.CATALOGUE_STATUS_GUEST_DETAIL == catalogueStatus)
                || isNoneOnlineInCatalogueFirstVideo(catalogueItemInfo)) {
            catalogueNameTv.setTextColor(-6250336);
        } else {
            if (2 == catalogueItemInfo.getItemState()) {
                catalogueNameTv.setTextColor(-9539986);
            } else {
                catalogueNameTv.setTextColor(-13553359);
            }
        }

        // Runs after the branch above, so the playing colour overrides every other colour,
        // including the grey.
        if ((VIDEO_STATE_PLAYING == listItemState) || (VIDEO_STATE_PLAYING_HORIZONTAL_CHAPTER == listItemState)) {
            catalogueNameTv.setTextColor(-16726113);
        }

        ClientAndroidCatalogue node = courseCatalogueList.get(getItemListIndex(catalogueItemInfo));

        catalogueNameTv.setText(node.name);
    }

    /**
     * Applies only to raw states 0, 1 and 2. Starting just after the row's own index, it checks at
     * most 6 entries, and the first video or horizontal entry found decides. For example, index 5
     * in a list of 9 checks 6, 7 and 8, then returns false at 9. If no such entry is found, the
     * chapter is not greyed.
     */
    private boolean isNoneOnlineInCatalogueFirstVideo(CourseCatalogueItemInfo catalogueItemInfo) {
        if ((VIDEO_STATE_PLAYING_HORIZONTAL_CHAPTER == catalogueItemInfo.getItemState())
                || (VIDEO_STATE_JOIN_HORIZONTAL_CHAPTER == catalogueItemInfo.getItemState())
                || (VIDEO_STATE_CHAPTER == catalogueItemInfo.getItemState()))
        {
            int listIndex = getItemListIndex(catalogueItemInfo);
            int listSize = courseCatalogueList.size();
            listIndex++;
            // look at the next few entries for the first video of this chapter
            for (int i = 0; i < 6; i++) {
                int checkIndex = listIndex + i;
                if (checkIndex >= listSize) {
                    return false;
                }
                ClientAndroidCatalogue catalogue = courseCatalogueList.get(checkIndex);
                if ((ClientAndroidCatalogue.VIDEO_TYPE == catalogue.type)
                        || (CatalogueUtil.isHorizontalCatalogue(catalogue))) {
                    return CatalogueUtil.isNoneOnline(catalogue);
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Rows with raw state 4 (horizontal) resolve to one of the horizontal display states, in this
     * priority: offline, no plan, playing, has play record, otherwise joined. Other rows resolve
     * to offline, then playing, learned (has a play record) or not played when a non-guest has a
     * plan, and otherwise the guest or not-joined state.
     */
    private int initListItemState(CourseCatalogueItemInfo courseCatalogueItemInfo) {
        int listItemState;

        if (VIDEO_STATE_NONE_ONLINE_HORIZONTAL_CHAPTER == courseCatalogueItemInfo.getItemState()) {
            if (CatalogueUtil.isNoneOnline(courseCatalogueList, getItemListIndex(courseCatalogueItemInfo))) {
                listItemState = VIDEO_STATE_NONE_ONLINE_HORIZONTAL_CHAPTER;
            } else {
                if (null == coursePlan) {
                    listItemState = VIDEO_STATE_HORIZONTAL_CHAPTER;
                } else {
                    if (isCurPlayItem(courseCatalogueList.get(getItemListIndex(courseCatalogueItemInfo)))) {
                        listItemState = VIDEO_STATE_PLAYING_HORIZONTAL_CHAPTER;
                    } else {
                        if (CatalogueUtil.isHasPlayRecord(coursePlan.userPlayRecordPojos, courseCatalogueList.get(getItemListIndex(courseCatalogueItemInfo)))) {
                            listItemState = VIDEO_STATE_PLAY_RECORD_HORIZONTAL_CHAPTER;
                        } else {
                            listItemState = VIDEO_STATE_JOIN_HORIZONTAL_CHAPTER;
                        }
                    }
                }
            }
        } else {
            if (CatalogueUtil.isNoneOnline(courseCatalogueList, getItemListIndex(courseCatalogueItemInfo))) {
                listItemState = VIDEO_STATE_NONE_ONLINE;
            } else {
                if ((CourseCatalogueController.CATALOGUE_STATUS_GUEST_DETAIL != catalogueStatus) && (null != coursePlan)) {
                    ClientAndroidCatalogue node = courseCatalogueList.get(getItemListIndex(courseCatalogueItemInfo));
                    if (isCurPlayItem(node)) {
                        listItemState = VIDEO_STATE_PLAYING;
                    } else {
                        if (CatalogueUtil.isHasPlayRecord(coursePlan.userPlayRecordPojos, node)) {
                            listItemState = VIDEO_STATE_LEARN_OVER;
                        } else {
                            listItemState = VIDEO_STATE_NONE_PLAY;
                        }
                    }
                } else {
                    listItemState = VIDEO_STATE_NONE_JOIN_OR_GUEST;
                }
            }
        }

        return listItemState;
    }

    /**
     * Audition rows have only two display states: raw state 4 shows as a joined horizontal
     * chapter, and everything else as not played.
     */
    private int initAuditionListItemState(CourseCatalogueItemInfo courseCatalogueItemInfo) {
        int listItemState;

        if (4 == courseCatalogueItemInfo.getItemState()) {
            listItemState = VIDEO_STATE_JOIN_HORIZONTAL_CHAPTER;
        } else {
            listItemState = VIDEO_STATE_NONE_PLAY;
        }

        return listItemState;
    }

    /**
     * Stores the new id, then, if the row holding that video is a horizontal catalogue, marks it
     * open so binding shows its grid. If the video is not found, getPosition returns 0, so row 0
     * is the one checked.
     */
    public void setPlayingVideoId(int playingVideoId) {
        this.playingVideoId = playingVideoId;

        if ((null == courseCatalogueItemInfoList) || courseCatalogueItemInfoList.isEmpty()) {
            return;
        }

        int unfoldPosition = getPosition(false);
        CourseCatalogueItemInfo itemInfo = courseCatalogueItemInfoList.get(unfoldPosition);
        // getPosition never returns an audition row as a match, but its 0 fallback can point at
        // one, which is why both lists are handled here.
        if (1 == itemInfo.getItemType()) {
            if (CatalogueUtil.isHorizontalCatalogue(auditionCatalogueList.get(getItemListIndex(itemInfo)))) {
                curUnfoldPosition = unfoldPosition;
            }
        } else {
            if (CatalogueUtil.isHorizontalCatalogue(courseCatalogueList.get(getItemListIndex(itemInfo)))) {
                curUnfoldPosition = unfoldPosition;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * The three lists are stored before rebuilding, because both init methods read the fields.
     * Audition rows are added before course rows, so course positions start after all audition
     * rows.
     */
    public void setList(List<ClientAndroidCatalogue> courseCatalogueList, UserPlanPojo coursePlan,
                        List<AuditionCatalogue> auditionCatalogueList) {
        this.courseCatalogueList = courseCatalogueList;
        this.coursePlan = coursePlan;
        this.auditionCatalogueList = auditionCatalogueList;

        clearItemInfo();
        initAuditionItemInfo();
        initItemInfo();

        notifyDataSetChanged();
    }

    public List<CourseCatalogueItemInfo> getItemInfoLists() {
        return courseCatalogueItemInfoList;
    }

    /**
     * Builds one row per audition entry with head index -2 and item type 1. Leaves get raw state 3
     * and horizontal groups state 4. Other entries get 5 when their type differs from the audition
     * first-layer type and 2 when it matches.
     */
    private void initAuditionItemInfo() {
        if ((null == auditionCatalogueList) || auditionCatalogueList.isEmpty()) {
            return;
        }

        // This local shadows the field, so the audition pass leaves the course firstLayerType
        // untouched.
        int firstLayerType = getAuditionFirstLayerType(auditionCatalogueList);
        int menuListSize = auditionCatalogueList.size();
        for (int i = 0; i < menuListSize; i++) {
            AuditionCatalogue auditionCatalogue = auditionCatalogueList.get(i);
            if (CatalogueUtil.isLeafNode(auditionCatalogue)) {
                addListItem(i, VIDEO_STATE_HORIZONTAL_CHAPTER, -2, 1);
            } else if (CatalogueUtil.isHorizontalCatalogue(auditionCatalogue)) {
                addListItem(i, VIDEO_STATE_NONE_ONLINE_HORIZONTAL_CHAPTER, -2, 1);
            } else {
                if (firstLayerType != auditionCatalogue.type) {
                    addListItem(i, VIDEO_STATE_PLAY_RECORD_HORIZONTAL_CHAPTER, -2, 1);
                } else {
                    addListItem(i, 2, -2, 1);
                }
            }
        }
    }

    /**
     * Returns the smallest type below 100 among entries that are neither videos nor horizontal
     * catalogues, and stops early at CHAPTER_TYPE. An empty list or a list with no such entries
     * gives 100.
     */
    private int getAuditionFirstLayerType(List<AuditionCatalogue> auditionCatalogues) {
        int type = DEFAULT_TYPE;

        for (AuditionCatalogue androidCatalogue : auditionCatalogues) {
            if ((androidCatalogue.type < type)
                    && (ClientAndroidCatalogue.VIDEO_TYPE != androidCatalogue.type)
                    && (!(CatalogueUtil.isHorizontalCatalogue(androidCatalogue)))) {
                type = androidCatalogue.type;
                if (ClientAndroidCatalogue.CHAPTER_TYPE == type) {
                    break;
                }
            }
        }
        return type;
    }

    /**
     * Heading entries (first-layer type, not horizontal) do not get a row of their own; they only
     * give a head index to the entries after them. For example, for [chapter0, a, b, chapter3, c],
     * row a and row b get head index 0, row c gets head index 3, and the two chapters are skipped.
     */
    private void initItemInfo() {
        if ((null == courseCatalogueList) || courseCatalogueList.isEmpty()) {
            return;
        }

        firstLayerType = getFirstLayerType(courseCatalogueList);
        int menuListSize = courseCatalogueList.size();
        for (int i = 0; i < menuListSize; i++) {
            if ((firstLayerType == courseCatalogueList.get(i).type)
                    && (ClientAndroidCatalogue.VIDEO_TYPE != firstLayerType)
                    && (!(CatalogueUtil.isHorizontalCatalogue(courseCatalogueList.get(i))))) {
                int headIndex = i;
                // addHeadListItem returns how many entries it consumed, so adding that count plus
                // the loop's own increment lands i on the next heading.
                i += addHeadListItem(i + 1, menuListSize, headIndex);
            } else {
                // Entries before the first heading get head index -1. Starting at i itself, the
                // count consumed includes entry i, so one is taken back to cancel the loop's
                // increment. For example, [a, b, chapter2]: the count is 2, i becomes 1, and the
                // loop moves to 2.
                i += addHeadListItem(i, menuListSize, -1);
                if (i > 0) {
                    i = i - 1;
                }
            }
        }
    }

    private void clearItemInfo() {
        courseCatalogueItemInfoList.clear();
    }

    /**
     * Adds rows from index up to, but not including, the next non-horizontal entry of the
     * first-layer type, and returns how many were added. A horizontal entry of that type does not
     * stop the scan. Leaves get raw state 3, horizontal entries 4 and nested sub-headings 2.
     */
    private int addHeadListItem(int index, int listSize, int headListIndex) {
        int count = 0;
        for (int j = index; j < listSize; j++) {
            if ((firstLayerType == courseCatalogueList.get(j).type)
                    && (!(CatalogueUtil.isHorizontalCatalogue(courseCatalogueList.get(j))))) {
                break;
            }
            count++;

            if (CatalogueUtil.isLeafNode(courseCatalogueList.get(j))) {
                addListItem(j, VIDEO_STATE_HORIZONTAL_CHAPTER, headListIndex, 0);
            } else if (CatalogueUtil.isHorizontalCatalogue(courseCatalogueList.get(j))) {
                addListItem(j, VIDEO_STATE_NONE_ONLINE_HORIZONTAL_CHAPTER, headListIndex, 0);
            } else {
                addListItem(j, 2, headListIndex, 0);
            }
        }
        return count;
    }

    private int getFirstLayerType(List<ClientAndroidCatalogue> clientAndroidCatalogues) {
        int type = DEFAULT_TYPE;
        for (ClientAndroidCatalogue clientAndroidCatalogue : clientAndroidCatalogues) {
            if ((clientAndroidCatalogue.type < type)
                    && (ClientAndroidCatalogue.VIDEO_TYPE != clientAndroidCatalogue.type)
                    && (!(CatalogueUtil.isHorizontalCatalogue(clientAndroidCatalogue)))) {
                type = clientAndroidCatalogue.type;
                if (ClientAndroidCatalogue.CHAPTER_TYPE == type) {
                    break;
                }
            }
        }
        return type;
    }

    /**
     * listIndex is stored as given, and getItemListIndex later subtracts 10000 from it for type 1
     * rows.
     */
    private void addListItem(int listIndex, int itemState, int headListIndex, int itemType) {
        CourseCatalogueItemInfo courseCatalogueItemInfo = new CourseCatalogueItemInfo();
        courseCatalogueItemInfo.setItemType(itemType);
        courseCatalogueItemInfo.setItemState(itemState);
        courseCatalogueItemInfo.setListIndex(listIndex);
        courseCatalogueItemInfo.setHeadIndex(headListIndex);
        if (-1000 == firstHeadIndex) {
            firstHeadIndex = headListIndex;
        }
        courseCatalogueItemInfoList.add(courseCatalogueItemInfo);
    }

    public int getFirstHeadIndex() {
        return firstHeadIndex;
    }

    /**
     * The layout manager is cast to LinearLayoutManager and cached; the visibility checks and the
     * child lookups by position need it.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    /**
     * Tapping the open row closes it; tapping another row opens it and closes the previous open
     * row if that row had raw state 4. Only rows currently on screen are animated. If neither row
     * is visible, no animation runs and nothing is rebound here.
     */
    public void onClickHorizontalCatalogue(int position) {
        if (isPlayingAnim) {
            return;
        }

        int oldOpenPosition = -1;
        boolean isNewUnfoldPosVisibility = false;
        // oldOpenPosition is -1 unless a row must close; that value fails the visibility check and
        // stays -1.
        if (curUnfoldPosition == position) {
            oldOpenPosition = position;
            curUnfoldPosition = -1;
        } else {
            if ((curUnfoldPosition > -1) && (VIDEO_STATE_NONE_ONLINE_HORIZONTAL_CHAPTER == courseCatalogueItemInfoList.get(curUnfoldPosition).getItemState())) {
                oldOpenPosition = curUnfoldPosition;
            }
            curUnfoldPosition = position;
            isNewUnfoldPosVisibility = checkPositionVisibility(position);
        }

        if (!checkPositionVisibility(oldOpenPosition)) {
            oldOpenPosition = -1;
        }

        foldAnimProcess(oldOpenPosition, position, isNewUnfoldPosVisibility);
    }

    /**
     * Both animations run together when there is a row to close and the new row is visible.
     * Otherwise whichever single one applies runs alone.
     */
    private void foldAnimProcess(int oldOpenPosition, int position, boolean isNewUnfoldPosVisibility) {
        if ((oldOpenPosition >= 0) && (isNewUnfoldPosVisibility)) {
            Animator unfoldAnimator = makeUnfoldAnimator(position);
            Animator foldAnimator = makeFoldAnimator(oldOpenPosition);
            playBothAnim(unfoldAnimator, foldAnimator);
        } else if (isNewUnfoldPosVisibility) {
            Animator unfoldAnimator = makeUnfoldAnimator(position);
            playUnfoldAnim(unfoldAnimator);
        } else if (oldOpenPosition >= 0) {
            Animator foldAnimator = makeFoldAnimator(oldOpenPosition);
            playFoldAnim(foldAnimator);
        }
    }

    /**
     * Uses the layout manager's first and last visible positions, so a partly shown row counts as
     * visible.
     */
    private boolean checkPositionVisibility(int position) {
        return (position >= linearLayoutManager.findFirstVisibleItemPosition()
                        && (position <= linearLayoutManager.findLastVisibleItemPosition()));
    }

    private Animator makeUnfoldAnimator(int position) {

        // getChildAt takes an index among attached children, so the adapter position is shifted by
        // the first visible position. This relies on checkPositionVisibility having passed first.
        View newChild = linearLayoutManager.getChildAt(position - linearLayoutManager.findFirstVisibleItemPosition());

        int listIndex = getItemListIndex(courseCatalogueItemInfoList.get(position));
        int itemType = courseCatalogueItemInfoList.get(position).getItemType();

        // Set Grid Adapter
        HorizontalCatalogueAdapter newGridAdapter = getGridAdapter(itemType, listIndex, position);

        GridViewEx newGridViewEx = (GridViewEx) newChild.findViewById(R.id.course_catalogue_horizontal_grid_view_id);
        newGridViewEx.setAdapter(newGridAdapter);
        // The grid is measured with the same specs as initHorizontalGridView, so the animation
        // ends at the same height the bind will later give the row.
        newGridViewEx.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));

        int newGridViewHeight = newGridViewEx.getMeasuredHeight();

        unfoldAnimView = (RelativeLayout) newChild.findViewById(R.id.course_catalogue_horizontal_layout_id);
        // A background is set during the animation; setHorizontalGridView clears it to transparent
        // on the next bind.
        unfoldAnimView.setBackgroundResource(R.drawable.course_catalogue_item_normal);

        // Animates the grid layout from 0 up to the measured grid height, writing each step into
        // the shared unfoldLayoutParams.
        ValueAnimator newAnimator = ValueAnimator.ofInt(0, newGridViewHeight);
        unfoldLayoutParams = (RelativeLayout.LayoutParams) unfoldAnimView.getLayoutParams();

        newAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt gives an Integer value, and converting it through its string turns it back
                // into an int height.
                unfoldLayoutParams.height = Integer.parseInt(animation.getAnimatedValue().toString());
                unfoldAnimView.setLayoutParams(unfoldLayoutParams);
            }
        });

        unfoldAnimView.setVisibility(View.VISIBLE);

        return newAnimator;
    }

    /**
     * The key is built from the type and list index only. Whether a new key finds a stored adapter
     * depends on HorizontalItem's equality. The play info is refreshed on every call, so a stored
     * adapter still shows the current playing video, play records and clickable state.
     */
    private HorizontalCatalogueAdapter getGridAdapter(int itemType, int listIndex, int position) {
        HorizontalItem horizontalItem = new HorizontalItem();
        ClientAndroidCatalogue clientAndroidCatalogue = null;
        AuditionCatalogue auditionCatalogue = null;

        horizontalItem.setItemType(itemType);
        horizontalItem.setListIndex(listIndex);
        HorizontalCatalogueAdapter gridAdapter = gridAdapterMap.get(horizontalItem);

        if (1 == itemType) {
            auditionCatalogue = auditionCatalogueList.get(listIndex);
        } else {
            clientAndroidCatalogue = courseCatalogueList.get(listIndex);
        }

        if (null == gridAdapter) {
            gridAdapter = new HorizontalCatalogueAdapter(context, itemType, auditionCatalogue, clientAndroidCatalogue, new HorizontalCatalogueListener() {
                @Override
                public void onClickVideo(ClientCatalogueVideo clientCatalogueVideo, int horizontalState) {
                    clickHorizontalVideo(clientCatalogueVideo, horizontalState);
                }

                @Override
                public void onClickVideo(List<ClientVideoLite> clientVideoLiteList) {
                    clickHorizontalVideo(clientVideoLiteList);
                }
            });
            gridAdapterMap.put(horizontalItem, gridAdapter);
        }

        int horizontalState = getHorizontalState(courseCatalogueItemInfoList.get(position));

        // With no plan there is no playing id and no play record, so -1 and null are passed.
        if (null != coursePlan) {
            gridAdapter.setPlayInfo(playingVideoId, coursePlan.userPlayRecordPojos, horizontalState);
        } else {
            gridAdapter.setPlayInfo(-1, null, horizontalState);
        }

        return gridAdapter;
    }

    /**
     * With a plan, a grid video plays only when the row state allows learning. With no plan, the
     * join tip is shown except in guest mode.
     */
    private void clickHorizontalVideo(ClientCatalogueVideo clientCatalogueVideo, int horizontalState) {
        if (null != coursePlan) {
            if (HorizontalCatalogueAdapter.HORIZONTAL_CAN_LEARN_STATE == horizontalState) {
                courseCatalogueAdapterListener.onClickPlayVideo(clientCatalogueVideo);
            }
        } else {
            if (CourseCatalogueController.CATALOGUE_STATUS_GUEST_DETAIL != catalogueStatus) {
                courseCatalogueAdapterListener.onShowNoneJoinTip();
            }
        }
    }

    private void clickHorizontalVideo(List<ClientVideoLite> clientVideoLiteList) {
        courseCatalogueAdapterListener.onClickAudition(clientVideoLiteList);
    }

    /**
     * Audition grids are always playable. Course grids are not clickable in guest mode or when
     * offline, and otherwise the plan decides whether their videos can be learned.
     */
    private int getHorizontalState(CourseCatalogueItemInfo catalogueItemInfo) {
        int horizontalState;

        if (1 == catalogueItemInfo.getItemType()) {
            horizontalState = HorizontalCatalogueAdapter.HORIZONTAL_CAN_LEARN_STATE;
        } else {
            if ((CourseCatalogueController.CATALOGUE_STATUS_GUEST_DETAIL != catalogueStatus)
                    && (!(CatalogueUtil.isNoneOnline(courseCatalogueList, getItemListIndex(catalogueItemInfo))))) {
                if (CatalogueUtil.isCanLearn(coursePlan, courseCatalogueList, getItemListIndex(catalogueItemInfo))) {
                    horizontalState = HorizontalCatalogueAdapter.HORIZONTAL_CAN_LEARN_STATE;
                } else {
                    horizontalState = HorizontalCatalogueAdapter.HORIZONTAL_CANNOT_LEARN_STATE;
                }
            } else {
                horizontalState = HorizontalCatalogueAdapter.HORIZONTAL_NONE_CLICK_STATE;
            }
        }
        return horizontalState;
    }

    /**
     * Shrinks the whole row from its current height down to that height minus the grid layout's
     * height. For example, a row of 500 with a grid of 300 animates from 500 to 200.
     */
    private Animator makeFoldAnimator(int position) {

        foldAnimView = linearLayoutManager.getChildAt(position - linearLayoutManager.findFirstVisibleItemPosition());

        RelativeLayout oldHLayout = (RelativeLayout) foldAnimView.findViewById(R.id.course_catalogue_horizontal_layout_id);
        int oldGridViewHeight = oldHLayout.getHeight();
        int oldChildHeight = foldAnimView.getHeight();
        int targetHeight = oldChildHeight - oldGridViewHeight;
        ValueAnimator foldAnimator = ValueAnimator.ofInt(oldChildHeight, targetHeight);
        foldLayoutParams = foldAnimView.getLayoutParams();

        foldAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                foldLayoutParams.height = Integer.parseInt(animation.getAnimatedValue().toString());
                foldAnimView.setLayoutParams(foldLayoutParams);
            }
        });

        return foldAnimator;
    }

    /**
     * At the end, both rows go back to WRAP_CONTENT before notifyDataSetChanged, so the rebind
     * sets their final sizes instead of the last animated heights. The flag is cleared before
     * scrolling so the list accepts clicks again.
     */
    private void playBothAnim(Animator unfoldAnimator, Animator foldAnimator) {
        isPlayingAnim = true;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new OnlyEndAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                foldLayoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                foldAnimView.setLayoutParams(foldLayoutParams);
                unfoldLayoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                unfoldAnimView.setLayoutParams(unfoldLayoutParams);
                notifyDataSetChanged();
                isPlayingAnim = false;
                smoothToShowEnd(curUnfoldPosition);
            }
        });
        animatorSet.setDuration(FOLD_ANIM_DURATION);
        animatorSet.playTogether(unfoldAnimator, foldAnimator);
        animatorSet.start();
    }

    /**
     * Only acts when the open row is the last visible row. smoothY is how far the row's bottom
     * sits below the list's bottom. For example, a row of height 600 at y 500 in a list of height
     * 900 gives 600 - 400 = 200.
     */
    private void smoothToShowEnd(int position) {
        if (position != linearLayoutManager.findLastVisibleItemPosition()) {
            return;
        }

        View newChild = linearLayoutManager.getChildAt(position - linearLayoutManager.findFirstVisibleItemPosition());

        if (null == newChild) {
            return;
        }

        int smoothY = (int) (newChild.getHeight() - (linearLayoutManager.getHeight() - newChild.getY()));

        GridViewEx newGridViewEx = (GridViewEx) newChild.findViewById(R.id.course_catalogue_horizontal_grid_view_id);
        int numColumns = context.getResources().getInteger(R.integer.item_horizontal_directory_gridview_numcolumns);
        // Row count is the item count divided by the columns, rounded up. For example, 7 items in
        // 3 columns gives 2 + 1 = 3.
        int rowNum = newGridViewEx.getCount() / numColumns;
        rowNum += (newGridViewEx.getCount() % numColumns) > 0 ? 1 : 0;
        int visibleHeight = unfoldAnimView.getHeight() - smoothY;
        int horizontalItemHeight = unfoldAnimView.getHeight() / rowNum;

        // Scrolls only when the row is cut off and the grid shows at most a third of one grid
        // row's height.
        if ((0 != smoothY) && (visibleHeight <= horizontalItemHeight / 3)) {
            recyclerView.smoothScrollBy(smoothY, smoothY * 6);
        }
    }

    /**
     * Used when there is no row to close. Resetting the height to WRAP_CONTENT before the rebind
     * lets the grid keep its natural height.
     */
    private void playUnfoldAnim(Animator unfoldAnimator) {
        isPlayingAnim = true;
        unfoldAnimator.setDuration(FOLD_ANIM_DURATION);
        unfoldAnimator.addListener(new OnlyEndAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                unfoldLayoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                unfoldAnimView.setLayoutParams(unfoldLayoutParams);
                notifyDataSetChanged();
                isPlayingAnim = false;
                smoothToShowEnd(curUnfoldPosition);
            }
        });
        unfoldAnimator.start();
    }

    /**
     * Used when only a row closes. There is no scroll afterwards, because no grid was opened.
     */
    private void playFoldAnim(Animator foldAnimator) {
        isPlayingAnim = true;
        foldAnimator.setDuration(FOLD_ANIM_DURATION);
        foldAnimator.addListener(new OnlyEndAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                foldLayoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                foldAnimView.setLayoutParams(foldLayoutParams);
                notifyDataSetChanged();
                isPlayingAnim = false;
            }
        });
        foldAnimator.start();
    }

    /**
     * Walks the rows and returns the position of the first course row whose node holds the playing
     * video. Audition rows are counted but never matched. With isSeekPosition set, it returns one
     * row earlier, but never below 0. If no match is found, or the list is empty, it returns 0.
     */
    public int getPosition(boolean isSeekPosition) {
        int index = 0;

        if ((null == courseCatalogueItemInfoList) || courseCatalogueItemInfoList.isEmpty()) {
            return 0;
        }

        for (CourseCatalogueItemInfo item : courseCatalogueItemInfoList) {
            if (1 == item.getItemType()) {
                ++index;
            } else {
                ClientAndroidCatalogue node = courseCatalogueList.get(getItemListIndex(item));
                if (CatalogueUtil.isCurrentItem(node, playingVideoId)) {
                    if ((index > 0) && isSeekPosition) {
                        index--;
                    }
                    return index;
                }
                ++index;
            }
        }
        return 0;
    }

    /**
     * Type 1 rows index auditionCatalogueList after 10000 is subtracted from the stored index;
     * type 0 rows use the stored index as is.
     */
    private int getItemListIndex(CourseCatalogueItemInfo courseCatalogueItemInfo) {
        return 1 == courseCatalogueItemInfo.getItemType() ? (courseCatalogueItemInfo.getListIndex() - 10000)
                : courseCatalogueItemInfo.getListIndex();
    }

    /**
     * Empty start, cancel and repeat callbacks, so each animation listener only needs to implement
     * onAnimationEnd.
     */
    abstract class OnlyEndAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

}
