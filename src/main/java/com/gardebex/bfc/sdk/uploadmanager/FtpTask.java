/*
 * Upload task with type code 1 that describes an FTP destination: server address and port, login
 * name and password, and remote file name and path. It can be built empty, from connection details
 * alone, or from a cursor row whose named columns fill all six fields. When it is built from
 * connection details, the remote file name and path stay null until their setters are called. The
 * getters and setters override UploadTask methods, so callers can use the base type to read or
 * change these values.
 */
package com.gardebex.bfc.sdk.uploadmanager;

import android.database.Cursor;

public class FtpTask extends UploadTask {

    private String mRemoteFilePath;
    private String mRemoteFileName;
    private String mUserName;
    private String mPassword;
    private String mServerAddress;
    private int mServerPort;

    /**
     * Fixes the task type at 1; the public detail constructor calls this first so the type is set
     * before any field is assigned.
     */
    FtpTask() {
        super(1);
    }

    public FtpTask(String pServerAddress, int pServerPort, String pUserName, String pPassword) {
        this();
        setServerAddress(pServerAddress);
        setServerPort(pServerPort);
        setUserName(pUserName);
        setPassword(pPassword);
    }

    /**
     * Each column is looked up by name, so the order of columns in the row does not matter; only
     * the port is read as an integer.
     */
    public FtpTask(Cursor cursor) {
        super(cursor);
        int columnIndex = cursor.getColumnIndex("serverAddress");
        mServerAddress = cursor.getString(columnIndex);
        columnIndex = cursor.getColumnIndex("serverPort");
        mServerPort = cursor.getInt(columnIndex);
        columnIndex = cursor.getColumnIndex("userName");
        mUserName = cursor.getString(columnIndex);
        columnIndex = cursor.getColumnIndex("password");
        mPassword = cursor.getString(columnIndex);
        columnIndex = cursor.getColumnIndex("remoteFileName");
        mRemoteFileName = cursor.getString(columnIndex);
        columnIndex = cursor.getColumnIndex("remoteFilePath");
        mRemoteFilePath = cursor.getString(columnIndex);
    }

    @Override
    public String toString() {
        // The subclass fields come first, then the base class text is appended directly after the
        // closing bracket with no separator.
        return "FtpTask [mRemoteFilePath=" + mRemoteFilePath
                + ", mRemoteFileName=" + mRemoteFileName
                + ", mUserName=" + mUserName
                + ", mPassword=" + mPassword
                + ", mServerAddress=" + mServerAddress
                + ", mServerPort=" + mServerPort + "]"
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
