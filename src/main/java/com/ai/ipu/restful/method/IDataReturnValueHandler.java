/*
 * Writes IData values that handler methods return as a JSON response body, using one shared
 * Jackson mapper. It marks the request handled so Spring renders no view. JMapReturnValueHandler
 * inherits this writing and accepts JMap returns instead.
 */
package com.ai.ipu.restful.method;

import com.ai.ipu.data.IData;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.servlet.http.HttpServletResponse;

import org.springframework.context.annotation.Primary;
import org.springframework.core.MethodParameter;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodReturnValueHandler;
import org.springframework.web.method.support.ModelAndViewContainer;

/** Primary, as JMapReturnValueHandler is one too. */
@Primary
@Component
public class IDataReturnValueHandler implements HandlerMethodReturnValueHandler {
	private static final ObjectMapper MAPPER = new ObjectMapper();

	@Override
	public boolean supportsReturnType(MethodParameter returnType) {
		// This is an exact match on the declared return type, so methods declared to return JMap
		// go to JMapReturnValueHandler.
		return returnType.getParameterType() == IData.class;
	}

	/** Writes the value as the JSON response body; no view is looked up after it. */
	@Override
	public void handleReturnValue(Object returnValue, MethodParameter returnType, ModelAndViewContainer mavContainer,
			NativeWebRequest webRequest) throws Exception {
		mavContainer.setRequestHandled(true);
		HttpServletResponse response = webRequest.getNativeResponse(HttpServletResponse.class);
		// Set before any byte is written, since headers are fixed once the response is committed.
		// Jackson writes UTF-8 bytes by default, which matches this charset.
		response.setContentType("application/json;charset=UTF-8");
		// JMap's @JsonAnyGetter turns its entries into top-level members, in insertion order.
		MAPPER.writeValue(response.getOutputStream(), returnValue);
	}
}
