/*
 * Writes a JSON response body and encrypts it first when the module's configuration asks for it.
 * The decision reuses the EncryptFlag, VersionFlag and EncryptAdaptor attributes that
 * ResetRequest.reSetRequest stored earlier in the same request. Only a flag that is missing is
 * read again through EncryptUtil. The command id picks the encryption: "urlConfig.HybridEncrypt"
 * uses a new HybridEncryptExcutor, another id uses the executor registered in
 * EncryptPropertiesConfig, and an unknown id sends the text unencrypted.
 */
package com.gardebex.encrypt.extend.strategy.previous;

import com.gardebex.encrypt.extend.excutor.AbstractEncryptExcutor;
import com.gardebex.encrypt.extend.excutor.HybridEncryptExcutor;
import com.gardebex.encrypt.extend.strategy.config.EncryptPropertiesConfig;
import com.gardebex.encrypt.extend.util.EncryptUtil;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * @ClassName: OutPutResponse
 * @Description: 重归response中的数据
 */
public class OutPutResponse {
	private static Logger logger = Logger.getLogger(OutPutResponse.class);
	/**
	 * Serializes with EncryptUtil.obj2JsonStr. That call returns null when serialization fails,
	 * and the null is passed on unchanged.
	 */
	public static void outPutRespone(HttpServletRequest request, HttpServletResponse response, String moduleName,Object obj) throws IOException {
		String jsonStr = EncryptUtil.obj2JsonStr(obj);
		outPutRespone(request, response, moduleName, jsonStr);
	}
	
	/**
     * @Title: outPutRespone
     * @Description: 输出加密数据
     * @param request
     * @param response
     * @param moduleName
     * @param jsonStr
     * @throws IOException
     */
	public static void outPutRespone(HttpServletRequest request, HttpServletResponse response, String moduleName, String jsonStr) throws IOException {
    	String encryptFlag = null;
    	encryptFlag = (String)request.getAttribute("EncryptFlag");
    	if (encryptFlag == null) {
    		encryptFlag = EncryptUtil.getEnvryptPropertie(moduleName,"EncryptFlag");
		}
    	String versionFlag = (String)request.getAttribute("VersionFlag");
    	if (versionFlag == null) {
    		versionFlag = EncryptUtil.getVersionFlag(moduleName, request);
		}
        // Encrypts only when EncryptFlag is "0" and VersionFlag is not "1". For example, flags "0"
        // and null encrypt, flags "0" and "1" send plain text, and EncryptFlag "1" always sends
        // plain text. This test differs from ResetRequest's, which also treats a VersionFlag of
        // "0" as enabling encryption.
        if("0".equals(encryptFlag) && !"1".equals(versionFlag)){
        	logger.debug("模块"+moduleName);
        	long startTime = System.currentTimeMillis();    //获取开始时间
            String jsonString = jsonStr;  //加密
            String commandId= (String) request.getAttribute("EncryptAdaptor");
            if (commandId == null) {
            	commandId = EncryptUtil.getConfiguredCommandId(moduleName,request);
			}
            AbstractEncryptExcutor excutor = EncryptPropertiesConfig.getInstance().getExcutorMap().get(commandId);
            // The hybrid result is an object, so it is serialized to JSON again. When excutor is
            // null because the id is missing or unregistered, jsonString keeps the plain input.
            if ("urlConfig.HybridEncrypt".equals(commandId)) {
            	HybridEncryptExcutor encryptAdaptor = new HybridEncryptExcutor();
            	jsonString = EncryptUtil.obj2JsonStr(encryptAdaptor.excuteEncrypt(request,jsonStr,moduleName));
			} else if (excutor != null) {
				jsonString = excutor.getEncryptResult(request, jsonStr);
			}
            long endTime = System.currentTimeMillis();    //获取加密完成时间
            logger.debug("完成加密数耗时："+ (endTime - startTime));
            output(response, jsonString);
        }else {
        	output(response, jsonStr);
		}
    }
	
	/**
	 * The encoding and content type are set before getWriter, which the servlet API needs for the
	 * charset to take effect. Closing the writer ends the body, so nothing can be written to the
	 * response afterwards.
	 */
	private static void output(HttpServletResponse response, String jsonString) throws IOException{
		response.setCharacterEncoding("utf-8");
        response.setContentType("application/json");
        PrintWriter out = response.getWriter(); //重归response的输出流
        out.println(jsonString);
        out.flush();
        out.close();
	}

}
