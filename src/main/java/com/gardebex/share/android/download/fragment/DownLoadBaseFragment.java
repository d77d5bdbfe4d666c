/*
 * Base class for download-list fragments: a host calls its hooks for refresh, loading data, edit
 * and select-all modes, deletion and pausing download refresh, and subclasses implement
 * getSelState and override only the hooks they need.
 */
package com.gardebex.share.android.download.fragment;

import android.test.suitebuilder.annotation.Suppress;

import com.gardebex.share.android.base.BaseFragment;

import java.util.List;

public abstract class DownLoadBaseFragment extends BaseFragment {

    public abstract int getSelState();

    @Suppress
    public void onRefresh() {
    }

    @Suppress
    public void onInitData(List<?> list) {
    }

    @Suppress
    public void onSelectEdit(boolean isEdit) {
    }

    @Suppress
    public void onSelectAllNot(boolean isAll) {
    }

    @Suppress
    public int onGetSelectNums() {
        return 0;
    }

    @Suppress
    public void onDeleteSelectFiles() {
    }

    @Suppress
    public void pauseDownloadRefresh() {
    }

    @Suppress
    public void resumeDownloadRefresh() {
    }

    /**
     * Unless overridden, isEmpty and isWorking report true and onGetSelectNums reports zero.
     */
    @Suppress
    public boolean isEmpty() {
        return true;
    }

    @Suppress
    public boolean isWorking() {
        return true;
    }

    @Suppress
    public void setBreakOperate(boolean breakOperate) {
    }

    @Suppress
    public void cancelTask() {
    }
}
