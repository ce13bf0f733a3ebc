package com.ai.ipu.restful.spring;

import org.apache.commons.lang3.StringUtils;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.env.EnvironmentPostProcessor;
import org.springframework.core.env.ConfigurableEnvironment;

/** Keeps the environment as Spring Boot prepares it (META-INF/spring.factories), before any bean. */
public class SpringBootUtil implements EnvironmentPostProcessor {
	private static ConfigurableEnvironment environment;

	@Override
	public void postProcessEnvironment(ConfigurableEnvironment env, SpringApplication application) {
		environment = env;
	}

	/** The DispatcherServlet's path without its trailing "/": "" when unset or "/". */
	public static String getServerServletPath() {
		String path = environment == null ? "" : environment.getProperty("spring.mvc.servlet.path", "");
		return StringUtils.removeEnd(path, "/");
	}
}
