package com.gardebex.encrypt.extend.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * @ClassName: LoadConfigUtils
 * @Description: 加载配置文件的工具类
 */
public class LoadConfigUtils {


	    private static LoadConfigUtils lc;
	    private static Properties properties = new Properties();
	    private final static Logger LOGGER = Logger.getLogger(LoadConfigUtils.class);

	    private LoadConfigUtils(String propertiesName) {
	        init(propertiesName);
	    }

	    /**
	     * 根据key读取value
	     */
	    public static String getString(String key, String propertiesName) {
	        getInstance(propertiesName);
	        String tmp = properties.getProperty(key);
	        if (tmp != null) {
	            tmp = tmp.trim();
	            try {
	                tmp = new String(tmp.getBytes("iso-8859-1"), "utf8");//按UTF-8重新解码中文
	            } catch (Exception e) {
	            	LOGGER.error(e);
	            }
	        }

	        return tmp;
	    }

	    private static LoadConfigUtils getInstance(String propertiesName) {
	        if (lc == null) {
	            lc = new LoadConfigUtils(propertiesName);
	        }

	        return lc;
	    }

	    private void init(String propertiesName) {
	        try {
	            properties.load(getClass().getClassLoader().getResourceAsStream(propertiesName));
	        } catch (FileNotFoundException e) {
	        	LOGGER.error(e);
	        } catch (IOException e) {
	        	LOGGER.error(e);
	        }
	    }

}
