/*
 * Starts the example on a random port and checks, over real HTTP, that query parameters and JSON
 * bodies reach IData and JMap arguments and come back as UTF-8 JSON, and that plain strings are
 * written as UTF-8.
 */
package com.ai.ipu.example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpHeaders;
import org.springframework.http.RequestEntity;
import org.springframework.http.ResponseEntity;

@SpringBootTest(webEnvironment = WebEnvironment.RANDOM_PORT)
class ExampleApplicationTest {
	@Autowired
	TestRestTemplate rest;

	private void assertResponse(String contentType, String body, ResponseEntity<String> response) {
		assertEquals(contentType, response.getHeaders().getFirst(HttpHeaders.CONTENT_TYPE));
		assertEquals(body, response.getBody());
	}

	@Test
	void jmapParametersComeBackAsJson() {
		// Members keep insertion order: the query parameters a and b first, then the "handler"
		// entry the controller adds.
		assertResponse("application/json;charset=UTF-8", "{\"a\":\"1\",\"b\":\"中文\",\"handler\":\"map\"}",
				rest.getForEntity("/map?a=1&b=中文", String.class));
	}

	@Test
	void idataParametersComeBackAsJson() {
		assertEquals("{\"a\":\"1\",\"handler\":\"data\"}", rest.getForObject("/data?a=1", String.class));
	}

	@Test
	void jsonBodyMembersAreFilledIn() {
		RequestEntity<String> request = RequestEntity.post("/data?a=1").header(HttpHeaders.CONTENT_TYPE,
				"application/json").body("{\"x\":[1,2],\"y\":\"值\"}");
		// Parameters are put before the body is read, so the body's members follow a, and x stays
		// a JSON array because Jackson binds the body instead of turning it into strings.
		assertEquals("{\"a\":\"1\",\"x\":[1,2],\"y\":\"值\",\"handler\":\"data\"}", rest.exchange(request, String.class).getBody());
	}

	@Test
	void stringIsWrittenAsUtf8() {
		assertResponse("text/plain;charset=UTF-8", "你好", rest.getForEntity("/hello", String.class));
	}

	@Test
	void everyResponsePassesTheFilter() {
		ResponseEntity<String> response = rest.getForEntity("/unknown", String.class);
		// Even the error response for an unmapped path is JSON and still carries charset=UTF-8.
		assertEquals("application/json;charset=UTF-8", response.getHeaders().getFirst(HttpHeaders.CONTENT_TYPE));
	}
}
