/*
 * Feeds a RecyclerView that shows an optional teacher message row followed by homework submission
 * ranking rows, all built from one item layout whose three sections are shown or hidden per row.
 * setSubmitRankData and setTeacherLeaveMsgData each store their input and rebuild submitRankList
 * from scratch: a type-0 placeholder for the teacher message goes first, then the ranking entries,
 * re-marked as type 1, and the whole list is refreshed. onBindViewHolder picks the row style by
 * that type. Ranking rows fill in rank, avatar, name and finish time, and the first-ranked row
 * also shows the total finished count.
 */
package com.gardebex.share.android.homework.rank;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.SubmitRank;
import com.gardebex.share.android.bean.app.TeacherLeaveMsg;
import com.gardebex.share.android.util.GalleryUtil;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.share.android.view.CircleImageView;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 做业提交排名列表适配器
 */
public class SubmitRankAdapter extends RecyclerView.Adapter<SubmitRankViewHolder> {

    /**
     * Labels compared against the TimeUtil.getDayString result; when it returns one of these
     * three, the label itself is shown instead of a month and day.
     */
    public static final String TODAY = "今天";
    public static final String YESTERDAY = "昨天";
    public static final String THE_DAY_BEFORE_YESTERDAY = "前天";

    private Context context;
    private DisplayImageOptions headImageOptions;
    /**
     * Combined list the adapter binds from; initSubmitRankListItem clears and refills it, so
     * entries added to it directly are lost on the next set call.
     */
    public List<SubmitRank> submitRankList = new ArrayList<>();


    /**
     * Total finished count, shown only in the header of the first-ranked row; it is kept from the
     * last setSubmitRankData call.
     */
    private int finishNum = 0;
    private TeacherLeaveMsg teacherLeaveMsg;              //老师留言对象

    /**
     * Holds the list passed to setSubmitRankData by reference, so a rebuild triggered by a new
     * teacher message reuses the last ranking data supplied.
     */
    private List<SubmitRank> tempSubmitRankList = new ArrayList<>();



    public SubmitRankAdapter(Context context) {
        this.context = context;

        initImageOptions();
    }

    private void initImageOptions() {
        headImageOptions = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_AVATAR);
    }

    @Override
    public SubmitRankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_submit_rank, parent, false);
        return new SubmitRankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubmitRankViewHolder holder, int position) {
        // An empty list means there is nothing to bind, and the holder keeps whatever it showed
        // before.
        if(submitRankList == null || submitRankList.size() <= 0){
            return;
        }

        SubmitRank submitRank = submitRankList.get(position);
        if(submitRank == null){
            return;
        }

        // Type 0 marks the placeholder added by addTeacherLeaveMsgItem; every other value is bound
        // as a ranking row.
        if(submitRank.getType() == 0){
            teacherLeaveMsgProcess(holder);
        }else {
            submitRankProcess(holder, submitRank);
        }
    }

    @Override
    public int getItemCount() {
        return submitRankList == null ? 0 : submitRankList.size();
    }


    /**
     * Either setter can be called first. Both rebuild the combined list from the latest teacher
     * message and ranking data, so the order in which the two requests finish does not change the
     * result.
     */
    public void setSubmitRankData(List<SubmitRank> submitRankList, int finishNum) {
        tempSubmitRankList = submitRankList;
        this.finishNum = finishNum;

        initSubmitRankListItem();
    }

    public void setTeacherLeaveMsgData(TeacherLeaveMsg teacherLeaveMsg){
        this.teacherLeaveMsg = teacherLeaveMsg;

        initSubmitRankListItem();
    }

    private void teacherLeaveMsgProcess(SubmitRankViewHolder holder){
        // Visibility is set on every bind because holders are recycled between message rows and
        // ranking rows.
        holder.getTeacherLeaveMsgLayout().setVisibility(View.VISIBLE);
        holder.getFinishTotalNumLayout().setVisibility(View.GONE);
        holder.getSubmitRankItemLayout().setVisibility(View.GONE);

        setTeacherHeadPortrait(holder.getTeacherHeadPortraitIv());
        setTeacherLeaveMsg(holder.getTeacherLeaveMsgTv());
    }

    private void setTeacherLeaveMsg(TextView teacherLeaveMsgTv) {
        // The text is name, then this prefix, then the content, and only the first two parts get
        // the fixed color and size. For a two-character name the styled range is 0 to 8, since the
        // prefix is six characters including the newline.
        String leaveMsg = "老师留言:\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(teacherLeaveMsg.getName());
        spannableStringBuilder.append(leaveMsg);
        spannableStringBuilder.append(teacherLeaveMsg.getContent());
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xff4e5354), 0, teacherLeaveMsg.getName().length() + leaveMsg.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_40px)), 0, teacherLeaveMsg.getName().length() + leaveMsg.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        teacherLeaveMsgTv.setText(spannableStringBuilder);
    }

    private void setTeacherHeadPortrait(CircleImageView teacherHeadPortraitIv) {
        //加载头像抛出异常时，显示默认头像
        try{
            // Only IllegalStateException is caught, which Universal Image Loader throws when it is
            // used before its configuration is set.
            ImageLoader.getInstance().displayImage(teacherLeaveMsg.getHeadPortrait(), teacherHeadPortraitIv, headImageOptions);
        }catch (IllegalStateException e){
            L.d("load head portrait failed, load default head portrait");
            teacherHeadPortraitIv.setImageResource(R.drawable.mine_head_default);
        }
    }

    private void submitRankProcess(SubmitRankViewHolder holder, SubmitRank submitRank){
        holder.getTeacherLeaveMsgLayout().setVisibility(View.GONE);
        holder.getFinishTotalNumLayout().setVisibility(View.VISIBLE);
        holder.getSubmitRankItemLayout().setVisibility(View.VISIBLE);

        setFinishNum(holder.getFinishTotalNumLayout(), holder.getFinishTotalNumTv(), submitRank);
        setRankNum(holder.getRankNumTv(), submitRank);
        setHeadPortrait(holder.getHeadPortraitIv(), submitRank);
        setNickName(holder.getNickNameTv(), submitRank);
        setFinishTime(holder.getRankTimeTv(), submitRank);
        setFinishDate(holder.getRankDateTv(), submitRank);
    }

    private void setFinishDate(TextView rankDateTv, SubmitRank submitRank) {
        // finishDate must be a numeric string, because Long.parseLong throws NumberFormatException
        // on null or non-digits; setFinishTime parses the same value.
        long rankDate = Long.parseLong(submitRank.getFinishDate());
        String time = TimeUtil.getDayString(rankDate);

        if(TODAY.equals(time)){
            rankDateTv.setText(time);
        }else if(YESTERDAY.equals(time)){
            rankDateTv.setText(time);
        }else if(THE_DAY_BEFORE_YESTERDAY.equals(time)){
            rankDateTv.setText(time);
        }else {
            // Older dates show month and day, for example getMonth "3" and getDay "7" give 3月7日.
            String rankMonth = TimeUtil.getMonth(rankDate);
            String rankDay = TimeUtil.getDay(rankDate);
            rankDateTv.setText(rankMonth+"月" + rankDay +"日");
        }
    }

    private void setFinishTime(TextView rankTimeTv, SubmitRank submitRank) {
        String rankTime = TimeUtil.getHourAndMin(Long.parseLong(submitRank.getFinishDate()));
        rankTimeTv.setText(rankTime+"完成");
    }

    private void setNickName(TextView nickNameTv, SubmitRank submitRank) {
        // Null or empty nicknames fall back to a fixed placeholder name.
        if (TextUtils.isEmpty(submitRank.getNickName())) {
            nickNameTv.setText("无名学霸");
        } else {
            nickNameTv.setText(submitRank.getNickName());
        }
    }

    private void setHeadPortrait(CircleImageView headPortraitIv, SubmitRank submitRank) {
        GalleryUtil.loadHeadPortraitToImageView(submitRank.getHeadPortrait(), headPortraitIv, headImageOptions);
    }


    private void setRankNum(TextView rankNumTv, SubmitRank submitRank) {
        // Rank values up to 3 get the accent color that the finished count also uses; every other
        // rank gets a second color.
        if (submitRank.getRank() <= 3) {
            rankNumTv.setTextColor(0xff00c79f);
        } else {
            rankNumTv.setTextColor(0xff434847);
        }
        rankNumTv.setText(String.valueOf(submitRank.getRank()));
    }

    private void setFinishNum(LinearLayout finishTotalNumLayout, TextView finishTotalNumTv, SubmitRank submitRank) {
        // The summary header belongs only to the row with rank 1 or lower; every other row hides
        // it.
        if (submitRank.getRank() > 1) {
            finishTotalNumLayout.setVisibility(View.GONE);
        } else {
            finishTotalNumLayout.setVisibility(View.VISIBLE);

            String startStr = "已有 ";
            String endStr = " 位同学完成作业";
            String middleStr = String.valueOf(finishNum);

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(startStr);
            spannableStringBuilder.append(middleStr);
            spannableStringBuilder.append(endStr);

            // Only the number is enlarged and colored. With finishNum 25 the text is 已有 25
            // 位同学完成作业, and both spans cover indices 3 to 5 because the prefix is two characters
            // plus a space.
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_60px)), startStr.length(), startStr.length() + middleStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(0xff00c79f), startStr.length(), startStr.length() + middleStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            finishTotalNumTv.setText(spannableStringBuilder);
        }
    }

    /**
     * The order is clear, then the message placeholder, then the ranking rows, which keeps the
     * message row at position 0. notifyDataSetChanged redraws everything because the whole list is
     * replaced.
     */
    private void initSubmitRankListItem(){
        clearSubmitRankListItem();
        addTeacherLeaveMsgItem();
        addSubmitRankListItem();

        notifyDataSetChanged();
    }

    private void clearSubmitRankListItem(){
        if(submitRankList != null){
            submitRankList.clear();
        }
    }

    private void addTeacherLeaveMsgItem(){
        // A message with empty content adds no row, which matches the controller's
        // isExistTeacherLeaveMsg check.
        if(teacherLeaveMsg != null && !TextUtils.isEmpty(teacherLeaveMsg.getContent()) && submitRankList != null){
            SubmitRank submitRankItem = new SubmitRank();
            submitRankItem.setType(0);
            submitRankList.add(submitRankItem);
        }
    }

    private void addSubmitRankListItem(){
        if(tempSubmitRankList != null && tempSubmitRankList.size() > 0){
            for(int i = 0; i < tempSubmitRankList.size(); i++){
                if(submitRankList != null){
                    // Marks each incoming entry as a ranking row; this changes the objects the
                    // caller passed in, since tempSubmitRankList holds them by reference.
                    tempSubmitRankList.get(i).setType(1);
                }
            }
            submitRankList.addAll(tempSubmitRankList);
        }
    }

}
