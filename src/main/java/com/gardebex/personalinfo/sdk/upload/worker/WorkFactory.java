/*
 * Maps an upload task's type to the worker that carries it out: multi-cloud tasks get a
 * MultiCloudWorker and HTTP tasks get an HttpWorker.
 */
package com.gardebex.personalinfo.sdk.upload.worker;

import com.gardebex.bfc.mobile.sdk.upload.UploadInfo;
import com.gardebex.personalinfo.sdk.upload.share.UploadConstants;

/**
 * Factory for selecting the proper worker for an upload task
 */
public class WorkFactory {

    private static String sTestServerUrl = null;


    private WorkFactory() {}

    public static IWorker create(final UploadInfo pInfo) {
        IWorker worker = null;

        // Any other task type falls through to the default branch and returns null, so callers
        // must check the result before use.
        switch (pInfo.mTaskType) {
        case UploadConstants.TASK_MULTI_CLOUD:
            worker = new MultiCloudWorker(pInfo);
            break;
        case UploadConstants.TASK_HTTP:
            worker = new HttpWorker(pInfo);
            break;
        default:
            break;
        }

        return worker;
    }
}
