package com.gardebex.bfc.mobile.sdk.upload.worker;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 带进度回调的 multipart 实体, 每写出一段即回调写出的字节数
 */
@SuppressWarnings("deprecation")
public class CustomMultipartEntity extends MultipartEntity {

	public interface ProgressListener {
		void transferred(long num);
	}

	private final ProgressListener mListener;

	public CustomMultipartEntity(ProgressListener listener) {
		mListener = listener;
	}

	@Override
	public void writeTo(final OutputStream outstream) throws IOException {
		super.writeTo(new FilterOutputStream(outstream) {
			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				out.write(b, off, len);
				mListener.transferred(len);
			}

			@Override
			public void write(int b) throws IOException {
				out.write(b);
				mListener.transferred(1);
			}
		});
	}
}
