/*
 * Sends a task's form data as a single multipart POST to the task's URL and stores the server's
 * reply text in mInfo.mOutput. Parts come from mInfo.mExtraFiles, where the key prefix S: marks a
 * string value and F: marks a file path; the prefix is stripped to form the field name. Before
 * sending, the measured body length replaces mInfo.mTotalBytes and is persisted when the two
 * differ. onPreExecute only sets timeouts on the client built in the constructor, and
 * onPostExecute shuts that client down and aborts the request.
 */
package com.gardebex.personalinfo.sdk.upload.worker;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.gardebex.bfc.mobile.sdk.upload.UploadInfo;
import com.gardebex.bfc.mobile.sdk.upload.worker.CustomMultipartEntity;
import com.gardebex.personalinfo.sdk.upload.Utils;
import com.gardebex.bfc.mobile.sdk.upload.exception.RetryException;
import com.gardebex.bfc.mobile.sdk.upload.exception.StopRequestException;
import com.gardebex.bfc.mobile.sdk.upload.service.UploadThread;
import com.gardebex.bfc.mobile.sdk.upload.share.Constants;
import com.gardebex.personalinfo.sdk.uploadmanage.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * HttpWorker handles executing http requests.  These are requests that carry
 * form data to the server and take back the response as a string.
 */
public class HttpWorker extends Worker{
    private static final String TAG = HttpWorker.class.getSimpleName();

    private HttpClient mHttpClient;

    private HttpPost mHttpPost;

    private HttpContext mHttpContext;

    /**
     * mHttpPost is built here from info.mUrl, so onPostExecute finds a request even if no upload
     * ever ran.
     */
    public HttpWorker(UploadInfo info){
        this.mHttpClient = new DefaultHttpClient();
        this.mHttpContext = new BasicHttpContext();
        this.mHttpPost = null;
        this.mInfo = info;
        this.mHttpPost = new HttpPost(info.mUrl);
    }

    /*
     * 这里是setup客户端(non-Javadoc)
     */
    @Override
    public void onPreExecute(Context context) throws StopRequestException{
        // The timeouts are set on mHttpClient, so this must run before onExecuteUpload for them to
        // apply to the upload.
        mHttpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, Constants.CONNECTION_TIMEOUT);
        mHttpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, Constants.SOCKET_TIMEOUT);
    }


    @Override
    public void onExecuteUpload(final Context context, final UploadThread.State state)
            throws StopRequestException, RetryException{
        /**
         * 传输文件
         */
        CustomMultipartEntity multipartContent = new CustomMultipartEntity(
                new CustomMultipartEntity.ProgressListener(){
                    @Override
                    public void transferred(long num){
                        // Byte counts from the entity's writes accumulate in the shared state,
                        // which is reported on every callback.
                        state.mCurrentBytes += num;
                        reportProgress(context, state);
                        LogUtils.v(TAG, "CUR LEN: " + state.mCurrentBytes);
                    }
                });
        Iterator<Map.Entry<String, String>> iter = null;
        iter = mInfo.mExtraFiles.entrySet().iterator();
        while(iter.hasNext()){
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String val = entry.getValue();
            // Empty keys are skipped silently. Any other key without S: or F: stops the task with
            // 496, even partway through building; for example, S:title adds a text part named
            // title.
            if(!TextUtils.isEmpty(key)){
                if(key.startsWith("S:")){
                    key = key.substring("S:".length(), key.length());
                    LogUtils.v(TAG, "KEY:" + key);
                    try{
                        // 准备字符串
                        multipartContent.addPart(key, new StringBody(val, Charset.forName("utf-8")));
                    }catch(UnsupportedEncodingException e){
                        sendUploadDaReport(context, e, TAG);
                        e.printStackTrace();
                    }
                }else if(key.startsWith("F:")){
                    key = key.substring("F:".length(), key.length());
                    LogUtils.v(TAG, "KEY:" + key);
                    // 准备文件
                    File file = new File(val);
                    // A missing file is only logged and left out, so the request can still go out
                    // with fewer parts.
                    if(file.exists()){
                        //在UTF-8编码下使用URLEncoder.encode(url)对中文文id件名进行服务器端编码
                        FileBody fileBody = null;
                        try{
                            // The file name sent is URL-encoded as UTF-8 and paired with a MIME
                            // type from Utils.getMIMEType. If construction throws, the error is
                            // reported and fileBody stays null.
                            fileBody = new FileBody(file, URLEncoder.encode(file.getName(), "utf-8"),
                                    Utils.getMIMEType(file), "utf-8");
                        }catch(Exception e){
                            sendUploadDaReport(context, e, TAG);
                            e.printStackTrace();
                        }
                        multipartContent.addPart(key, fileBody);
                    }else{
                        LogUtils.e("HttpWorker", "the file:" + val + "don't exists!!");
                    }
                }else{
                    throw new StopRequestException(496,
                            "the key don't startswith F or S!!");
                }
            }
        }

        LogUtils.v(TAG, "HTTP LEN: " + multipartContent.getContentLength());
        LogUtils.v(TAG, "FILE LEN: " + mInfo.mTotalBytes);
        // For example, if mTotalBytes was 1000 and the encoded body measures 1342 bytes,
        // mTotalBytes becomes 1342 and file_size is updated, so progress is measured against the
        // bytes actually sent.
        if(mInfo.mTotalBytes != multipartContent.getContentLength()){
            mInfo.mTotalBytes = multipartContent.getContentLength();
            ContentValues values = new ContentValues();
            values.put("file_size", mInfo.mTotalBytes);
            context.getContentResolver().update(mInfo.getAllUploadsUri(), values, null, null);
        }
        //设置Entity
        mHttpPost.setEntity(multipartContent);

        HttpResponse response = null;
        int status;
        String errorMsg;
        // Protocol errors give 496 and I/O errors give 482.
        try{
            // 发送
            response = mHttpClient.execute(mHttpPost, mHttpContext);
        }catch(ClientProtocolException e){
            sendUploadDaReport(context, e, TAG);
            throw new StopRequestException(496,
                    "http execute exception!!" + e);
        }catch(IOException e){
            sendUploadDaReport(context, e, TAG);
            e.printStackTrace();
            throw new StopRequestException(482,
                    "http response IO exception!!" + e);
        }
        status = response.getStatusLine().getStatusCode();
        try{
            // The body is read before the status check, so a reply other than 200 carries its text
            // into the 496 message.
            errorMsg = EntityUtils.toString(response.getEntity());
        }catch(ParseException e){
            sendUploadDaReport(context, e, TAG);
            throw new StopRequestException(497,
                    "parse http response exception!!" + e);
        }catch(IOException e){
            sendUploadDaReport(context, e, TAG);
            throw new StopRequestException(482,
                    "http response IO exception!!" + e);
        }

        onHandleResponseState(status, errorMsg);

        LogUtils.v(TAG, "status:" + status);
        String serverResponse = errorMsg;
        LogUtils.v(TAG, "serverResponse:" + serverResponse);

        // On 200, the whole reply text becomes the task output; nothing in it is parsed.
        mInfo.mOutput = errorMsg;
    }


    /*
     * 在上传结束时执行中断请求(non-Javadoc)
     */
    @Override
    public void onPostExecute() throws StopRequestException{
        LogUtils.v(TAG, "onPostExecute shutdown http!!");
        // Shutting down the connection manager ends this client for good, so the worker cannot
        // send again after onPostExecute.
        mHttpClient.getConnectionManager().shutdown();
        if(mHttpPost == null) throw new StopRequestException(483,
                "http post is null!");
        else mHttpPost.abort();


    }

    /**
     * Check the HTTP response state and throws exceptions as needed
     */
    @Override
    public void onHandleResponseState(int status, String errorMsg) throws StopRequestException{
        // Any status other than 200 throws 496 with the reply text.
        if(status != HttpStatus.SC_OK){
            throw new StopRequestException(496,
                    "state : " + status + " errorMsg :" + errorMsg);
        }
    }

}
