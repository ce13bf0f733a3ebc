/*
 * Resolves parameters declared exactly as JMap, filling them as IDataArgumentResolver does:
 * parameters first, then JSON body members.
 */
package com.ai.ipu.restful.method;

import com.ai.ipu.data.JMap;

import org.springframework.core.MethodParameter;
import org.springframework.stereotype.Component;

@Component
public class JMapArgumentResolver extends IDataArgumentResolver {
	@Override
	public boolean supportsParameter(MethodParameter parameter) {
		return parameter.getParameterType() == JMap.class;
	}
}
