/*
 * First level of a three-level region picker. It lists provinces from the local database and also
 * starts a one-shot device location, which is reverse-geocoded into a tappable line of text.
 * Tapping a province queries its city count: a non-zero count opens SdkPersonEditAddressB for a
 * result, while zero finishes at once with only the province. Results travel back up the chain and
 * each level adds its own name: C returns district, B adds city and this screen adds province.
 * Tapping the location line instead returns whichever of province, city and district the located
 * AddrBean holds.
 */
package com.gardebex.personalinfo.sdk.editinfo;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.gardebex.personalinfo.sdk.BaseActivity;
import com.gardebex.personalinfo.sdk.Facades.DbFacade;
import com.gardebex.personalinfo.sdk.R;
import com.gardebex.personalinfo.sdk.adapters.ProvinceAdapter;
import com.gardebex.personalinfo.sdk.pojo.AddrBean;
import com.gardebex.personalinfo.sdk.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 
 *选择所在区域
 */
public class SdkPersonEditAddress extends BaseActivity implements View.OnClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, AdapterView.OnItemClickListener{

	/**
	 * Request code that onActivityResult matches to recognise the city picker's answer.
	 */
	private static final int GOTO_CHOOSE_CITY = 300;

	private static final InternalHandler handler =new InternalHandler();

	private DbFacade dbFacade = null;
	private ListView areaListview = null;							//省列表
	/**
	 * The same list object is refilled in place in GetDataListTask.onPostExecute, and taps index
	 * into whatever was last loaded.
	 */
	private ArrayList<AddrBean> beanList = null;					//地址信息列表
	
	private AMapLocationClient mLocationClient = null;
	private AMapLocationClientOption mLocationClientOption = null;
	private GeocodeSearch geocoderSearch;
	private TextView locationArea = null;							//定位到的地址
    /**
     * Created anew on each successful reverse geocode and passed to CommonUtils.getAreaString.
     * While it is null, taps on the location line do nothing.
     */
    private AddrBean addrBean = null;								//	定位所在城市
	
	/**
	 * Set on every province tap before the count query, so that onActivityResult can add the
	 * province that led to the city picker.
	 */
	private String choosenProvince = "";
	
	@Override
	public void initViews() {
		
		setContentView(R.layout.sdk_edit_address);		
		CommonUtils.setTopBarInfo(this, R.string.sdk_string_edit_area, false, null);
				
		areaListview = (ListView)findViewById(R.id.sdk_area_listview);
		
		/*当前城市位置*/
		locationArea = (TextView)findViewById(R.id.sdk_current_position_title);		
	}

	@Override
	public void initDatas() {
		
		dbFacade = new DbFacade(getApplicationContext());
		
		beanList = new ArrayList<AddrBean>();
		
		ProvinceAdapter provinceAdapter = new ProvinceAdapter(getApplicationContext(), beanList);
		areaListview.setAdapter(provinceAdapter);
		
		//初始化定位
		mLocationClient = new AMapLocationClient(getApplicationContext());
		mLocationClientOption = new AMapLocationClientOption();
		//设置定位模式为高精度模式
		mLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//设置定位一次
		mLocationClientOption.setOnceLocation(true);
		mLocationClient.setLocationOption(mLocationClientOption);
		mLocationClient.setLocationListener(this);
		
		//逆地理编码查询
		geocoderSearch = new GeocodeSearch(getApplicationContext());
		geocoderSearch.setOnGeocodeSearchListener(this);
		
		/*请求定位*/
		startLocation();
		
		/*获取省信息列表*/
		getDataList();
	}
	
	private void getDataList(){
		
		GetDataListTask task = new GetDataListTask();
		task.execute();
	}
	
	private class GetDataListTask extends AsyncTask<Object[] , Object, Object>{

		@Override
		protected void onPostExecute(Object result) {
			
			super.onPostExecute(result);
			
			// A null result keeps the old entries, but resetListView still runs; on the first load
			// this leaves a height of 0.
			if(beanList != null && result != null){
				
				beanList.clear();
				
				beanList.addAll((Collection<AddrBean>) result);
				
				((ProvinceAdapter) areaListview.getAdapter()).notifyDataSetChanged();
			}
			
			//重置listview
			resetListView();
		}

		/**
		 * Loads the provinces off the main thread. onPostExecute fills the adapter's list and
		 * resizes the list view to the new size.
		 */
		@Override
		protected Object doInBackground(Object[]... params) {
			
			return dbFacade.getProvinceList();
		}
	}
	
	/**
	 * The height is the entry count times one row dimension. For example, 5 provinces with a
	 * 100-pixel dimension give a 500-pixel list view.
	 */
	private void resetListView(){
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, beanList.size() * this.getResources().getDimensionPixelSize(R.dimen.DIMENY_141PX));
		
		areaListview.setLayoutParams(params);
	}

	@Override
	public void bindEvents() {

		areaListview.setOnItemClickListener(this);
		
		/*点击返回当前定位的地点*/
		locationArea.setOnClickListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch (requestCode) {
		
		case GOTO_CHOOSE_CITY:
			// Null data, as when the city picker is left with back, keeps this screen open for
			// another choice.
			if(data != null){
				
				String countyName = data.getStringExtra("district");
				String cityName = data.getStringExtra("city");
				
				Intent intent=new Intent();
				
				if(countyName != null){
					intent.putExtra("district", countyName);
				}
				
				if(cityName != null){
					intent.putExtra("city", cityName);
				}

				// The province comes from choosenProvince, because the lower levels send only city
				// and district.
				intent.putExtra("province", choosenProvince);
				
				setResult(RESULT_OK, intent);
				finish();
			}
			break;

		default:
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 逆地理编码查询的回调
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int code) {

		// Only code 0 with a non-null formatted address updates the screen. Any other outcome
		// leaves the text and addrBean as they were.
		if (code == 0) {
			
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {	
				
				final RegeocodeAddress regeocodeAddress =result.getRegeocodeAddress();
				addrBean = new AddrBean();
				
				// The label update runs in a runnable posted through the class-wide handler, not
				// directly inside this callback.
				handler.post(new Runnable(){

					@Override
					public void run() {
						
						/*更新界面ui*/
						if(locationArea != null){
							
							locationArea.setText("  " + 
							CommonUtils.getAreaString(addrBean, regeocodeAddress.getProvince(),	regeocodeAddress.getCity(), regeocodeAddress.getDistrict(), regeocodeAddress.getTownship(), " "));	
						}
					}									
				});
			} 
		} 
	}

	/**
	 * 地理编码查询的回调
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		
	}

	/**
	 * 定位监听的回调
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		
		// A fix with a non-zero error code is dropped without a retry, so the location line keeps
		// its layout text.
		if (amapLocation != null && amapLocation.getErrorCode() == 0) {
			
			//定位成功
			/*获取地址经纬度*/
			double lat = amapLocation.getLatitude();
			double lng = amapLocation.getLongitude();
						
			/*逆编码*/
			LatLonPoint latLonPoint = new LatLonPoint(lat, lng);
			
			RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
			
			geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		if(!CommonUtils.isFastDoubleClick(500)){
			
			judgeEnter(position);
		}
	}
	
	class QueryChildCountTask extends AsyncTask<Void , Void, Integer> {
		
		int mposition;
		
		public QueryChildCountTask(int pos) {
			mposition = pos;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
					
			super.onPostExecute(result);
			// A non-zero city count goes down to the city picker. Zero ends the pick here with
			// only the province.
			if(result != 0){

				//如果数据库中找到了市，那么跳到市级数据(进入次级)
				gotoChooseCity(mposition);
			}else{
				/*如果找不到市，说明已经是全国范围内了，数值传递给编辑页面*/
			    goBack(mposition);
			}			
		}

		@Override
		protected Integer doInBackground(Void... params) {
			
			// Reads beanList at the tapped position on the worker thread.
			return dbFacade.getCitySize(beanList.get(mposition).getProvinceName());
		}
	}
	
	/**
	* 判断是否进入下级
	*/
	private void judgeEnter(int position){

		// Stored before the async query starts, so the value is already in place when the city
		// picker's result arrives.
		choosenProvince = beanList.get(position).getProvinceName();
		
		QueryChildCountTask queryTask = new QueryChildCountTask(position);
		queryTask.execute();
	}
	/**
	 * 传递创建修改页面
	 */
	private void goBack(int position){
		
		Intent intent=new Intent();
		intent.putExtra("province", beanList.get(position).getProvinceName());
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 进入下级
	 * @param position
	 */
	private void gotoChooseCity(int position){
		
		Intent intent = new Intent(this , SdkPersonEditAddressB.class);
		intent.putExtra("province", beanList.get(position).getProvinceName());
		startActivityForResult(intent, GOTO_CHOOSE_CITY);
	}		

	/**
	 * 停止定位
	 */
	private void stopLocation(){
		
		try {
			
			if(mLocationClient != null){
				
				mLocationClient.stopLocation();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 请求定位
	 */
	private void startLocation(){
		
		try {
			
			if(mLocationClient != null){
				
				mLocationClient.startLocation();
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
	
		super.onDestroy();
		
		try {
			
			if(mLocationClient != null){
				
				mLocationClient.onDestroy();
				
				// Nulling the client makes the null checks in startLocation and stopLocation skip
				// it afterwards.
				mLocationClient = null;
				mLocationClientOption = null;
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		
		
		if(v.getId() == R.id.sdk_current_position_title){
			
			clickHasLocated();
		}
	}
	
	private void clickHasLocated() {
		
		// At least one of the three names must be non-empty; otherwise the tap is ignored and the
		// screen stays open.
		if (addrBean != null && (!TextUtils.isEmpty(addrBean.getProvinceName()) || !TextUtils.isEmpty(addrBean.getCityName()) || !TextUtils.isEmpty(addrBean.getCountyName()))) {
			
			Intent intent = new Intent();
			if (!TextUtils.isEmpty(addrBean.getProvinceName())) {
				
				intent.putExtra("province", addrBean.getProvinceName());
			}
			if (!TextUtils.isEmpty(addrBean.getCityName())) {
				
				intent.putExtra("city", addrBean.getCityName());
			}
			if (!TextUtils.isEmpty(addrBean.getCountyName())) {
				
				intent.putExtra("district", addrBean.getCountyName());
			}
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	private static class InternalHandler extends Handler {}
}
