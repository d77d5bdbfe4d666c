/*
 * Last level of the region picker. It loads the counties for the "province" and "city" extras, and
 * on a tap it finishes at once with that county's name in the "district" extra. With no deeper
 * level there is no count query, and SdkPersonEditAddressB adds the city to this result.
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
import com.gardebex.personalinfo.sdk.adapters.CountyAdapter;
import com.gardebex.personalinfo.sdk.pojo.AddrBean;
import com.gardebex.personalinfo.sdk.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 县区(最小级)
 */
public class SdkPersonEditAddressC extends BaseActivity implements AdapterView.OnItemClickListener{

	private static final InternalHandler handler = new InternalHandler();
	
	private ListView areaListview = null;							//县区列表 
	/**
	 * Both names come from the launching intent and are used only for the county query.
	 */
	private String provinceName = null;								
	private String cityName = null;	
	private DbFacade dbFacade = null;
	private ArrayList<AddrBean> beanList = null;					//县区信息列表

	@Override
	public void initViews() {
	
		setContentView(R.layout.sdk_edit_address_c);
		
		CommonUtils.setTopBarInfo(this, R.string.sdk_string_edit_area, false, null);
		
		areaListview = (ListView)findViewById(R.id.sdk_area_listview); 
	}

	@Override
	public void initDatas() {

		/*省名与城市名*/
		provinceName = this.getIntent().getStringExtra("province");
		cityName = this.getIntent().getStringExtra("city");
		
		dbFacade = new DbFacade(getApplicationContext());
		
		beanList = new ArrayList<AddrBean>();
		
		CountyAdapter cityAdapter = new CountyAdapter(getApplicationContext(), beanList);
		areaListview.setAdapter(cityAdapter);
		
		/*获取县区数据列表*/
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
			
			// On the first load a null result leaves the list empty, and resetListView then gives
			// the view a height of 0.
			if(beanList != null && result != null){
				
				beanList.clear();
				
				beanList.addAll((Collection<AddrBean>) result);
				
				((CountyAdapter) areaListview.getAdapter()).notifyDataSetChanged();
			}
			
			//重置listview
			resetListView();
		}

		@Override
		protected Object doInBackground(Object[]... params) {
			// Loads the counties off the main thread. The adapter's list is filled and resized
			// afterwards in onPostExecute.
			return dbFacade.getCountyList(provinceName, cityName);
		}
	}
	
	private void resetListView(){
		
		// The height is the county count times the row dimension; for example, 8 counties at 100
		// pixels give 800.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, beanList.size() * this.getResources().getDimensionPixelSize(R.dimen.DIMENY_141PX));
		areaListview.setLayoutParams(params);
	}

	@Override
	public void bindEvents() {
		
		areaListview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Taps that CommonUtils.isFastDoubleClick(500) rejects are ignored.
		if(!CommonUtils.isFastDoubleClick(500)){
			
			judgeEnter(position);
		}
	}
	
	private void judgeEnter(int position){
		
		// Only the district is sent back. Backing out without a tap returns no data, and
		// SdkPersonEditAddressB then stays open.
		Intent intent = new Intent();
		intent.putExtra("district", beanList.get(position).getCountyName());
		setResult(RESULT_OK, intent);
		finish();
	}
	
	private static class InternalHandler extends Handler {}
}
