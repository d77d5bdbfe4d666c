/*
 * Holds the connection and remote-target settings of an FTP upload task on top of the shared
 * UploadTask state. A task is built either fresh, with server address, port, user name and
 * password set through the setters, or restored from a cursor row whose named columns fill all six
 * fields. The four-argument constructor does not set the remote path or file name, so they stay
 * null until their setters are called.
 */
package com.gardebex.bfc.mobile.sdk.upload.uploadmanager;

import android.database.Cursor;

public class FtpTask extends UploadTask {

    /** FTP中存储为目录路径 */
    private String mRemoteFilePath;
    /** 在 FTP 中存储的文件名 */
    private String mRemoteFileName;
    /** FTP服务器用户名 */
    private String mUserName;
    /** FTP服务器密码 */
    private String mPassword;
    /** FTP 服务器地址 */
    private String mServerAddress;
    /** FTP 服务器端口 */
    private int mServerPort;

    /**
     * Passes type code 1 to UploadTask, the same code TaskFactory maps back to FtpTask when
     * restoring from a cursor.
     */
    FtpTask() {
        super(1);
    }

    public FtpTask(String pServerAddress, int pServerPort, String pUserName, String pPassword) {
        // Chains to the no-argument constructor so the type code is set before the setters run.
        this();
        setServerAddress(pServerAddress);
        setServerPort(pServerPort);
        setUserName(pUserName);
        setPassword(pPassword);
    }

    /**
     * The cursor must be positioned on a row that has all six columns, since getColumnIndex
     * returns -1 for a column it cannot find.
     */
    public FtpTask(Cursor cursor) {
        super(cursor);
        mServerAddress = cursor.getString(cursor.getColumnIndex("serverAddress"));
        mServerPort = cursor.getInt(cursor.getColumnIndex("serverPort"));
        mUserName = cursor.getString(cursor.getColumnIndex("userName"));
        mPassword = cursor.getString(cursor.getColumnIndex("password"));
        mRemoteFileName = cursor.getString(cursor.getColumnIndex("remoteFileName"));
        mRemoteFilePath = cursor.getString(cursor.getColumnIndex("remoteFilePath"));
    }

    @Override
    public String toString() {
        // Lists this class's fields first, then appends the UploadTask description.
        return "FtpTask [mRemoteFilePath=" + mRemoteFilePath + ", mRemoteFileName="
                + mRemoteFileName + ", mUserName=" + mUserName + ", mPassword=" + mPassword
                + ", mServerAddress=" + mServerAddress + ", mServerPort=" + mServerPort + "]"
                + super.toString();
    }

    @Override
    public String getRemoteFilePath() {
        return mRemoteFilePath;
    }

    @Override
    public void setRemoteFilePath(String pRemoteFilePath) {
        mRemoteFilePath = pRemoteFilePath;
    }

    @Override
    public String getRemoteFileName() {
        return mRemoteFileName;
    }

    @Override
    public void setRemoteFileName(String pRemoteFileName) {
        mRemoteFileName = pRemoteFileName;
    }

    @Override
    public String getUserName() {
        return mUserName;
    }

    @Override
    public void setUserName(String pUserName) {
        mUserName = pUserName;
    }

    @Override
    public String getPassword() {
        return mPassword;
    }

    @Override
    public void setPassword(String pPassword) {
        mPassword = pPassword;
    }

    @Override
    public String getServerAddress() {
        return mServerAddress;
    }

    @Override
    public void setServerAddress(String pServerAddress) {
        mServerAddress = pServerAddress;
    }

    @Override
    public int getServerPort() {
        return mServerPort;
    }

    @Override
    public void setServerPort(int pServerPort) {
        mServerPort = pServerPort;
    }

}
