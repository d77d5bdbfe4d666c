/*
 * Decrypts incoming parameters for requests whose path maps to an executor, and leaves the
 * response untouched. When the filter is enabled, it looks up the executor by servlet path. If one
 * exists, it wraps the request in a ParameterRequestWrapper that holds the map from
 * EncryptStrategy.getParamMaps. Requests with no executor, or any request while the filter is off,
 * pass through unchanged.
 */
package com.gardebex.encrypt.extend.filter;

import com.gardebex.encrypt.extend.excutor.AbstractEncryptExcutor;
import com.gardebex.encrypt.extend.strategy.EncryptStrategy;

import java.io.IOException;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/** 
 * <p>描述：请求参数过滤器</p> 
 */
public class RequestParamsFilter implements Filter {

	private static Logger logger = Logger.getLogger(RequestParamsFilter.class);
	
	private FilterConfig filterConfig;
	
	/**
	 * Taken from the filterFlag init parameter; any value other than "false", including no value,
	 * keeps the filter active.
	 */
	private String filterFlag;

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		
		String filterFlag = getFilterFlag();
		
		if(!"false".equals(filterFlag)){
			//判断该请求是否需要解密
			AbstractEncryptExcutor encryptExcutor =  EncryptStrategy.getEncryptExcutor((HttpServletRequest)request);
			//若无解密类则直接放行
			if(encryptExcutor != null){
				/**
				 * ************************************************************************************<p>
				 * 把输入参数进行解密,封装到request当中<p>
				 * *************************************************************************************
				 */
				HttpServletRequest req = (HttpServletRequest) request;
				
				// This must happen before getParamMaps reads parameters; an encoding the client
				// already declared is kept.
				if(req.getCharacterEncoding() == null){
					req.setCharacterEncoding("utf-8");
				}
				// getParamMaps repeats the executor lookup and also checks the EncryptFlag and
				// ParamName settings, so the map can still hold the plain parameters when those
				// checks fail.
				Map<String,Object> maps = EncryptStrategy.getParamMaps(req);
				
				ParameterRequestWrapper wrapRequest = new ParameterRequestWrapper(req, maps);
				
				chain.doFilter(wrapRequest, response);
				
				logger.debug("过滤后");
			}else{
				chain.doFilter(request, response);
			}
		}else{
			chain.doFilter(request, response);
		}
		
	}

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		logger.debug("初始化!");
		this.filterConfig = filterConfig;
		this.filterFlag = filterConfig.getInitParameter("filterFlag");
	}

	@Override
	public void destroy() {
		logger.debug("销毁!");
	}

	public FilterConfig getFilterConfig() {
		return filterConfig;
	}
	
	public String getFilterFlag() {
		return filterFlag;
	}

	public void setFilterFlag(String filterFlag) {
		this.filterFlag = filterFlag;
	}

	public void setFilterConfig(FilterConfig filterConfig) {
		this.filterConfig = filterConfig;
	}

}
