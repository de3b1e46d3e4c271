package com.galnevel.Sunburn;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Holds the loading message, result type and parameters of a request.
 * </p>
 */
public final class ExtraRequestData {

	/**
	 * Never null: starts with this default and setMessage rejects null.
	 */
	private String loadingMessage = "Please Wait...";
	private ResultType resultType = ResultType.STRING; 
	private boolean doInBackground = false;
	/**
	 * Keys are never null or empty and values never null, as long as entries come only through
	 * addParam.
	 */
	private Map<String,String> params = new HashMap<String, String>();


	/**
	 * Type of result a request will return
	 */
	public enum ResultType {
		STRING,
		JSON;
	}

	public String getMessage() {
		return loadingMessage;
	}

	/**
	 * Set loading Message should be displayed
	 * @param message loading message
	 * @throws NullPointerException if message is null
	 * @return self 
	 */
	public ExtraRequestData setMessage(String message) {
		if(message == null){
			throw new NullPointerException("message cant be null");
		}
		loadingMessage = message;
		return this;
	}
	public ResultType getResultType() {
		return resultType;
	}
	/**
	 * Set the type of result should be returned
	 * Default is {@link ResultType#STRING}
	 * @param resultType
	 * @return self 
	 */
	public ExtraRequestData setResultType(ResultType resultType) {
		this.resultType = resultType;
		return this;
	}
	/**
	 * Add Parameter to hit
	 *<br>A null value is stored as an empty string; a null or empty key is ignored
	 * @param keyName name of key
	 * @param keyValue value of key
	 * @return self 
	 */
	public ExtraRequestData addParam(String keyName,String keyValue){
		if(keyName!=null && !keyName.isEmpty()){
			if(keyValue!=null){
				params.put(keyName, keyValue);
			}else{
				params.put(keyName,"");
			}
		}
		return this;	
	}
	/**Return map containing parameters to add
	 * @return map containing parameters to add
	 */
	public Map<String,String> getParamMap(){
		// Returns the live map, so entries put here skip addParam's null handling.
		return params;
	}
	/**Encode Parameter map to a URL query string
	 * @return String containing value
	 */
	public String getEncodedParams(){
		String url = "";
		if(params.size()>0){
			for(String keyName : params.keySet()){
				try {
					url = new StringBuilder(url).append(keyName).append("=").append(URLEncoder.encode(params.get(keyName),"UTF-8")).append("&").toString();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		if(url.endsWith("&")){
			url = url.substring(0, url.length()-1);
		}
		return url;
	}
	public String getEncodedParamsWithThisURL(String url){
		if(url == null ){
			throw new NullPointerException("url can not be null");
		}
		String newURL = url;
		if(!newURL.contains("?")){
			newURL = new StringBuilder(newURL).append("?").toString();
		}else if(!newURL.endsWith("?") && !newURL.endsWith("&")){
			newURL = new StringBuilder(newURL).append("&").toString();
		}
		return new StringBuilder(newURL).append(getEncodedParams()).toString();
	}
	public boolean hasParameter(){
		return params.size()>0;
	}
	public boolean isDoInBackground() {
		return doInBackground;
	}
	/**
	 * Set whether the request should be executed in the background.
	 * 
	 * @param doInBackground
	 * @return self 
	 */
	public ExtraRequestData setDoInBackground(boolean doInBackground) {
		this.doInBackground = doInBackground;
		return this;
	}

}
