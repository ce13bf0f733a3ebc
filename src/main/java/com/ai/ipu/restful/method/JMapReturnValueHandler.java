/*
 * Writes the results of handler methods declared to return JMap as a UTF-8 JSON body, using
 * IDataReturnValueHandler's writing.
 */
package com.ai.ipu.restful.method;

import com.ai.ipu.data.JMap;

import org.springframework.core.MethodParameter;
import org.springframework.stereotype.Component;

@Component
public class JMapReturnValueHandler extends IDataReturnValueHandler {
	@Override
	public boolean supportsReturnType(MethodParameter returnType) {
		return returnType.getParameterType() == JMap.class;
	}
}
