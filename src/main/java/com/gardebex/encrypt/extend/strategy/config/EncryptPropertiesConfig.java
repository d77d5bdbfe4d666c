/*
 * Builds one shared holder of encryption settings read from the classpath resource
 * encrypt.properties through LoadConfigUtils. It holds three things: the list of parameter names
 * under "ParamController", a map from each listed URL to the property key it was listed under, and
 * a map from each of those keys to an executor. The instance is built on the first getInstance
 * call, whose constructor runs initConfig to fill all three and store them through the setters.
 * The keys such as "urlConfig.HybridEncrypt" are used both as property names and as lookup keys in
 * excutorMap, which is how OutPutResponse turns a command id into an executor.
 */
package com.gardebex.encrypt.extend.strategy.config;

import com.gardebex.encrypt.extend.excutor.AbstractEncryptExcutor;
import com.gardebex.encrypt.extend.excutor.HybridEncryptExcutor;
import com.gardebex.encrypt.extend.excutor.NOEncryptExcutor;
import com.gardebex.encrypt.extend.excutor.PBEEncryptExcutor;
import com.gardebex.encrypt.extend.util.LoadConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: EncryptPropertiesConfig
 * @Description: 加密配置项
 */
public class EncryptPropertiesConfig {
	
	private EncryptPropertiesConfig(){
		initConfig();
	}
	
	/**
	 * @Title: initConfig
	 * @Description: 初始化配置
	 */
	private void initConfig(){
		// A missing "ParamController" entry gives an empty list, since optListByStr returns an
		// empty list for null.
		String encryptParamStr= LoadConfigUtils.getString("ParamController", "encrypt.properties");
		List<String> encryptParam=optListByStr(encryptParamStr);
		Map<String, String> urlConfig=new HashMap<String, String>();
		// Each URL maps to the key it was listed under. Because put overwrites, a URL listed under
		// several keys keeps the last one added: PBEEncrypt beats NOEncrypt, which beats
		// HybridEncrypt.
		addURL(urlConfig, "urlConfig.HybridEncrypt");
		addURL(urlConfig, "urlConfig.NOEncrypt");
		addURL(urlConfig, "urlConfig.PBEEncrypt");
		Map<String, AbstractEncryptExcutor> excutorMap=new HashMap<String, AbstractEncryptExcutor>();
		addEncryptExcutor("urlConfig.HybridEncrypt", new HybridEncryptExcutor(), excutorMap);
		addEncryptExcutor("urlConfig.NOEncrypt", new NOEncryptExcutor(), excutorMap);
		addEncryptExcutor("urlConfig.PBEEncrypt", new PBEEncryptExcutor(), excutorMap);
		
		setEncryptParam(encryptParam);
		setUrlConfig(urlConfig);
		setExcutorMap(excutorMap);
	}
	
	/**
	 * Only the first executor registered for a key is kept, and a later call with the same key is
	 * ignored.
	 */
	private void addEncryptExcutor(String excutorKey,AbstractEncryptExcutor excutor,Map<String, AbstractEncryptExcutor> excutorMap){
		if(!excutorMap.containsKey(excutorKey)){
			excutorMap.put(excutorKey, excutor);
		}
	}
	
	/**
	 * A key absent from the file leaves the map unchanged.
	 */
	public static void addURL(Map<String, String> urlConfig,String key){
		String urlConfigStr = LoadConfigUtils.getString(key, "encrypt.properties");
		if(urlConfigStr!=null){
			List<String> urlList =optListByStr(urlConfigStr);
			for(String url:urlList){
				urlConfig.put(url, key);
			}
		}
	}
	
	/**
	 * Splits on commas without trimming, so "a, b" gives "a" and " b". String.split drops trailing
	 * empty pieces, so "a,b," gives two entries.
	 */
	private static List<String> optListByStr(String str){
		List<String> result = new ArrayList<String>();
		if(str != null){
			String[] strs = str.split(",");
			for(String string:strs){
				result.add(string);
			}
			return result;
		}
		return result;
	}
	
	/**
	 * The instance is created when HolderClass is first initialized, which happens on the first
	 * call here. Class initialization runs the constructor only once.
	 */
	public static EncryptPropertiesConfig getInstance(){
		return HolderClass.instance;  
	}  
	
	private static class HolderClass{  
        private static final EncryptPropertiesConfig instance = new EncryptPropertiesConfig();  
    }
	
	private List<String> encryptParam; //需要参与加密的参数
	private Map<String, String> urlConfig;//需要拦截请求加解密的URL
	/**
	 * Keyed by the same "urlConfig.*" strings that appear as values in urlConfig.
	 */
	private Map<String, AbstractEncryptExcutor> excutorMap; //提供每种加密对应的执行器
	public List<String> getEncryptParam() {
		return encryptParam;
	}
	public void setEncryptParam(List<String> encryptParam) {
		this.encryptParam = encryptParam;
	}
	public Map<String, String> getUrlConfig() {
		return urlConfig;
	}
	public void setUrlConfig(Map<String, String> urlConfig) {
		this.urlConfig = urlConfig;
	}
	public Map<String, AbstractEncryptExcutor> getExcutorMap() {
		return excutorMap;
	}
	public void setExcutorMap(Map<String, AbstractEncryptExcutor> excutorMap) {
		this.excutorMap = excutorMap;
	}
}
