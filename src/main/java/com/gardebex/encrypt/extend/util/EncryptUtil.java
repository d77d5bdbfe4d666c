/*
 * Static helpers for converting between bytes and hex, for reading per-module properties, and for
 * converting to and from JSON with Jackson. getConfiguredCommandId and getVersionFlag build key
 * names from the module name and the request's versionName parameter, then delegate to
 * getEnvryptPropertie. getEnvryptPropertie reads the file again on every call from a directory
 * named by a system property. Read and JSON errors are logged and give null instead of being
 * thrown.
 */
package com.gardebex.encrypt.extend.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * @ClassName: EncryptUtil
 * @Description: 工具类,用于获取配置文件中的配置项
 *
 */
public class EncryptUtil {
	private static Logger logger = Logger.getLogger(EncryptUtil.class);

	/**
     * @Title: parseByte2HexStr
     * @Description: 将二进制转换成16进制
     * @param buf
     * @return
     */
    public static String parseByte2HexStr(byte buf[]) {  
            // Each byte becomes two uppercase hex digits. The & 0xFF mask makes a negative byte
            // such as -1 give "FF" instead of a sign-extended value, so {10, -1} gives "0AFF".
            StringBuffer sb = new StringBuffer();  
            for (int i = 0; i < buf.length; i++) {  
                    String hex = Integer.toHexString(buf[i] & 0xFF);  
                    if (hex.length() == 1) {  
                            hex = '0' + hex;  
                    }  
                    sb.append(hex.toUpperCase());  
            }  
            return sb.toString();  
    }  
    
    /**
     * @Title: parseHexStr2Byte
     * @Description: 将16进制转换为二进制
     * @param hexStr
     * @return
     */
    public static byte[] parseHexStr2Byte(String hexStr) {  
            // An empty string gives null rather than an empty array. For an odd length, the last
            // character is ignored because length/2 rounds down.
            if (hexStr.length() < 1)  
                    return null;  
            byte[] result = new byte[hexStr.length()/2];  
            for (int i = 0;i< hexStr.length()/2; i++) {  
                    int high = Integer.parseInt(hexStr.substring(i*2, i*2+1), 16);  
                    int low = Integer.parseInt(hexStr.substring(i*2+1, i*2+2), 16);  
                    // For example, "0AFF" gives {10, -1}: 15*16+15 = 255, which casts to byte -1.
                    // A non-hex character throws NumberFormatException.
                    result[i] = (byte) (high * 16 + low);  
            }  
            return result;  
    }
    
    /**
     * @Title: getConfiguredCommandId
     * @Description: 获取加密方式
     * @param moduleName  模块名称
     * @param request
     * @return
     * @throws IOException
     */
    public static String getConfiguredCommandId(String moduleName, HttpServletRequest request) throws IOException{
    	String versionName = request.getParameter("versionName");
    	// When versionName is absent, string concatenation inserts "null", so module "m" gives key
    	// "m_null".
    	String encryptModule = moduleName+"_"+versionName;
    	String commandId=getEnvryptPropertie(moduleName,encryptModule);
        return commandId;
    }
    
    /**
     * @Title: getVersionFlag
     * @Description: 获取版本标志位
     * @param moduleName  模块名称
     * @param request
     * @return
     * @throws IOException
     */
    public static String getVersionFlag(String moduleName, HttpServletRequest request) throws IOException{
    	String versionName = request.getParameter("versionName");
    	// For example, module "m" and versionName "2" give the key "m_2_flag".
    	String encryptModule = moduleName+"_"+versionName+"_flag";
    	String versionFlag=getEnvryptPropertie(moduleName,encryptModule);
    	return versionFlag;
    }
	
	/**
     * @Title: getEnvryptPropertie
     * @Description: 获取字符串配置信息
     * @param moduleName
     * @param key
     * @return
     */
    public static String getEnvryptPropertie(String moduleName,String key){
        Properties prop = new Properties();
        // The system property named by the module gives the web root. No separator is inserted
        // before "WEB-INF", so the value must end with one. If the property is unset, append(null)
        // starts the path with "null".
        String realPath = System.getProperty(moduleName);
        FileInputStream inStream = null;
        try {
        	String url = new StringBuilder().append(realPath).append("WEB-INF").append(File.separator)
            		.append("encrypt").append(File.separator).append("encrypt.properties").toString();
			// The file is opened on every call, so changes to it are seen without a restart.
			inStream = new FileInputStream(url);
			prop.load(inStream);
		} catch (FileNotFoundException e) {
			logger.error("资源文件找不到");
		} catch (IOException e) {
			logger.error("IO异常");
		}finally{
			if(inStream != null){
				try {
					inStream.close();
				} catch (IOException e) {
					logger.error("IO异常");
				}
			}
		}
        String value = prop.getProperty(key);
        return value;
    }
    
    /**
     * @Title: getEnvryptProperties
     * @Description: 获取数组配置信息
     * @param moduleName
     * @param key
     * @return
     */
    public static String[] getEnvryptProperties(String moduleName,String key){
    	// Expects the key to be present, because split is called on the result. The pieces are not
    	// trimmed.
    	String str=getEnvryptPropertie(moduleName,key);
    	String[] values=str.split(",");
        return values;
    }
    
    /**
     * @Title: jsonStr2Obj
     * @Description: json字符串转javabean
     * @param jsonStr
     * @param clazz
     * @return
     */
    public static Object jsonStr2Obj(String jsonStr, Class<?> clazz){
    	Object set=null;
    	ObjectMapper objectMapper = new ObjectMapper();   
    	try {
			// A new ObjectMapper is made for each call. When parsing fails, the error is logged
			// and null is returned.
			set = objectMapper.readValue(jsonStr, clazz);
		} catch (IOException e) {
			logger.error("json字符串转java对象发生异常！");
		}
		return set;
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
			result=objectMapper.writeValueAsString(obj);
		} catch (IOException e) {
			logger.error("java对象转json字符串发生异常！");
		}
    	return result;
    }
	
}
