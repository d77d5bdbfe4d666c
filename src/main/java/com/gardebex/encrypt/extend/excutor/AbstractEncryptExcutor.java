/*
 * Turns the parameters of a servlet request into a map of decrypted values and leaves the
 * per-value decryption and the response encryption to subclasses. excuteDecrypt first walks the
 * request's parameter map and falls back to enumerating parameter names only when that yields no
 * entries. Both paths pass each value, with its key, through getDecryptParam, so a subclass
 * decides per key what happens to a value. The map can hold String or String[] values depending on
 * which path filled it, so callers must accept both types.
 */
package com.gardebex.encrypt.extend.excutor;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Description: 加密执行器基类
 *
 *         可重写相关的方法  excuteDecrypt  getEncryptResult getDecryptParam。
 */
public abstract class AbstractEncryptExcutor {


    /**
     * 生成解密后的参数
     * @param request 请求对象
     * @return 解密后的参数
     */
    public Map<String,Object> excuteDecrypt(HttpServletRequest request){
        Map<String,Object> paramObj = new HashMap<String, Object>();
        //解析参数，填充到对象中
        paramObj = getMapFromParamMap(request);
        // The fallback reads the same parameters through getParameterNames and getParameterValues,
        // where a lone value is stored as a plain String instead of a one-element array.
        if(paramObj==null || paramObj.size()==0){
            paramObj = getMapFromArrays(request);
        }
        return paramObj;
    }

    /**
     * 获取解密参数
     * @param request 请求对象
     * @param paramKey 参数名
     * @param paramValue 参数值
     * @return 解密后的参数值
     */
    public abstract String getDecryptParam(HttpServletRequest request,String paramKey,String paramValue);

    /**
     * 加密返回的值
     * @param request 请求对象
     * @param result 待加密的值
     * @return 加密的对象
     */
    public abstract String getEncryptResult(HttpServletRequest request,String result);


    /**
     * Copies each entry of getParameterMap, dropping entries whose value is null. A String[] is
     * decrypted element by element into a new array of the same length, so a single-valued
     * parameter such as a=[x] comes back as a one-element array.
     */
    protected Map<String,Object> getMapFromParamMap(HttpServletRequest request){
        Map<String,Object> paramObj = new HashMap<String, Object>();
        Map<?,?> paramMap   = request.getParameterMap();
        String paramKey;
        Object paramValueObj;
        for (Map.Entry<?, ?> entry : paramMap.entrySet()) {
            paramKey = (String)entry.getKey();
            paramValueObj = entry.getValue();

            if(paramValueObj!=null){
                if(paramValueObj instanceof String){
                    String value = getDecryptParam(request,paramKey,(String)paramValueObj);
                    paramObj.put(paramKey, value);
                }else if(paramValueObj instanceof  String[]){
                    String[] values = (String[])paramValueObj;
                    String[] resultValues = new String[values.length];
                    for(int i=0,len=values.length;i<len;i++){
                        String value = getDecryptParam(request,paramKey,values[i]);
                        resultValues[i]=value;
                    }
                    paramObj.put(paramKey, resultValues);
                }else{
                    // Any other value type is decrypted through its toString form.
                    String value = getDecryptParam(request,paramKey,paramValueObj.toString());
                    paramObj.put(paramKey, value);
                }
            }
        }
        return  paramObj;
    }


    @SuppressWarnings("rawtypes")
    protected Map<String, Object> getMapFromArrays(HttpServletRequest request) {
        Map<String,Object> paramObj = new HashMap<String, Object>();
        Enumeration paramKeys = request.getParameterNames();
        String key;
        while (paramKeys.hasMoreElements()) {
            key = paramKeys.nextElement().toString();
            String[] values = request.getParameterValues(key);
            if(values.length==0){
                continue;
            }else if(values.length==1){
                String value = getDecryptParam(request,key,values[0]);
                paramObj.put(key, value);
            }else{
                String[] resultValues = new String[values.length];
                for(int i=0,len=values.length;i<len;i++){
                    String value = getDecryptParam(request,key,values[i]);
                    resultValues[i]=value;
                }
                paramObj.put(key, resultValues);
            }
        }
        return  paramObj;
    }

}
