package com.gardebex.bfc.mobile.sdk.upload.worker;

import com.gardebex.bfc.mobile.sdk.upload.UploadInfo;

/**
 * 多路云上传(任务类型 4)
 */
public class MultiCloudWorker extends CloudWorker {

	public MultiCloudWorker(UploadInfo info) {
		super(info);
	}
}
