/*
 * Uploads one local file to an FTP server with a single FTPClient held across three calls.
 * onPreExecute connects and logs in with the address, port and credentials in mInfo.
 * onExecuteUpload moves into or builds the remote directory and stores the file while reporting
 * progress, and onPostExecute logs out and disconnects. Each step turns failure into a
 * StopRequestException with its own code, so login must succeed before the upload, and logout
 * expects the connection to still be open.
 */
package com.gardebex.bfc.mobile.sdk.upload.worker;

import android.content.Context;
import android.text.TextUtils;

import com.gardebex.bfc.mobile.sdk.behavior.util.LogUtil;
import com.gardebex.bfc.mobile.sdk.upload.UploadInfo;
import com.gardebex.bfc.mobile.sdk.upload.exception.RetryException;
import com.gardebex.bfc.mobile.sdk.upload.exception.StopRequestException;
import com.gardebex.bfc.mobile.sdk.upload.service.UploadThread;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.TimeZone;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.CopyStreamEvent;
import org.apache.commons.net.io.CopyStreamListener;

public class FtpWorker extends Worker {

	/** ftp上传log的TAG */
	private static final String TAG = "FtpWorker";
	/** 上传缓冲区buffer的大小 */
	private static final int BUFFER_SIZE = 1024 * 5;
	/** ftp数据传输时间超时 */
	private static final int DATA_TIMEOUT = 3000;
	/** FTP客户端 */
	private FTPClient mFtpClient;

	/**
	 * 构造方法
	 * @param info
	 */
	public FtpWorker(UploadInfo info){
		mInfo = info;
		mFtpClient = new FTPClient();

		System.out.println("FtpWorker");
	}

	/**
	 * 连接ftp
	 */
	@Override
	public void onPreExecute(Context context) throws StopRequestException {
		System.out.println("FtpWorker onPreExecute");

		boolean isLogin = false;
		FTPClientConfig config = new FTPClientConfig();
		// The server's time zone is taken to be the device's default.
		config.setServerTimeZoneId(TimeZone.getDefault().getID());
		mFtpClient.setControlEncoding("UTF-8");
		mFtpClient.configure(config);

		try {
			// 连接FTP服务,如果有端口需要配置端口
			if (mInfo.mServerPort > 0) {
				mFtpClient.connect(mInfo.mServerAddress, mInfo.mServerPort);
			}else {
				mFtpClient.connect(mInfo.mServerAddress);
			}

			LogUtil.d(TAG, "IP=" + mInfo.mServerAddress + ", Port=" + mInfo.mServerPort
					+ ", user=" + mInfo.mUserName);
			// 判断是否连接成功
			int reply = mFtpClient.getReplyCode();
			// 如果连接成功
			if (FTPReply.isPositiveCompletion(reply)) {
				// 登录FTP服务
				isLogin = mFtpClient.login(mInfo.mUserName, mInfo.mPassword);

				// 如果登录失败
				if (!isLogin) {
					// A rejected login is only logged here; the check after the try turns it into
					// 484.
					LogUtil.i(TAG, "登录FTP服务失败！");
				} else {
					// 设置ftp为被动模式
					mFtpClient.enterLocalPassiveMode();
					// 设置ftp二进制传输
					mFtpClient.setFileType(FTP.BINARY_FILE_TYPE);
					// 设置传输的模式(流方式)
					mFtpClient.setFileTransferMode(FTP.STREAM_TRANSFER_MODE);
					// 设置文件结构
					mFtpClient.setFileStructure(FTP.FILE_STRUCTURE);

					LogUtil.i(TAG, "恭喜" + mInfo.mUserName + "成功登陆FTP服务器");

					// 设置上传缓冲区的大小
					mFtpClient.setBufferSize(BUFFER_SIZE);
					// 设置上传数据传输超时时间
					mFtpClient.setDataTimeout(DATA_TIMEOUT);
				}
			} else {
				// 如果连接失败,则断开FTP服务器的连接
				mFtpClient.disconnect();
				LogUtil.i(TAG, "登录FTP服务失败！");
			}
		} catch (Exception e) {
			// 登录失败
			isLogin = false;
			// Connect or setup exceptions also leave isLogin false, so each failure path ends at
			// the single 484 below.
			LogUtil.i(TAG, mInfo.mUserName + "登录FTP服务失败！" + e.getMessage());
		}

		// 再判断一次是否登录成功,失败就抛异常
		if(!isLogin) {
			throw new StopRequestException(484, "ftp login failed!!");
		}
	}

	/**
	 * Empty because FTP gives no reply body; onExecuteUpload relies on the result of storeFile
	 * instead.
	 */
	@Override
	public void onHandleResponseState(int state, String errorMsg) throws StopRequestException {
		//FTP上传没有返回消息
	}

	@Override
	public void onExecuteUpload(final Context context, final UploadThread.State state) throws StopRequestException, RetryException {
		System.out.println("FtpWorker onExecuteUpload");

		// 检测远端目录是否存在，存在就切换进去，不存在就逐级创建并切换，某一级创建失败就停止上传
		// 这里操作远端出现异常的话就抛出异常
		System.out.println("this.info.mRemoteFilePath :" + mInfo.mRemoteFilePath);

		try {
			// The full path is tried first, and it is rebuilt one segment at a time only if that
			// fails.
			if(!mFtpClient.changeWorkingDirectory(mInfo.mRemoteFilePath)) {
				// Doubled slashes are collapsed first, so a//b becomes a/b and the split yields no
				// empty middle segment; the cleaned path is kept in mInfo.
				mInfo.mRemoteFilePath = mInfo.mRemoteFilePath.replaceAll("//", "/");

				// For /data/logs, the split gives "", data and logs; the leading empty segment
				// becomes "/" and changes to the root, so the later segments are created beneath
				// it.
				String paths[] = mInfo.mRemoteFilePath.split("/");
				for(String path : paths) {

					if(!mFtpClient.changeWorkingDirectory(path + "/")) {
						// 不成功这需要创建一个路径,然后切换到指定的路径
						boolean isMakeDir = mFtpClient.makeDirectory(path + "/");
						// A segment that can be neither entered nor created stops with 486, and
						// any exception while walking the path is reported with the same code.
						if(!isMakeDir) {
							System.out.println("创建文件夹不成功!! "+ path);
							throw new StopRequestException(486, "ftp make dir exception!!");
						} else {
							mFtpClient.changeWorkingDirectory(path + "/");
						}

					} else {
						System.out.println("创建文件夹成功!! "+ path);
					}
				}
			} else {
				System.out.println("第一次就成功了!!");
			}

		} catch (Exception e) {
			// 创建目录异常
			throw new StopRequestException(486, "ftp make dir exception!!");
		}

		// 开始执行上传操作
		boolean isUploadSuccess = false;
		BufferedInputStream inStream = null;
		try {
			// If the file cannot be opened, inStream stays null, the transfer is skipped, and the
			// unset success flag leads to 485.
			inStream = new BufferedInputStream(new FileInputStream(new File(mInfo.mFilePath)));
		} catch (Exception e1) {
			LogUtil.i(TAG, mInfo.mFileName + "上传失败");
		}

		if(inStream != null)
		try {
			LogUtil.i(TAG, mInfo.mFileName + "开始上传.....");
			// 设置上传进度监听器
			mFtpClient.setCopyStreamListener(new CopyStreamListener() {

				@Override
				public void bytesTransferred(CopyStreamEvent event) {
				}

				@Override
				public void bytesTransferred(long totalBytesTransferred, int bytesTransferred, long streamSize) {
					// Each chunk's byte count is added to state.mCurrentBytes before progress is
					// reported.
					state.mCurrentBytes += bytesTransferred;
					reportProgress(context, state);
				}
			});

			String STORE_FILE_NAME;
			// A non-empty mRemoteFileName overrides the local file name, and the file is stored
			// relative to the directory chosen above.
			if (!TextUtils.isEmpty(mInfo.mRemoteFileName)) {
				STORE_FILE_NAME = mInfo.mRemoteFileName;
			} else {
				STORE_FILE_NAME = mInfo.mFileName;
			}
			// storeFile returns false when the server does not confirm completion; exceptions are
			// logged and also leave the flag false.
			isUploadSuccess = mFtpClient.storeFile(STORE_FILE_NAME, inStream);

			if (isUploadSuccess) {
				LogUtil.i(TAG, mInfo.mFileName + "上传成功");
			}
		} catch (Exception e) {
			LogUtil.i(TAG, mInfo.mFileName + "上传失败");
		} finally {
			// The local stream is closed whether the transfer succeeded or threw.
			try {
				if (inStream != null) {
					inStream.close();
				}
			} catch (IOException e) {
				 LogUtil.i(TAG, mInfo.mFileName + "关闭流失败");
			}
		}

		if(!isUploadSuccess) {
			throw new StopRequestException(485, "ftp upload file exception!!");
		}
	}

	@Override
	public void onPostExecute() throws StopRequestException {
		System.out.println("FtpWorker onPostExecute");

		boolean isLogout = false;
		// Logout and disconnect run only while connected, and disconnect runs even when logout
		// throws.
		if(mFtpClient != null && mFtpClient.isConnected()) {
			try {
				isLogout = mFtpClient.logout();
				if(isLogout) {
					LogUtil.i(TAG, "成功退出服务器");
				}
			} catch (IOException e) {
				LogUtil.i(TAG, "退出FTP服务器异常！" + e.getMessage());
			} finally {
				try {
					mFtpClient.disconnect();
				} catch (IOException e) {
					LogUtil.i(TAG, "关闭FTP服务器的连接异常！");
				}
			}
		}

		// 判断是否成功退出,失败就抛异常
		if(!isLogout) {
			// When the client was not connected or logout failed, isLogout stays false and 487 is
			// thrown, even after a successful upload.
			throw new StopRequestException(487, "ftp logout exception!!");
		}
	}
}
