/*
 * A cloud worker whose token request can be redirected to another server by calling setServerUrl
 * before onPreExecute runs.
 */
package com.gardebex.personalinfo.sdk.upload.worker;

import com.gardebex.bfc.mobile.sdk.upload.UploadInfo;

public class MultiCloudWorker extends CloudWorker {

    public MultiCloudWorker(UploadInfo info) {
        super(info);
    }

    public void setServerUrl(String url) {
        mTokenUrl = url;
    }

}
