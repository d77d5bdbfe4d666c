/*
 * Wraps one Volley request queue per application to send GET and POST calls whose responses come
 * back either as fastjson-parsed objects or as raw strings. Each full request method checks
 * connectivity, url and tag (and params for POST), adds device fields through addBasicParams, and
 * builds a key from url and params. It then returns early if that key is already in flight,
 * answers from CacheManager when an unexpired entry exists, and otherwise enqueues a request with
 * getHeader headers, a 15 second timeout and no retry. The in-flight map mCurrentRequests is
 * shared by every caller under mapLock. Response callbacks clear their key, save non-empty results
 * to the cache, and on error fall back to an expired cache entry. cancleRequest drops every queued
 * and mapped request that carries a given tag.
 */
package com.gardebex.videoteam.NetWorkService;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gardebex.videoteam.NetWorkService.cache.CacheInfo;
import com.gardebex.videoteam.NetWorkService.cache.CacheManager;
import com.gardebex.videoteam.NetWorkService.toolbox.GetRequestParams;
import com.gardebex.videoteam.utils.AccessInternetUtil;
import com.gardebex.videoteam.utils.DeviceData;
import com.gardebex.videoteam.utils.L;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Instances are made only through getInstance, which keeps at most one live instance and replaces
 * it when callers come from a different application context.
 */
public class NetWorkRequest
{
    /**
     * Log tag used by most log lines below; the cancellation helper also logs under its own
     * literal tag.
     */
    private static final String DEBUG_TAG = "NetWorkRequest";

    /** 请求失败且无错误信息 */
    private static final String LOG_RESPONSE_ERROR_NULL = "REQUEST FAILED, NO ERROR LOG";

    /** 服务端返回数据为空 */
    private static final String LOG_RESPONSE_NULL = "REQUEST FAILED, RESPONSE IS NULL";

    /** 请求Url为空 */
    private static final String LOG_URL_IS_NULL = "CREATE REQUEST FAILED, URL CAN NOT BE NULL";

    /** 请求Tag为空 */
    private static final String LOG_TAG_IS_NULL = "CREATE REQUEST FAILED, TAG CAN NOT BE NULL";

    /** 请求Params为空 */
    private static final String LOG_PARAMS_IS_NULL = "CREATE REQUEST FAILED, PARAMS CAN NOT BE NULL";

    /** 无法连接网络 */
    private static final String LOG_TAG_IS_CANNOT_ACCESS_INTERNET = "LOG_TAG_IS_CANNOT_ACCESS_INTERNET";

    /** 网络请求时长 单位毫秒*/
    private static final int NET_WORK_DEFAUL_TIME_OUT = 15 * 1000;

    /** 网络请求线程优先级 最高*/
    public static final int PRIORITY_HIGHEST = 0;
    /** 高级*/
    public static final int PRIORITY_HIGH = 1;
    /** 普通*/
    public static final int PRIORITY_NORMAL = 2;
    /** 低级*/
    public static final int PRIORITY_LOW = 3;

    /**设备型号*/
    public static final String PARAMS_OS_DEVICE_MODEL = "deviceModel";
    /**设备操作系统版本*/
    public static final String PARAMS_OS_DEVICE_OS_VERSION = "deviceOSVersion";

    /**请求参数 设备型号*/
    public static final String PARAMS_DEVICE_MODEL = "devicemodel";
    /**请求参数 设备操作系统版本*/
    public static final String PARAMS_DEVICE_OS_VERSION = "deviceosversion";
    /**请求参数 本地版本名称*/
    public static final String PARAMS_VERSION_NAME = "versionName";
    /**请求参数 本地版本号*/
    public static final String PARAMS_VERSION_CODE = "versionCode";
    /**请求参数 包名*/
    public static final String PARAMS_PACKAGE_NAME = "packageName";
    /**请求参数 签名*/
    public static final String PARAMS_SIGN = "sign";
    /**参数 - 机器ID*/
    public static final String PARAMS_MACHINE_ID= "machineId";
    /**参数 - APK包名*/
    public static final String PARAMS_APK_PACKAGE_NAME= "apkPackageName";

    /**参数 - APK版本名称*/
    public static final String PARAMS_APK_VERSION_NAME= "apkVersionName";
    /**参数 - APK版本号*/
    public static final String PARAMS_APK_VERSION_CODE= "apkVersionCode";
    /**参数 - android时间戳*/
    public static final String PARAMS_TIMESTAMP= "timestamp";
    /**参数 - 用户ID*/
    public static final String PARAMS_USER_ID= "userId";
    /**参数 - accountid*/
    public static final String PARAMS_ACCOUNT_ID= "accountId";

    /**
     * Current shared instance; replaced, with its queue stopped, when getInstance sees a context
     * of another application.
     */
    private static NetWorkRequest mNetWorkRequest;
    /**
     * Volley queue built once per instance; every request method enqueues here, and getInstance
     * stops it when the instance is replaced.
     */
    private RequestQueue mQueue;
    /**
     * Guards creation and replacement of mNetWorkRequest in getInstance.
     */
    private static Object objLock = new Object();
    /**
     * Guards mCurrentRequests in the map helpers; the request methods reach the map only through
     * those helpers, apart from reading its size for log lines.
     */
    private static Object mapLock = new Object();
    // key请求路径 value:请求对象
    private Map<String, Request<?>> mCurrentRequests = new HashMap<>();

    /**
     * Application context when one exists, otherwise the context given; used for connectivity
     * checks, device data, headers and CacheManager, and compared by identity in isOf.
     */
    private Context  ctx;

    /**
     * Builds the queue from the same context it stores, so isOf and Volley both refer to one
     * context object.
     */
    private NetWorkRequest(Context context)
    {
        // A context with no application context is used as it is, so a queue is still built.
        if(context.getApplicationContext() == null)
        {
            mQueue = Volley.newRequestQueue(context);
            ctx = context;
        }
        else
        {
            // The application context lives as long as the process, so holding it does not keep a
            // short-lived caller context alive.
            mQueue = Volley.newRequestQueue(context.getApplicationContext());
            ctx = context.getApplicationContext();
        }
    }

    /** 获取网络访问代理类 */
    public static NetWorkRequest getInstance(Context context)
    {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from each building a queue. The instance
        // belongs to its application: a host that makes a new one (a test runner) gets a new
        // queue and in-flight map, and the old queue stops.
        if (mNetWorkRequest == null || !mNetWorkRequest.isOf(context))
        {
            synchronized (objLock)
            {
                // Re-checked under the lock: only the thread that holds objLock may stop the old
                // queue and drop the instance.
                if (mNetWorkRequest != null && !mNetWorkRequest.isOf(context))
                {
                    // Stopping the old queue halts its dispatchers, so requests still queued there
                    // are not sent.
                    mNetWorkRequest.mQueue.stop();
                    mNetWorkRequest = null;
                }
                // Either a first call or a replacement just cleared above; the context is
                // normalised the same way as in isOf so the next isOf check matches.
                if (mNetWorkRequest == null)
                    if(context.getApplicationContext() == null)
                        mNetWorkRequest = new NetWorkRequest(context);
                    else
                        mNetWorkRequest = new NetWorkRequest(context.getApplicationContext());
            }
        }
        // Returns the instance for this application; repeated calls with the same application
        // context get the same object.
        return mNetWorkRequest;
    }

    /**
     * True when the given context resolves to the stored ctx by identity, not equality.
     */
    private boolean isOf(Context context)
    {
        // Example: an activity whose application context is the stored ctx matches; a context of a
        // new application object does not, so getInstance rebuilds.
        return ctx == (context.getApplicationContext() == null ? context : context.getApplicationContext());
    }

    /** * 取消对应的请求 * @param queueName */
    public void cancleRequest(String queueName)
    {
        // The catch below swallows only IllegalArgumentException, so neither the queue nor the map
        // is touched when cancelAll rejects the tag.
        try
        {
            L.d(DEBUG_TAG, "cancleRequest with tag " + queueName);
            // Volley cancelAll throws IllegalArgumentException for a null tag; with a null
            // queueName the catch below is reached before removeAllRequestInMapWithTag, which
            // would otherwise fail on cancelTag.equals.
            mQueue.cancelAll(queueName);
            // A cancelled Volley request delivers neither onResponse nor onErrorResponse, so its
            // listener never removes its key; clearing the map here lets a later identical request
            // be sent instead of being treated as a duplicate.
            removeAllRequestInMapWithTag(queueName);
            // Reads the map size outside mapLock, for logging only.
            L.e(DEBUG_TAG, "取消"+ queueName+"队列后, 当前请求数量为  "+mCurrentRequests.size());
        }
        catch(java.lang.IllegalArgumentException e)
        {
        }
    }

    /** * 在map中获取请求 * @param key */
    public Request<?> getRequestFromMap(String key) {
        // Returns null both when the key is absent and when it maps to null; callers treat either
        // as no request in flight.
        synchronized (mapLock) {
            Request<?> mRequest = null;
            if (mCurrentRequests.containsKey(key))
            {
                mRequest = mCurrentRequests.get(key);
            }
            return mRequest;
        }
    }

    /** * 添加请求到Map中 * @param key * @param mRequest */
    private   boolean addToCurrentRequestMap(String key, Request<?> mRequest) {
        synchronized (mapLock) {
            // First request wins: a second put for the same key is refused, so the stored request
            // stays the one whose callbacks will remove the key.
            if (mCurrentRequests.containsKey(key)) {
                L.e(DEBUG_TAG, "same request , add failed !");
                return false;
            } else {
                // The key is the url plus parameters built by the caller, so two calls with equal
                // url and equal parameter maps share one entry.
                mCurrentRequests.put(key, mRequest);
                L.d(DEBUG_TAG, "new request add to current Request Map");
                return true;
            }
        }
    }

    /** * 在Map中移除请求 * @param key */
    private void removeRequestFromMap(String key) {
        // Called from every response and error callback; a key already removed, for instance by
        // removeAllRequestInMapWithTag, makes this a no-op.
        synchronized (mapLock) {
            if (mCurrentRequests.containsKey(key)) {
                mCurrentRequests.remove(key);
                L.e(DEBUG_TAG, "移除后,当前请求数量为  "+mCurrentRequests.size());
            } else {
                return;
            }
        }
    }

    /**
     * Scans the whole map under mapLock, removing and cancelling each request whose tag equals
     * cancelTag; cancelTag must be non-null.
     */
    private void removeAllRequestInMapWithTag(String cancelTag) {
        L.e("gfgf", "removeAllRequestInMapWithTag " + Thread.currentThread().getId());
        synchronized (mapLock) {
            // 得到所有key value对
            Iterator<Map.Entry<String, Request<?>>> iter = mCurrentRequests.entrySet().iterator();
            L.e("gfgf", "removeAllRequestInMapWithTag SIZE = " + mCurrentRequests.size());
            // Full scan because the map is keyed by url, not by tag; several urls can share one
            // tag.
            while (iter.hasNext()) {
                Map.Entry<String, Request<?>> entry = iter.next();
                // Entries holding null have no tag to compare and are kept.
                if (entry.getValue() == null) {
                    continue;
                }
                // Tags are set from the String tag arguments of the request methods, so the cast
                // matches what they store.
                String contentTag = (String) entry.getValue().getTag();
                Request<?> request = entry.getValue();
                // Comparison runs on cancelTag, so a request whose tag is null never matches.
                if (cancelTag.equals(contentTag)) {
                    // Removing through the iterator avoids a ConcurrentModificationException that
                    // map.remove would raise during this HashMap scan.
                    iter.remove();
                    if (request != null) {
                        L.e("gfgf", contentTag + " request != null");
                        // Marks the request cancelled so Volley drops its delivery; one already
                        // cancelled by cancelAll stays cancelled.
                        request.cancel();
                        L.e("gfgf", contentTag + " request.cancel()");
                    } else {
                        L.e("gfgf", contentTag + " request == null");
                    }
                    L.e(DEBUG_TAG, "request with tag [" + contentTag + "] has been removed");
                }
            }
        }
        // Reads the size after the lock is released, so the logged figure is only a snapshot.
        L.e("gfgf", "removeAllRequestInMapWithTag SIZE2 = " + mCurrentRequests.size());

    }

    /**
     * 判断是否需要缓存
     * @param key 缓存的key
     * @param response 响应对象
     * @param needCache 是否需要缓存
     */
    private <T> void saveDataToCache(T response, String key, boolean needCache)
    {
        //判断返回结果解析后对应的javabean是否为 null, length = 0
        if (response instanceof IDataEmpty)
        {
            // The parsed bean reports its own emptiness; the check runs only on types that
            // implement IDataEmpty.
            IDataEmpty iDataMode = (IDataEmpty) response;
            // An empty result is not written, so an earlier cached value for this key stays in
            // place for the next loadCache.
            if (iDataMode.isResultDataEmpty())
                L.e(DEBUG_TAG, "[saveDataToCache]　返回数据为空 不缓存 " + key);
            else
            {
                L.e(DEBUG_TAG, "[saveDataToCache]　返回数据不为空 加入缓存 " + key);
                // A non-empty bean is written under the request key, replacing any earlier entry.
                saveCache(needCache, key, response);
            }
        }
        else
        {
            // Types without IDataEmpty, including the String results of getNormal and postNormal,
            // are written whatever their content, an empty string included.
            saveCache(needCache, key, response);
            L.e(DEBUG_TAG, "[saveDataToCache]　未实现 IDataEmpty " + key);
        }
    }

    /**
     * 自定义缓存时间的Cache
     *
     * @param key 缓存的key
     * @param response 响应对象
     * @param needCache 是否需要缓存
     */
    private <T> void saveDataToCache(T response, String key, boolean needCache, int cacheTime)
    {
        //判断返回结果解析后对应的javabean是否为 null, length = 0
        if (response instanceof IDataEmpty)
        {
            // Same emptiness rule as the three-argument version; only the write differs, passing
            // cacheTime on to CacheManager.
            IDataEmpty iDataMode = (IDataEmpty) response;
            if (iDataMode.isResultDataEmpty())
                L.e(DEBUG_TAG, "[saveDataToCache]　返回数据为空 不缓存 " + key);
            else
            {
                L.e(DEBUG_TAG, "[saveDataToCache]　返回数据不为空 加入缓存 " + key);
                // cacheTime goes unchanged to CacheManager.saveString; its unit is whatever that
                // method expects.
                saveCache(needCache, key, response, cacheTime);
            }
        }
        else
        {
            // Non-IDataEmpty results are written with the custom time without any emptiness check.
            saveCache(needCache, key, response, cacheTime);
            L.e(DEBUG_TAG, "[saveDataToCache]　未实现 IDataEmpty " + key);
        }
    }

    /**
     * 发起httpGet请求 将返回的Json解析成指定class对象回调
     * @param url 请求地址
     * @param needCache 是否需要缓存
     * @param params 参数键值对
     * @param clazz 需要解析的class
     * @param tag 和当前请求关联的tag
     * @param listener 回调接口
     * @param <T> javabean
     */
    public <T> void getJson(String url, boolean needCache, Map<String, String> params, Class<T> clazz,
                            String tag, NetRequestListener<T> listener)
    {
        // Delegates with PRIORITY_NORMAL, which getTaskPriority maps to Volley Priority.NORMAL.
        getJson(url, needCache, params, clazz, PRIORITY_NORMAL, tag, listener);
    }

    /**
     * 发起httpGet请求 将返回的Json解析成指定class对象回调
     * @param url 请求地址
     * @param needCache 是否需要缓存
     * @param cacheDeleteTime  自定义缓存删除时间
     * @param params 参数键值对
     * @param clazz 需要解析的class
     * @param tag 和当前请求关联的tag
     * @param listener 回调接口
     * @param <T> javabean
     */
    public <T> void getJson(String url, boolean needCache,int cacheDeleteTime, Map<String, String> params, Class<T> clazz,
                            String tag, NetRequestListener<T> listener)
    {
        // Delegates with PRIORITY_NORMAL; cacheDeleteTime reaches only the cache write after a
        // successful response, not the cache read.
        getJson(url, needCache,cacheDeleteTime, params, clazz, PRIORITY_NORMAL, tag, listener);
    }

    /**
     * 发起httpPost请求 将返回的Json解析成指定class对象回调
     * @param url 请求地址
     * @param needCache 是否需要缓存
     * @param params 参数键值对
     * @param clazz 需要解析的class
     * @param tag 和当前请求关联的tag
     * @param listener 回调接口
     * @param <T> javabean
     */
    public <T> void postJson(String url, boolean needCache, Map<String, String> params, Class<T> clazz,
                             String tag, NetRequestListener<T> listener)
    {
        // Delegates with PRIORITY_NORMAL; params must be non-null, or the POST method fails with
        // LOG_PARAMS_IS_NULL.
        postJson(url, needCache, params, clazz, PRIORITY_NORMAL, tag, listener);
    }

    /**
     * 发起httppost请求 将返回的String回调
     * @param url 请求地址
     * @param needCache 是否需要缓存
     * @param params 参数键值对
     * @param tag 和当前请求关联的tag
     * @param listener 回调接口
     */
    public  void postNormal(String url, boolean needCache, Map<String, String> params,
                            String tag, NetRequestListener<String> listener)
    {
        // String POST at normal priority; the body is params, which the full method also uses for
        // the de-duplication and cache key.
        postNormal(url, needCache, params, PRIORITY_NORMAL, tag, listener);
    }

    /**
     * 发起httpget请求 将返回的String回调
     * @param url 请求地址
     * @param params 参数键值对
     * @param tag 和当前请求关联的tag
     * @param listener 回调接口
     */
    public  void getNormal(String url, boolean needCache, Map<String, String> params,
                           String tag, NetRequestListener<String> listener)
    {
        // String GET at normal priority; params end up in the query string through
        // GetRequestParams.
        getNormal(url, needCache, params, PRIORITY_NORMAL, tag, listener);
    }

    /**
     * 发起httpget请求 将返回的Json解析成对应的class并回调
     * @param url 请求地址
     * @param params 参数键值对
     * @param clazz 需要解析的class对象
     * @param tag 和当前请求关联的tag
     * @param listener 回调接口
     * @param <T> javabean
     */
    public <T> void getJson(String url, boolean needCache, Map<String, String> params, Class<T> clazz, String tag,
            NetRequestExListener<T> listener)
    {
        // Same as the NetRequestListener GET above, except that every callback also receives the
        // request key as its second argument.
        getJson(url, needCache, params, clazz, PRIORITY_NORMAL, tag, listener);
    }

    /**
     * 发起httppost请求 将返回的Json解析成对应的class并回调
     * @param url 请求地址
     * @param params 参数键值对
     * @param clazz 需要解析的class对象
     * @param tag 和当前请求关联的tag
     * @param listener 回调接口
     * @param <T> javabean
     */
    public <T> void postJson(String url, boolean needCache, Map<String, String> params, Class<T> clazz, String tag,
            NetRequestExListener<T> listener)
    {
        // NetRequestExListener variant; its callbacks get the bare url, not the key with
        // parameters.
        postJson(url, needCache, params, clazz, PRIORITY_NORMAL, tag, listener);
    }

    /**
     * 发起httppost请求 将返回的String省略class回调
     * @param url 请求地址
     * @param params 参数键值对
     * @param tag 和当前请求关联的tag
     * @param listener 回调接口
     */
    public  void postNormal(String url, boolean needCache, Map<String, String> params, String tag,
            NetRequestExListener<String> listener)
    {
        // NetRequestExListener variant of the String POST at normal priority.
        postNormal(url, needCache,params, PRIORITY_NORMAL, tag, listener);
    }

    /**
     * 发起httpget请求 将返回的String省略class回调
     * @param url 请求地址
     * @param params 参数键值对
     * @param tag 和当前请求关联的tag
     * @param listener 回调接口
     */
    public  void getNormal(String url, boolean needCache, Map<String, String> params, String tag,
            NetRequestExListener<String> listener)
    {
        // NetRequestExListener variant of the String GET at normal priority.
        getNormal(url, needCache, params, PRIORITY_NORMAL, tag, listener);
    }
    /**
     * 发起httpget请求 将返回的Json解析成指定class对象回调
     * @param url 请求地址
     * @param params 参数键值对
     * @param clazz 需要解析的class
     * @param tag 和当前请求关联的tag, 同个tag的请求队列可以通过一个api一次性取消
     * @param listener 回调接口
     * @param <T> javabean
     */
    public <T> void getJson(String url, boolean needCache, Map<String, String> params, Class<T> clazz,
                            int priority, String tag, NetRequestListener<T> listener)
    {
        // Connectivity is checked before the cache, so an offline call fails at once even when a
        // fresh cache entry exists.
        if(!AccessInternetUtil.isCanAccessInternet(this.ctx))
        {
            listener.onFailed(LOG_TAG_IS_CANNOT_ACCESS_INTERNET);
            return;
        }

        // A null url would fail in addBasicParams at url.startsWith, so it is rejected here first.
        if (url == null)
        {
            listener.onFailed(LOG_URL_IS_NULL);
            return;
        }

        // A tag is required because cancleRequest finds queued and mapped requests only by tag.
        if(TextUtils.isEmpty(tag))
        {
            listener.onFailed(LOG_TAG_IS_NULL);
            return;
        }
        // params must be a non-null, mutable map: addBasicParams writes device fields into the
        // caller's own map, and that same map then builds the key and the headers.
        addBasicParams(url, ctx, params);
        // The key joins url and all parameters, device fields included; the timestamp goes into
        // headers, not params, so repeated identical calls produce the same key.
        GetRequestParams getRequestParams = new GetRequestParams(url, params);
        //获取到拼接好请求参数的Url
        final String urlWithParams = getRequestParams.toString();

        // 判断当前缓存中 是否有相同路径请求
        FastJsonRequest<T> request = (FastJsonRequest<T>) getRequestFromMap(urlWithParams);
        L.d(DEBUG_TAG, "[getJson]　准备添加新的请求");
        // A duplicate returns without calling this listener at all; only the listener of the
        // request already in flight receives a result.
        if (request != null)
        {
            //存在相同请求 直接放回 等待
            L.e(DEBUG_TAG, "[getJson]　已有相同的请求：" + urlWithParams);
            return;
        }

        L.d(DEBUG_TAG, "[getJson]　新请求添加成功" + urlWithParams);

        //加载缓存 缓存可过期
        final  CacheInfo<T> cacheResponse = loadCache(needCache, urlWithParams, clazz);

        // Goes to the network when no usable cache exists (needCache false, nothing stored, or a
        // parse failure all give null) or when the entry is expired. Example: needCache true and
        // an unexpired entry gives false, so the cached value is returned with no request.
        boolean shouldRequestFromNet = (cacheResponse == null || cacheResponse.isDue());
        if (!shouldRequestFromNet)
        {
            //没到期走缓存 到期则重新请求
            L.e(DEBUG_TAG, "[getJson]　缓存返回,当前请求数量为  "+mCurrentRequests.size());
            // Delivered on the calling thread before getJson returns; network results instead
            // arrive through Volley's delivery.
            listener.onSuccess(cacheResponse.getCache());
            return;
        }

        // 创建请求
        request = new FastJsonRequest<>(Request.Method.GET, urlWithParams, null, getHeader(ctx, params), clazz,
                new Response.Listener<T>()
                {
                    // Success callback; it removes the key before calling the listener, so a
                    // listener that repeats the same call at once is not treated as a duplicate.
                    @Override
                    public void onResponse(T response)
                    {
                        // 把当前请求从Map中移除
                        removeRequestFromMap(urlWithParams);
                        // A null parse result counts as a failure; nothing is cached.
                        if (response == null)
                        {
                            listener.onFailed(LOG_RESPONSE_NULL);
                            return;
                        }
                        // The listener runs before the cache write, so it sees the response even
                        // if saving later throws.
                        listener.onSuccess(response);
                        //把当前请求保存在缓存中
                        saveDataToCache(response, urlWithParams, needCache);
                    }
                }, new Response.ErrorListener()
        {
            // Error callback: removes the key, then serves an expired cache entry if one was
            // loaded, else reports the error text.
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // 把当前请求从Map中移除
                removeRequestFromMap(urlWithParams);
                // 需要缓存 并且存在已过期的缓存 则返回过期缓存
                if (needCache&&cacheResponse != null&&cacheResponse.isDue())
                {
                    // cacheResponse is non-null only when needCache was true, and any non-null
                    // entry here is expired, since an unexpired one returned earlier; so this
                    // serves stale data when the network fails.
                    listener.onSuccess(cacheResponse.getCache());
                }else
                    if (error != null&&error.getMessage()!=null){
                    listener.onFailed(error.getMessage());
                    L.i(DEBUG_TAG,"============================================");
                    L.i(DEBUG_TAG,"[Request Url] "+url);
                    L.i(DEBUG_TAG,"[getJson onFailed] "+ error.getMessage());
                    L.i(DEBUG_TAG,"============================================");
                }else
                    listener.onFailed(LOG_RESPONSE_ERROR_NULL);
            }
        }, getTaskPriority(priority));

        // 设置Tag方便以后取消请求
        request.setTag(tag);
        // 设置请求超时时间 不重试
        request.setRetryPolicy(new DefaultRetryPolicy(NET_WORK_DEFAUL_TIME_OUT, 0, 1.0f));

          // Registered before mQueue.add: added afterwards, a fast callback could run
          // removeRequestFromMap first and leave a stale key that blocks every later identical
          // call.
          addToCurrentRequestMap(urlWithParams, request);
        L.d(DEBUG_TAG, "当前请求数量为  "+mCurrentRequests.size());

        // 添加请求
        mQueue.add(request);

    }

    /**
     * 发起httpget请求 将返回的Json解析成指定class对象回调
     * @param url 请求地址
     * @param params 参数键值对
     * @param clazz 需要解析的class
     * @param tag 和当前请求关联的tag, 同个tag的请求队列可以通过一个api一次性取消
     * @param listener 回调接口
     * @param <T> javabean
     */
    public <T> void getJson(String url,boolean needCache,int deleteCacheTime, Map<String, String> params, Class<T> clazz,
            int priority, String tag, NetRequestListener<T> listener)
    {
        // Same flow as the GET above; deleteCacheTime affects only how the successful response is
        // saved, while reading still uses the due flag that CacheManager reports.
        if(!AccessInternetUtil.isCanAccessInternet(this.ctx))
        {
            listener.onFailed(LOG_TAG_IS_CANNOT_ACCESS_INTERNET);
            return;
        }
        // Checked before addBasicParams, which would fail on a null url.
        if (url == null)
        {
            listener.onFailed(LOG_URL_IS_NULL);
            return;
        }
        if(TextUtils.isEmpty(tag))
        {
            listener.onFailed(LOG_TAG_IS_NULL);
            return;
        }
        // Writes device fields into the caller's map; a null params map fails here, since this GET
        // has no params check.
        addBasicParams(url, ctx, params);
        GetRequestParams getRequestParams = new GetRequestParams(url, params);
        //获取到拼接好请求参数的Url
        final String urlWithParams = getRequestParams.toString();

        // 判断当前缓存中 是否有相同路径请求
        FastJsonRequest<T> request = (FastJsonRequest<T>) getRequestFromMap(urlWithParams);
        L.d(DEBUG_TAG, "[getJson]　准备添加新的请求");
        // Same key as an in-flight request: this call is dropped without a callback.
        if (request != null)
        {
            //存在相同请求 直接放回 等待
            L.e(DEBUG_TAG, "[getJson]　已有相同的请求：" + urlWithParams);
            return;
        }
        L.d(DEBUG_TAG, "[getJson]　新请求添加成功"+urlWithParams);
        //加载缓存 缓存可过期
        final CacheInfo<T> cacheResponse = loadCache(needCache, urlWithParams, clazz);

        // needCache false makes loadCache return null, so the request always goes out and the
        // error path has no cache to fall back on.
        boolean shouldRequestFromNet = (cacheResponse == null || cacheResponse.isDue());
        if (!shouldRequestFromNet)
        {
            //没到期走缓存 到期则重新请求
            L.e(DEBUG_TAG, "[getJson]　缓存返回,当前请求数量为  "+mCurrentRequests.size());
            listener.onSuccess(cacheResponse.getCache());
            return;
        }

        // 创建请求
          request = new FastJsonRequest<>(Request.Method.GET, urlWithParams, null, getHeader(ctx, params), clazz,
                new Response.Listener<T>()
                {
                    // On success the result is saved through the four-argument saveDataToCache,
                    // which passes deleteCacheTime to CacheManager.
                    @Override
                    public void onResponse(T response)
                    {
                        // 把当前请求从Map中移除
                        removeRequestFromMap(urlWithParams);
                        if (response == null)
                        {
                            listener.onFailed(LOG_RESPONSE_NULL);
                            return;
                        }
                        listener.onSuccess(response);
                        //把当前请求保存在缓存中
                        saveDataToCache(response, urlWithParams, needCache,deleteCacheTime);
                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // 把当前请求从Map中移除
                removeRequestFromMap(urlWithParams);
                // 需要缓存 并且存在已过期的缓存 则返回过期缓存
                if (needCache&&cacheResponse != null&&cacheResponse.isDue())
                {
                    // Stale fallback: reached only with needCache true and an expired entry loaded
                    // before sending.
                    listener.onSuccess(cacheResponse.getCache());
                }else
                    if (error != null&&error.getMessage()!=null){
                        listener.onFailed(error.getMessage());
                        L.i(DEBUG_TAG,"============================================");
                        L.i(DEBUG_TAG,"[Request Url] "+url);
                        L.i(DEBUG_TAG,"[getJson onFailed] "+ error.getMessage());
                        L.i(DEBUG_TAG,"============================================");
                    }else
                        listener.onFailed(LOG_RESPONSE_ERROR_NULL);
            }
        }, getTaskPriority(priority));

        // 设置Tag方便以后取消请求
        request.setTag(tag);
        // 设置请求超时时间 不重试
        request.setRetryPolicy(new DefaultRetryPolicy(NET_WORK_DEFAUL_TIME_OUT, 0, 1.0f));

        // Added before enqueueing so the callbacks always find the key they remove.
        addToCurrentRequestMap(urlWithParams, request);
        L.d(DEBUG_TAG, "当前请求数量为  "+mCurrentRequests.size());
        // 添加请求
        mQueue.add(request);

    }

    /**
     * 发起httppost请求 将返回的Json解析成指定class对象回调
     * @param url 请求地址
     * @param params 参数键值对
     * @param clazz 需要解析的class
     * @param tag 当前请求标识
     * @param listener 回调接口
     * @param <T> javabean
     */
    public <T> void postJson(String url, boolean needCache, Map<String, String> params, Class<T> clazz,
                             int priority, String tag, NetRequestListener<T> listener)
    {
        // POST with a parsed result; same checks as GET plus a params check, because the key here
        // is built from params.toString().
        if(!AccessInternetUtil.isCanAccessInternet(this.ctx))
        {
            listener.onFailed(LOG_TAG_IS_CANNOT_ACCESS_INTERNET);
            return;
        }
        if (url == null)
        {
            listener.onFailed(LOG_URL_IS_NULL);
            return;
        }
        if(TextUtils.isEmpty(tag))
        {
            listener.onFailed(LOG_TAG_IS_NULL);
            return;
        }

        // The body and key both come from params, so a null map is reported instead of failing
        // later.
        if (params ==null)
        {
            listener.onFailed(LOG_PARAMS_IS_NULL);
            return;
        }
        // Device fields are added to the body; url stays unchanged, as POST sends params as the
        // body, not in the query.
        addBasicParams(url, ctx, params);
        // 拼接URL和参数
        final String urlWithParams =url +params.toString();

        // 判断当前缓存中 是否有相同路径请求
        FastJsonRequest<T> request = (FastJsonRequest<T>) getRequestFromMap(urlWithParams);
        L.d(DEBUG_TAG, "[postJson]　准备添加新的请求");
        // Dropped duplicate: this listener receives no callback.
        if (request != null)
        {
            //存在相同请求 直接返回 等待
            L.e(DEBUG_TAG, "[postJson]　已有相同的请求：" + urlWithParams);
            return;
        }
        L.d(DEBUG_TAG, "[postJson]　新请求添加成功"+urlWithParams);

        //加载缓存 缓存可过期
        final CacheInfo<T> cacheResponse = loadCache(needCache, urlWithParams, clazz);
        // Same cache rule as GET; the key format differs, so GET and POST entries for one url
        // never collide.
        boolean shouldRequestFromNet = (cacheResponse == null || cacheResponse.isDue());
        if (!shouldRequestFromNet)
        {
            //没到期走缓存 到期则重新请求
            L.e(DEBUG_TAG, "[postJson]　缓存返回,当前请求数量为  "+mCurrentRequests.size());
            // Cache hit ends the method through the else below; no request is created or
            // registered.
            listener.onSuccess(cacheResponse.getCache());
        }else
        {

            // 创建请求
            request = new FastJsonRequest<>(Request.Method.POST, url, params, getHeader(ctx,params), clazz,
                    new Response.Listener<T>()
                    {
                        // Clears the key first, then reports, then caches non-empty results.
                        @Override
                        public void onResponse(T response)
                        {
                            // 把当前请求移除
                            removeRequestFromMap(urlWithParams);
                            if (response == null)
                            {
                                listener.onFailed(LOG_RESPONSE_NULL);
                                return;
                            }
                            listener.onSuccess(response);
                            //把当前请求保存在缓存中
                            saveDataToCache(response, urlWithParams, needCache);

                        }
                    }, new Response.ErrorListener()
            {
                // Error callback; it tests only for a null error, unlike the GET variants that
                // also test the message.
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    // 把当前请求移除
                    removeRequestFromMap(urlWithParams);
                    // 需要缓存 并且存在已过期的缓存 则返回过期缓存
                    if (needCache&&cacheResponse != null&&cacheResponse.isDue())
                    {
                        listener.onSuccess(cacheResponse.getCache());
                    }else
                        if (error == null)
                            listener.onFailed(LOG_RESPONSE_ERROR_NULL);
                        else {
                            // A non-null error without a message is passed on as its null message,
                            // not LOG_RESPONSE_ERROR_NULL.
                            listener.onFailed(error.getMessage());
                            L.i(DEBUG_TAG,"============================================");
                            L.i(DEBUG_TAG,"[Request Url] "+url);
                            L.i(DEBUG_TAG,"[postJson onFailed] "+ error.getMessage());
                            L.i(DEBUG_TAG,"============================================");
                    }
                }
            }, getTaskPriority(priority));
            // 设置Tag方便以后取消请求
            request.setTag(tag);
            // Keeps Volley's own disk cache out of this request; caching goes through CacheManager
            // only.
            request.setShouldCache(false);
            // 设置请求超时时间
            request.setRetryPolicy(new DefaultRetryPolicy(NET_WORK_DEFAUL_TIME_OUT, 0, 1.0f));

            // Registered before mQueue.add so the callbacks always find it to remove.
            addToCurrentRequestMap(urlWithParams, request);
            L.e(DEBUG_TAG, "当前请求数量为  "+mCurrentRequests.size());

            // 添加请求
            mQueue.add(request);
        }

    }

    /**
     * 发起httppost请求 将返回的Json解析成指定class对象回调
     * @param url 请求地址
     * @param params 参数键值对
     * @param clazz 需要解析的class
     * @param tag 当前请求标识
     * @param listener 回调接口
     * @param <T> javabean
     */
    public <T> void postJson(String url, boolean needCache, int cacheTime, Map<String, String> params, Class<T> clazz,
            int priority, String tag, NetRequestListener<T> listener)
    {
        // Same flow as the POST above; cacheTime is used only when saving a successful response.
        if(!AccessInternetUtil.isCanAccessInternet(this.ctx))
        {
            listener.onFailed(LOG_TAG_IS_CANNOT_ACCESS_INTERNET);
            return;
        }
        if (url == null)
        {
            listener.onFailed(LOG_URL_IS_NULL);
            return;
        }
        if(TextUtils.isEmpty(tag))
        {
            listener.onFailed(LOG_TAG_IS_NULL);
            return;
        }

        // Checked because the key below and the request body both use params.
        if (params ==null)
        {
            listener.onFailed(LOG_PARAMS_IS_NULL);
            return;
        }
        // Adds device fields to the body map before the key is built, so the key includes them.
        addBasicParams(url, ctx, params);
        // 拼接URL和参数
        final String urlWithParams =url +params.toString();

        // 判断当前缓存中 是否有相同路径请求
        FastJsonRequest<T> request = (FastJsonRequest<T>) getRequestFromMap(urlWithParams);
        L.d(DEBUG_TAG, "[postJson]　准备添加新的请求");
        // A POST already in flight with equal url and body makes this call return silently.
        if (request != null)
        {
            //存在相同请求 直接返回 等待
            L.e(DEBUG_TAG, "[postJson]　已有相同的请求：" + urlWithParams);
            return;
        }
        L.d(DEBUG_TAG, "[postJson]　新请求添加成功"+urlWithParams);

        //加载缓存 缓存可过期
        final CacheInfo<T> cacheResponse = loadCache(needCache, urlWithParams, clazz);
        // Fresh cache wins; an expired or missing entry sends the request and is kept for the
        // error fallback.
        boolean shouldRequestFromNet = (cacheResponse == null || cacheResponse.isDue());
        if (!shouldRequestFromNet)
        {
            //没到期走缓存 到期则重新请求
            L.e(DEBUG_TAG, "[postJson]　缓存返回,当前请求数量为  "+mCurrentRequests.size());
            listener.onSuccess(cacheResponse.getCache());
        }else
        {

            // 创建请求
            request = new FastJsonRequest<>(Request.Method.POST, url, params, getHeader(ctx,params), clazz,
                    new Response.Listener<T>()
                    {
                        // Success path; saves with cacheTime through the four-argument
                        // saveDataToCache.
                        @Override
                        public void onResponse(T response)
                        {
                            // 把当前请求移除
                            removeRequestFromMap(urlWithParams);
                            if (response == null)
                            {
                                listener.onFailed(LOG_RESPONSE_NULL);
                                return;
                            }
                            listener.onSuccess(response);
                            //把当前请求保存在缓存中
                            saveDataToCache(response, urlWithParams, needCache,cacheTime);

                        }
                    }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    // 把当前请求移除
                    removeRequestFromMap(urlWithParams);
                    // 需要缓存 并且存在缓存请求
                    if (needCache&&cacheResponse != null&&cacheResponse.isDue())
                    {
                        // Only an expired entry can reach this point, since an unexpired one was
                        // returned before sending.
                        listener.onSuccess(cacheResponse.getCache());
                    }else
                        if (error == null)
                            listener.onFailed(LOG_RESPONSE_ERROR_NULL);
                        else {
                            // Passes the error message as it is, which may be null for a
                            // VolleyError built without one.
                            listener.onFailed(error.getMessage());
                            L.i(DEBUG_TAG,"============================================");
                            L.i(DEBUG_TAG,"[Request Url] "+url);
                            L.i(DEBUG_TAG,"[postJson onFailed] "+ error.getMessage());
                            L.i(DEBUG_TAG,"============================================");
                        }
                }
            }, getTaskPriority(priority));
            // 设置Tag方便以后取消请求
            request.setTag(tag);
            // Volley's own cache is off; the CacheManager entry under urlWithParams is the only
            // cache.
            request.setShouldCache(false);
            // 设置请求超时时间
            request.setRetryPolicy(new DefaultRetryPolicy(NET_WORK_DEFAUL_TIME_OUT, 0, 1.0f));

            // Added before enqueueing so the callbacks can always remove the key.
            addToCurrentRequestMap(urlWithParams, request);
            L.e(DEBUG_TAG, "当前请求数量为  "+mCurrentRequests.size());

            // 添加请求
            mQueue.add(request);
        }

    }

    /**
     * 发起普通httppost请求 把结果回调给String
     * @param url 请求地址
     * @param params 请求参数键值对
     * @param tag 和当前请求关联的tag
     */
    public  void postNormal(String url, boolean needCache, Map<String, String> params, int priority,
                            String tag, NetRequestListener<String> listener)
    {
        // String POST; same checks and cache rules as postJson, with the response delivered as raw
        // text.
        if(!AccessInternetUtil.isCanAccessInternet(this.ctx))
        {
            listener.onFailed(LOG_TAG_IS_CANNOT_ACCESS_INTERNET);
            return;
        }
        if (url == null)
        {
            listener.onFailed(LOG_URL_IS_NULL);
            return;
        }

        if(TextUtils.isEmpty(tag))
        {
            listener.onFailed(LOG_TAG_IS_NULL);
            return;
        }

        // params forms both the POST body returned by getParams and the key, so null is rejected.
        if (params ==null)
        {
            listener.onFailed(LOG_PARAMS_IS_NULL);
            return;
        }
        // After this call the caller's map also holds the device fields sent in the body.
        addBasicParams(url, ctx, params);
        // 拼接URL和参数
        final String urlWithParams =url +params.toString();

        // 判断当前缓存中 是否有相同路径请求
        CustomStringRequest request = (CustomStringRequest) getRequestFromMap(urlWithParams);
        // The cast is unchecked until the value is used; a non-null value only leads to the early
        // return below.
        L.d(DEBUG_TAG, "[postNormal]　准备添加新的请求");
        if (request != null)
        {
            //存在相同请求 直接返回 等待
            L.e(DEBUG_TAG, "[postNormal]　已有相同的请求：" + urlWithParams);
            return;
        }
        L.d(DEBUG_TAG, "[postNormal]　新请求添加成功");

        //加载缓存 缓存可过期
        final CacheInfo<String> cacheResponse = loadCache(needCache, urlWithParams, String.class);
        // loadCache with String.class parses the stored JSON string back into the text that was
        // saved.
        boolean shouldRequestFromNet = (cacheResponse == null || cacheResponse.isDue());
        if (!shouldRequestFromNet)
        {
            //没到期走缓存 到期则重新请求
            L.e(DEBUG_TAG, "[getNormal]　缓存返回,当前请求数量为  "+mCurrentRequests.size());
            // Cache hit answers on the calling thread and skips the network.
            listener.onSuccess(cacheResponse.getCache());
        }else
        {

            // 创建请求
            request = new CustomStringRequest(getHeader(ctx,params),Request.Method.POST, url, new Response.Listener<String>()
            {
                // Raw body text; it is cached whatever its content, since String does not
                // implement IDataEmpty.
                @Override
                public void onResponse(String response)
                {
                    // 把当前请求从Map中移除
                    removeRequestFromMap(urlWithParams);

                    // A null body is reported as LOG_RESPONSE_NULL and not cached.
                    if (response == null)
                    {
                        listener.onFailed(LOG_RESPONSE_NULL);
                        return;
                    }

                    // Reported first, then saved under urlWithParams for later calls with equal
                    // url and body.
                    listener.onSuccess(response);
                    //把当前请求保存在缓存中
                    saveDataToCache(response, urlWithParams, needCache);

                }
            }, new Response.ErrorListener()
            {
                // Removes the key, then serves stale cache or the error.
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    // 把当前请求从Map中移除
                    removeRequestFromMap(urlWithParams);
                    // 需要缓存 并且存在缓存请求
                    if (needCache && cacheResponse != null && cacheResponse.isDue())
                    {
                        // Stale text fallback when the POST fails and an expired entry was loaded.
                        listener.onSuccess(cacheResponse.getCache());
                    }else
                        if (error == null)
                            listener.onFailed(LOG_RESPONSE_ERROR_NULL);
                        else {
                            // error.getMessage() may be null and is passed on unchanged.
                            listener.onFailed(error.getMessage());
                            L.i(DEBUG_TAG,"============================================");
                            L.i(DEBUG_TAG,"[Request Url] "+url);
                            L.i(DEBUG_TAG,"[postNormal onFailed] "+ error.getMessage());
                            L.i(DEBUG_TAG,"============================================");
                    }

                }
            })
            {
                // Volley reads the form body from getParams; returning the caller's map sends the
                // device fields added above as well.
                @Override
                public Map<String, String> getParams()
                {
                    return params;
                }

                // The constructor used has no priority argument, so priority is supplied through
                // this override.
                @Override
                public Request.Priority getPriority()
                {
                    // Maps the int constant through getTaskPriority; an unknown value becomes
                    // NORMAL.
                    return getTaskPriority(priority);
                }
            };

            // 设置Tag方便以后取消请求
            request.setTag(tag);
            // Disables Volley's own cache; CacheManager holds the only copy.
            request.setShouldCache(false);
            // 设置请求超时时间等
            request.setRetryPolicy(new DefaultRetryPolicy(NET_WORK_DEFAUL_TIME_OUT, 0, 1.0f));
            // Registered before mQueue.add so an early callback finds the key.
            addToCurrentRequestMap(urlWithParams, request);
            L.e(DEBUG_TAG, "当前请求数量为  "+mCurrentRequests.size());

            // 添加请求
            mQueue.add(request);
        }

    }

    /**
     * 发起普通httpget请求 把结果回调给String
     * @param url 请求地址
     * @param params 请求参数键值对
     * @param tag 和当前请求关联的tag
     */
    public void getNormal(String url, boolean needCache, Map<String, String> params, int priority, String tag,
            NetRequestListener<String> listener)
    {
        // String GET; parameters travel in the query string and the result is the raw body.
        if(!AccessInternetUtil.isCanAccessInternet(this.ctx))
        {
            listener.onFailed(LOG_TAG_IS_CANNOT_ACCESS_INTERNET);
            return;
        }
        if (url == null)
        {
            listener.onFailed(LOG_URL_IS_NULL);
            return;
        }
        // An empty tag would leave the request unreachable by cancleRequest, so it is refused.
        if(TextUtils.isEmpty(tag))
        {
            listener.onFailed(LOG_TAG_IS_NULL);
            return;
        }
        // Adds device fields to the caller's map, then GetRequestParams puts all of them in the
        // url.
        addBasicParams(url, ctx, params);
        GetRequestParams getRequestParams = new GetRequestParams(url, params);
        //获取到拼接好请求参数的Url
        final String urlWithParams = getRequestParams.toString();

        // 判断当前缓存中 是否有相同路径请求
        Request<?> inFlight = getRequestFromMap(urlWithParams);
        // Kept null until a network request is actually built; the cache-hit branch never assigns
        // it.
        CustomStringRequest request = null;
        L.d(DEBUG_TAG, "[getNormal]　准备添加新的请求");
        // Held as a plain Request so any request type found under this key counts as in flight.
        if (inFlight != null)
        {
            //存在相同请求 直接返回 等待
            L.e(DEBUG_TAG, "[getNormal]　已有相同的请求：" + urlWithParams);
            return;
        }
        L.d(DEBUG_TAG, "[getNormal]　新请求添加成功"+urlWithParams);


        //加载缓存 缓存可过期
        final  CacheInfo<String> cacheResponse = loadCache(needCache, urlWithParams, String.class);
        // Unexpired cache answers; otherwise the request goes out and any expired entry is kept
        // for the error fallback.
        boolean shouldRequestFromNet = (cacheResponse == null || cacheResponse.isDue());
        if (!shouldRequestFromNet)
        {
            //没到期走缓存 到期则重新请求
            L.d(DEBUG_TAG, "[getNormal]　缓存返回,当前请求数量为  "+mCurrentRequests.size());
            // Synchronous cache answer on the calling thread.
            listener.onSuccess(cacheResponse.getCache());
        }else
        {

            // 创建请求
            request = new CustomStringRequest(getHeader(ctx,params),Request.Method.GET, urlWithParams, new Response.Listener<String>()
            {
                // Success callback for the GET; the key removal comes first so a retry from the
                // listener is not deduped.
                @Override
                public void onResponse(String response)
                {
                    // 把当前请求从Map中移除
                    removeRequestFromMap(urlWithParams);

                    // A null body is a failure and nothing is cached.
                    if (response == null)
                    {
                        listener.onFailed(LOG_RESPONSE_NULL);
                        return;
                    }

                    // Saved after reporting; the stored form is the JSON string of the text.
                    listener.onSuccess(response);
                    //把当前请求保存在缓存中
                    saveDataToCache(response, urlWithParams, needCache);

                }
            }, new Response.ErrorListener()
            {
                // Error callback: stale cache first, otherwise the error message.
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    // 把当前请求从Map中移除
                    removeRequestFromMap(urlWithParams);
                    // 存在已过期的缓存 则返回过期缓存
                    if (cacheResponse!=null&&cacheResponse.isDue())
                    {
                        // No needCache check here, with the same result as the other variants:
                        // loadCache returned null when needCache was false, so only an expired
                        // cached entry reaches this line.
                        listener.onSuccess(cacheResponse.getCache());
                    }else
                        if (error == null)
                            listener.onFailed(LOG_RESPONSE_ERROR_NULL);
                        else {
                            // Passes on the message, which can be null for a VolleyError without
                            // one.
                            listener.onFailed(error.getMessage());
                            L.i(DEBUG_TAG,"============================================");
                            L.i(DEBUG_TAG,"[Request Url] "+url);
                            L.i(DEBUG_TAG,"[getNormal onFailed] "+ error.getMessage());
                            L.i(DEBUG_TAG,"============================================");
                    }

                }
            })
            {
                // Only the priority is overridden; the params are already in urlWithParams, so no
                // body is supplied.
                @Override
                public Request.Priority getPriority()
                {
                    // Example: PRIORITY_HIGH (1) becomes Request.Priority.HIGH.
                    return getTaskPriority(priority);
                }
            };
            // 设置Tag方便以后取消请求
            request.setTag(tag);
            // Volley's disk cache stays off; only CacheManager caches this response.
            request.setShouldCache(false);
            // 设置请求超时时间等
            request.setRetryPolicy(new DefaultRetryPolicy(NET_WORK_DEFAUL_TIME_OUT, 0, 1.0f));

            // Added before enqueueing so the callbacks can always remove it.
            addToCurrentRequestMap(urlWithParams, request);
            L.e(DEBUG_TAG, "当前请求数量为  "+mCurrentRequests.size());

            // 添加请求
            mQueue.add(request);
        }

    }

    /**
     * 发起httpget请求 将返回的Json解析成指定class对象回调
     * @param url 请求地址
     * @param params 参数键值对
     * @param clazz 需要解析的class
     * @param tag 和当前请求关联的tag
     * @param listener 回调接口
     * @param <T> javabean
     */
    public <T> void getJson(String url, boolean needCache, Map<String, String> params, Class<T> clazz, int priority,
            String tag, NetRequestExListener<T> listener)
    {
        // Ex variant of getJson: every failure and success also passes an id string, the url
        // before the key is built and urlWithParams afterwards.
        if(!AccessInternetUtil.isCanAccessInternet(this.ctx))
        {
            listener.onFailed(LOG_TAG_IS_CANNOT_ACCESS_INTERNET, url);
            return;
        }
        if (url == null)
        {
            // url is null here, so the listener receives null as its second argument.
            listener.onFailed(LOG_URL_IS_NULL, url);
            return;
        }
        if(TextUtils.isEmpty(tag))
        {
            listener.onFailed(LOG_TAG_IS_NULL, url);
            return;
        }

        // params must be non-null and mutable; device fields are added to it.
        addBasicParams(url, ctx, params);
        GetRequestParams getRequestParams = new GetRequestParams(url, params);
        //获取到拼接好请求参数的Url
        final String urlWithParams = getRequestParams.toString();

        // 判断当前缓存中 是否有相同路径请求
        FastJsonRequest<T> request = (FastJsonRequest<T>) getRequestFromMap(urlWithParams);
        L.d(DEBUG_TAG, "[getJson]　准备添加新的请求");
        // Duplicate in flight: no callback to this listener.
        if (request != null)
        {
            //存在相同请求 直接返回 等待
            L.e(DEBUG_TAG, "[getJson]　已有相同的请求：" + urlWithParams);
            return;
        }
        L.d(DEBUG_TAG, "[getJson]　新请求添加成功 "+urlWithParams);


        //加载缓存 缓存可过期
        final CacheInfo<T> cacheResponse = loadCache(needCache, urlWithParams, clazz);
        // Same cache rule: only an unexpired entry short-circuits the network.
        boolean shouldRequestFromNet = (cacheResponse == null || cacheResponse.isDue());
        if (!shouldRequestFromNet)
        {
            //没到期走缓存 到期则重新请求
            L.e(DEBUG_TAG, "[getJson]　缓存返回,当前请求数量为  " + mCurrentRequests.size());
            // Reports urlWithParams, the full key, as the second argument, as do both callbacks
            // below.
            listener.onSuccess(cacheResponse.getCache(), urlWithParams);
            return;
        }

        // 创建请求
        request = new FastJsonRequest<>(Request.Method.GET, urlWithParams, null,getHeader(ctx,params), clazz,
                new Response.Listener<T>()
                {
                    // Success callback; it reports with urlWithParams and then caches non-empty
                    // results.
                    @Override
                    public void onResponse(T response)
                    {
                        // 把当前请求从Map中移除
                        removeRequestFromMap(urlWithParams);
                        // A null parse result is reported as a failure with the key and is not
                        // cached.
                        if (response == null)
                        {
                            listener.onFailed(LOG_RESPONSE_NULL, urlWithParams);
                            return;
                        }
                        listener.onSuccess(response, urlWithParams);
                        //把当前请求保存在缓存中
                        saveDataToCache(response, urlWithParams, needCache);

                    }
                }, new Response.ErrorListener()
        {
            // Error callback mirroring the NetRequestListener getJson, passing the key along with
            // each result.
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // 把当前请求从Map中移除
                removeRequestFromMap(urlWithParams);
                // 需要缓存 并且存在已过期的缓存 则返回过期缓存
                if (needCache&&cacheResponse != null&&cacheResponse.isDue())
                {
                    // Expired entry served as a success on failure; reachable only with needCache
                    // true.
                    listener.onSuccess(cacheResponse.getCache(), urlWithParams);
                }else
                    if (error != null&&error.getMessage()!=null){
                    // Reached only with a non-null message; otherwise LOG_RESPONSE_ERROR_NULL is
                    // sent.
                    listener.onFailed(error.getMessage(), urlWithParams);
                    L.i(DEBUG_TAG,"============================================");
                    L.i(DEBUG_TAG,"[Request Url] "+url);
                    L.i(DEBUG_TAG,"[getJson onFailed] "+ error.getMessage());
                    L.i(DEBUG_TAG,"============================================");
                }else
                    listener.onFailed(LOG_RESPONSE_ERROR_NULL, urlWithParams);
            }
        }, getTaskPriority(priority));

        // 设置Tag方便以后取消请求
        request.setTag(tag);
        // Volley's own cache is off; CacheManager is the only cache for this response.
        request.setShouldCache(false);
        // 设置请求超时时间等
        request.setRetryPolicy(new DefaultRetryPolicy(NET_WORK_DEFAUL_TIME_OUT, 0, 1.0f));

        // Registered before mQueue.add so the callbacks always find their key.
        addToCurrentRequestMap(urlWithParams, request);
        L.e(DEBUG_TAG, "当前请求数量为  "+mCurrentRequests.size());

        // 添加请求
        mQueue.add(request);

    }

    /**
     * 发起httppost请求 将返回的Json解析成指定class对象回调
     * @param url 请求地址
     * @param params 参数键值对
     * @param clazz 需要解析的class
     * @param tag 当前请求标识
     * @param listener 回调接口
     * @param <T> javabean
     */
    public <T> void postJson(String url, boolean needCache, Map<String, String> params, Class<T> clazz,
            int priority, String tag, NetRequestExListener<T> listener)
    {
        // Ex variant of postJson; every callback passes the bare url, not the key with body
        // parameters.
        if(!AccessInternetUtil.isCanAccessInternet(this.ctx))
        {
            listener.onFailed(LOG_TAG_IS_CANNOT_ACCESS_INTERNET, url);
            return;
        }
        if (url == null)
        {
            listener.onFailed(LOG_URL_IS_NULL, url);
            return;
        }
        if(TextUtils.isEmpty(tag))
        {
            listener.onFailed(LOG_TAG_IS_NULL, url);
            return;
        }

        // A null body is rejected because the key below depends on params.toString().
        if (params ==null)
        {
            listener.onFailed(LOG_PARAMS_IS_NULL, url);
            return;
        }
        // Device fields go into the body map and so into the key.
        addBasicParams(url, ctx, params);
        // 拼接URL和参数
        final String urlWithParams =url +params.toString();

        // 判断当前缓存中 是否有相同路径请求
        FastJsonRequest<T> request = (FastJsonRequest<T>) getRequestFromMap(urlWithParams);
        L.d(DEBUG_TAG, "[postJson]　准备添加新的请求");
        // Dropped duplicate: no callback to this listener.
        if (request != null)
        {
            //存在相同请求 直接返回 等待
            L.e(DEBUG_TAG, "[postJson]　已有相同的请求：" + urlWithParams);
            return;
        }
        L.d(DEBUG_TAG, "[postJson]　新请求添加成功"+urlWithParams);

        //加载缓存 缓存可过期
        final CacheInfo<T> cacheResponse = loadCache(needCache, urlWithParams, clazz);
        // Missing or expired cache sends the request; an expired entry is kept for the error path.
        boolean shouldRequestFromNet = (cacheResponse == null || cacheResponse.isDue());
        if (!shouldRequestFromNet)
        {
            //没到期走缓存 到期则重新请求
            L.e(DEBUG_TAG, "[postJson]　缓存返回,当前请求数量为  " + mCurrentRequests.size());
            // Reports url rather than urlWithParams, unlike the Ex getJson.
            listener.onSuccess(cacheResponse.getCache(), url);
        } else
        {

            // 创建请求
            request = new FastJsonRequest<>(Request.Method.POST, url, params,getHeader(ctx,params), clazz,
                    new Response.Listener<T>()
                    {
                        // Success callback: removes the key, reports with url, then caches
                        // non-empty results under urlWithParams.
                        @Override
                        public void onResponse(T response)
                        {
                            // 把当前请求移除
                            removeRequestFromMap(urlWithParams);
                            if (response == null)
                            {
                                listener.onFailed(LOG_RESPONSE_NULL, url);
                                return;
                            }
                            listener.onSuccess(response, url);
                            //把当前请求保存在缓存中
                            saveDataToCache(response, urlWithParams, needCache);

                        }
                    }, new Response.ErrorListener()
            {
                // Error callback: stale cache first, then the message, then
                // LOG_RESPONSE_ERROR_NULL.
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    // 把当前请求移除
                    removeRequestFromMap(urlWithParams);
                    // 需要缓存 并且存在已过期的缓存 则返回过期缓存
                    if (needCache&&cacheResponse != null&&cacheResponse.isDue())
                    {
                        // Stale entry reported as a success with the bare url.
                        listener.onSuccess(cacheResponse.getCache(), url);
                    }else
                        if (error != null&&error.getMessage()!=null){
                            // Only a non-null message reaches the listener here.
                            listener.onFailed(error.getMessage(), url);
                            L.i(DEBUG_TAG,"============================================");
                            L.i(DEBUG_TAG,"[Request Url] "+url);
                            L.i(DEBUG_TAG,"[postJson onFailed] "+ error.getMessage());
                            L.i(DEBUG_TAG,"============================================");
                        }else
                            listener.onFailed(LOG_RESPONSE_ERROR_NULL, url);
                }
            }, getTaskPriority(priority));

            // 设置Tag方便以后取消请求
            request.setTag(tag);
            // Volley's own cache is off for this POST.
            request.setShouldCache(false);
            // 设置请求超时时间
            request.setRetryPolicy(new DefaultRetryPolicy(NET_WORK_DEFAUL_TIME_OUT, 0, 1.0f));

            // Added before enqueueing, so the callbacks always find the key to remove.
            addToCurrentRequestMap(urlWithParams, request);
            L.e(DEBUG_TAG, "当前请求数量为  "+mCurrentRequests.size());

            // 添加请求
            mQueue.add(request);
        }

    }

    /**
     * 发起普通httppost请求 把结果回调给String
     * @param url 请求地址
     * @param params 请求参数键值对
     * @param tag 和当前请求关联的tag
     */
    public void postNormal(String url, boolean needCache, Map<String, String> params, int priority, String tag,
            NetRequestExListener<String> listener)
    {
        // Ex variant of the String POST; callbacks carry the bare url.
        if(!AccessInternetUtil.isCanAccessInternet(this.ctx))
        {
            listener.onFailed(LOG_TAG_IS_CANNOT_ACCESS_INTERNET, url);
            return;
        }
        if (url == null)
        {
            listener.onFailed(LOG_URL_IS_NULL, url);
            return;
        }
        if(TextUtils.isEmpty(tag))
        {
            listener.onFailed(LOG_TAG_IS_NULL, url);
            return;
        }

        // Rejected because params is both the body and part of the key.
        if (params ==null)
        {
            listener.onFailed(LOG_PARAMS_IS_NULL, url);
            return;
        }
        // Device fields join the body; the caller's map is changed.
        addBasicParams(url, ctx, params);
        // 拼接URL和参数
        final String urlWithParams =url +params.toString();

        // 判断当前缓存中 是否有相同路径请求
        CustomStringRequest request = (CustomStringRequest) getRequestFromMap(urlWithParams);
        L.d(DEBUG_TAG, "[postNormal]　准备添加新的请求");
        // A body and url already in flight end this call with no callback.
        if (request != null)
        {
            //存在相同请求 直接返回 等待
            L.e(DEBUG_TAG, "[postNormal]　已有相同的请求：" + urlWithParams);
            return;
        }
        L.d(DEBUG_TAG, "[postNormal]　新请求添加成功");

        //加载缓存 缓存可过期
        final CacheInfo<String> cacheResponse = loadCache(needCache, urlWithParams, String.class);
        // Fresh cache answers at once; otherwise the request goes out.
        boolean shouldRequestFromNet = (cacheResponse == null || cacheResponse.isDue());
        if (!shouldRequestFromNet)
        {
            //没到期走缓存 到期则重新请求
            L.e(DEBUG_TAG, "[postNormal]　缓存返回,当前请求数量为  "+mCurrentRequests.size());
            // Synchronous cache answer with the bare url.
            listener.onSuccess(cacheResponse.getCache(), url);
        }else
        {

            // 创建请求
            request = new CustomStringRequest(getHeader(ctx, params),Request.Method.POST, url, new Response.Listener<String>()
            {
                // Success callback: removes the key, then reports and caches the text.
                @Override
                public void onResponse(String response)
                {
                    // 把当前请求从Map中移除
                    removeRequestFromMap(urlWithParams);

                    // A null body becomes LOG_RESPONSE_NULL with the url.
                    if (response == null)
                    {
                        listener.onFailed(LOG_RESPONSE_NULL, url);
                        return;
                    }

                    // Text is cached whatever its content, since String does not implement
                    // IDataEmpty.
                    listener.onSuccess(response, url);
                    //把当前请求保存在缓存中
                    saveDataToCache(response, urlWithParams, needCache);

                }
            }, new Response.ErrorListener()
            {
                // Error callback with the same fallback order as the other variants.
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    // 把当前请求从Map中移除
                    removeRequestFromMap(urlWithParams);

                    // 需要缓存 并且存在缓存请求
                    if (needCache &&cacheResponse != null && cacheResponse.isDue())
                    {
                        // Stale entry served on failure; only an expired entry can be non-null
                        // here.
                        listener.onSuccess(cacheResponse.getCache(), url);
                    }else
                        if (error != null&&error.getMessage()!=null){
                            // The message is forwarded only when present.
                            listener.onFailed(error.getMessage(), url);
                            L.i(DEBUG_TAG,"============================================");
                            L.i(DEBUG_TAG,"[Request Url] "+url);
                            L.i(DEBUG_TAG,"[postNormal onFailed] "+ error.getMessage());
                            L.i(DEBUG_TAG,"============================================");
                    }else
                            listener.onFailed(LOG_RESPONSE_ERROR_NULL, url);

                }
            })
            {
                @Override
                public Map<String, String> getParams()
                {
                    // Volley sends this map as the form body, device fields included.
                    return params;
                }

                @Override
                public Request.Priority getPriority()
                {
                    // Priority supplied here because the constructor has no priority parameter.
                    return getTaskPriority(priority);
                }
            };

            // 设置Tag方便以后取消请求
            request.setTag(tag);
            // 设置请求超时时间等
            request.setRetryPolicy(new DefaultRetryPolicy(NET_WORK_DEFAUL_TIME_OUT, 0, 1.0f));
            // Registered before mQueue.add so an early callback finds its key.
            addToCurrentRequestMap(urlWithParams, request);
            L.e(DEBUG_TAG, "当前请求数量为  "+mCurrentRequests.size());

            // 添加请求
            mQueue.add(request);
        }

    }

    /**
     * 发起普通httpget请求 把结果回调给String
     * @param url 请求地址
     * @param params 请求参数键值对
     * @param tag 和当前请求关联的tag
     */
    public void getNormal(String url, boolean needCache, Map<String, String> params, int priority, String tag,
            NetRequestExListener<String> listener)
    {
        // Ex variant of the String GET; callbacks carry the bare url.
        if(!AccessInternetUtil.isCanAccessInternet(this.ctx))
        {
            listener.onFailed(LOG_TAG_IS_CANNOT_ACCESS_INTERNET, url);
            return;
        }
        if (url == null)
        {
            listener.onFailed(LOG_URL_IS_NULL, url);
            return;
        }
        // A tag is required so the request can be cancelled by tag.
        if(TextUtils.isEmpty(tag))
        {
            listener.onFailed(LOG_TAG_IS_NULL, url);
            return;
        }
        // Adds device fields, which GetRequestParams then places in the query.
        addBasicParams(url, ctx, params);
        GetRequestParams getRequestParams = new GetRequestParams(url, params);
        //获取到拼接好请求参数的Url
        final String urlWithParams = getRequestParams.toString();

        // 判断当前缓存中 是否有相同路径请求
        Request<?> inFlight = getRequestFromMap(urlWithParams);
        // Stays null unless the network path is taken.
        CustomStringRequest request = null;
        L.d(DEBUG_TAG, "[getNormal]　准备添加新的请求");
        // Any request under the same key counts as in flight; this call ends silently.
        if (inFlight != null)
        {
            //存在相同请求 直接返回 等待
            L.e(DEBUG_TAG, "[getNormal]　已有相同的请求：" + urlWithParams);
            return;
        }
        L.d(DEBUG_TAG, "[getNormal]　新请求添加成功"+urlWithParams);

        //加载缓存 缓存可过期
        final CacheInfo<String> cacheResponse = loadCache(needCache, urlWithParams, String.class);
        // Unexpired cache answers; missing or expired sends the GET.
        boolean shouldRequestFromNet = (cacheResponse == null || cacheResponse.isDue());
        if (!shouldRequestFromNet)
        {
            //没到期走缓存 到期则重新请求
            L.e(DEBUG_TAG, "[getNormal]　缓存返回,当前请求数量为  "+mCurrentRequests.size());
            // Cache answer on the calling thread, reported with url.
            listener.onSuccess(cacheResponse.getCache(), url);
        }else
        {

            // 创建请求
            request = new CustomStringRequest(getHeader(ctx,params), Request.Method.GET, urlWithParams, new Response.Listener<String>()
            {
                // Success callback: removes the key, reports with url, then caches.
                @Override
                public void onResponse(String response)
                {
                    // 把当前请求从Map中移除
                    removeRequestFromMap(urlWithParams);

                    // A null body is reported as a failure and not cached.
                    if (response == null)
                    {
                        listener.onFailed(LOG_RESPONSE_NULL, url);
                        return;
                    }

                    // Reported before the cache write.
                    listener.onSuccess(response, url);
                    //把当前请求保存在缓存中
                    saveDataToCache(response, urlWithParams, needCache);

                }
            }, new Response.ErrorListener()
            {
                // Error callback: stale cache first, otherwise the message.
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    // 把当前请求从Map中移除
                    removeRequestFromMap(urlWithParams);
                    // 需要缓存 并且存在已过期的缓存 则返回过期缓存
                    if (needCache&&cacheResponse!=null&&cacheResponse.isDue())
                    {
                        // needCache is checked here, though cacheResponse could only be non-null
                        // with needCache true.
                        listener.onSuccess(cacheResponse.getCache(), url);
                    }else
                        if (error != null&&error.getMessage()!=null){
                            // Forwarded only when the error carries a message; otherwise
                            // LOG_RESPONSE_ERROR_NULL.
                            listener.onFailed(error.getMessage(), url);
                            L.i(DEBUG_TAG,"============================================");
                            L.i(DEBUG_TAG,"[Request Url] "+url);
                            L.i(DEBUG_TAG,"[getNormal onFailed] "+ error.getMessage());
                            L.i(DEBUG_TAG,"============================================");
                    }else
                            listener.onFailed(LOG_RESPONSE_ERROR_NULL, url);

                }
            })
            {
                // Overrides priority only; the query string already holds the params.
                @Override
                public Request.Priority getPriority()
                {
                    // Unknown priority values fall back to NORMAL in getTaskPriority.
                    return getTaskPriority(priority);
                }
            };

            // 设置Tag方便以后取消请求
            request.setTag(tag);
            // 设置请求超时时间等
            request.setRetryPolicy(new DefaultRetryPolicy(NET_WORK_DEFAUL_TIME_OUT, 0, 1.0f));
            // Added before enqueueing so the callbacks can always remove the key.
            addToCurrentRequestMap(urlWithParams, request);
            L.e(DEBUG_TAG, "当前请求数量为  "+mCurrentRequests.size());

            // 添加请求
            mQueue.add(request);
        }

    }

    /**
     * 保存缓存
     */
    private <T> void saveCache(boolean needCache, String key, T t)
    {
        // Stores the fastjson text of the object; loadCache reverses it with JSON.parseObject and
        // the requested class.
        String str = JSON.toJSONString(t);
        // Writes under key, replacing any earlier entry; expiry is left to CacheManager.
        CacheManager.getInstance(ctx).saveString(key, str);
    }


    /**
     * 保存自定义时间缓存
     */
    private <T> void saveCache(boolean needCache, String key, T t,int cacheTime)

    {
        // Logs the custom time next to the key it applies to.
        L.i(DEBUG_TAG+"__", key+"\n自定义缓存时间 "+cacheTime);
        String str = JSON.toJSONString(t);
        // The three-argument saveString takes the custom time; the plain overload above uses
        // CacheManager's default.
        CacheManager.getInstance(ctx).saveString(key, str,cacheTime);
    }

    /**
     * 获取缓存
     */
    private <T> CacheInfo<T> loadCache(boolean needCache, String key, Class<T> clazz)
    {
        // needCache false returns null, which makes callers go to the network and leaves the error
        // path with no fallback.
        if (!needCache)
            return null;

        // Reads the stored text and its due flag for this key.
        CacheInfo<String> cache = CacheManager.getInstance(ctx).loadString(key);

        // Nothing stored under this key: no cache, so the request goes out.
        if (cache == null)
        {
            return null;
        }
        else
        {
            try
            {
                // Parses with the requested class, so the same key must always be read with the
                // class it was saved with.
                T tg = JSON.parseObject(cache.getCache(), clazz);
                L.e(DEBUG_TAG, "[getCache] , [Key] : " + key);
                L.e(DEBUG_TAG, "[getCache] , [Value] : " + cache.getCache());

                CacheInfo<T> cacheInfo= new CacheInfo<>();
                cacheInfo.setCache(tg);
                // Carries over CacheManager's expiry flag; callers serve the value at once only
                // when it is not due.
                cacheInfo.setDue(cache.isDue());
                return cacheInfo;
            }
            catch (Exception e)
            {
                // A parse failure is treated as no cache, so the request goes out and a good
                // response overwrites the entry.
                return null;
            }
        }
    }

    /**
     * Builds a fresh header map per request: device and app fields, a timestamp, and accountId or
     * userId copied from params when they hold real values.
     */
    private static Map<String, String> getHeader(final Context context,Map<String, String> params)
    {
        // Header names are camel-case (deviceModel, deviceOSVersion), while addBasicParams uses
        // the lowercase keys for the same values in params.
        Map<String, String> headers = new HashMap<>();

        //机器ID
        headers.put(PARAMS_MACHINE_ID, DeviceData.getDeviceMachineID(context));
        //APK包名
        headers.put(PARAMS_APK_PACKAGE_NAME, DeviceData.getPackageName(context));
        //APK版本名称
        headers.put(PARAMS_APK_VERSION_NAME, DeviceData.getVersionName(context));
        //APK版本
        headers.put(PARAMS_APK_VERSION_CODE, DeviceData.getVersionCode(context));
        //设备型号
        headers.put(PARAMS_OS_DEVICE_MODEL, DeviceData.getDeviceModel());
        //操作系统版本
        headers.put(PARAMS_OS_DEVICE_OS_VERSION, DeviceData.getDeviceOsVersion());
        //时间戳
        headers.put(PARAMS_TIMESTAMP, getCurTimestamp());
        // Null or empty params give only the device and timestamp headers.
        if(params!=null&&!params.isEmpty()){
            //用户帐号和用户id
            String accountid=params.get("accountId");
            // Empty or the literal text "null" counts as missing: no header is added. Example:
            // accountId "null" logs three lines and sends no accountId header.
            if("null".equals(accountid)||TextUtils.isEmpty(accountid)){
                L.e(PARAMS_ACCOUNT_ID+ " is null !!!!!!");
                L.e(PARAMS_ACCOUNT_ID+ " is null !!!!!!");
                L.e(PARAMS_ACCOUNT_ID+ " is null !!!!!!");
            }else {
                // A real accountId from params is also sent as a header.
                headers.put(PARAMS_ACCOUNT_ID, accountid);
            }
            // Same rule for userId: empty or "null" is skipped, any other value becomes a header.
            String userId=params.get("userId");
            if("null".equals(userId)||TextUtils.isEmpty(userId)){
                L.e(PARAMS_USER_ID+ " is null !!!!!!");
                L.e(PARAMS_USER_ID+ " is null !!!!!!");
                L.e(PARAMS_USER_ID+ " is null !!!!!!");
            }else {
                headers.put(PARAMS_USER_ID, userId);
            }
        }

        // Logs the full header map for each request built.
        L.d("headers="+headers.toString());
        return headers;
    }
    /**
     * 当前时间
     * @return
     */
    private static String getCurTimestamp(){
        // A new SimpleDateFormat per call, since one shared instance is not thread-safe; the
        // pattern gives a 24-hour time to the second in the device's default time zone.
        SimpleDateFormat formatter  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date();
        String date = formatter.format(curDate);
        L.e("date=" + date);
        // The text goes into headers only, so it never changes request keys.
        return date;
    }

    /**
     * Overwrites any caller values under these keys and changes the caller's map; url and params
     * must be non-null.
     */
    public static void addBasicParams(String url, Context context, Map<String, String> params)

    {
        //当前机型
        params.put(PARAMS_DEVICE_MODEL, DeviceData.getDeviceModel());
        //安卓版本
        params.put(PARAMS_DEVICE_OS_VERSION, DeviceData.getDeviceOsVersion());
        //机器ID
        params.put(PARAMS_MACHINE_ID, DeviceData.getDeviceMachineID(context));
        // url is compared against one fixed prefix; matching urls get "_share" appended to the
        // version name. Example: version name "3.0" is sent as "3.0_share".
        if(url.startsWith("http://t-end.service.example/operation-app")){
            params.put(PARAMS_VERSION_NAME,DeviceData.getVersionName(context)+"_share");
        }else{
            //当前版本
            params.put(PARAMS_VERSION_NAME, DeviceData.getVersionName(context));
        }
        //Version code
        params.put(PARAMS_VERSION_CODE, DeviceData.getVersionCode(context));
        // Package name added last; with the fields above, six entries are put into params.
        params.put(PARAMS_PACKAGE_NAME, DeviceData.getPackageName(context));
    }


    /**
     * Reads the cached value that a GET with this url and these params would use, ignoring expiry;
     * returns null when nothing usable is stored.
     */
    public <T> T loadCache(String key, Map<String, String> params, Class<T> clazz){

        // A null map is replaced, so the key holds only the device fields added next.
        if(params==null){
            params=new HashMap<String, String>();
        }
        // Adds the same fields as the request methods so the key matches what a GET stored; POST
        // entries use a different key form and are not found here.
        addBasicParams(key, ctx, params);
        // Builds the key exactly as the GET methods do.
        GetRequestParams getRequestParams = new GetRequestParams(key, params);
        String urlWithParams = getRequestParams.toString();
        CacheInfo<String> cache = CacheManager.getInstance(this.ctx).loadString(urlWithParams);
        // An empty stored string is treated as no cache.
        if (cache!=null && !TextUtils.isEmpty(cache.getCache())){
            try
            {
                // Parsing failure is logged and ends in null, like a miss.
                return JSON.parseObject(cache.getCache(), clazz);
            }
            catch (Exception e)
            {
                L.d(DEBUG_TAG, "Exception=" + e.toString());
            }
        }
        return null;
    }

    /**
     * Maps the int constants to Volley priorities: 0 IMMEDIATE, 1 HIGH, 2 NORMAL, 3 LOW.
     */
    private Request.Priority getTaskPriority(int priority){
        if (priority == PRIORITY_HIGHEST){
            return Request.Priority.IMMEDIATE;
        }else if(priority == PRIORITY_HIGH){
            return Request.Priority.HIGH;
        }else if(priority == PRIORITY_NORMAL){
            return Request.Priority.NORMAL;
        }else if(priority == PRIORITY_LOW){
            return Request.Priority.LOW;
        }
        // Any other value becomes NORMAL. Example: 5 or -1 both give Request.Priority.NORMAL.
        return Request.Priority.NORMAL;
    }
}
