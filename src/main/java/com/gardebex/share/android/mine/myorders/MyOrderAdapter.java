/*
 * Renders each order from the list given to setData as one row, recycling row views through a
 * ViewHold. initData fills the texts and the cover, and sets the pay button from the order's pay
 * status. For an unpaid order the button calls enterOrderPayActivity, which fills the
 * coursePayPojo field and requests the course package. reqDetailListener then opens the pay screen
 * with that pojo and the fetched package, so the pojo must be filled before the response arrives.
 */
package com.gardebex.share.android.mine.myorders;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.bean.app.CoursePayPojo;
import com.gardebex.share.android.bean.app.MyOrderTeacherVo;
import com.gardebex.share.android.bean.app.MyOrderVo;
import com.gardebex.share.android.bean.net.CoursePackageSingleJson;
import com.gardebex.share.android.util.ActivityHelper;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.T;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MyOrderAdapter extends BaseAdapter {
    /**
     * 两天
     */
    private final int courseValidTime = 48 * 60 * 60 * 1000;
    private Context context;
    private List<MyOrderVo> data;
    private LayoutInflater layoutInflater;
    private DisplayImageOptions coverImageOptions;
    private final String netTag;

    public MyOrderAdapter(Context context) {
        this.context = context;
        // The tag is the hosting context's class name, the same string MyOrderController uses when
        // given the same activity.
        this.netTag = context.getClass().getName();
        layoutInflater = LayoutInflater.from(context);
        coverImageOptions = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_COURSE_COVER);
    }

    public void setData(List<MyOrderVo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 for a null list as well as an empty one, so the list can be drawn before
        // setData is first called.
        return (data != null && !data.isEmpty()) ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position) != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        if (convertView == null) {
            // A new row's child views are looked up once and kept in its tag, and recycled rows
            // reuse those references.
            convertView = layoutInflater.inflate(R.layout.item_my_order_layout, null);
            viewHold = new ViewHold();
            viewHold.orderNumberTv = (TextView) convertView.findViewById(R.id.my_order_numbers);
            viewHold.submitOrderTimeTv = (TextView) convertView.findViewById(R.id.my_order_submit_time);
            viewHold.coverImg = (ImageView) convertView.findViewById(R.id.my_order_course_cover);
            viewHold.packageNameTv = (TextView) convertView.findViewById(R.id.my_order_course_title);
            viewHold.teacherNameTv = (TextView) convertView.findViewById(R.id.my_order_teacher);
            viewHold.schudleTv = (TextView) convertView.findViewById(R.id.my_order_schdule);
            viewHold.priceTv = (TextView) convertView.findViewById(R.id.my_order_pay_price);
            viewHold.payBtn = (Button) convertView.findViewById(R.id.my_order_pay_btn);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        initData(viewHold, position);
        return convertView;
    }

    private void initData(ViewHold hold, final int index) {
        hold.orderNumberTv.setText(data.get(index).getOrderNo());
        hold.packageNameTv.setText(data.get(index).getCoursePackageName());
        hold.priceTv.setText(formatPrice("" + data.get(index).getRealPrice()));
        hold.teacherNameTv.setText(formatTeachers(data.get(index).getTeacherList()));
        hold.submitOrderTimeTv.setText(formatDate(data.get(index).getCreateTime()));
        hold.schudleTv.setText("建议计划: " + data.get(index).getTotalClassHour() + "课时 (" + data.get(index).getRecommendTotalWeek() + "周学完)");
        L.d("chg", "----OrderPayStatus----" + data.get(index).getOrderPayStatus());
        // Rows are recycled, so each branch sets the background, text and clickability again.
        // Status 2 shows "支付完成", 0 shows the pay button, 4 shows "已过期", and any other value shows
        // a blank, non-clickable button.
        if (data.get(index).getOrderPayStatus() == 2) {
            hold.payBtn.setBackgroundDrawable(null);
            hold.payBtn.setText("支付完成");
            hold.payBtn.setClickable(false);
            hold.payBtn.setTextColor(context.getResources().getColor(R.color.rgbff9231));
        } else if (data.get(index).getOrderPayStatus() == 0) {
            hold.payBtn.setBackgroundResource(R.drawable.my_order_pay_selector);
            hold.payBtn.setText("");
            // setOnClickListener also makes the button clickable again after a recycled row had
            // disabled it. The handler captures this row's index.
            hold.payBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterOrderPayActivity(index);
                }
            });
        } else if (data.get(index).getOrderPayStatus() == 4) {
            hold.payBtn.setBackgroundDrawable(null);
            hold.payBtn.setText("已过期");
            hold.payBtn.setClickable(false);
            hold.payBtn.setTextColor(context.getResources().getColor(R.color.rgbff9231));
        } else {
            hold.payBtn.setBackgroundDrawable(null);
            hold.payBtn.setText("");
            hold.payBtn.setClickable(false);
        }
        try {
            ImageLoader.getInstance().displayImage(data.get(index).getCoursePackageCoverUrl(), hold.coverImg, coverImageOptions);
        } catch (IllegalStateException e) {
            hold.coverImg.setBackgroundResource(R.drawable.course_item_cover_default);
        }

    }


    private void enterProduceOrderActivity(int index) {
        MyOrderVo myOrderVo = data.get(index);
        L.d("chg", "----myOrderVo.getRealStudyVideoId()-->" + myOrderVo.getRealStudyVideoId());
        L.d("chg", "----myOrderVo.getUserPlayLocationPojo().videoId-->" + myOrderVo.getUserPlayLocationPojo().videoId);
        ActivityHelper.enterProduceOrderActivity(context, clientCoursePackage, myOrderVo);
    }

    private ClientCoursePackage clientCoursePackage;

    private CoursePayPojo coursePayPojo;


    public void enterOrderPayActivity(int index) {
        coursePayPojo = new CoursePayPojo();

        long createTime = data.get(index).getCreateTime();// 成功创建订单的时间的服务器时间
        // The remaining time is the valid span minus the time since the server's creation time,
        // measured by the device clock. For example, an order created 10 hours ago gives
        // 172,800,000 − 36,000,000 = 136,800,000 ms (38 hours). Past 48 hours the value is
        // negative.
        long leftTime = courseValidTime - (System.currentTimeMillis() - createTime);
        coursePayPojo.setLeftPayTime(leftTime);

        coursePayPojo.setCourseName(data.get(index).getCoursePackageName());
        coursePayPojo.setPayPrice(data.get(index).getRealPrice());
        coursePayPojo.setOrderNumers(data.get(index).getOrderNo());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("coursePackageId", data.get(index).getCoursePackageId() + "");
        if (!TextUtils.isEmpty(data.get(index).getPutAwayTime() + "")) {
            params.put("putAwayTime", data.get(index).getPutAwayTime() + "");
        }
        if (!TextUtils.isEmpty(data.get(index).getCreateTime() + "")) {
            params.put("soldOutTime", data.get(index).getCreateTime() + "");
        }
        params.put("accountId", AppManager.getAccountId(context));
        params.put("userId", AppManager.getUserId(context));
        // The pay screen opens only after this request returns; reqDetailListener then reads the
        // coursePayPojo field filled above.
        NetWorkRequest.getInstance(context).getJson("https://api.example/onlinelessonS/appCoursePackage/getCoursePackageById", true, params, CoursePackageSingleJson.class, netTag, reqDetailListener);
    }

    private NetRequestListener<CoursePackageSingleJson> reqDetailListener = new NetRequestListener<CoursePackageSingleJson>() {
        @Override
        public void onSuccess(CoursePackageSingleJson response) {
            // A null response, or one not marked successful, shows a toast instead of opening the
            // pay screen.
            if (response != null && response.isSuccess()) {
                clientCoursePackage = response.resultData;
                // The pay screen is started for a result with the pojo from the latest
                // enterOrderPayActivity call.
                ActivityHelper.enterOrderPayActivityForResult(context, coursePayPojo, clientCoursePackage);
                L.d("chg", " coursePkg.orderPayStatus--> " + clientCoursePackage.orderPayStatus + " coursePkg.orderNumbers--> " + clientCoursePackage.orderNumbers);

            } else {
                T.getInstance(context).l("请求的课程包数据为空");
            }

        }

        @Override
        public void onFailed(String message) {
            T.getInstance(context).l("网络异常，请重试！");
        }
    };

    public void cancelRequestCoursePackage() {
        NetWorkRequest.getInstance(context).cancleRequest(netTag);
    }

    /**
     * 价格前加￥，小数点后用小号字体
     */
    private SpannableStringBuilder formatPrice(String price) {
        L.d("xsh", " 拆分之前price--> " + price);
        String[] priceArray = price.split("\\.");
        String start = "￥" + priceArray[0];
        String end = "." + priceArray[1];
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(start);
        spannableStringBuilder.append(end);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_40px)), start.length(), start.length() + end.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xff313131), start.length(), start.length() + end.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    private String formatTeachers(List<MyOrderTeacherVo> teacherList) {
        String teacherName = null;
        // Returns null for a null or empty list. Otherwise it writes "主讲: " and then each name
        // followed by three spaces, so teachers A and B give "主讲: A   B   ".
        if (teacherList != null && !teacherList.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            for (MyOrderTeacherVo tc : teacherList) {
                sb.append(tc.getName()).append("   ");
            }
            teacherName = "主讲: " + sb.toString();
        }
        return teacherName;
    }

    private String formatDate(long times) {
        // Renders the millisecond timestamp as yyyy-MM-dd in the device's default time zone, using
        // a new formatter on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt = new Date(times);
        return sdf.format(dt);
    }

    static class ViewHold {
        TextView orderNumberTv;
        TextView submitOrderTimeTv;
        TextView packageNameTv;
        TextView teacherNameTv;
        TextView schudleTv;
        TextView priceTv;
        Button payBtn;
        ImageView coverImg;
    }


}
