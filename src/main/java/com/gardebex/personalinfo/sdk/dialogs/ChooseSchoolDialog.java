/*
 * Lets the user pick a school near their position, or type one, for the grade type in
 * mdefaultGradeType. bindEvents starts a one-shot AMap location fix, and onLocationChanged
 * reverse-geocodes it. onRegeocodeSearched then joins province, city and district into
 * currentArea, and getareaId resolves that to currentAreaId over the network. getSchoolList
 * fetches schools for that area and grade, and the UI update is posted to the caller's Handler.
 * currentArea and currentAreaId cache those results, so setMdefaultGradeType can resume from the
 * furthest completed step. A tapped school or a confirmed typed name is reported through
 * OnSchoolChangeListener.
 */
package com.gardebex.personalinfo.sdk.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.gardebex.personalinfo.sdk.Facades.NetFacade;
import com.gardebex.personalinfo.sdk.R;
import com.gardebex.personalinfo.sdk.adapters.SchoolListAdapter;
import com.gardebex.personalinfo.sdk.pojo.LocationResponseBean;
import com.gardebex.personalinfo.sdk.pojo.SchoolResponse;
import com.gardebex.personalinfo.sdk.pojo.SchoolResponseBean;
import com.gardebex.personalinfo.sdk.utils.CommonUtils;
import com.gardebex.personalinfo.sdk.utils.LogUtils;
import com.gardebex.personalinfo.sdk.utils.ToastUtil;
import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

public class ChooseSchoolDialog extends Dialog implements View.OnClickListener,
        AMapLocationListener, AdapterView.OnItemClickListener,
        GeocodeSearch.OnGeocodeSearchListener {
    private GeocodeSearch geocoderSearch;
    /**
     * Grade type sent with the school query and shown in the area hint. setMdefaultGradeType
     * replaces it.
     */
    private String mdefaultGradeType = null;
    /**
     * The school treated as current: tapping a list entry with this name closes the dialog without
     * notifying.
     */
    private String mdefaultSchool = null;
    private Handler mhandler = null;
    private OnSchoolChangeListener schoolChangeListener = null;
    private TextView minputText = null;// 输入的当前学校名称
    private TextView mareaText = null;// 当前区域学校的提示文字

    private ListView mschoolListView = null;
    /**
     * Owned by schoolListAdapter. freshListData replaces its contents only when a non-empty list
     * arrives.
     */
    private ArrayList<SchoolResponseBean> mschoolList = null;

    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationClientOption = null;
    private Context mContext = null;
    private Button checkBtn = null;

    private NetFacade netFacade = null;
    private SchoolListAdapter schoolListAdapter = null;
    private Button cancelBtn = null;

    /**
     * An empty string means not yet resolved. Both fields are set by callbacks and read by
     * setMdefaultGradeType to skip steps already done.
     */
    private String currentAreaId = "";
    private String currentArea = "";

    public interface OnSchoolChangeListener {
        void onSchoolChange(String grade);
    }

    public ChooseSchoolDialog(OnSchoolChangeListener onSchoolChangeListener,
                              String defaultGradeType, String defaultSchool, Handler handler,
                              Context context) {
        super(context);
        this.mdefaultGradeType = defaultGradeType;
        this.mdefaultSchool = defaultSchool;
        this.mhandler = handler;
        this.schoolChangeListener = onSchoolChangeListener;
        this.mContext = context;
        netFacade = new NetFacade();
    }

    public ChooseSchoolDialog(OnSchoolChangeListener onSchoolChangeListener,
                              String defaultGradeType, String defaultSchool, Handler handler,
                              Context context, int theme) {
        super(context, theme);
        this.mdefaultGradeType = defaultGradeType;
        this.mdefaultSchool = defaultSchool;
        this.mhandler = handler;
        this.schoolChangeListener = onSchoolChangeListener;
        this.mContext = context;
        netFacade = new NetFacade();
    }

    /**
     * Must run after onCreate, because the reload branch uses the views and is always taken while
     * mschoolList is null.
     */
    public void setMdefaultGradeType(String gradetype, String schoolName) {
        this.mdefaultSchool = schoolName;// 保存原来的设置学校
        // 清空输入框中的内容
        if (minputText != null) {
            minputText.setText(null);
        }
        // The && binds tighter than ||. A reload happens when a non-null previous grade type
        // differs from gradetype, or when no schools are loaded yet. Example: previous "A", new
        // "B", 10 schools loaded means reload; previous null with schools loaded means no reload,
        // and the grade type is not updated.
        if (mdefaultGradeType != null
                && !mdefaultGradeType.equals(gradetype)
                || mschoolList == null || mschoolList.size() == 0) {
            this.mdefaultGradeType = gradetype;
            // The list and hint stay hidden until getSchoolList's response or showLoadFailed makes
            // them visible again.
            mschoolListView.setVisibility(View.GONE);
            mareaText.setVisibility(View.GONE);
            // Resumes from the furthest cached step: with an area id, only schools are fetched;
            // with an area name, the id is looked up first; otherwise location starts over.
            if (!currentAreaId.equals("")) {
                getSchoolList(currentAreaId);
            } else if (!currentArea.equals("")) {
                getareaId(currentArea);
            } else {
                startLocation();
            }
        }
    }

    private void initViews() {
        this.minputText = (EditText) findViewById(R.id.sdk_input_school_id);
        this.mareaText = (TextView) findViewById(R.id.sdk_area_school_textview);
        this.mschoolListView = (ListView) findViewById(R.id.sdk_school_listview);
        this.checkBtn = (Button) findViewById(R.id.sdk_check_school);
        this.cancelBtn = (Button) findViewById(R.id.sdk_school_cancel_choose);
    }

    private void bindEvents() {
        mschoolListView.setOnItemClickListener(this);
        checkBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        // startLocation runs here, after initDatas has created the location client. Called earlier
        // it would find the client null and do nothing.
        startLocation();
    }

    private void initDatas() {
        mschoolList = new ArrayList<SchoolResponseBean>();
        schoolListAdapter = new SchoolListAdapter(mschoolList, mContext);
        mschoolListView.setAdapter(schoolListAdapter);
        mLocationClient = new AMapLocationClient(mContext);
        mLocationClientOption = new AMapLocationClientOption();
        // A single high-accuracy fix is requested, so each startLocation call yields at most one
        // onLocationChanged.
        mLocationClientOption
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationClientOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationClientOption);
        mLocationClient.setLocationListener(this);
        geocoderSearch = new GeocodeSearch(mContext);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sdk_choose_school_dialog);
        initViews();
        initDatas();
        bindEvents();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sdk_check_school) {
            // Confirming a typed name needs non-empty text and a connection. The dialog closes
            // only when a listener is set.
            if (TextUtils.isEmpty(minputText.getText().toString())) {// 没有内容的话，提示输入学校
                ToastUtil.showToast(mContext, mContext.getResources()
                        .getString(R.string.sdk_string_set_school));
            } else if (!CommonUtils.isNetConnected(mContext)) {// 网络没有连接
                ToastUtil.showToast(mContext, mContext.getResources()
                        .getString(R.string.sdk_string_toast_net_error));
            } else {
                if (schoolChangeListener != null) {
                    schoolChangeListener
                            .onSchoolChange(minputText.getText().toString());
                    this.dismiss();// 关闭对话框
                }
            }
        } else if (v.getId() == R.id.sdk_school_cancel_choose) {// 取消选择学校
            this.dismiss();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 is treated as success. Any other code stops the chain, leaving the list as
        // it was.
        if (aMapLocation != null
                && aMapLocation.getErrorCode() == 0) {
            LatLonPoint latLonPoint = new LatLonPoint(
                    aMapLocation.getLatitude(), aMapLocation.getLongitude());
            // Reverse-geocodes within a 200 m radius, using the "autonavi" coordinate type. The
            // answer arrives in onRegeocodeSearched.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                    "autonavi");
            geocoderSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * Not a Dialog lifecycle method and never called here, so the owner must call it to release
     * the location client. Afterwards startLocation does nothing, because the client is null.
     */
    public void onDestroy() {
        try {
            if (mLocationClient != null) {
                mLocationClient.onDestroy();
                mLocationClient = null;
                mLocationClientOption = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopLocation() {
        try {
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startLocation() {
        try {
            if (mLocationClient != null) {
                mLocationClient.startLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Taps that CommonUtils.isFastDoubleClick(600) reports as too quick are ignored. When
        // offline, only a toast is shown.
        if (!CommonUtils.isFastDoubleClick(600)) {// 两次点击事件不能小于600ms
            if (!CommonUtils.isNetConnected(mContext)) {// 网络没有连接
                ToastUtil.showToast(mContext, mContext.getResources()
                        .getString(R.string.sdk_string_toast_net_error));
            } else {
                setCheckItem(position);
                dismissDialog(position);
            }
        }
    }

    private void setCheckItem(int position) {
        // Copies the tapped school's name into the input field, so the confirm button would submit
        // the same name.
        minputText.setText(mschoolList.get(position).getName());// 保存选中的名称
    }

    private void dismissDialog(final int position) {
        // On the handler's thread it waits 250 ms, dismisses, and calls the listener only if the
        // tapped name differs from mdefaultSchool.
        mhandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(250);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ChooseSchoolDialog.this.dismiss();// 关闭对话框
                if (!mschoolList.get(position).getName()
                        .equals(mdefaultSchool)) {
                    if (schoolChangeListener != null) {
                        schoolChangeListener.onSchoolChange(mschoolList.get(
                                position).getName());
                    }
                }
            }
        });
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Result code 0 and a non-null formatted address are required, although only the province,
        // city, district and township parts are used.
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                // The joined area string is passed through CommonUtils.filterSuffix before being
                // cached and sent to getareaId.
                currentArea =
                        CommonUtils.filterSuffix(getCurrentArea(regeocodeAddress
                                .getProvince(), regeocodeAddress.getCity(),
                                regeocodeAddress.getDistrict(),
                                regeocodeAddress.getTownship()));
                LogUtils.i("SchoolLocate", "定位到的地址=" + currentArea);
                getareaId(currentArea);
            }
        }
    }

    // 获取当前地址
    private String getCurrentArea(String provinceString, String cityString,
                                  String districtString, String townshipsString) {
        // Joins the non-empty parts with "-". The township is used only when the district is
        // empty. Example: province "P", city "C", district empty, township "T" gives "P-C-T". With
        // an empty province the result starts with "-".
        StringBuilder stringBuilder = new StringBuilder("");
        if (!TextUtils.isEmpty(provinceString)) {// 省
            stringBuilder.append(provinceString);
        }
        if (!TextUtils.isEmpty(cityString)) {// 市
            stringBuilder.append("-" + cityString);
        }
        if (!TextUtils.isEmpty(districtString)) {// 区
            stringBuilder.append("-" + districtString);
        } else if (!TextUtils.isEmpty(townshipsString)) {
            stringBuilder.append("-" + townshipsString);
        }
        return stringBuilder.toString();
    }

    private void getareaId(String area) {
        // Callbacks run on OkHttp's thread. On failure currentAreaId stays as it was and the
        // hidden views are shown again with a message.
        netFacade.getAreaIdByLocation(area, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                showLoadFailed();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String res = response.body().string();
                LocationResponseBean responseBean =
                        new Gson().fromJson(res, LocationResponseBean.class);
                // Caching the id lets later grade-type changes skip both location and area lookup.
                // The school request starts directly from this network callback thread.
                currentAreaId = responseBean.getAreaId();
                getSchoolList(currentAreaId);
            }
        });
    }

    private void getSchoolList(String areaId) {
        // The request carries both the area id and the current grade type. A failure goes to
        // showLoadFailed, which re-shows the hidden views.
        netFacade.getSchoolListByIdType(areaId, mdefaultGradeType, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                showLoadFailed();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String res = response.body().string();
                SchoolResponse schoolResponse =
                        new Gson().fromJson(res, SchoolResponse.class);
                final ArrayList<SchoolResponseBean> schoolList =
                        schoolResponse.getSchoolList();
                // When the dialog is no longer showing, the fetched list is dropped, and the views
                // stay hidden until a later load.
                if (isShowing()) {
                    mhandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // All view changes run on the handler's thread, not on the network
                            // callback thread.
                            freshListData(schoolList);
                            if (schoolListAdapter != null) {
                                mschoolListView.setVisibility(View.VISIBLE);
                                mareaText.setVisibility(View.VISIBLE);
                                // The hint is the distance text followed by
                                // CommonUtils.getSchoolChinese for the current grade type.
                                mareaText.setText(mContext.getResources()
                                        .getString(R.string
                                                .sdk_string_distant_string)
                                        + CommonUtils.getSchoolChinese(mContext,
                                        mdefaultGradeType));
                                schoolListAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Shared by both network failures. It restores the views that setMdefaultGradeType hid, then
     * shows the network error toast.
     */
    private void showLoadFailed() {
        mhandler.post(new Runnable() {
            @Override
            public void run() {
                if (mschoolListView != null && mareaText != null) {
                    mschoolListView.setVisibility(View.VISIBLE);
                    mareaText.setVisibility(View.VISIBLE);
                }
                ToastUtil.showToast(mContext, mContext.getResources()
                        .getString(R.string.sdk_string_toast_net_error));
            }
        });
    }

    private void freshListData(ArrayList<SchoolResponseBean> schoolList) {
        if (mschoolList == null) {
            mschoolList = new ArrayList<SchoolResponseBean>();
        }
        // A null or empty response keeps the previous schools. Example: 8 schools loaded, then an
        // empty reply still shows those 8 under the new hint.
        if (schoolList != null && schoolList.size() != 0) {
            mschoolList.clear();
            mschoolList.addAll(schoolList);
        }
    }
}
