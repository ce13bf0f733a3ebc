/*
 * Runs the packaged jar in its own JVM three times: with no licence path, with a missing licence
 * file and with a bogus one. Each run must print its refusal message and end by itself with exit
 * status 0 within a minute.
 */
package com.ai.ipu.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the packaged jar, where alone the licence check runs. */
class LicenceRefusalIT {
	@TempDir
	Path dir;

	@Test
	void packagedJarEndsWithoutAValidLicence() throws Exception {
		assertRefused("需要指定ipu license文件,启动参数格式[-Dipu.lic.path]", "-Dno.licence");
		assertRefused("ipu license文件不存在", "-Dipu.lic.path=" + dir.resolve("missing.lic"));
		assertRefused("非法的证书~，请联系ipu", "-Dipu.lic.path=" + Files.writeString(dir.resolve("bogus.lic"), "no"));
	}

	private void assertRefused(String message, String option) throws Exception {
		File output = dir.resolve("output.txt").toFile();
		// Standard output and error go to one file; file.encoding UTF-8 makes the printed Chinese
		// messages match when read back. Port 0 lets the server take any free port.
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8",
				option, "-jar", "target/example.jar", "--server.port=0").redirectErrorStream(true)
				.redirectOutput(output).start();
		// A run that hangs fails through the ended flag; destroyForcibly only cleans up that
		// process.
		boolean ended = process.waitFor(60, TimeUnit.SECONDS);
		process.destroyForcibly();
		String printed = Files.readString(output.toPath());
		// The whole captured output becomes the failure message, so a failed run can be diagnosed.
		assertTrue(ended && printed.contains(message), printed);
		assertEquals(0, process.exitValue());
	}
}
