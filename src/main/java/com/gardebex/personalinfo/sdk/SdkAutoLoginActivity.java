package com.gardebex.personalinfo.sdk;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardebex.personalinfo.sdk.Facades.DbFacade;
import com.gardebex.personalinfo.sdk.Facades.NetFacade;
import com.gardebex.personalinfo.sdk.adapters.GridViewDataListAdapter;
import com.gardebex.personalinfo.sdk.netpojos.AccountInfoResponseBean;
import com.gardebex.personalinfo.sdk.netpojos.BaseResponseBean;
import com.gardebex.personalinfo.sdk.netpojos.JsonDataReadListener;
import com.gardebex.personalinfo.sdk.pojo.AutoAccountBean;
import com.gardebex.personalinfo.sdk.utils.CommonUtils;
import com.gardebex.personalinfo.sdk.utils.LogUtils;
import com.gardebex.personalinfo.sdk.utils.ProgressDialogUtils;
import com.gardebex.personalinfo.sdk.utils.ToastUtil;
import com.gardebex.personalinfo.sdk.utils.XmlDB;
import com.gardebex.personalinfo.sdk.views.CustomProgressDialog;
import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows previously saved accounts as a single-row grid and logs one in with a tap. initDatas
 * starts LoadDataTask, which reads a JSON array of accounts stored under auto_account_list, adds
 * them to beanArrayList and sizes the grid to the count. Tapping an item sends an auto-login
 * request through NetFacade. The OkHttp response is decoded by getBaseResponse and then
 * getAccountResponseBean, and on success loginSucc saves the account and preferences and posts the
 * UI steps to the static mhandler. The button and the two text links open the login, registration
 * or password-reset screens.
 */
public class SdkAutoLoginActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener{

    /**
     * 显示账号信息的
     * */
    private GridView gridView = null;
    /**
     * 存储账号信息的对象
     * */
    private ArrayList<AutoAccountBean> beanArrayList = null;
    /**
     * gridview数据适配器
     * */
    private GridViewDataListAdapter madapter = null;
    /**
     * 去登录的按钮
     * */
    private Button mgotoLoginBtn = null;
    /**
     * 去注册
     * */
    private TextView mgotoRegtext = null;
    /**
     * 重置密码
     * */
    private TextView mgotoFindPwd = null;
    /**
     * 整个gridview的布局
     * */
    private LinearLayout gridLinear = null;
    /**
     * dbFacade
     * */
    private DbFacade dbFacade = null;

    /**
     * 进度条显示
     * */
    private CustomProgressDialog progressdialog = null;
    //网络连接
    private NetFacade netFacade = null;


    @Override
    public void initViews() {
        // The content view is set here because BaseActivity calls initViews before anything else.
        setContentView(R.layout.sdk_auto_login_layout);
        CommonUtils.setTopBarInfo(this, R.string.sdk_string_login_title, false, null);
        gridView = (GridView) findViewById(R.id.data_grid_view_id);
        mgotoLoginBtn = (Button) findViewById(R.id.sdk_gologin_id);
        mgotoRegtext = (TextView) findViewById(R.id.sdk_goto_reg);
        mgotoFindPwd = (TextView) findViewById(R.id.sdk_find_pwd_id);
        gridLinear = (LinearLayout) findViewById(R.id.sdk_gridlinear_id);

        // The dialog is only created here; it is shown when a login is submitted.
        progressdialog = new CustomProgressDialog(this, R.style.transparent_dialog);
    }

    @Override
    public void initDatas() {
        netFacade = new NetFacade();
        dbFacade = new DbFacade(getApplicationContext());
        // The adapter is given this same list, so LoadDataTask can add to it and just call
        // notifyDataSetChanged.
        beanArrayList = new ArrayList<>();
        madapter = new GridViewDataListAdapter(beanArrayList, getApplicationContext());
        gridView.setAdapter(madapter);
        //获取账号信息
        new LoadDataTask().execute();
    }

    /**
     * 设置gridview的位置
     * @param mlength  条目的大小
     * */
    private void setGridViewPosition(int mlength){
        // The grid width grows with the count. For example, 2 accounts give twice the DIMENX_440PX
        // size, with each column DIMENX_420PX wide and DIMENX_20PX between columns.
        int gridviewWidth = mlength * getResources().getDimensionPixelSize(R.dimen.DIMENX_440PX);
        int itemWidth=getResources().getDimensionPixelSize(R.dimen.DIMENX_420PX);
        // Only 1 or 2 accounts recenter the enclosing layout horizontally. A count of 0 never
        // arrives, since onPostExecute returns early on an empty list.
        if(mlength<3 && mlength>0){
            FrameLayout.LayoutParams paramsa = new FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
            paramsa.gravity = Gravity.CENTER_HORIZONTAL;
            gridLinear.setLayoutParams(paramsa);
        }
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(gridviewWidth, android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(param);
        gridView.setColumnWidth(itemWidth);
        gridView.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.DIMENX_20PX));
        gridView.setStretchMode(GridView.NO_STRETCH);
        // One column per account, so all accounts sit in a single row.
        gridView.setNumColumns(mlength);
    }

    @Override
    public void bindEvents() {
        gridView.setOnItemClickListener(this);
        mgotoLoginBtn.setOnClickListener(this);
        mgotoRegtext.setOnClickListener(this);
        mgotoFindPwd.setOnClickListener(this);
    }

    //当条目被点击的时候,激活.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap within 500 ms of the previous one is ignored, so a double tap does not send two
        // login requests.
        if(!CommonUtils.isFastDoubleClick(500L)){
            // The position indexes beanArrayList, which is the list the adapter displays.
            submitAutoLogin(beanArrayList.get(position).getLoginName());
        }
    }

    /**
     * 提交自动登录.
     * @param loginName  登录名
     * */
    private  void submitAutoLogin(String loginName){
        // The dialog is hidden on network failure, through readListener on a read error, or in the
        // posted success block.
        ProgressDialogUtils.show(progressdialog);
        netFacade.gotoAutoLogin(getApplicationContext(), loginName, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // OkHttp runs this callback off the main thread, so the toast and the dialog hide
                // are routed through mhandler.
                netFacade.showToast(getApplicationContext(), mhandler, getResources().getString(R.string.sdk_string_connect_out));
                ProgressDialogUtils.hideDialogByUi(mhandler, progressdialog);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                BaseResponseBean baseResponseBean = netFacade.getBaseResponse(getApplicationContext(),mhandler, response, readListener,true);
                solveJsonData(baseResponseBean);
            }
        });
    }
    /**
     * 开始解析数据
     * @param baseResponseBean 数据
     * */
    private void solveJsonData(BaseResponseBean baseResponseBean) {
        // A null response ends processing here.
        if (baseResponseBean != null) {
            AccountInfoResponseBean bean = netFacade.getAccountResponseBean(getApplicationContext(),mhandler, baseResponseBean, readListener,true);
            loginSucc(bean);
        }
    }

    /**
     * 登陆成功
     */
    private void loginSucc(final AccountInfoResponseBean bean) {
        if (bean != null) {
            //将数据重新更新和编程
            dbFacade.insertOrUpdateAccount(getApplicationContext(), CommonUtils.convert2Values(bean));
            XmlDB.getInstance(getApplicationContext()).saveKeyBooleanValue("is_first_boot", false);
            XmlDB.getInstance(getApplicationContext()).saveKeyStringValue("logined_tel", bean.getTelephone());
            // After a successful login the saved account list is overwritten with an empty value.
            XmlDB.getInstance(getApplicationContext()).saveKeyStringValue("auto_account_list", "");
            //在主线程中进行跳转操作
            mhandler.post(new Runnable() {
                @Override
                public void run() {
                    ProgressDialogUtils.updateOtherApkAccount(getApplicationContext(),0,"0");
                    ProgressDialogUtils.notifyLoginSucc(getApplicationContext());
                    ProgressDialogUtils.dismiss(progressdialog);
                    ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.sdk_string_login_succ));
                    //登陆跳转到子页面的地方
                    CommonUtils.gotoAppPage(SdkAutoLoginActivity.this,".MainActivity");
                }
            });
        }
    }
    /**
     * 在登录中心的消息机制
     * */
    private static final InternalHandler mhandler = new InternalHandler();
    /**
     * An empty Handler subclass, used only to post Runnables.
     */
    private static class InternalHandler extends Handler{
    }



    //自动登录按钮的点击响应事件
    @Override
    public void onClick(View v) {
        // Branches on the clicked view's id; any other id is ignored.
        if(v.getId()==R.id.sdk_gologin_id){
           clickGotoLogin();
        }else if(v.getId()==R.id.sdk_goto_reg){
            clickGotoReg();
        }else if(v.getId()==R.id.sdk_find_pwd_id){
            clickResetPwd();
        }
    }
    //点击登录
    private void clickGotoLogin(){
        Intent intrnt = new Intent(SdkAutoLoginActivity.this,SdkPersonLoginActivity.class);
        // Marks the launch with fromAuto set to yes; this activity then finishes, so back does not
        // return here.
        intrnt.putExtra("fromAuto", "yes");
        startActivity(intrnt);
        finish();
    }
    //点击注册
    private void clickGotoReg(){
        Intent intent = new Intent(SdkAutoLoginActivity.this,SdkPersonRegisterActivity.class);
        // Unlike login and reset, registration does not finish this activity, so back returns to
        // the account grid.
        startActivity(intent);
    }
    //点击重置密码
    private void clickResetPwd(){
        Intent intent = new Intent(SdkAutoLoginActivity.this,SdkFindPwdActivity.class);
        startActivity(intent);
        finish();
    }



    /**
     * A raw AsyncTask: the background step returns an Object, and onPostExecute casts it back to
     * AutoAccountBean[].
     */
    private class LoadDataTask extends AsyncTask{

        @Override
        protected Object doInBackground(Object[] params) {

            Gson gson = new Gson();
            // The stored list is read on the background thread.
            String objectList = XmlDB.getInstance(getApplicationContext()).getKeyStringValue("auto_account_list", "");
            // Gson builds the array straight from the stored JSON; a null result is handled in
            // onPostExecute.
            AutoAccountBean[] arrayList = gson.fromJson(objectList,AutoAccountBean[].class);
            return arrayList;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if(o != null){
                // The accounts are added to the existing list, not swapped in, so the adapter
                // keeps its reference.
                for(AutoAccountBean accountBean : (AutoAccountBean[]) o){
                    beanArrayList.add(accountBean);
                }
            }
               // With no accounts the adapter refresh and the grid sizing are both skipped.
               if(beanArrayList==null || beanArrayList.size()==0) return;
                madapter.notifyDataSetChanged();
                LogUtils.i("autologin", "length=" + beanArrayList.size());
                // Sizing happens after the list is filled, so the column count matches the number
                // of items.
                setGridViewPosition(beanArrayList.size());
        }
    }
    //数据返回错误
    private final JsonDataReadListener readListener = new JsonDataReadListener() {
        @Override
        public void readError(String error) {
            // A read error only hides the dialog, through mhandler; no message is shown from here.
            ProgressDialogUtils.hideDialogByUi(mhandler,progressdialog);
        }
    };
}
