/*
 * Decrypts request parameters and encrypts the response body in one pass while the filter is
 * enabled. Parameters come from EncryptStrategy.getParamMaps and are wrapped in a
 * ParameterRequestWrapper. For paths whose URL flag is set and is not "urlConfig.NOEncrypt", the
 * response is buffered in a ResponseResultWrapper, the chain runs, and the buffered text is
 * rewritten by EncryptStrategy.dealContent before it is written to the real response.
 */
package com.gardebex.encrypt.extend.filter;

import com.gardebex.encrypt.extend.strategy.EncryptStrategy;
import com.gardebex.encrypt.extend.strategy.config.EncryptPropertiesConfig;

import java.io.IOException;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/** 
 * <p>描述：接口数据加密,配置文件里面的EncryptFlag配置为false时不进行数据加密</p> 
 */
public class DataEncryptFilter implements Filter {

	private static Logger logger = Logger.getLogger(DataEncryptFilter.class);

	private FilterConfig filterConfig;
	
	/**
	 * Read from the filterFlag init parameter; only the exact string "false" disables the filter,
	 * so a missing parameter leaves it on.
	 */
	private String filterFlag;

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {

		HttpServletRequest req = (HttpServletRequest) request;
			
		String filterFlag = getFilterFlag();
		if(!"false".equals(filterFlag)){
			
			logger.debug("过滤前");
			
			// The encoding is set only when the client declared none, and before getParamMaps
			// reads parameters, because the container decodes parameters with the encoding in
			// force at the first read.
			if(req.getCharacterEncoding() == null){
				req.setCharacterEncoding("utf-8");
			}
			Map<String,Object> maps = EncryptStrategy.getParamMaps(req);
		
			//获取请求参数
			ParameterRequestWrapper wrapRequest = new ParameterRequestWrapper(req, maps);
			
			//添加解码格式
			wrapRequest.setCharacterEncoding("utf-8");

			/**
			 * ********************************************************************************<p>
			 * 把http请求结果进行拦截替换，然后在进行输出<p>
			 * *********************************************************************************
			 **/ 
			String urlConfigFlag = EncryptStrategy.getUrlConfigFlag((HttpServletRequest)request, EncryptPropertiesConfig.getInstance().getUrlConfig());
			
			//如果请求地址配置为"urlConfig.NOEncrypt"，不进行参数验证的，直接跳过该方法
			if(!"urlConfig.NOEncrypt".equals(urlConfigFlag) && urlConfigFlag != null){
				
				logger.debug("******************************");
				ResponseResultWrapper wrapperResult = new ResponseResultWrapper((HttpServletResponse)response);
				
				// Downstream code sees the decrypted parameters and writes into the buffer instead
				// of to the client.
				chain.doFilter(wrapRequest, wrapperResult);
				
				String result = wrapperResult.getResult();
				result = getDealContent(result,wrapRequest);
				// The rewritten body can differ in length from what the servlet produced, so no
				// fixed length is declared before it is written.
				response.setContentLength(-1);
				response.getWriter().write(result);
				
			}else{
				// The original request is passed here, not wrapRequest, so downstream code reads
				// the raw parameters even though they were already processed above.
				chain.doFilter(request, response);
			}
			
			logger.debug("过滤后");
		}else{
			chain.doFilter(request, response);
		}
		
	}

	public String getDealContent(String result,ServletRequest request){
		HttpServletRequest req = (HttpServletRequest) request;
		return EncryptStrategy.dealContent(result, req);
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
