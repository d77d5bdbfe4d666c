/*
 * Plain holder with two public fields, an Apache HttpResponse and an HttpURLConnection.
 */
package com.gardebex.videoteam.NetWorkService;

import java.net.HttpURLConnection;

import org.apache.http.HttpResponse;

/** 服务返回包 */
public class ResponsePackage
{
	public HttpResponse			httpResponse;
	
	public HttpURLConnection	connection;
}
