/*
 * Application subclass whose onCreate only calls the superclass.
 */
package com.gardebex.personalinfo.sdk;

import android.app.Application;

public class SdkPersonalInfoApplication extends Application
{

	@Override
	public void onCreate()
	{
		super.onCreate();
	}
}
