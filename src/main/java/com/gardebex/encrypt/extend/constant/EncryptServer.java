/*
 * String names shared by the extension code: the encrypt.properties file name, three urlConfig
 * keys for the PBE, no-encryption and hybrid modes, and names for flags, parameters, the adaptor
 * and hybrid times.
 */
package com.gardebex.encrypt.extend.constant;

public interface EncryptServer {

	public final static String PARAM_CONTROLLER = "ParamController";
	public final static String URL_CONFIG_PBE_ENCRYPT = "urlConfig.PBEEncrypt";
	public final static String URL_CONFIG_NO_ENCRYPT = "urlConfig.NOEncrypt";
	public final static String URL_CONFIG_HYBIRD_ENCRYPT = "urlConfig.HybridEncrypt";
	public final static String ENCRYPT_FLAG = "EncryptFlag";
	public final static String PARAM_NAME = "ParamName";
	public final static String HYBIRD_TIMES = "HybirdEncryptTimes";
	public final static String ENCRYPT_ADAPTOR = "EncryptAdaptor";
	public final static String ENCRYPT_PROPERTIES = "encrypt.properties";
	public final static String VERSION_FLAG = "VersionFlag";
}
