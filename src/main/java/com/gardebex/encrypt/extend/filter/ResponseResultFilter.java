/*
 * Encrypts response bodies for request paths that have a configured URL flag. The response is
 * replaced by a buffering ResponseResultWrapper and the chain writes into it. The captured text
 * then passes through EncryptStrategy.dealContent before it is written to the real response;
 * request parameters are not altered. The filterFlag init parameter disables the filter only when
 * it is exactly "false".
 */
package com.gardebex.encrypt.extend.filter;

import com.gardebex.encrypt.extend.strategy.EncryptStrategy;
import com.gardebex.encrypt.extend.strategy.config.EncryptPropertiesConfig;

import java.io.IOException;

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
 * <p>描述：接口数据加密实现</p> 
 */
public class ResponseResultFilter implements Filter {

	private static Logger logger = Logger.getLogger(ResponseResultFilter.class);
	
	private FilterConfig filterConfig;
	
	private String filterFlag;

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		String filterFlag = getFilterFlag();
		// The next step forces UTF-8 request decoding on every request, including when the filter
		// is disabled, and overrides any encoding the client declared.
		logger.debug("过滤前");
		
		//添加解码格式
		request.setCharacterEncoding("utf-8");

		
		HttpServletResponse rep = (HttpServletResponse)response;
		
		if(!"false".equals(filterFlag)){
			/**
			 * ********************************************************************************<p>
			 * 把http请求结果进行拦截替换，然后在进行输出<p>
			 * *********************************************************************************
			 **/ 
			String urlConfigFlag = EncryptStrategy.getUrlConfigFlag((HttpServletRequest)request, EncryptPropertiesConfig.getInstance().getUrlConfig());
			
			//如果请求地址配置为"urlConfig.NOEncrypt"，不进行参数验证的，直接跳过该方法
			if(!"urlConfig.NOEncrypt".equals(urlConfigFlag) && urlConfigFlag != null){
				// Reached only when the servlet path matches a urlConfig prefix whose flag is not
				// "urlConfig.NOEncrypt"; a null flag means no prefix matched.
				ResponseResultWrapper wrapper = new ResponseResultWrapper(rep);
				
				// The JSON content type is set on the wrapper before the chain runs, so it is in
				// place before any downstream output is produced.
				wrapper.setContentType("application/json;charset=UTF-8");
				chain.doFilter(request, wrapper);
				
				String result = wrapper.getResult();
				result = getDealContent(result,request);
				// No fixed length is declared, because the encrypted text can be longer or shorter
				// than what the servlet wrote.
				rep.setContentLength(-1);
				rep.getWriter().write(result);
				logger.debug("过滤后"+result);
			}else{
				chain.doFilter(request, rep);
			}
		}else{
			chain.doFilter(request, rep);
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
