/*
 * Plain data holder for an order-lookup response: a result code and message plus one order's
 * details, including its list of teachers.
 */
package com.gardebex.share.android.order.bean;

import java.util.List;

public class GetOrderJsonByOrderNumber {
    public static final String TAG = "GetOrderJsonByOrderNumber";

    public int resultCode;
    public ResultDataBean resultData;
    public String resultMessage;

    /**
     * resultData is printed with Object's default toString, since ResultDataBean does not override
     * it, so its fields do not appear in the output.
     */
    @Override
    public String toString() {
        return "GetOrderJsonByOrderNumber{" +
                "resultCode=" + resultCode +
                ", resultData=" + resultData +
                ", resultMessage='" + resultMessage + '\'' +
                '}';
    }

    public static class ResultDataBean {
        public String coursePackageId;
        public long createTime;
        public String id;
        public String orderNo;
        public double realPrice;
        public String recommendTotalWeek;
        public String totalClassHour;
        public String userId;
        public String userName;
        public long putAwayTime;
        public String coursePackageCoverUrl;
        public String coursePackageName;
        public int orderPayStatus;
        public List<TeacherListBean> teacherList;
    }


}
