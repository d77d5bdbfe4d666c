package com.gardebex.encrypt.extend.filter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * <p>描述：缓存响应内容，处理（加密）后再输出</p>
 */
public class ResponseResultWrapper extends HttpServletResponseWrapper {

	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	private PrintWriter writer;
	private ServletOutputStream out;

	public ResponseResultWrapper(HttpServletResponse response) {
		super(response);
	}

	@Override
	public PrintWriter getWriter() throws IOException {
		if (writer == null) {
			writer = new PrintWriter(new OutputStreamWriter(buffer, "UTF-8"));
		}
		return writer;
	}

	@Override
	public ServletOutputStream getOutputStream() {
		if (out == null) {
			out = new ServletOutputStream() {
				@Override
				public void write(int b) {
					buffer.write(b);
				}

				@Override
				public boolean isReady() {
					return true;
				}

				@Override
				public void setWriteListener(WriteListener listener) {
				}
			};
		}
		return out;
	}

	/**
	 * 获取缓存的响应内容
	 */
	public String getResult() throws IOException {
		if (writer != null) {
			writer.flush();
		}
		return new String(buffer.toByteArray(), "UTF-8");
	}
}
