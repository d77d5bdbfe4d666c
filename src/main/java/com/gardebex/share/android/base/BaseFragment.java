package com.gardebex.share.android.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.gardebex.videoteam.utils.UtilWorking;

/**
 * Base fragment: loads its data lazily, once, the first time it is visible with its view made
 * (lazyLoad), keeps the network flags its activity forwards (onNetWorkConnectChanged), and takes
 * the activity's back and home keys. A fragment the system recreated sets isNeedFinish.
 */
public class BaseFragment extends Fragment {

    protected Activity mActivity;
    /** The fragment is shown to the user. */
    protected boolean isVisible;
    /** The first load is still due; lazyLoad runs when the fragment is next visible. */
    protected boolean isFirstLoad = true;
    /** Recreated by the system without its data: it shows nothing and its activity finishes. */
    protected boolean isNeedFinish = false;

    private boolean isPrepared = false;
    private boolean isWifiOn = false;
    private boolean isMobileOn = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        isWifiOn = UtilWorking.isWifiConnect(activity);
        isMobileOn = UtilWorking.isMobileConnect(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * Called when the fragment becomes visible; runs the first load if it is still due.
     */
    protected void onVisible() {
        if (isPrepared && isFirstLoad && !isNeedFinish) {
            isFirstLoad = false;
            lazyLoad();
        }
    }

    protected void onInvisible() {
    }

    /**
     * The first data load, done once the fragment is visible and its views exist.
     */
    protected void lazyLoad() {
        // do override
    }

    public boolean hasNeedFinish() {
        return isNeedFinish;
    }

    public boolean isNetWorkConnect() {
        return isWifiConnect() || isMobileConnect();
    }

    public boolean isWifiConnect() {
        return isWifiOn;
    }

    public boolean isMobileConnect() {
        return isMobileOn;
    }

    /**
     * Called by the activity when the network changes.
     */
    public void onNetWorkConnectChanged(boolean isWifiOn, boolean isMobileOn) {
        this.isWifiOn = isWifiOn;
        this.isMobileOn = isMobileOn;
    }

    /**
     * The activity's back key; true when the fragment has handled it.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * The activity's home key.
     */
    public void onclickHomeKey() {
        // do override
    }
}
