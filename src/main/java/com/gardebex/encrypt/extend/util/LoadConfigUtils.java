/*
 * Loads classpath properties files by resource name and caches each one in a static map for the
 * life of the class. getString first makes sure the named file is loaded, through one shared
 * instance created on the first call. It then returns the value trimmed and decoded again as
 * UTF-8.
 */
package com.gardebex.encrypt.extend.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * @ClassName: LoadConfigUtils
 * @Description: 加载配置文件的工具类
 */
public class LoadConfigUtils {


	    private static LoadConfigUtils lc;
	    /**
	     * Keyed by resource name, and each file is loaded at most once.
	     */
	    private static Map<String, Properties> loadedProperties = new HashMap<String, Properties>();
	    private final static Logger LOGGER = Logger.getLogger(LoadConfigUtils.class);

	    private LoadConfigUtils(String propertiesName) {
	        init(propertiesName);
	    }

	    /**
	     * 根据key读取value
	     */
	    public static String getString(String key, String propertiesName) {
	        getInstance(propertiesName);
	        // A key that is not in the file gives null.
	        String tmp = loadedProperties.get(propertiesName).getProperty(key);
	        if (tmp != null) {
	            tmp = tmp.trim();
	            try {
	                // Properties.load reads the stream as ISO-8859-1, so turning the chars back
	                // into those bytes and decoding them as UTF-8 recovers UTF-8 text written in
	                // the file. If this fails, the trimmed undecoded value is returned.
	                tmp = new String(tmp.getBytes("iso-8859-1"), "utf8");//按UTF-8重新解码中文
	            } catch (Exception e) {
	            	LOGGER.error(e);
	            }
	        }

	        return tmp;
	    }

	    /**
	     * The first call builds the instance, whose constructor loads that file. Later calls only
	     * load names that are not yet in the map.
	     */
	    private static LoadConfigUtils getInstance(String propertiesName) {
	        if (lc == null) {
	            lc = new LoadConfigUtils(propertiesName);
	        } else if (!loadedProperties.containsKey(propertiesName)) {
	            lc.init(propertiesName);
	        }

	        return lc;
	    }

	    private void init(String propertiesName) {
	        Properties props = new Properties();
	        // The entry is stored before loading. A missing or unreadable resource therefore stays
	        // cached as empty Properties, is not retried, and getString then returns null for
	        // every key.
	        loadedProperties.put(propertiesName, props);
	        // Resolved through the class loader, so the name is relative to the classpath root.
	        InputStream in = getClass().getClassLoader().getResourceAsStream(propertiesName);
	        try {
	            if (in == null) {
	                throw new FileNotFoundException(propertiesName);
	            }
	            props.load(in);
	        } catch (FileNotFoundException e) {
	        	LOGGER.error(e);
	        } catch (IOException e) {
	        	LOGGER.error(e);
	        } finally {
	            if (in != null) {
	                try {
	                    in.close();
	                } catch (IOException e) {
	                    LOGGER.error(e);
	                }
	            }
	        }
	    }

}
