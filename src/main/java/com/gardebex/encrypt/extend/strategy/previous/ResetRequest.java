/*
 * Prepares an incoming request for its handler by deciding from module configuration whether the
 * request is encrypted. It returns a ParameterRequestWrapper over either a copy of the original
 * parameters or the decrypted ones. It stores EncryptFlag, VersionFlag and, when encrypting,
 * EncryptAdaptor as request attributes. OutPutResponse.outPutRespone reads those attributes later
 * in the same request, so it can skip the property reads only if this method ran first.
 */
package com.gardebex.encrypt.extend.strategy.previous;

import com.gardebex.encrypt.extend.excutor.HybridEncryptExcutor;
import com.gardebex.encrypt.extend.filter.ParameterRequestWrapper;
import com.gardebex.encrypt.extend.util.EncryptUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * @ClassName: ResetRequest
 * @Description: 重制request中的数据
 */
public class ResetRequest {
    private static Logger logger = Logger.getLogger(ResetRequest.class);
    
    /**
     * @Title: reSetRequest
     * @Description: 重制request中的数据
     * @param request
     * @param response
     * @param moduleName
     * @return
     * @throws IOException
     */
    public static ParameterRequestWrapper reSetRequest(HttpServletRequest request, HttpServletResponse response,String moduleName) throws IOException{
        logger.debug("模块"+moduleName);
        long startTime = System.currentTimeMillis();    //获取开始时间
    	// The servlet parameter map is read-only, so it is copied into a HashMap that the wrapper
    	// can hold.
    	Map<String,Object> maps = new HashMap<String,Object>(request.getParameterMap());
    	String encryptFlag = EncryptUtil.getEnvryptPropertie(moduleName,"EncryptFlag");
    	String versionFlag = EncryptUtil.getVersionFlag(moduleName, request);
    	// Both attributes are set on every path, including when encryption is off.
    	request.setAttribute("EncryptFlag", encryptFlag);
    	request.setAttribute("VersionFlag", versionFlag);
    	ParameterRequestWrapper wrapper = null;
    	// Encryption is on when either flag is "0", but VersionFlag "1" turns it off again. For
    	// example, flags "1" and "0" give true, while flags "0" and "1" give false.
    	boolean isEncrypt = ("0".equals(encryptFlag) || "0".equals(versionFlag));
    	if (isEncrypt && "1".equals(versionFlag)) {  //判断是否为新旧版本混用编码
			isEncrypt = false;
		}
        if(!isEncrypt){
            wrapper=new ParameterRequestWrapper(request, maps);
        }else {
        	String commandId=EncryptUtil.getConfiguredCommandId(moduleName,request);
        	// EncryptAdaptor is set only on this branch, so OutPutResponse looks the command id up
        	// itself when the attribute is absent.
        	request.setAttribute("EncryptAdaptor", commandId);
        	// Only the hybrid command replaces the parameters. Any other id keeps the copied
        	// original parameters.
        	if ("urlConfig.HybridEncrypt".equals(commandId)) {
        		HybridEncryptExcutor encryptAdaptor = new HybridEncryptExcutor();
        		maps = encryptAdaptor.excuteDecrypt(request);
			}
        	wrapper=new ParameterRequestWrapper(request, maps);  //解密要重制的数据
            long endTime = System.currentTimeMillis();    //获取解密完成时间
            logger.debug("解密请求参数耗时："+ (endTime - startTime));
		}
    	return wrapper;
    }
}
