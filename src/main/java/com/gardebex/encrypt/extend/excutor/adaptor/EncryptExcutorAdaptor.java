/*
 * Registers URL-to-executor pairs, supplied through setExcutorConfig, into the shared
 * EncryptPropertiesConfig singleton so the filters and EncryptStrategy can find an executor by
 * request path. init reads the singleton's current URL config and executor map, adds each
 * configured key to both, and stores them back; destroy empties only this instance's own map.
 */
package com.gardebex.encrypt.extend.excutor.adaptor;

import com.gardebex.encrypt.extend.excutor.AbstractEncryptExcutor;
import com.gardebex.encrypt.extend.strategy.config.EncryptPropertiesConfig;

import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

/** 
 * <p>描述：解密处理类与URL的适配:URL为key,解密处理类为value</p> 
 */
public class EncryptExcutorAdaptor {
	
	/** URL与解密类  */
    private Map<String,AbstractEncryptExcutor> excutorConfig;
    
    public Map<String, AbstractEncryptExcutor> getExcutorConfig() {
		return excutorConfig;
	}
    

	public void setExcutorConfig(Map<String, AbstractEncryptExcutor> excutorConfig) {
		this.excutorConfig = excutorConfig;
	}


	/**
	 * excutorConfig must be non-null before this runs; entries are added to the maps already held
	 * by the singleton, so a key already present there gets its executor replaced.
	 */
	@PostConstruct
	public void init(){
		Map<String, String> urlConfig = EncryptPropertiesConfig.getInstance().getUrlConfig();
    	Map<String, AbstractEncryptExcutor> excutorMap = EncryptPropertiesConfig.getInstance().getExcutorMap();
    	for (Map.Entry<String,AbstractEncryptExcutor> entry :excutorConfig.entrySet()) {
			EncryptPropertiesConfig.addURL(urlConfig,entry.getKey());
			AbstractEncryptExcutor encryptExcutor = entry.getValue();
			excutorMap.put(entry.getKey(), encryptExcutor);
		}
    	EncryptPropertiesConfig.getInstance().setUrlConfig(urlConfig);
    	EncryptPropertiesConfig.getInstance().setExcutorMap(excutorMap);
	}
    
    @PreDestroy
    public void destroy(){
    	this.excutorConfig.clear();
    }
}
