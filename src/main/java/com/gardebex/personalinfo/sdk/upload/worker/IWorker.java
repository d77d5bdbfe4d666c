package com.gardebex.personalinfo.sdk.upload.worker;

import android.content.Context;

import com.gardebex.bfc.mobile.sdk.upload.exception.RetryException;
import com.gardebex.bfc.mobile.sdk.upload.exception.StopRequestException;
import com.gardebex.bfc.mobile.sdk.upload.service.UploadThread;

/**
 * Interface to handle protocol-specific nuances of the data
 * transfer.  Transit state is maintained in the State
 * structure passed to the upload method.
 */
public interface IWorker{
    /**
     * Executed from the main upload thread.  This method should
     * send the task's data to the server and report the progress
     * in the state.
     */
    public abstract void onExecuteUpload(Context context, UploadThread.State state)
            throws StopRequestException, RetryException;

    /**
     * Executed from the main upload thread.  This method is called
     * once before onExecuteUpload(Context, State).  It should be used to initialize
     * the transfer (e.g. set up the http client or request a token) and checking the
     * response.
     */
    public abstract void onPreExecute(Context context) throws StopRequestException;

    /**
     * Executed from the main upload thread.  This is called once
     * upload has halted for any reason (success, failure, abort) and
     * can be used to clean up resources.
     */
    public abstract void onPostExecute() throws StopRequestException;

    /**
     * Executed from the main upload thread.  This method should throw
     * the appropriate StopRequestException if a bad state is returned
     * Check the protocol response code and throws exceptions as needed
     */
    public abstract void onHandleResponseState(int status, String errorMsg)
            throws StopRequestException;

}
