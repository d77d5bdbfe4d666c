/*
 * Loads the stored messages of one type from the local database, clears their pending status-bar
 * notifications, and keeps the list in datas so that later taps can be resolved by position.
 * onItemClick picks a screen from the message's messageType and, for system messages, from the
 * msgType subtype. Each enter method then packs the message's ids and times into Intent extras and
 * starts the matching activity on the shared context. initData has to run first, because getDatas
 * and onItemClick read the list it stores.
 */
package com.gardebex.share.android.message;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.gardebex.share.android.advertising.AdvertisingActivity;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.banner.BannerVideoActivity;
import com.gardebex.share.android.banner.BannerWebActivity;
import com.gardebex.share.android.base.BaseController;
import com.gardebex.share.android.bean.app.Message;
import com.gardebex.share.android.course.detail.CourseDetailActivity;
import com.gardebex.share.android.discuss.detail.DiscussDetailActivity;
import com.gardebex.share.android.homework.rank.SubmitRankActivity;
import com.gardebex.share.android.teacher.details.TeacherDetailsActivity;
import com.gardebex.videoteam.utils.L;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 消息控制器
 *
 *
 */
public class MessageController extends BaseController {

    private List<Message> datas;

    public MessageController(Context context) {
        super(context);
    }

    /**
     * 初始化数据
     */
    public List<Message> initData(int count, Message.MessageType type) {


        MessageDBHelper hotDBHelper = new MessageDBHelper(context, MessageDBConst.TB_NAME);
        hotDBHelper.buildDataBase();

        // The result replaces datas, so positions passed to onItemClick refer to the list from the
        // most recent call.
        datas = hotDBHelper.getMessages(count, type);

        L.i("msg_count", datas.toString());


        //更新消息后，清空该消息对应的通知栏
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are cancelled by id, using the String hash of askReplyTime as that id;
        // messages with no time are skipped, and a notification posted under any other id stays.
        for (Message d : datas) {
            if (!TextUtils.isEmpty(d.askReplyTime)) {

                //通知栏消息ID
                notificationManager.cancel(d.askReplyTime.hashCode());
            }
        }

        return datas;
    }


    public List<Message> getDatas() {
        return datas;
    }

    public void onItemClick(int pos) {

        // pos indexes the list from the last initData call; a position outside it makes List.get
        // throw IndexOutOfBoundsException.
        Message item = datas.get(pos);

        // Message types with no case here, such as MSG_PLAN, fall through the switch and open
        // nothing.
        switch (item.messageType) {
            case MSG_DISCUSS://互动消息
                enterDiscussDetailActivity(item);
                break;
            case MSG_PLAN_ABNORMAL://课程更改推送消息
            case MSG_PLAN_NORMAL://课程更改推送消息
                enterCourseDetailActivity(item);
                break;
            case MSG_SYSTEM://系统消息
                systemProcess(item);
                break;

        }
    }

    private void systemProcess(Message item) {

        // Subtypes that match no case open nothing; the two homework subtypes share one screen, as
        // do course and video announcements.
        switch (item.msgType) {
            case Message.MSG_COURSE_ONLINE://课程相关消息
            case Message.MSG_VIDEO_ONLINE:
                enterCourseDetailActivity(item);
                break;

            case Message.MSG_TEACHER_ONLINE:  //新教师信息
                enterTeacherDetailActivity(item);
                break;

            case Message.MSG_BANNER_ONLINE://Banner
                enterBannerActivity(item);
                break;

            case Message.MSG_DECORATE_HOMEWORK: //已接收新作业
            case Message.MSG_CORRECT_HOMEWORK: //已接收批改作业

                enterHomeWork(item);
                break;

            case Message.MSG_ADVERTISING://广告点击
                enterAdvertising(item);
                break;
        }
    }

    private void enterAdvertising(Message item) {
        Intent intent = new Intent();
        // The advertisement is identified by the message's videoId field.
        intent.putExtra("intent_advertising_id",item.videoId);
        intent.setClass(context, AdvertisingActivity.class);
        context.startActivity(intent);
    }

    private void enterHomeWork(Message item) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // homeworkId is held as text and converted here, so it must be a decimal integer;
        // otherwise Integer.parseInt throws NumberFormatException.
        bundle.putInt("intent_homework_id", Integer.parseInt(item.homeworkId));
        intent.setClass(context, SubmitRankActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转进入BannerActivity
     * [含自动适配的Web界面]
     * [含VideoView播放界面]
     * [含课程、教师详情界面]
     */
    private void enterBannerActivity(Message item) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();


        // VIDEO and HTML need a URL that checkURL accepts. When the URL fails, the COURSE and
        // TEACHER tests fail too, so the method reaches the early return and starts nothing.
        if ("VIDEO".equals(item.dataType) && checkURL(item.internetUrl)) {
            bundle.putString(AppConstant.INTENT_BANNER_DATA_INFO, item.internetUrl);
            intent.setClass(context, BannerVideoActivity.class);
        } else if ("HTML".equals(item.dataType) && checkURL(item.internetUrl)) {
            bundle.putString(AppConstant.INTENT_BANNER_DATA_INFO, item.internetUrl);
            intent.setClass(context, BannerWebActivity.class);
        } else if ("COURSE".equals(item.dataType)) {
            bundle.putString("intent_course_package_id", item.coursePackageId);
            bundle.putString("intent_course_package_putawaytime", item.putAwayTime);
            bundle.putString("intent_course_package_soldouttime", item.soldOutTime);
            // This flag goes straight onto the intent while the rest sits in the bundle; putExtras
            // merges both sets of extras.
            intent.putExtra("intent_is_joined", false);
            intent.setClass(context, CourseDetailActivity.class);
        } else if ("TEACHER".equals(item.dataType)) {
            bundle.putString("intent_teacher_number", item.teacherNumber);
            bundle.putString("intent_grade", item.grade);
            bundle.putString("intent_subject", item.subject);
            intent.setClass(context, TeacherDetailsActivity.class);
        } else {
            return;
        }

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 对跳转的Url地址的合法性进行判断
     */
    private boolean checkURL(String url) {
        boolean isUrl = false;
        if (url != null) {
            String regex = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
            Pattern patt = Pattern.compile(regex);
            Matcher matcher = patt.matcher(url);
            isUrl = matcher.matches();
        }
        return isUrl;
    }

    private void enterTeacherDetailActivity(Message item) {
        // Puts the teacher extras straight on the intent, while the banner TEACHER branch puts the
        // same keys in a bundle; both reach the activity as extras under the same names.
        Intent intent = new Intent(context, TeacherDetailsActivity.class);
        intent.putExtra("intent_teacher_number", item.teacherNumber);
        intent.putExtra("intent_grade", item.grade);
        intent.putExtra("intent_subject", item.subject);
        context.startActivity(intent);
    }

    /**
     * 系统消息、计划更改消息跳转到详情课程详情页面
     *
     * @param item
     */
    private void enterCourseDetailActivity(Message item) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("intent_course_package_id", String.valueOf(item.coursePackageId));
        // The two times are added only when non-empty, so the detail screen sees no extra rather
        // than an empty string.
        if (item.putAwayTime != null && !TextUtils.isEmpty(item.putAwayTime)) {
            intent.putExtra("intent_course_package_putawaytime", item.putAwayTime);
        }
        if (item.soldOutTime != null && !TextUtils.isEmpty(item.soldOutTime)) {
            intent.putExtra("intent_course_package_soldouttime", item.soldOutTime);
        }
        intent.putExtras(bundle);
        intent.setClass(context, CourseDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * 互动消息跳转到门课提问详情页
     *
     * @param item
     */
    private void enterDiscussDetailActivity(Message item) {
        Intent intent = new Intent();
        // These extras go straight onto the intent with no bundle, and replyId is sent under two
        // keys: the reply id and the location to show.
        intent.putExtra("intent_course_package_id", item.coursePackageId);
        intent.putExtra("intent_video_id", item.videoId);
        intent.putExtra("intent_ask_id", item.askId);
        intent.putExtra("intent_reply_id", item.replyId);
        intent.putExtra("intent_reply_user_id", item.replyerUserId);
        intent.putExtra("intent_reply_nick_name", item.replyerNickName);
        intent.putExtra("intent_location_id_from_message", item.replyId);//此消息类型需定位到对应的提问处
        intent.setClass(context, DiscussDetailActivity.class);
        context.startActivity(intent);
    }

}
