/*
 * Uploads a task's files in two phases. onPreExecute posts the task's file names, overwrite flag,
 * device details and app details as a form to mTokenUrl. It parses the JSON reply into mTokenPojo
 * with Gson and checks it in onHandleTokenResponseState. onExecuteUpload then sends one multipart
 * POST per client token to the token's put URL, and stores each returned URL in mInfo.mExtraFiles
 * before persisting it through the content resolver. mTokenPojo starts null, so onPreExecute must
 * finish without throwing before onExecuteUpload runs, and every failure surfaces as a
 * StopRequestException carrying a status code.
 */
package com.gardebex.personalinfo.sdk.upload.worker;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.gardebex.bfc.util.converter.ExtrasConverter;
import com.gardebex.bfc.mobile.sdk.upload.UploadInfo;
import com.gardebex.bfc.mobile.sdk.upload.exception.RetryException;
import com.gardebex.bfc.mobile.sdk.upload.exception.StopRequestException;
import com.gardebex.bfc.mobile.sdk.upload.service.UploadThread;
import com.gardebex.bfc.mobile.sdk.upload.share.Constants;
import com.gardebex.bfc.mobile.sdk.upload.worker.CustomMultipartEntity;
import com.gardebex.bfc.mobile.sdk.upload.worker.DateTypeAdapter;
import com.gardebex.bfc.mobile.sdk.upload.worker.TokenPojo;
import com.gardebex.bfc.mobile.sdk.upload.worker.Util;
import com.gardebex.personalinfo.sdk.uploadmanage.LogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * CloudWorker handles executing upload operations to a cloudstorage.
 * These are requests that carry files.
 */
public abstract class CloudWorker extends Worker{
    private static final String TAG = CloudWorker.class.getSimpleName();

    /**
     * Default value for mTokenUrl; only mTokenUrl is read when the token request is built, so any
     * replacement must be in place before onPreExecute.
     */
    private static final String TOKEN_URL = "http://token.example/fileServer/token/geToken";
    /**
     * Holds the parsed token reply; it stays null until a 200 reply is parsed, and onExecuteUpload
     * reads it directly.
     */
    private TokenPojo mTokenPojo = null;

    /**
     * The client and context are shared by every upload request in onExecuteUpload; the token
     * request in onPreExecute uses its own short-lived client instead.
     */
    private HttpClient mHttpClient;
    /**
     * Holds the current upload request, which is replaced for each client token, so onPostExecute
     * aborts only the last one built.
     */
    private HttpPost mHttpPost;
    private HttpContext mHttpContext;

    // token server address, can be replaced by subclasses
    String mTokenUrl;

    /**
     * mHttpPost stays null until onExecuteUpload builds the first request, so calling
     * onPostExecute before that throws 483.
     */
    public CloudWorker(UploadInfo info){
        this.mHttpClient = new DefaultHttpClient();
        this.mHttpContext = new BasicHttpContext();
        this.mHttpPost = null;
        this.mTokenUrl = TOKEN_URL;
        this.mInfo = info;
    }

    /*
     * 这里是setup客户端准备向服务器请求token(non-Javadoc)
     */
    @Override
    public void onPreExecute(Context context) throws StopRequestException{
        HttpPost httpRequest = null;
        // Uses a separate client with timeouts from Constants; the finally block below shuts it
        // down whatever the outcome.
        HttpClient httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, Constants.CONNECTION_TIMEOUT);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, Constants.SOCKET_TIMEOUT);
        try{
            httpRequest = new HttpPost(mTokenUrl);
            LogUtils.v(TAG, "TokenUrl :" + mTokenUrl);
            LogUtils.v(TAG, "mInfo.mOverWrite :" + mInfo.mOverWrite);
            // 设置参数
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // If the file map cannot be turned into a string, the error is reported and the
            // request still goes out, just without a fileNames field.
            try{
                params.add(new BasicNameValuePair("fileNames", Util.toString(mInfo.mExtraFiles)));
            }catch(Exception e){
                sendUploadDaReport(context, e, TAG);
                e.printStackTrace();
            }
            params.add(new BasicNameValuePair("overwrite", String.valueOf(mInfo.mOverWrite)));
            params.add(new BasicNameValuePair("devicemodel", Build.MODEL));
            params.add(new BasicNameValuePair("deviceosversion", Build.VERSION.INCREMENTAL));
            params.add(new BasicNameValuePair("machineId", Build.SERIAL));
            params.add(new BasicNameValuePair("versionName", Util.getAppVersionName(context, mInfo.mPackage)));
            params.add(new BasicNameValuePair("packageName", mInfo.mPackage));
            // sdkVersion is the version code of the hosting app's own package, whereas versionName
            // comes from the package the upload is for.
            params.add(new BasicNameValuePair("sdkVersion", "" +
                    Util.getAppVersionCode(context, context.getPackageName())));
            LogUtils.v(TAG, "params :" + params);
            //设置编码方式
            try{
                // The form body is URL-encoded as UTF-8, and an encoding failure ends the task
                // with 496.
                httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            }catch(UnsupportedEncodingException e){
                sendUploadDaReport(context, e, TAG);
                throw new StopRequestException(496,
                        "Unsupported Encoding Exception!!");
            }
            HttpResponse httpResponse = null;
            try{
                // Protocol errors map to 496 and I/O errors to 482; in both cases the finally
                // block still releases the client.
                httpResponse = httpClient.execute(httpRequest);
            }catch(ClientProtocolException e){
                sendUploadDaReport(context, e, TAG);
                throw new StopRequestException(496,
                        "Client Protocol Exception!!");
            }catch(IOException e){
                sendUploadDaReport(context, e, TAG);
                e.printStackTrace();
                throw new StopRequestException(482,
                        "IOException!!");
            }
            // 若状态码为200ok
            if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                try{
                    // 获取响应内容
                    String strResult = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
                    LogUtils.v(TAG, "mock reslt length : " + strResult.length());

                    // Dates in the reply go through DateTypeAdapter, and all other fields map onto
                    // TokenPojo by name.
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapter(Date.class, new DateTypeAdapter())
                            .create();

                    // An empty body makes Gson return null here, which onHandleTokenResponseState
                    // then rejects with 496.
                    mTokenPojo = gson.fromJson(strResult,
                            new TypeToken<TokenPojo>(){
                            }.getType());
                }catch(ParseException e){
                    sendUploadDaReport(context, e, TAG);
                    throw new StopRequestException(497,
                            "parse http response exception!!" + e);
                }catch(IOException e){
                    sendUploadDaReport(context, e, TAG);
                    throw new StopRequestException(482,
                            "http response IO exception!!" + e);
                }
                LogUtils.v(TAG, "mTokenPojo received : " + (mTokenPojo != null));
            }else throw new StopRequestException(481,
                    "http token is null exception!!");
            /**
             * get First response , next step to handle tokenpojo
             */
            onHandleTokenResponseState(mTokenPojo);
        }finally{
            // Aborting the request and shutting down the connection manager frees the token
            // connection both on success and on every thrown exception.
            if(httpRequest != null) httpRequest.abort();
            httpClient.getConnectionManager().shutdown();
        }
    }


    /**
     * Sends the client tokens in list order, one request each, all to the same put URL. The first
     * failing entry stops the loop, but files uploaded before it already have their URLs written
     * back.
     */
    @Override
    public void onExecuteUpload(final Context context, final UploadThread.State state)
            throws StopRequestException, RetryException{
        for(TokenPojo.DataPojo.ClientToken clientToken : mTokenPojo.getData().getClientToken()){
            mHttpPost = new HttpPost(mTokenPojo.getData().getPut_url());
            // A single null entry in the token list ends the whole upload with 496.
            if(clientToken == null)
                throw new StopRequestException(496,
                        "The clientToken item is null!!");

            // Missing body maps are only logged here. translateFile skips a null map, but a token
            // with no file parts later fails its single-file check with 479.
            if(clientToken.getFileBody() == null){
                LogUtils.v(TAG, "clientToken.getFileBody() == null)");
            }else if(clientToken.getStringBody() == null){
                LogUtils.v(TAG, "clientToken.getStringBody() == null");
            }

            translateFile(context, mHttpPost, state, clientToken);
        }
    }

    /**
     * 传送文件
     */
    private String translateFile(final Context context, HttpPost httpPost,
            final UploadThread.State state, TokenPojo.DataPojo.ClientToken clientToken) throws StopRequestException{
        // Builds one multipart request from a client token, sends it, and turns the reply into the
        // uploaded file's URL. The token's fileBody map goes from a form field name to a key of
        // mInfo.mExtraFiles, whose value is the local path to send. The decoded reply is returned
        // only for the url= form; both JSON forms return null.
        int status;
        String errorMsg;
        String serverResponse = null;
        // Collects the file names added to this request; exactly one is required once the reply
        // arrives, because the reply carries a single URL.
        final ArrayList<String> fileNameList = new ArrayList<String>();

        // The listener adds each transferred byte count to the shared state and reports it, so
        // state.mCurrentBytes keeps growing across all client tokens of the task.
        final CustomMultipartEntity multipartContent = new CustomMultipartEntity(
                new CustomMultipartEntity.ProgressListener(){
                    @Override
                    public void transferred(long num){
                        // 进度条相关、
                        state.mCurrentBytes += num;
                        reportProgress(context, state);
                    }
                });

        /**
         * 准备文件
         */
        if(clientToken.getFileBody() != null){
            Iterator<Map.Entry<String, String>> iter = clientToken.getFileBody().entrySet().iterator();
            while(iter.hasNext()){
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                String fileName = entry.getValue();

                //获取接口给的文件路径信息列表
                String path = mInfo.mExtraFiles.get(fileName);
                // A file name missing from mExtraFiles, an empty path, or a path with no file
                // behind it ends the task with 496 before anything is sent.
                if(TextUtils.isEmpty(path) || !new File(path).exists()){
                    LogUtils.v(TAG, "filePath :" + path);
                    throw new StopRequestException(496,
                            "The filePath is not exist!!");
                }else{
                    fileNameList.add(fileName);
                    multipartContent.addPart(key, new FileBody(new File(path)));
                }
            }
        }


        /**
         * 准备字符串
         */
        if(clientToken.getStringBody() != null){
            // String parts are encoded as UTF-8; an encoding failure only reports the error and
            // drops that part, and the request still goes out.
            Iterator<Map.Entry<String, String>> iter = clientToken.getStringBody().entrySet().iterator();
            while(iter.hasNext()){
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                String val = entry.getValue();

                try{
                    multipartContent.addPart(key, new StringBody(val, Charset.forName("utf-8")));
                }catch(UnsupportedEncodingException e){
                    e.printStackTrace();
                    sendUploadDaReport(context, e, TAG);
                }
            }
        }

        /**
         * 准备请求头
         */
        if(clientToken.getHeadMap() != null){
            // Headers are added to the request passed in, which onExecuteUpload always supplies as
            // mHttpPost.
            Iterator<Map.Entry<String, String>> iter = clientToken.getHeadMap().entrySet().iterator();
            while(iter.hasNext()){
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                String val = entry.getValue();
                httpPost.addHeader(key, val);
            }
        }

        LogUtils.v(TAG, "HTTP LEN: " + multipartContent.getContentLength());
        LogUtils.v(TAG, "FILE LEN: " + mInfo.mTotalBytes);

        //设置Entity
        mHttpPost.setEntity(multipartContent);

        // Sends with the shared client and context; protocol errors give 496 and I/O errors give
        // 482.
        HttpResponse response = null;
        try{
            // 发送
            response = mHttpClient.execute(mHttpPost, mHttpContext);
        }catch(ClientProtocolException e){
            sendUploadDaReport(context, e, TAG);
            throw new StopRequestException(496,
                    "http execute exception!!" + e);
        }catch(IOException e){
            sendUploadDaReport(context, e, TAG);
            throw new StopRequestException(482,
                    "http response IO exception!!" + e);
        }
        // The body is read before onHandleResponseState, so a status other than 200 puts the
        // server's text into the 496 message.
        status = response.getStatusLine().getStatusCode();
        try{
            errorMsg = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
        }catch(ParseException e){
            sendUploadDaReport(context, e, TAG);
            throw new StopRequestException(497,
                    "parse http response exception!!" + e);
        }catch(IOException e){
            sendUploadDaReport(context, e, TAG);
            throw new StopRequestException(482,
                    "http response IO exception!! " + e);
        }
        LogUtils.v(TAG, "status:" + status + " msg:" + errorMsg);
        onHandleResponseState(status, errorMsg);

        // This check runs only after the upload has been sent. Zero file parts and several file
        // parts both fail it; for example, a token with two fileBody entries gives 479.
        try{
            /**
             * parser return string and add it to the hashmap :mExtraFiles
             */
            boolean isMultiFile = fileNameList.size() != 1;
            if(isMultiFile){
                LogUtils.e("errror", "这里是多文件操作!!!!");
                throw new StopRequestException(479,
                        "unsupport multiFile exception , fileNameList.size(): " + fileNameList.size());
            }

            // A flat JSON reply is cut at fixed offsets rather than parsed. For {"url":"abc"} (13
            // characters), the substring runs from index 8 to 11 and yields abc. A reply that is
            // neither JSON form is url-safe decoded first.
            String url;
            if(errorMsg.startsWith("{\"response\"")){
                // the "response" field holds a JSON string that carries the "url"
                JSONObject o = new JSONObject(errorMsg);
                String tmpString = o.getString("response");
                JSONObject oo = new JSONObject(tmpString);
                url = oo.getString("url");
            }else if(errorMsg.startsWith("{")){
                // {"url":"<url>"}
                url = errorMsg.substring("{\"url\":\"".length(), errorMsg.length() - " }".length());
            }else{
                // url=<url>
                serverResponse = Util.urlsafeDecodeString(errorMsg);
                url = serverResponse;
                // A decoded reply without the url= prefix ends the task with 480; for example,
                // url=abc yields abc, which is also the value returned.
                if(serverResponse.startsWith("url=")){
                    url = serverResponse.substring("url=".length(), serverResponse.length());
                }else{
                    throw new StopRequestException(480,
                            "The server return the URL is illegal !! url : " + url);
                }
            }

            LogUtils.v(TAG, "url = " + url);

            // The URL replaces the local path under the same file name, so later readers of
            // mExtraFiles see the remote location, and the map is then persisted.
            mInfo.mExtraFiles.put(fileNameList.get(0), url);
            updateFileUrl(context);
        }catch(StopRequestException e){
            // StopRequestExceptions from the checks above keep their own codes; any other failure,
            // such as a JSONException on a malformed reply, becomes 482.
            throw e;
        }catch(Exception e){
            sendUploadDaReport(context, e, TAG);
            throw new StopRequestException(482,
                    "这里解析返回数据异常:" + e);

        }


        LogUtils.v(TAG, "serverResponse:" + serverResponse);

        return serverResponse;
    }

    /**
     * Writes the whole encoded extras map into the extrafiles column of the rows at the task's
     * uploads URI. If encoding fails, the error is reported and the update still runs without that
     * column.
     */
    private void updateFileUrl(Context context){
        ContentValues values = new ContentValues();
        try{
            values.put("extrafiles", ExtrasConverter.encode(mInfo.mExtraFiles));
        }catch(UnsupportedEncodingException e){
            sendUploadDaReport(context, e, TAG);
            e.printStackTrace();
        }
        context.getContentResolver().update(mInfo.getAllUploadsUri(), values, null, null);

    }


    /*
     * 在上传结束时执行中断请求(non-Javadoc)
     */
    @Override
    public void onPostExecute() throws StopRequestException{
        // Aborts only the last request built by onExecuteUpload; if none has been built yet, it
        // throws 483.
        if(mHttpPost == null) throw new StopRequestException(483,
                "http post is null!");
        else mHttpPost.abort();
    }


    /**
     * Checks the stored mTokenPojo, which is the same object the only caller passes in. Success
     * needs state code "0", non-null data, a non-empty client-token list and a non-empty put URL.
     * Every other case throws 496, and a different state code also carries the server's state
     * info.
     */
    public void onHandleTokenResponseState(TokenPojo pTokenPojo) throws StopRequestException{
        if(mTokenPojo == null) throw new StopRequestException(496,
                "The http upload task tokenpojo is null!!");
        if(mTokenPojo.getStateCode().equals("0")){
            if(mTokenPojo.getData() == null)
                throw new StopRequestException(496,
                        "The http upload task tokenpojo data is null!!");
            else{
                if(mTokenPojo.getData().getClientToken() == null || mTokenPojo.getData()
                        .getClientToken().isEmpty())
                    throw new StopRequestException(496,
                            "The http upload task tokenpojo data token list is null!!");
                if(TextUtils.isEmpty(mTokenPojo.getData().getPut_url()))
                    throw new StopRequestException(496,
                            "The http upload task tokenpojo put url is null!!");
            }
        }else{
            throw new StopRequestException(496,
                    "The http upload task stateCode: " + mTokenPojo.getStateCode() + " stateMsg: "
                            + mTokenPojo.getStateInfo());
        }

    }

    /**
     * Check the HTTP response state and throws exceptions as needed
     */
    @Override
    public void onHandleResponseState(int status, String errorMsg) throws StopRequestException{
        // Only 200 passes; 201 or 204, for example, also throw 496 with the reply text.
        if(status != HttpStatus.SC_OK){
            throw new StopRequestException(496,
                    "state : " + status + " errorMsg :" + errorMsg);
        }
    }

}
