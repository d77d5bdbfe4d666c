/*
 * Widget provider whose onReceive defers to AppWidgetProvider's dispatch and then only logs each
 * incoming broadcast action.
 */
package com.gardebex.share.android.widget;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.gardebex.videoteam.utils.L;

public class FakeDeskWidget extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        L.d("yjj-widget", "onReceive:" + intent.getAction());

    }

}
