package com.gardebex.bfc.sdk.account;

import android.content.Context;

import java.net.ProxySelector;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * 账户服务器的表单请求
 */
public class HttpsUtil {

    public static String getUrlFormPath(String path) {
        return HttpUtil.getUrlFormPath(path);
    }

    /**
     * @return 服务器回复, 网络错误或非 200 时返回 null
     */
    public static String httpsPost(Context context, String url, List<NameValuePair> nvps) {
        DefaultHttpClient client = new DefaultHttpClient();
        client.setRoutePlanner(new SystemDefaultRoutePlanner(ProxySelector.getDefault()));
        client.getConnectionManager().getSchemeRegistry().register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10 * 1000);
        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);
        try {
            HttpPost post = new HttpPost(url);
            post.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
            HttpResponse response = client.execute(post);
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                LogUtils.e("accountlog", "httpsPost " + url + " status " + response.getStatusLine().getStatusCode());
                return null;
            }
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (Exception e) {
            LogUtils.e("accountlog", "httpsPost " + url + " " + e);
            return null;
        } finally {
            client.getConnectionManager().shutdown();
        }
    }
}
