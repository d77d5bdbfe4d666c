/*
 * Declares the account operations a request backend must provide, from login, registration and
 * verification codes through logout, forced logout and password recovery to edits of each profile
 * field. Every method takes a Context, a map of string request parameters and a BaseResponse.
 */
package com.gardebex.personalinfo.sdk.requests;

import android.content.Context;

import com.gardebex.personalinfo.sdk.responses.BaseResponse;

import java.util.HashMap;

/**
 * Every method returns void, so an implementation can report its outcome to the caller only
 * through the BaseResponse it is given.
 */
public interface BaseRequest {
	// 提交登陆请求
	void submitLogin(Context context, HashMap<String, String> io_requestMap, BaseResponse response);
	// 提交注册请求
	void submitRegister(Context context, HashMap<String, String> io_requestMap, BaseResponse response);
	// 发送验证码
	void sendSafeCode(Context context, HashMap<String, String> io_requestMap, BaseResponse response);
	// 退出登录
	void exitSelf(Context context, HashMap<String, String> io_requestMap, BaseResponse response);
	// 强制登出
	void exitForce(Context context, HashMap<String, String> io_requestMap, BaseResponse response);
	// 找回密码
	void findPassWord(Context context, HashMap<String, String> io_requestMap, BaseResponse response);
	// 修改密码
	void editPwd(Context context, HashMap<String, String> io_requestMap, BaseResponse baseResponse);
	// 修改头像
	void editPhoto(Context context, HashMap<String, String> io_requestMap, BaseResponse baseResponse);
	// 修改用户昵称
	void editUserAlias(Context context, HashMap<String, String> io_requestMap, BaseResponse baseResponse);
	// 修改性别
	void editSex(Context context, HashMap<String, String> io_requestMap, BaseResponse baseResponse);
	// 修改年级
	void editGrade(Context context, HashMap<String, String> io_requestMap, BaseResponse baseResponse);
	// 修改学校
	void editSchool(Context context, HashMap<String, String> io_requestMap, BaseResponse baseResponse);
	// 修改地址
	void editAddress(Context context, HashMap<String, String> io_requestMap, BaseResponse baseResponse);
	// 修改qq
	void editQq(Context context, HashMap<String, String> io_requestMap, BaseResponse baseResponse);
	// 修改生日
	void editBirth(Context context, HashMap<String, String> io_requestMap, BaseResponse baseResponse);
	// 修改班级
    void editClassSubject(Context context, HashMap<String, String> io_requestMap, BaseResponse baseResponse);
}
