package com.gardebex.encrypt.extend.filter;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * <p>描述：用解密后的参数替换请求参数</p>
 */
public class ParameterRequestWrapper extends HttpServletRequestWrapper {

	private Map<String, String[]> params = new HashMap<String, String[]>();

	public ParameterRequestWrapper(HttpServletRequest request, Map<String, Object> extendParams) {
		super(request);
		if (extendParams != null) {
			for (Map.Entry<String, Object> entry : extendParams.entrySet()) {
				Object value = entry.getValue();
				if (value instanceof String[]) {
					params.put(entry.getKey(), (String[]) value);
				} else if (value != null) {
					params.put(entry.getKey(), new String[] {String.valueOf(value)});
				}
			}
		}
	}

	@Override
	public String getParameter(String name) {
		String[] values = params.get(name);
		return values == null || values.length == 0 ? null : values[0];
	}

	@Override
	public String[] getParameterValues(String name) {
		return params.get(name);
	}

	@Override
	public Map<String, String[]> getParameterMap() {
		return Collections.unmodifiableMap(params);
	}

	@Override
	public Enumeration<String> getParameterNames() {
		return Collections.enumeration(params.keySet());
	}
}
