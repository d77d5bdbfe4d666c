package com.gardebex.bfc.mobile.sdk.upload.worker;

import java.util.List;
import java.util.Map;

/**
 * 上传 token 服务器的回复
 */
public class TokenPojo {
	/** "0" 表示成功 */
	private String stateCode;
	private String stateInfo;
	private DataPojo data;

	public String getStateCode() {
		return stateCode;
	}

	public String getStateInfo() {
		return stateInfo;
	}

	public DataPojo getData() {
		return data;
	}

	@Override
	public String toString() {
		return "TokenPojo [stateCode=" + stateCode + ", stateInfo=" + stateInfo + "]";
	}

	public static class DataPojo {
		private String put_url;
		private List<ClientToken> clientToken;

		public String getPut_url() {
			return put_url;
		}

		public List<ClientToken> getClientToken() {
			return clientToken;
		}

		public static class ClientToken {
			/** 表单字段名 -> 文件名 */
			private Map<String, String> fileBody;
			private Map<String, String> stringBody;
			private Map<String, String> headMap;

			public Map<String, String> getFileBody() {
				return fileBody;
			}

			public Map<String, String> getStringBody() {
				return stringBody;
			}

			public Map<String, String> getHeadMap() {
				return headMap;
			}
		}
	}
}
