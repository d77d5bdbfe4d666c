/*
 * Decides for each request whether its parameters are decrypted and its response encrypted, and
 * which executor does the work. Both getParamMaps and dealContent require getEncryptFlag and
 * getParamFalg to be true, plus an executor resolved by getEncryptExcutor. That lookup maps the
 * servlet path to a URL flag through urlConfig, then maps the flag to an executor through the
 * shared executor map; otherwise the input is returned unchanged.
 */
package com.gardebex.encrypt.extend.strategy;

import com.gardebex.encrypt.extend.excutor.AbstractEncryptExcutor;
import com.gardebex.encrypt.extend.strategy.config.EncryptPropertiesConfig;
import com.gardebex.encrypt.extend.util.LoadConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/** 
 * <p>描述：请求参数解密与响应结果加密（encrypt.properties 当中ParamName为空，或请求中ParamName参数值在版本集合内时才进行处理）</p> 
 */
public class EncryptStrategy {

	/**
	 * 获取请求参数，满足条件时进行解密
	 * @param req
	 * @return
	 */
	public static Map<String,Object> getParamMaps(HttpServletRequest req){
		//封装 http 请求的参数
		Map<String,Object> maps = new HashMap<String,Object>(req.getParameterMap());
		
		//获取所有放版本集合，获取版本参数
		boolean paramFlag = getParamFalg(req, EncryptPropertiesConfig.getInstance().getEncryptParam());
		
		//获取配置文件里面是否解密
		boolean encryptFlag = getEncryptFlag();
		
		// Until both checks pass and an executor is found, the copied container parameters are
		// returned; the HashMap copy gives callers a map they can modify without touching the
		// request's own map.
		if(paramFlag && encryptFlag){
			//获取处理类	AbstractEncryptExcutor
			AbstractEncryptExcutor encryptExcutor  = getEncryptExcutor(req);
			if(encryptExcutor != null){
				maps = encryptExcutor.excuteDecrypt(req);
			}
		}
		return maps;
	}
	
	/**
	 * 对响应结果进行重新处理
	 * @param result
	 * @param req
	 * @return
	 */
	public static String dealContent(String result,HttpServletRequest req){
		
		boolean paramFlag = getParamFalg(req, EncryptPropertiesConfig.getInstance().getEncryptParam());
		boolean encryptFlag = getEncryptFlag();
		
		if(paramFlag && encryptFlag){
			//获取处理类
			AbstractEncryptExcutor encryptExcutor = getEncryptExcutor(req);
			
			if(encryptExcutor != null){
				result = encryptExcutor.getEncryptResult(req, result);
			}
		}
		return result;
	} 
	
	/**
	 * 获取配置文件里面 ，是否需要解密
	 * @return
	 */
	public static boolean getEncryptFlag(){
		// Only the exact value "false" turns processing off; a missing key keeps it on.
		String encryptFlag = LoadConfigUtils.getString("EncryptFlag", "encrypt.properties");
		return !"false".equals(encryptFlag);
	}
	
	public static AbstractEncryptExcutor getEncryptExcutor(HttpServletRequest req) {
		
		String urlConfigFlag = getUrlConfigFlag(req, EncryptPropertiesConfig.getInstance().getUrlConfig());
		
		AbstractEncryptExcutor encryptExcutor = EncryptPropertiesConfig.getInstance().getExcutorMap().get(urlConfigFlag);
		
		return encryptExcutor;
	}
	
	/**
	 * 得到配置文件里面的地址参数
	 * @param request
	 * @param urlConfig
	 * @return
	 */
	public static String getUrlConfigFlag(HttpServletRequest request, Map<String, String> urlConfig){
		
		String result = null;
		String urlPath = request.getServletPath();
		
		List<String> urlNodeLsit = new ArrayList<String>();
		
		//开始搜索配置文件里面对应的地址
		if(urlPath != null){
			String[] urlPathNodes = urlPath.split("/");
			//把url路径里面的"",元素去掉
			for(String node : urlPathNodes){
				// Empty segments from leading or doubled slashes are skipped, so "//a/b" yields
				// the nodes a and b.
				if(node!=null && !"".equals(node.trim())){
					urlNodeLsit.add(node);
				}
			}
		}
		
		// Prefixes are built one node at a time, and each match overwrites the previous one, so
		// the longest configured prefix wins. For example, with "/api/user/list" and keys "/api"
		// and "/api/user", the value for "/api/user" is returned; with no match the result is
		// null.
		String url = "";
		for(String node : urlNodeLsit){
			url += "/"+ node;
			if(urlConfig.containsKey(url)){
				result = urlConfig.get(url);
			}
		}
		return result;
	}
	
	/**
	 * 获取对应的版本参数
	 * @return
	 */
	public static boolean getParamFalg(HttpServletRequest request, List<String> encryptVersion){
		
		boolean result = false;
		String paramKey = LoadConfigUtils.getString("ParamName", "encrypt.properties");
		//参数没有直接解密，不管版本
		if(paramKey == null || "".equals(paramKey.trim())){
			result = true;
		}else{
			String paramValue = request.getParameter(paramKey);
			if(encryptVersion.contains(paramValue)){
				result = true;
			}
		}
		return result;
	}
}
