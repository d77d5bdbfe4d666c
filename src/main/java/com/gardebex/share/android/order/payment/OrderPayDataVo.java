/*
 * Serializable holder for an order's number, pay type, price, title and remaining payment time.
 */
package com.gardebex.share.android.order.payment;

import java.io.Serializable;

/**
 * 订单数据集合
 */
public class OrderPayDataVo implements Serializable {
    public String orderNo;
    public int payType;
    public double payPrice;
    public String title;
    public long leftPayTime; // 支付剩余时间
}
