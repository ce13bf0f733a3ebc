/*
 * Sets up the Spring MVC web layer for the com.ai.ipu.restful packages: it scans components and
 * servlet components there, imports ipu-spring-mvc.xml, and adds the injected argument resolvers,
 * return value handlers and string message converter to the MVC configuration. When Spring builds
 * the filter registration bean, the license check runs first. That check acts only when the main
 * class is loaded from inside a jar. Then BasicFilter is registered on the servlet path and on the
 * root path.
 */
package com.ai.ipu.restful.boot;

import com.ai.ipu.basic.file.jar.JarUtil;
import com.ai.ipu.basic.reflect.ReflectUtil;
import com.ai.ipu.basic.util.MainUtil;
import com.ai.ipu.restful.method.IDataArgumentResolver;
import com.ai.ipu.restful.method.IDataReturnValueHandler;
import com.ai.ipu.restful.method.JMapArgumentResolver;
import com.ai.ipu.restful.method.JMapReturnValueHandler;
import com.ai.ipu.restful.spring.SpringBootUtil;
import com.ai.ipu.restful.util.LicenseVertify;
import com.ai.ipu.restful.web.BasicFilter;

import java.io.File;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.boot.web.servlet.ServletComponentScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.HandlerMethodReturnValueHandler;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

@ServletComponentScan(basePackages = "com.ai.ipu.restful")
@ComponentScan(basePackages = "com.ai.ipu.restful")
@ImportResource("classpath:ipu-spring-mvc.xml")
@Configuration
public class IpuRestConfiguration extends WebMvcConfigurerAdapter {
	static final String FAVICON_URL = "/favicon.ico";

	@Autowired
	JMapArgumentResolver mapArgumentResolver;
	@Autowired
	IDataArgumentResolver dataArgumentResolver;
	@Autowired
	JMapReturnValueHandler mapReturnValueHandler;
	@Autowired
	IDataReturnValueHandler dataReturnValueHandler;
	@Autowired
	StringHttpMessageConverter converter;

	/**
	 * Spring runs this while creating the bean, so a license check that exits the JVM stops
	 * startup before any filter is registered.
	 */
	@Bean
	public FilterRegistrationBean registerFilter(DispatcherServlet servlet) {
		// licence验证
		licenseVertify();

		FilterRegistrationBean registration = new FilterRegistrationBean();
		registration.setFilter(new BasicFilter());
		// Both patterns are added so the filter covers requests under the configured servlet path
		// as well as every path from the root.
		registration.addUrlPatterns(SpringBootUtil.getServerServletPath() + "/*");
		registration.addUrlPatterns("/*");
		return registration;
	}

	/**
	 * <p>
	 * Description:给jar做license验证
	 * </p>
	 */
	private void licenseVertify() {
		// A path containing .jar! means the main class is loaded from inside a packaged jar; when
		// running from plain class directories the whole check is skipped.
		if (JarUtil.getJarPath(MainUtil.takeMainClass()).contains(".jar!")) {
			String licPath = System.getProperty("ipu.lic.path");
			String appName="";
			String msg = "";
			try {
				// Each failed precondition prints a message and calls System.exit(0) through
				// reflection; any exception from these reflective calls lands in the empty catch
				// below.
				if (licPath == null) {
					msg = "需要指定ipu license文件,启动参数格式[-Dipu.lic.path]";
					ReflectUtil.invokeMethod(System.out, "println", new Object[] { msg });
					ReflectUtil.invokeStaticMethod(System.class, "exit", new Object[] { 0 });
				} else if (!new File(licPath).exists()) {
					msg = "ipu license文件不存在,启动参数格式[-Dipu.lic.path]";
					ReflectUtil.invokeMethod(System.out, "println", new Object[] { msg });
					ReflectUtil.invokeStaticMethod(System.class, "exit", new Object[] { 0 });
				}
				if (MainUtil.takeMainClass() == null) {
					msg = "验证非法!";
					ReflectUtil.invokeMethod(System.out, "println", new Object[] { msg });
					ReflectUtil.invokeStaticMethod(System.class, "exit", new Object[] { 0 });
				}
			} catch (Exception e) {
			}
			// onlyKey
			appName = JarUtil.getJarName(MainUtil.takeMainClass());
			System.out.println(MainUtil.takeMainClass()+" "+appName);
			// The jar name of the main class is passed as the onlyKey, which becomes the license
			// subject the installed license must match.
			LicenseVertify vertify = new LicenseVertify(licPath,appName);
			vertify.vertify();
		}
	}

	@Override
	public void addArgumentResolvers(List<HandlerMethodArgumentResolver> argumentResolvers) {
		// The position in this list decides which of the two resolvers is asked first about a
		// handler parameter.
		argumentResolvers.add(mapArgumentResolver);
		argumentResolvers.add(dataArgumentResolver);
		super.addArgumentResolvers(argumentResolvers);
	}

	@Override
	public void addReturnValueHandlers(List<HandlerMethodReturnValueHandler> returnValueHandlers) {
		// The position in this list decides which of the two handlers is asked first about a
		// return value.
		returnValueHandlers.add(mapReturnValueHandler);
		returnValueHandlers.add(dataReturnValueHandler);
		super.addReturnValueHandlers(returnValueHandlers);
	}

	@Override
	public void configureMessageConverters(List<HttpMessageConverter<?>> converters) {
		// Spring skips its default converters when this list is non-empty after configuration, so
		// adding the injected converter here replaces the defaults rather than extending them.
		converters.add(converter);
		super.configureMessageConverters(converters);
	}

}
