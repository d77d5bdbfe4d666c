/*
 * Lets the user pick or type a school name and returns it to the calling screen as the "school"
 * extra with RESULT_OK. The list is loaded from the network for the "areaId" intent extra. Without
 * one, a single high-accuracy location fix is reverse-geocoded into an area string, which is
 * exchanged for an area id and then used for the same load. Typing filters the loaded list on a
 * background AsyncTask, and a result is applied on the UI thread only if its task is still the
 * latest. Tapping a row, or submitting non-empty text while online, ends the screen.
 */
package com.gardebex.personalinfo.sdk.editinfo;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.gardebex.personalinfo.sdk.Facades.NetFacade;
import com.gardebex.personalinfo.sdk.Listeners.FocusChangeListener;
import com.gardebex.personalinfo.sdk.Listeners.SearchTextWatcher;
import com.gardebex.personalinfo.sdk.R;
import com.gardebex.personalinfo.sdk.adapters.SchoolListAdapter;
import com.gardebex.personalinfo.sdk.pojo.LocationResponseBean;
import com.gardebex.personalinfo.sdk.pojo.SchoolResponse;
import com.gardebex.personalinfo.sdk.pojo.SchoolResponseBean;
import com.gardebex.personalinfo.sdk.utils.CommonUtils;
import com.gardebex.personalinfo.sdk.utils.LogUtils;
import com.gardebex.personalinfo.sdk.utils.PinyinUtil;
import com.gardebex.personalinfo.sdk.utils.ToastUtil;
import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p/>
 * Description: 填写学校界面
 */
public class SdkPersonEditSchool extends BaseActivity implements View.OnClickListener,AMapLocationListener,
        AdapterView.OnItemClickListener,GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Static and shared by every instance; runnables posted to it run on the looper of the thread
     * that first created it.
     */
    private static final InternalHandler handler = new InternalHandler();
    private ListView mschoolListView = null;
    /**
     * Holds the full list from the last non-empty server response; the adapter, the filter and the
     * row click all read it.
     */
    private ArrayList<SchoolResponseBean> mschoolList = null;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationClientOption = null;
    private NetFacade netFacade = null;
    private SchoolListAdapter schoolListAdapter = null;
    private String areaId = null;
    private String gradeName = null;
    private EditText minputText = null;
    private TextView submitText = null;
    /**
     * Becomes true once a row is tapped, after which text changes no longer start any filtering.
     */
    private boolean isChoosen = false;
    private ImageButton schoolClearBtn = null;
    private GeocodeSearch geocoderSearch;

    @Override
    public void initViews() {
        setContentView(R.layout.sdk_edit_school_layout);
        CommonUtils.setTopBarInfo(this,R.string.sdk_string_xuexiao,false,null);
        mschoolListView = (ListView) findViewById(R.id.sdk_school_listview);
        minputText = (EditText) findViewById(R.id.sdk_input_school_id);
        submitText = (TextView) findViewById(R.id.sdk_submit_school_btn);
        schoolClearBtn = (ImageButton) findViewById(R.id.sdk_name_clear);
    }

    @Override
    public void initDatas() {
        isChoosen = false;
        if(getIntent() != null){
            areaId = getIntent().getStringExtra("areaId");
            gradeName = getIntent().getStringExtra("grade");
        }
        netFacade = new NetFacade();
        mschoolList = new ArrayList<SchoolResponseBean>();
        // The adapter starts on mschoolList itself, so filling that list in place and notifying is
        // enough to show results; filtering later swaps the adapter's data to filtedSchoolList.
        schoolListAdapter = new SchoolListAdapter(mschoolList,getApplicationContext());
        mschoolListView.setAdapter(schoolListAdapter);

        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClientOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        mLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置单次定位
        mLocationClientOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationClientOption);

        // Uses views found in initViews, so initViews must run before this.
        geocoderSearch = new GeocodeSearch(getApplicationContext());
    }

    @Override
    public void bindEvents() {
        submitText.setOnClickListener(this);
        mschoolListView.setOnItemClickListener(this);
        // The location and geocode listeners are registered before the lookup below starts, so the
        // asynchronous replies have a receiver.
        mLocationClient.setLocationListener(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        addSchoolEditListener();
        // With no area id the chain runs location fix, then reverse geocode, then area id lookup,
        // then getSchoolList; with one, the list is requested directly.
        if(TextUtils.isEmpty(areaId)){
            startLocation();
        }else {
            getSchoolList(areaId);
        }
        minputText.setOnFocusChangeListener(new FocusChangeListener(minputText,schoolClearBtn));
        CommonUtils.setClearListener(schoolClearBtn,minputText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The null check and the reset let a repeated onDestroy pass without calling into a
            // destroyed client.
            if (null != mLocationClient) {
                mLocationClient.onDestroy();
                mLocationClient = null;
                mLocationClientOption = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSchoolList(String areaId){
        // The grade name from the intent is turned into a grade type, so the list depends on both
        // area and grade.
        netFacade.getSchoolListByIdType(areaId, CommonUtils.getGradeType(gradeName), new Callback() {
            public void onFailure(Request request, IOException e) {
                LogUtils.e("devlog","查询学校列表失败");
            }

            // OkHttp runs this callback off the UI thread, so the parsed list is handed to the
            // handler rather than touching views here.
            public void onResponse(Response response) throws IOException {
                String res = response.body().string();
                LogUtils.i("devlog","学校列表="+res);
                SchoolResponse schoolResponse = new Gson().fromJson(res,SchoolResponse.class);
                final ArrayList<SchoolResponseBean> schoolList = schoolResponse.getSchoolList();
                // The shared list is filled on the UI thread, together with the visibility change
                // and adapter refresh.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        freshListData(schoolList);
                        if(schoolListAdapter != null){
                            mschoolListView.setVisibility(View.VISIBLE);
                            schoolListAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * Replaces contents in place so the adapter, which holds this same list, sees the change; a
     * null or empty response keeps the previous entries.
     */
    private void freshListData(ArrayList<SchoolResponseBean> schoolList){
        if(mschoolList == null){
            mschoolList = new ArrayList<SchoolResponseBean>();
        }
        if( schoolList != null && schoolList.size() != 0){
            LogUtils.i("devlog","学校个数="+schoolList.size());
            mschoolList.clear();
            mschoolList.addAll(schoolList);
        }
    }

    private void stopLocation(){
        try {
            if(mLocationClient != null){
                mLocationClient.stopLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Only an error code of 0 starts reverse geocoding; other fixes are ignored, and with
            // single-shot mode no further fix arrives.
            if (aMapLocation.getErrorCode() == 0) {
                LatLonPoint latLonPoint= new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // Asks for the address within a 200-metre radius of the fix; the reply arrives in
                // onRegeocodeSearched.
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                        "autonavi");
                geocoderSearch.getFromLocationAsyn(query);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.sdk_submit_school_btn){
            // Empty text or no network shows a toast and stays; otherwise the typed text is
            // returned even if it matches no list entry.
            if(TextUtils.isEmpty(minputText.getText().toString())){
                ToastUtil.showToast(getApplicationContext(),getResources().getString(R.string.sdk_string_set_school));
                return;
            }else if(!CommonUtils.isNetConnected(getApplicationContext())){
                ToastUtil.showToast(getApplicationContext(),getResources().getString(R.string.sdk_string_toast_net_error));
                return;
            }
            goBack(minputText.getText().toString());
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Proceeds only for result code 0 with a formatted address present, building a "-"-joined
        // string from province, city, district and township and passing it through filterSuffix
        // before the area id lookup.
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                String currentArea = CommonUtils.filterSuffix(CommonUtils.getAreaString(null,regeocodeAddress.getProvince(),regeocodeAddress.getCity(),
                        regeocodeAddress.getDistrict(),regeocodeAddress.getTownship(),"-"));
                LogUtils.i("devlog", "定位到的地址="+currentArea);
                getareaId(currentArea);
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps within 500 ms of the previous one are dropped.
        if(CommonUtils.isFastDoubleClick(500)){
            return;
        }
        if(!CommonUtils.isNetConnected(getApplicationContext())){
            ToastUtil.showToast(getApplicationContext(),getResources().getString(R.string.sdk_string_toast_net_error));
            return;
        }
        isChoosen = true;
        setCheckItem(position);
        // The adapter shows filtedSchoolList once any filtering has filled it, so the position
        // indexes that list; for example, after typing leaves 3 matches, position 1 is
        // filtedSchoolList.get(1). With no filtered entries, or a position outside that list,
        // mschoolList is used.
        if(filtedSchoolList == null || filtedSchoolList.size() == 0){
          checkItem(mschoolList.get(position).getName());
        }else {
            if(position > -1 && position<filtedSchoolList.size()){
                checkItem(filtedSchoolList.get(position).getName());
            }else{
                checkItem(mschoolList.get(position).getName());
            }
        }
    }

    private void checkItem(String schoolName){
        goBack(schoolName);
    }

    private void getareaId(String area){
        // The area id reply arrives on OkHttp's callback thread and chains straight into
        // getSchoolList, which does its own posting to the UI thread.
        netFacade.getAreaIdByLocation(area, new Callback() {
            public void onFailure(Request request, IOException e) {
                LogUtils.i("devlog","获取AreaId失败");
            }

            public void onResponse(Response response) throws IOException {
                String res = response.body().string();
                LocationResponseBean responseBean = new Gson().fromJson(res, LocationResponseBean.class);
                final String currentAreaId = responseBean.getAreaId();
                LogUtils.i("devlog","currentAreaId="+currentAreaId);
                getSchoolList(currentAreaId);
            }
        });
    }

    private void setCheckItem(int position){
        schoolListAdapter.setChooseItem(mschoolListView,position);
    }

    private void goBack(String schoolName){
        Intent intent = new Intent();
        intent.putExtra("school",schoolName);
        setResult(RESULT_OK,intent);
        finish();
    }

    private void addSchoolEditListener(){
        mSearchTextWatcher = new SearchTextWatcher(minputText,schoolClearBtn);
        mSearchTextWatcher.setCallback(schoolWatcherComeback);
        minputText.addTextChangedListener(mSearchTextWatcher);
    }

    /**
     * Ignores input after a row is chosen or while no list is loaded. Empty input restores the
     * full list right away and clears mMatchTask so that any task still running discards its
     * result.
     */
    private final SearchTextWatcher.SearchWatcherCallback schoolWatcherComeback = new SearchTextWatcher.SearchWatcherCallback(){
        @Override
        public void deliverValue(String input) {
            if(!isChoosen && mschoolList != null && mschoolList.size() != 0){
                if(filtedSchoolList == null){
                    filtedSchoolList = new ArrayList<SchoolResponseBean>();
                }
                if(TextUtils.isEmpty(input)){
                    mMatchTask = null;
                    filtedSchoolList.clear();
                    filtedSchoolList.addAll(mschoolList);
                    schoolListAdapter.setDataList(filtedSchoolList);
                    schoolListAdapter.notifyDataSetInvalidated();
                }else{
                    mMatchTask = new MatchSchoolListTask(input);
                    mMatchTask.execute();
                }
            }
        }
    };

    /**
     * doInBackground matches against a copy of the school list and returns the matches.
     * onPostExecute refills filtedSchoolList and hands it to the adapter on the UI thread,
     * unless a newer input has replaced this task.
     */
    class MatchSchoolListTask extends AsyncTask{
        private String minputName;
        private final ArrayList<SchoolResponseBean> msourceList;
        public MatchSchoolListTask(String inputName){
            minputName = inputName;
            // Copies the list when the task is built on the UI thread, so the background match
            // never reads mschoolList while freshListData refills it.
            msourceList = new ArrayList<SchoolResponseBean>(mschoolList);
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // A newer keystroke or a cleared input has replaced this task, so its older matches
            // are dropped.
            if(mMatchTask != this){
                return;
            }
            filtedSchoolList.clear();
            filtedSchoolList.addAll((ArrayList<SchoolResponseBean>) o);
            schoolListAdapter.setDataList(filtedSchoolList);
            schoolListAdapter.notifyDataSetInvalidated();
        }

        @Override
        protected Object doInBackground(Object[] params) {

            // Copies the result because getSchoolInfoFlitedByStr returns the shared
            // schoolListTemp, which the next call clears.
            return new ArrayList<SchoolResponseBean>(getSchoolInfoFlitedByStr(msourceList,minputName));
        }
    }

    private SearchTextWatcher mSearchTextWatcher;
    private MatchSchoolListTask mMatchTask;
    private ArrayList<SchoolResponseBean> filtedSchoolList;
    /**
     * Scratch list reused by every match call; callers must copy what it returns before another
     * match runs.
     */
    private final ArrayList<SchoolResponseBean> schoolListTemp = new ArrayList<SchoolResponseBean>();
    private ArrayList<SchoolResponseBean> getSchoolInfoFlitedByStr(ArrayList<SchoolResponseBean> schoolList ,String input){
        schoolListTemp.clear();
        Pattern p = null;
        // If compiling or matching throws, the whole source list is returned unfiltered.
        try {
            p = Pattern.compile(getPatternFromStr(input),Pattern.CASE_INSENSITIVE);
            for(SchoolResponseBean school : schoolList){
                // The searched text joins the first-letter field, a space, the pinyin of the name
                // and the name itself, so input can hit initials, pinyin or the characters,
                // ignoring case through CASE_INSENSITIVE.
                String name = school.getFirstletter() + " " + PinyinUtil.HanzitoPinyin(school.getName())+school.getName();
                Matcher matcher = p.matcher(name);
                if(matcher.find()){
                    schoolListTemp.add(school);
                }
            }
        } catch (Exception e ) {
            e.printStackTrace();
            //匹配出错时返回全部数据源
            return schoolList;
        }

        return schoolListTemp;
    }

    /**
     * Wraps each input character in its own one-character class, so "bj" becomes "[b]{1}[j]{1}"
     * and matches a contiguous "bj" anywhere in the searched text; a character such as "]" can
     * make compiling throw, which lands in the catch above.
     */
    private String getPatternFromStr(String str) {
        char[] charArr = str.toCharArray();
        String pattern = "";
        for (char temp : charArr) {
            pattern += "[" + temp + "]{1}";
        }
        return pattern;
    }

    private static class InternalHandler extends Handler {};
}
