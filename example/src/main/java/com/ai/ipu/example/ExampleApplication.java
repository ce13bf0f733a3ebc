package com.ai.ipu.example;

import com.ai.ipu.restful.boot.IpuRestConfiguration;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.annotation.Import;

/** Plays the host's part: a Spring Boot application that imports IpuRestConfiguration. */
@SpringBootApplication
@Import(IpuRestConfiguration.class)
public class ExampleApplication {
	public static void main(String[] args) {
		// No hook closing the context: System.exit from the licence check would wait on the refresh.
		new SpringApplicationBuilder(ExampleApplication.class).registerShutdownHook(false).run(args);
	}
}
