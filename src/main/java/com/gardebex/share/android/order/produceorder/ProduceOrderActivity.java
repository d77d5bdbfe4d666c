/*
 * Shows an order confirmation screen for a course package passed in through the launching Intent,
 * and hands submission to a ProduceOrderController. onCreate reads the package, catalogue map,
 * catalogue type list and order object from extras and finishes at once if the package is missing.
 * initView then builds the controller and looks up the views, and initData fills those views with
 * cover, title, schedule, validity dates, teachers and prices, so it must run second. The click
 * handler and onDestroy share the controller, one to submit and the other to cancel its dialog and
 * request.
 */
package com.gardebex.share.android.order.produceorder;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.bean.app.ClientAndroidCatalogue;
import com.gardebex.share.android.bean.app.ClientCoursePackage;
import com.gardebex.share.android.bean.app.ClientTeacher;
import com.gardebex.share.android.bean.app.MyOrderVo;
import com.gardebex.share.android.util.factory.ImageOptionsFactory;
import com.gardebex.videoteam.utils.L;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ProduceOrderActivity extends BaseActivity implements View.OnClickListener{
	private MyOrderVo myOrderVo;
	private ClientCoursePackage coursePkg;
	private DisplayImageOptions coverImageOptions;//课程封面图片设置
	
	private ImageView coverImg;//封面
	//返回，课程标题，教师，课程计划，课程有效期
	private TextView backTv,courseTitle,teacherTv,allCourseSchduleTv,courseValidPeroid;
	private Button submitBtn;//提交订单按钮
	
	private Map<String, List<ClientAndroidCatalogue>> clientCatalogueMap;
	private List<String>catelogTypeList;
	private ProduceOrderController controller;
	
	private TextView marketPriceTv,//显示市场价格
				perCoursePriceTv,//显示每节课均价
				needTruePayPriceTv;//现价
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_produce_order);
		this.coursePkg = (ClientCoursePackage) getIntent().getSerializableExtra("intent_course_package_item");//课程包数据,用于展示
		this.clientCatalogueMap = (Map<String, List<ClientAndroidCatalogue>>) getIntent().getSerializableExtra("catalogMap");
		this.catelogTypeList = (List<String>) getIntent().getSerializableExtra("catalogTypeList");
		this.myOrderVo = (MyOrderVo)getIntent().getSerializableExtra("intent_my_ordervo");
		// Nothing can be shown without the package, so the screen closes before any view is bound
		// or the controller is built.
		if(coursePkg == null){
			
			finish();
			return;
		}
		L.d("xsh", " clientCatalogueMap-->  " + clientCatalogueMap);	
		initView();
		initData();
		
	}
	
	private void initView(){
		// The controller gets all four extras, but only coursePkg has been checked for null.
		this.controller = new ProduceOrderController(this, coursePkg,clientCatalogueMap,catelogTypeList,myOrderVo);
		this.backTv =(TextView)findViewById(R.id.my_order_back_id);
		this.submitBtn = (Button)findViewById(R.id.produce_order_submit_btn);
		this.coverImg = (ImageView)findViewById(R.id.produce_order_course_cover);
		this.courseTitle = (TextView)findViewById(R.id.produce_order_course_title);
		this.teacherTv = (TextView)findViewById(R.id.produce_order_teacher);
		this.allCourseSchduleTv = (TextView)findViewById(R.id.produce_order_schdule);
		this.courseValidPeroid = (TextView)findViewById(R.id.produce_order_course_valid_peroid);	
		this.marketPriceTv = (TextView)findViewById(R.id.produce_order_course_all_price);
		this.perCoursePriceTv = (TextView)findViewById(R.id.produce_order_per_course);
		this.needTruePayPriceTv = (TextView)findViewById(R.id.produce_order_need_pay_price);
		
		coverImageOptions = ImageOptionsFactory.create(ImageOptionsFactory.DisPlayImageType.IMAGE_COURSE_COVER);
		
		backTv.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
	}
	
	private void initData(){
		showCoursePackageMoney();
		showTruePaymentPrice();
		
		// If the image loader has not been configured, displayImage throws IllegalStateException,
		// and the default cover drawable is set as the background instead.
		try {
			ImageLoader.getInstance().displayImage(coursePkg.coursePackageCoverUrl, coverImg, coverImageOptions);
		} catch (IllegalStateException e) {
			coverImg.setBackgroundResource(R.drawable.course_item_cover_default);
		}
		
		courseTitle.setText(coursePkg.coursePackageName);
		allCourseSchduleTv.setText("建议计划: " + coursePkg.totalClassHour +"课时 ("+coursePkg.recommendTotalWeek+"周学完)");
		courseValidPeroid.setText(formatDate(coursePkg.expireStartDate) + "至" + formatDate(coursePkg.expireEndDate));
		if(coursePkg.teacherList == null || coursePkg.teacherList.isEmpty()){
			teacherTv.setText("");
		}else{
			// Each name is followed by four spaces, so names A and B give "主讲: A    B    " with
			// trailing spaces.
			final StringBuffer sb = new StringBuffer();
			for (final ClientTeacher tc : coursePkg.teacherList) {
				sb.append(tc.name).append("    ");
			}
			final String teacherName = sb.toString();
			teacherTv.setText("主讲: "+teacherName);
		}
		
	}
	
	private void showCoursePackageMoney(){
		final double coursePackageMarkPrice = coursePkg.coursePackageMarkPrice;//这个是市场价
		final int totalClassHour = coursePkg.totalClassHour;
		// The int cast truncates the average toward zero: 999.0 / 12 = 83.25 shows as 83. If
		// totalClassHour is 0, the double division gives infinity and the cast yields
		// Integer.MAX_VALUE.
		final int price = (int)(coursePackageMarkPrice / totalClassHour);
		String text  = "(平均"+ price +"元/节)";
		perCoursePriceTv.setText(text);
		// The double is concatenated directly, so 999.0 is shown as "￥999.0".
		marketPriceTv.setText("￥" + coursePackageMarkPrice);
	}
	
	private void showTruePaymentPrice(){
		try {
			//获取现价字符串
			final String [] priceArray = (coursePkg.coursePackageTruePrice + "").split("\\.");
			final String start = "￥" + priceArray[0];
			final String end = "." + priceArray[1];
			final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
			spannableStringBuilder.append(start);
			spannableStringBuilder.append(end);
			// Only the fractional part gets the 52px size and the fixed colour, while the integer
			// part keeps the TextView's own style. EXCLUSIVE_EXCLUSIVE keeps text inserted at
			// either edge outside the span.
			spannableStringBuilder.setSpan(new AbsoluteSizeSpan(getResources()
					.getDimensionPixelSize(R.dimen.text_size_52px)), start.length(), start.length() + end.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableStringBuilder.setSpan(
					new ForegroundColorSpan(-28111), start.length(), start.length() + end.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			needTruePayPriceTv.setText(spannableStringBuilder);
		} catch (Exception e) {
			L.e(e.toString());
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_order_back_id://返回 Textview
			finish();
			break;
		// There is no break after submitOrder, so control falls into default, which only breaks.
		case R.id.produce_order_submit_btn://提交订单
			submitOrder();

		default:
			break;
		}
		
	}
	
	private void submitOrder(){
		if(controller != null){
			controller.submitOrderQuest();
		}
	}
	
	/**
	 * 定义日期格式 （yyyy-MM-dd）
	 */
	private String formatDate(Date date){
		// A new formatter is built on each call, using the default locale and time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The controller is null when onCreate finished early for a missing package, so this guard
		// keeps onDestroy from failing then.
		if(controller != null){
			controller.cancelDialog();
			controller.cancelRequestPackage();
		}
	}

}
