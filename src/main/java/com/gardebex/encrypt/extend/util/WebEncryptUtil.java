/*
 * Sends an object to the client as JSON text encrypted with DESCoder under a password from the
 * caller. The text can also be gzip-compressed. returnJson and returnText differ only in the
 * content type they pass to printStr2Client. Unlike EncryptUtil, a failure in serialization,
 * encryption or output is rethrown as IllegalStateException instead of ending as null.
 */
package com.gardebex.encrypt.extend.util;

import com.gardebex.encrypt.base.algorithm.DESCoder;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.zip.GZIPOutputStream;

import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * @ClassName: WebEncryptUtil
 * @Description: 针对web框架特殊需要编写一个向客户端发送信息特定的加密工具
 */
public class WebEncryptUtil{
	private static Logger LOGGER = Logger.getLogger(WebEncryptUtil.class);
	private static String CONTENT_TYPE_JSON = "application/json";
	private static String CONTENT_TYPE_TEXT = "text/plain";
		
	/**
	 * @Title: WebEncryptUtil 
	 * @Description: 工具类，不允许实例化
	 */
	private WebEncryptUtil(){
	}
	
	/**
	 * @Title: returnJson
	 * @Description: 向客户端发送json类型数据
	 * @param response
	 * @param obj
	 * @param isGzip
	 * @param pwd
	 */
	public static void returnJson(HttpServletResponse response,Object obj,boolean isGzip,String pwd){
		String resultStr = obj2JsonStr(obj);
		printStr2Client(response, resultStr, CONTENT_TYPE_JSON, isGzip, pwd);
	}
	
	/**
	 * @Title: returnText
	 * @Description: 向客户端发送纯文本数据
	 * @param response
	 * @param obj
	 * @param isGzip
	 * @param pwd
	 */
	public static void returnText(HttpServletResponse response,Object obj,boolean isGzip,String pwd){
		// The body is still JSON produced by obj2JsonStr. Only the declared content type is plain
		// text.
		String resultStr = obj2JsonStr(obj);
		printStr2Client(response, resultStr, CONTENT_TYPE_TEXT, isGzip, pwd);
	}
	
	/**
	 * @Title: obj2JsonStr
	 * @Description: 将java对象转换成json字符串
	 * @param obj
	 * @return
	 */
	public static String obj2JsonStr(Object obj){
		ObjectMapper objectMapper = new ObjectMapper();
    	String result = null;
    	try {
    		objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);  
    		objectMapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
			result=objectMapper.writeValueAsString(obj);
		} catch (IOException e) {
			LOGGER.error("java对象转json字符串发生异常！",e);
			// Rethrowing means callers never get a null string to encrypt.
			throw new IllegalStateException("java对象转json字符串发生异常！", e);
		}
    	return result;
	}
	
	/**
	 * 
	 * @Title: printStr2Client
	 * @Description: 加密后字符串输出给客户端
	 * @param response
	 * @param resultStr
	 * @param contentType
	 * @param isGzip
	 * @param pwd
	 */
	private static void printStr2Client(HttpServletResponse response,String resultStr,String contentType,boolean isGzip,String pwd){
		// 设置响应的编码方式
        response.setCharacterEncoding("utf-8");
        // Both are set before the output stream or writer is obtained, which the servlet API needs
        // for them to apply.
        response.setContentType(contentType);
        try {
        	// The whole string is encrypted before any compression, so gzip compresses the
        	// ciphertext.
        	String encrypted = DESCoder.encrypt(resultStr, pwd);
        	if(isGzip){
        		// Writes the UTF-8 bytes of the ciphertext to the raw output stream. Closing in
        		// finally writes the gzip trailer even if the write throws.
        		GZIPOutputStream out = new GZIPOutputStream(response.getOutputStream());
        		try {
        			out.write(encrypted.getBytes("UTF-8"));
                    out.flush();
        		} finally {
                    out.close();
        		}
        	}else{
        		PrintWriter out = response.getWriter();
        		// println adds a line separator after the ciphertext. Closing the writer ends the
        		// response body.
        		out.println(encrypted);
        		out.flush();
        		out.close();
        	}
        	
        } catch (Exception e) {
        	LOGGER.error("向客户端返回字符串流是发生异常",e);
        	throw new IllegalStateException("向客户端返回字符串流是发生异常", e);
        }
	}
}
