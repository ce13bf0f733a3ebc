/*
 * Serves three endpoints: /map and /data echo the request's named values with an added "handler"
 * entry as JSON, and /hello returns plain text.
 */
package com.ai.ipu.example;

import com.ai.ipu.data.IData;
import com.ai.ipu.data.JMap;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ExampleController {
	@RequestMapping("/map")
	public JMap map(JMap map) {
		map.put("handler", "map");
		return map;
	}

	@RequestMapping("/data")
	public IData data(IData data) {
		data.put("handler", "data");
		return data;
	}

	@RequestMapping("/hello")
	@ResponseBody
	public String hello() {
		return "你好";
	}
}
