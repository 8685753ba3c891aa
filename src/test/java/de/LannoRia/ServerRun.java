package de.LannoRia;

import static org.junit.Assert.assertNotNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The stand-in server with the plugin's classes, started in a server folder of the test's own;
 * lines are typed into its console and its output is read back.
 */
class ServerRun {

	private final Process process;
	private final PrintWriter console;
	private final BlockingQueue<String> output = new LinkedBlockingQueue<>();
	private final Thread reader;

	ServerRun(File folder) throws IOException {
		process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dbstats.relocatecheck=false",
				"-cp", System.getProperty("java.class.path"), "standin.Server", new File("target/classes").getAbsolutePath())
				.directory(folder).redirectErrorStream(true).start();
		console = new PrintWriter(process.getOutputStream(), true);
		reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;) {
					output.add(line);
				}
			} catch (IOException e) {
				output.add(e.toString());
			}
		});
		reader.start();
	}

	void type(String... lines) {
		for (String line : lines) {
			console.println(line);
		}
	}

	/**
	 * Reads the output up to the first line that holds the text.
	 */
	String until(String text) throws InterruptedException {
		StringBuilder read = new StringBuilder();
		while (read.indexOf(text) < 0) {
			String line = output.poll(20, TimeUnit.SECONDS);
			assertNotNull("no '" + text + "' in:\n" + read, line);
			read.append(line).append('\n');
		}
		return read.toString();
	}

	/**
	 * Types the lines and stop, and returns all the output that is left.
	 */
	String stop(String... lines) throws InterruptedException {
		type(lines);
		type("stop");
		process.waitFor(20, TimeUnit.SECONDS);
		reader.join();
		StringBuilder read = new StringBuilder();
		for (String line; (line = output.poll()) != null;) {
			read.append(line).append('\n');
		}
		return read.toString();
	}
}
