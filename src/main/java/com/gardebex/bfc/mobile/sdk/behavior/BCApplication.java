package com.gardebex.bfc.mobile.sdk.behavior;

import android.app.Application;

/**
 * Base Application of apps using the SDK. It does not call GardebexDA.Init itself: the app does
 * that once (a second Init would register the lifecycle callbacks twice).
 */
public class BCApplication extends Application {
}
