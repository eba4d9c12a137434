/*
 * Base class of the reply models in http.model; each subclass adds its payload, such as a list or
 * a URL, to these three string fields.
 */
package com.selvoza.edu.http;

/**
 * 请求返回结果的公共部分：status ("true" 成功)、errorCode 和 error_msg
 */
public class BaseReturn {

	private String status;
	private String errorCode;
	private String message;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
