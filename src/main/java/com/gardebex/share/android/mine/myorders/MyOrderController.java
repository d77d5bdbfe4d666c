/*
 * Sends the paged order-list request: questMyOrderData sets the cursor, user and account ids, a
 * page size of 10 and the direction, and the parsed MyOrderJson goes to the listener given at
 * construction. cancelRequestMyOrder cancels by the tag of the latest request.
 */
package com.gardebex.share.android.mine.myorders;

import android.content.Context;

import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.net.MyOrderJson;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;

import java.util.HashMap;
import java.util.Map;

public class MyOrderController {

    private static final String COUNT = "count";
    private static final String DIRECTION = "direction";
    private static final String LOCATION_ID = "locationId";
    private static final String USER_ID = "userId";
    private NetRequestListener<MyOrderJson> listener;
    private Context context;
    private String tag;

    public MyOrderController(Context context, NetRequestListener<MyOrderJson> listener) {
        this.context = context;
        this.listener = listener;
    }

    public void questMyOrderData(int locationId, String arrow) {
        tag = context.getClass().getName();
        Map<String, String> params = new HashMap<>();

        // A "down" request sends a single space as locationId and ignores the id passed in, so it
        // starts from the first page. Any other direction sends the id as the cursor.
        if (arrow.equals("down")) {// 下拉刷新传" "
            params.put(LOCATION_ID, " ");
        } else {
            params.put(LOCATION_ID, String.valueOf(locationId));
        }
        params.put(USER_ID, AppManager.getUserId(context));
        params.put(COUNT, "10");
        params.put(DIRECTION, arrow);
        params.put("accountId", AppManager.getAccountId(context));
        NetWorkRequest.getInstance(context).getJson("https://api.example/onlinelessonS/order/getMyOrders", false, params, MyOrderJson.class, tag, listener);

    }

    public void cancelRequestMyOrder() {
        NetWorkRequest.getInstance(context).cancleRequest(tag);
    }

}
