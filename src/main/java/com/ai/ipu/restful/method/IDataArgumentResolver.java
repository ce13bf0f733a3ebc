/*
 * Fills IData handler arguments. Each request gets a new JMap that first holds the first value of
 * every query or form parameter. It is then updated with the members of a JSON body, so a body
 * member replaces a parameter of the same name. JMapArgumentResolver reuses this resolution and
 * differs only in the type it accepts.
 */
package com.ai.ipu.restful.method;

import com.ai.ipu.data.IData;
import com.ai.ipu.data.JMap;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.servlet.http.HttpServletRequest;

import org.springframework.context.annotation.Primary;
import org.springframework.core.MethodParameter;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/** Primary, as JMapArgumentResolver is one too. */
@Primary
@Component
public class IDataArgumentResolver implements HandlerMethodArgumentResolver {
	private static final ObjectMapper MAPPER = new ObjectMapper();

	@Override
	public boolean supportsParameter(MethodParameter parameter) {
		// This is an exact type match, so a parameter declared as JMap is left to
		// JMapArgumentResolver.
		return parameter.getParameterType() == IData.class;
	}

	/** A new JMap with each request parameter by name and, for a JSON body, each of its members. */
	@Override
	public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
			NativeWebRequest webRequest, WebDataBinderFactory binderFactory) throws Exception {
		IData data = new JMap();
		// Only the first value of a repeated parameter is kept: ?a=1&a=2 gives a = "1".
		webRequest.getParameterMap().forEach((name, values) -> data.put(name, values[0]));
		HttpServletRequest request = webRequest.getNativeRequest(HttpServletRequest.class);
		String contentType = request.getContentType();
		// startsWith also accepts "application/json;charset=UTF-8"; for any other content type the
		// body is left unread.
		if (contentType != null && contentType.startsWith(MediaType.APPLICATION_JSON_VALUE)) {
			// readerForUpdating passes each top-level member through JMap's @JsonAnySetter put, so
			// {"x":[1,2]} adds x as a list.
			MAPPER.readerForUpdating(data).readValue(request.getInputStream());
		}
		return data;
	}
}
