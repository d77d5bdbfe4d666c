/*
 * Second level of the region picker. It loads the cities of the province given in the "province"
 * extra, and on a tap it queries that city's county count. A non-zero count opens
 * SdkPersonEditAddressC with the province and city; zero returns only the city. When the county
 * picker answers, this screen returns the stored city together with the district it received, and
 * the province picker then adds the province.
 */
package com.gardebex.personalinfo.sdk.editinfo;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gardebex.personalinfo.sdk.BaseActivity;
import com.gardebex.personalinfo.sdk.Facades.DbFacade;
import com.gardebex.personalinfo.sdk.R;
import com.gardebex.personalinfo.sdk.adapters.CityAdapter;
import com.gardebex.personalinfo.sdk.pojo.AddrBean;
import com.gardebex.personalinfo.sdk.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;

public class SdkPersonEditAddressB extends BaseActivity implements AdapterView.OnItemClickListener{

	/**
	 * Request code for the county picker, checked in onActivityResult.
	 */
	private static final int GOTO_CHOOSE_COUNTY = 400;
	private static final InternalHandler mhandler = new InternalHandler();
	
	private ListView areaListView = null;				//城市列表
	/**
	 * Read once from the launching intent and used for the city list, the county count and the
	 * county picker; a missing extra passes null to all three.
	 */
	private String provinceName = null;
	private DbFacade dbFacade = null;
	private ArrayList<AddrBean> beanList = null;
	
	/**
	 * Set on each city tap so that the city can be returned along with the county picker's
	 * district.
	 */
	private String choosenCity = "";
	
	@Override
	public void initViews() {

		setContentView(R.layout.sdk_edit_address_b);
		
		CommonUtils.setTopBarInfo(this, R.string.sdk_string_edit_area, false, null);
		
		areaListView = (ListView)findViewById(R.id.sdk_area_listview);
	}

	@Override
	public void initDatas() {

		provinceName = this.getIntent().getStringExtra("province");
		
		dbFacade = new DbFacade(getApplicationContext());
		
		beanList = new ArrayList<AddrBean>();
		
		CityAdapter cityAdapter = new CityAdapter(getApplicationContext(), beanList);
		areaListView.setAdapter(cityAdapter);
		
		/*获取城市信息数据列表*/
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
			
			// A null result leaves the list unchanged, but resetListView still runs.
			if(beanList != null && result != null){
				
				beanList.clear();
				
				beanList.addAll((Collection<AddrBean>) result);
				
				((CityAdapter) areaListView.getAdapter()).notifyDataSetChanged();
			}
			
			//重置listview
			resetListView();
		}

		@Override
		protected Object doInBackground(Object[]... params) {
			// Loads the cities off the main thread. The adapter's list is filled and the list
			// view resized afterwards in onPostExecute.
			return dbFacade.getCityList(provinceName);
		}
	}
	
	private void resetListView(){
		
		// Same sizing rule as the province list: 12 cities with a 100-pixel row dimension give a
		// 1200-pixel list view.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, beanList.size() * this.getResources().getDimensionPixelSize(R.dimen.DIMENY_141PX));
		
		areaListView.setLayoutParams(params);
	}

	@Override
	public void bindEvents() {
		
		areaListView.setOnItemClickListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch (requestCode) {
		case GOTO_CHOOSE_COUNTY:
			
			// Without data, as when the county picker is left with back, this screen stays open
			// for another choice.
			if(data != null){
				
				Intent intent = data;
				String countyName = intent.getStringExtra("district");
				
				Intent backIntent = new Intent();
				backIntent.putExtra("city", choosenCity);
				if(countyName != null){
					
					backIntent.putExtra("district", countyName);
				}
				
				setResult(RESULT_OK, backIntent);
				finish();
			}
			break;

		default:
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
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
			
			// A non-zero count opens the county picker; zero returns the city with no district.
			if(result != 0){
				
				//如果数据库中找到了县区，那么跳到县区数据
				
				gotoChooseCounty(mposition);
			}else{
				
				//如果找不到县区，说明已经是全国范围内了，数值传递给编辑页面
				goBack(mposition);
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {
			
			// Counts the counties under this province and the tapped city's name, read from
			// beanList on the worker thread.
			return dbFacade.getCountySize(provinceName , beanList.get(mposition).getCityName());
		}
	}
	
	/**
	 * 判断是否进入下级
	 * @param position
	 */
	private void judgeEnter(int position){
		
		// Stored before the query, so onActivityResult can return it with the county picker's
		// district.
		choosenCity = beanList.get(position).getCityName();
		
		QueryChildCountTask queryTask = new QueryChildCountTask(position);
		queryTask.execute();
	}

	/**
	 * 返回
	 * @param position
	 */
	private void goBack(int position){
		
		Intent intent=new Intent();
		intent.putExtra("city", beanList.get(position).getCityName());
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * 进入下级
	 * @param position
	 */
	private void gotoChooseCounty(int position){
		
		Intent intent = new Intent(this , SdkPersonEditAddressC.class);
		intent.putExtra("city", beanList.get(position).getCityName());
		intent.putExtra("province", provinceName);
		startActivityForResult(intent, GOTO_CHOOSE_COUNTY);
	}
	
	private static class InternalHandler extends Handler {}
}
