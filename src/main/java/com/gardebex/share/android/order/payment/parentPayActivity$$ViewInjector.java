/*
 * Connects the payment screen's layout views to its fields and click handling. inject looks up
 * each view by id through the finder, casts it to the field's type and assigns it to the target.
 * Four of them (back, the wxpay and alipay tabs, and the finish button) also get a listener that
 * forwards the tapped view to the target's onClick, which tells them apart by id. reset undoes the
 * field assignments.
 */
package com.gardebex.share.android.order.payment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gardebex.share.android.R;

public class parentPayActivity$$ViewInjector implements ButterKnife.Injector<parentPayActivity> {
  /**
   * Each lookup is required. The description string is the text ButterKnife puts into the error it
   * raises when that id is missing from the inflated layout.
   */
  @Override public void inject(ButterKnife.Finder finder, final parentPayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_pay_parent_back_id, "field 'mOrderPayParentBackId' and method 'onClick'");
    target.mOrderPayParentBackId = (TextView) view;
    // The listener ignores which view it was set on and passes p0 through, so one onClick on the
    // target serves all four views.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.parent_pay_wxpay_tv, "field 'mParentPayWxpayTv' and method 'onClick'");
    target.mParentPayWxpayTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.parent_pay_alipay_tv, "field 'mParentPayAlipayTv' and method 'onClick'");
    target.mParentPayAlipayTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The two icon fields are declared as plain View, so they are assigned without a cast; only
    // their visibility is toggled later.
    view = finder.findRequiredView(source, R.id.parent_pay_wxpay_icon, "field 'mParentPayWxpayIcon'");
    target.mParentPayWxpayIcon = view;
    view = finder.findRequiredView(source, R.id.parent_pay_alipay_icon, "field 'mParentPayAlipayIcon'");
    target.mParentPayAlipayIcon = view;
    view = finder.findRequiredView(source, R.id.parent_pay_money, "field 'mParentPayMoney'");
    target.mParentPayMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.scan, "field 'mPayWayScan'");
    target.mPayWayScan = (TextView) view;
    view = finder.findRequiredView(source, R.id.parent_pay_finish, "field 'mParentPayFinish' and method 'onClick'");
    target.mParentPayFinish = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.parent_pay_wbview_scan, "field 'mParentPayScan'");
    target.mParentPayScan = (WebView) view;
    view = finder.findRequiredView(source, R.id.parent_pay_imageview_scan, "field 'mImageView'");
    target.mImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.parent_pay_pb, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) view;
  }

  /**
   * Nulls the same eleven fields that inject set, but leaves the click listeners on the views.
   */
  @Override public void reset(parentPayActivity target) {
    target.mOrderPayParentBackId = null;
    target.mParentPayWxpayTv = null;
    target.mParentPayAlipayTv = null;
    target.mParentPayWxpayIcon = null;
    target.mParentPayAlipayIcon = null;
    target.mParentPayMoney = null;
    target.mPayWayScan = null;
    target.mParentPayFinish = null;
    target.mParentPayScan = null;
    target.mImageView = null;
    target.mProgressBar = null;
  }
}
