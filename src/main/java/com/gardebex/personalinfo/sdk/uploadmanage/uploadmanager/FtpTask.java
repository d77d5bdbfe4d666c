/*
 * Upload task for an FTP destination that holds the server address, port, credentials, and remote
 * file path and name. It is created either from connection parameters, which first set the FTP
 * task type through the package-private no-arg constructor, or from a database row whose named
 * columns fill every field after the superclass has read its own columns. The getters and setters
 * override UploadTask members, so callers holding the base type reach these fields.
 */
package com.gardebex.personalinfo.sdk.uploadmanage.uploadmanager;

import android.database.Cursor;

import com.gardebex.personalinfo.sdk.uploadmanage.upload.share.UploadConstants;

public class FtpTask extends UploadTask {

	
	private String mRemoteFilePath;
	private String mRemoteFileName;
	private String mUserName;
	private String mPassword;
	private String mServerAddress;
	private int mServerPort;
	
	FtpTask() {
		super(UploadConstants.TASK_FTP);
	}
	
	/**
	 * 生成一个FtpTask结构
	 * @param pServerAddress ftp服务器地址
	 * @param pServerPort ftp服务器端口
	 * @param pUserName ftp用户名
	 * @param pPassword ftp用户密码
	 */
	public FtpTask(String pServerAddress, int pServerPort, String pUserName, String pPassword){
		// Delegating to this() fixes the task type before the setters run.
		this();
		setServerAddress(pServerAddress);
		setServerPort(pServerPort);
		setUserName(pUserName);
		setPassword(pPassword);
	}
	
	public FtpTask(Cursor c) {
		// super(c) reads the common columns first. Each column named below must exist in the row,
		// because getColumnIndex returns -1 for an absent column.
		super(c);
		this.mServerAddress = c.getString(c.getColumnIndex("serverAddress"));
		// The port is read as an int column, and no range check is applied to it.
		this.mServerPort = c.getInt(c.getColumnIndex("serverPort"));
		this.mUserName = c.getString(c.getColumnIndex("userName"));
		this.mPassword = c.getString(c.getColumnIndex("password"));
		this.mRemoteFileName = c.getString(c.getColumnIndex("remoteFileName"));
		this.mRemoteFilePath = c.getString(c.getColumnIndex("remoteFilePath"));
	}
	
	@Override
	public String toString() {
		return "FtpTask [mRemoteFilePath=" + mRemoteFilePath
				+ ", mRemoteFileName=" + mRemoteFileName + ", mUserName="
				+ mUserName + ", mPassword=" + mPassword + ", mServerAddress="
				+ mServerAddress+", mServerPort=" + mServerPort+"]"+super.toString();
	}

	@Override
	public String getRemoteFilePath() {
		return mRemoteFilePath;
	}
	@Override
	public void setRemoteFilePath(String pRemoteFilePath){
		mRemoteFilePath = pRemoteFilePath;
	}
	@Override
	public String getRemoteFileName() {
		return mRemoteFileName;
	}
	@Override
	public void setRemoteFileName(String pRemoteFileName) {
		this.mRemoteFileName = pRemoteFileName;
	}
	@Override
	public String getUserName() {
		return mUserName;
	}
	@Override
	public void setUserName(String pUserName) {
		this.mUserName = pUserName;
	}
	@Override
	public String getPassword() {
		return mPassword;
	}
	@Override
	public void setPassword(String pPassword) {
		this.mPassword = pPassword;
	}
	@Override
	public String getServerAddress() {
		return mServerAddress;
	}
	@Override
	public void setServerAddress(String pServerAddress) {
		this.mServerAddress = pServerAddress;
	}
	@Override
	public int getServerPort() {
		return mServerPort;
	}
	@Override
	public void setServerPort(int pServerPort) {
		this.mServerPort = pServerPort;
	}
}
