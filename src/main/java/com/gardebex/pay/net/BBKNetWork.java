/*
 * Sends HTTP GET requests or JSON POST requests and returns the response body as one string,
 * blocking the calling thread. Both methods open a connection, set 60-second connect and read
 * timeouts, read the body line by line and disconnect in finally. Exceptions are logged and
 * swallowed, so callers can't tell a failure from an empty body. They get "" when the failure came
 * before reading began, or whatever text was read up to that point.
 */
package com.gardebex.pay.net;

import android.text.TextUtils;

import com.gardebex.videoteam.utils.L;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class BBKNetWork {
    private static final String TAG = "BBKNetWork";

    public static String getNormal(String urlString) {
        HttpURLConnection con = null;
        StringBuilder stringBuilder = null;
        try {
            //创建url对象
            URL url = new URL(urlString);
            L.d(TAG, "urlStr=" + urlString);
            //打开http连接
            con = (HttpURLConnection) url.openConnection();
            //请求方式
            con.setRequestMethod("GET");
            //设置最大请求毫秒数
            con.setConnectTimeout(60000);
            //设置最大读取毫秒数
            con.setReadTimeout(60000);
            //连接，到此才实际发送指令
            con.connect();
            //得到输入流
            InputStream inputStream = con.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            stringBuilder = new StringBuilder();
            String temp = null;
            // readLine strips line terminators and they are not added back, so a body of "a\nb"
            // comes back as "ab".
            while ((temp = bufferedReader.readLine()) != null) {
                stringBuilder.append(temp);
            }
            //关闭输入输出流
            inputStream.close();
            bufferedReader.close();
        } catch (Exception e) {
            L.e(e);
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        // A null builder means the exception came before reading started, such as a malformed URL,
        // a failed connect or an error status thrown by getInputStream, so the caller gets an
        // empty string.
        return stringBuilder != null ? stringBuilder.toString() : "";
    }

    /**
     * 普通post请求
     *
     * @param urlString
     * @param params
     */
    public static String postNormal(String urlString, String params) {

        HttpURLConnection con = null;
        StringBuilder stringBuilder = null;
        try {
            L.d(TAG, "urlStr=" + urlString+",params="+params);
            //创建url对象
            URL url = new URL(urlString);
            //打开http连接
            con = (HttpURLConnection) url.openConnection();
            //请求方式
            con.setRequestMethod("POST");
            //设置允许输入输出
            con.setDoInput(true);
            // setDoOutput has to come before connect, because URLConnection rejects this setting
            // once the connection is open.
            con.setDoOutput(true);
            //设置最大请求毫秒数
            con.setConnectTimeout(60000);
            //设置最大读取毫秒数
            con.setReadTimeout(60000);
            //添加http头信息
            con.setRequestProperty("Content-Type", "application/json");
            //连接，到此才实际发送指令
            con.connect();
            //将传过来的params如果不为空，则写到输出流
            if (params != null && !TextUtils.isEmpty(params)) {
                PrintWriter printWriter = new PrintWriter(con.getOutputStream());
                printWriter.print(params);
                printWriter.flush();
                printWriter.close();
            }
            //得到输入流
            InputStream inputStream = con.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            stringBuilder = new StringBuilder();
            String temp = null;
            while ((temp = bufferedReader.readLine()) != null) {
                stringBuilder.append(temp);
            }
            //关闭输入输出流
            inputStream.close();
            bufferedReader.close();
        } catch (Exception e) {
            L.e(e);
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        // Uses the same rule as getNormal: an empty string when nothing was read, otherwise the
        // text that was read, and the outcome is logged either way.
        String result = "";
        if(stringBuilder != null){
            L.d(TAG, "stringBuilder.toString()="+stringBuilder.toString());
            result = stringBuilder.toString();
        }
        else{
            L.d(TAG,"stringBuilder.toString()_null ="+stringBuilder);
            result = "";
        }
        return result;
    }
}
