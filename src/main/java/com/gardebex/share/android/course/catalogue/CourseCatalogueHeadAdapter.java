/*
 * Supplies sticky section headers for the course catalogue list. A row's header id is the
 * headIndex of its CourseCatalogueItemInfo, so consecutive rows that share a headIndex share one
 * header. A headIndex of -1 or -2 gives a 1px unnamed header. Any other value indexes
 * courseCatalogueList for the section name, which is greyed when there is no plan, the status is
 * guest detail, or the first video under it is not online. setCourseCatalogueList must be called
 * before binding, since binding reads context and both lists. When a bound header matches the
 * index from setFirstHeadIndex, its height goes to the listener.
 */
package com.gardebex.share.android.course.catalogue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.ClientAndroidCatalogue;
import com.gardebex.share.android.bean.app.UserPlanPojo;
import com.handmark.pulltorefresh.library.stickyheaders.StickyHeadersAdapter;

import java.util.List;

/**
 * 课程目录头适配器
 */
public class CourseCatalogueHeadAdapter implements StickyHeadersAdapter<CourseCatalogueHeadViewHolder> {

    private List<CourseCatalogueItemInfo> courseCatalogueItemInfoList;
    private List<ClientAndroidCatalogue> courseCatalogueList;
    /**
     * Stays -1 until a header with the first head index is bound.
     */
    private int firstHeadHeight = -1;
    private Context context;
    private UserPlanPojo coursePlan;
    /**
     * -1000 matches no list index and neither -1 nor -2, so no height is reported until
     * setFirstHeadIndex is called.
     */
    private int firstHeadIndex = -1000;
    /**
     * Fixed at construction; it is only compared with
     * CourseCatalogueController.CATALOGUE_STATUS_GUEST_DETAIL to grey out names.
     */
    private int catalogueStatus;
    CourseCatalogueHeadAdapterListener courseCatalogueHeadAdapterListener;

    public CourseCatalogueHeadAdapter(int catalogueStatus,CourseCatalogueHeadAdapterListener courseCatalogueHeadAdapterListener) {
        this.catalogueStatus = catalogueStatus;
        this.courseCatalogueHeadAdapterListener = courseCatalogueHeadAdapterListener;
    }

    /**
     * The lists are stored as references, so changes the caller makes to them show up at the next
     * bind.
     */
    public void setCourseCatalogueList(Context context, List<CourseCatalogueItemInfo> courseCatalogueItemInfoList , List<ClientAndroidCatalogue> courseCatalogueList, UserPlanPojo coursePlan) {
        this.context = context;
        this.courseCatalogueItemInfoList = courseCatalogueItemInfoList;
        this.courseCatalogueList = courseCatalogueList;
        this.coursePlan = coursePlan;
    }

    @Override
    public CourseCatalogueHeadViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_course_catalogue_head, viewGroup, false);
        return new CourseCatalogueHeadViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CourseCatalogueHeadViewHolder courseCatalogueHeadViewHolder, int position) {
        // position indexes the item info list; the headIndex it yields indexes courseCatalogueList
        // directly.
        int headIndex = courseCatalogueItemInfoList.get(position).getHeadIndex();
        setHeadLayout(courseCatalogueHeadViewHolder.getHeadLayout(), headIndex);
        setHeadName(courseCatalogueHeadViewHolder.getHeadNameTv(), headIndex);
    }

    private void setHeadLayout(RelativeLayout headLayout, int headIndex) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)headLayout.getLayoutParams();
        if(-1 == headIndex || -2 == headIndex){
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.dimen_1px);
            headLayout.setBackgroundResource(R.drawable.course_catalogue_item_normal);
        }else {
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.dimen_136px);
            headLayout.setBackgroundResource(R.drawable.course_catalogue_head_item_normal);
        }
        // If this is the first header, its height, either the 1px or the 136px dimension, is
        // reported before the params are applied.
        if(firstHeadIndex == headIndex){
            firstHeadHeight = layoutParams.height;
            courseCatalogueHeadAdapterListener.getFirstHeadHeight(firstHeadHeight);
        }
        // The params are re-applied on every bind, so a recycled header switches correctly between
        // the two heights.
        headLayout.setLayoutParams(layoutParams);
    }

    private void setHeadName(TextView headNameTv, int headIndex) {
        if(-1 == headIndex || -2 == headIndex){
            headNameTv.setVisibility(View.GONE);
        }else {
            headNameTv.setVisibility(View.VISIBLE);
            // headIndex is the header's own position in the flat catalogue list; for example,
            // headIndex 3 reads courseCatalogueList.get(3).
            ClientAndroidCatalogue clientAndroidCatalogue = courseCatalogueList.get(headIndex);
            headNameTv.setText(clientAndroidCatalogue.name);
            if(null == coursePlan || CourseCatalogueController.CATALOGUE_STATUS_GUEST_DETAIL == catalogueStatus || isNoneOnlineInCatalogueFirstVideo(headIndex)) {
                // 0xFFA0A0A0 is the greyed colour; 0xFF313131 below is the normal colour.
                headNameTv.setTextColor(0xFFA0A0A0);
            }else {
                headNameTv.setTextColor(0xFF313131);
            }
        }
    }

    /**
     * Looks at most six entries after the header, headIndex+1 through headIndex+6, and stops at
     * the end of the list. The first entry that is a video or a horizontal catalogue decides the
     * result. If none is found, the result is false, so the name keeps its normal colour. For
     * example, with headIndex 3 and a list of 7 entries, it checks 4, 5 and 6 and then breaks at
     * 7.
     */
    private boolean isNoneOnlineInCatalogueFirstVideo( int headIndex) {
        boolean isNoneOnline = false;
        int itemIndex;
        int listSize = courseCatalogueList.size();
        for(int i=0;i<6;i++){
            itemIndex = headIndex + 1 + i;
            if(itemIndex >= listSize){
                break;
            }

            ClientAndroidCatalogue clientAndroidCatalogue = courseCatalogueList.get(itemIndex);
            if( ClientAndroidCatalogue.VIDEO_TYPE == clientAndroidCatalogue.type||CatalogueUtil.isHorizontalCatalogue(clientAndroidCatalogue)){
                isNoneOnline = CatalogueUtil.isNoneOnline(clientAndroidCatalogue);
                break;
            }
        }
        return isNoneOnline;
    }


    @Override
    public long getHeaderId(int position) {
        // Rows with headIndex -1 or -2 also share headers, grouped by that value.
        return courseCatalogueItemInfoList.get(position).getHeadIndex();
    }


    public void setFirstHeadIndex(int firstHeadIndex) {
        this.firstHeadIndex = firstHeadIndex;
    }
}
