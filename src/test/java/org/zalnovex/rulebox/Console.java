/*
 * Builds a test server over a given folder and exposes the plug-in's data folder below it. Each
 * run captures only what the server prints for those lines. Every message sent to the shared
 * "Minecraft" logger goes into one static buffer for the whole JVM.
 */
package org.zalnovex.rulebox;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;

/**
 * The stand-in server of stubs/ in a folder, with what it prints and what the plug-in logs.
 */
class Console {
	static final Logger LOG = Logger.getLogger("Minecraft");
	/**
	 * Never cleared and shared by every Console, so callers that want only their own messages
	 * first save its length, as copiesDefaults does.
	 */
	static final StringBuilder log = new StringBuilder();
	static {
		// Runs once per class load, so each logged message is appended once however many Consoles
		// exist.
		LOG.addHandler(new Handler() {
			public void publish(LogRecord record) {log.append(record.getMessage()).append('\n');}
			public void flush() {}
			public void close() {}
		});
	}
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final File data;
	final Server server;
	
	Console(File folder) throws IOException {
		// read and write reach the plug-in's files only while plugin.yml names it RuleBox, since
		// Server.enable builds folder/plugins/NAME.
		data = new File(folder, "plugins/RuleBox");
		data.mkdirs();
		// Autoflush keeps out current for run; building the Server also makes it the one
		// Bukkit.getLogger uses.
		server = new Server(folder, new PrintStream(out, true, "UTF-8"));
	}
	
	/**
	 * Types the lines and gives what they printed.
	 */
	String run(String... lines) throws Exception {
		// Reset first so the result holds only what these lines printed.
		out.reset();
		for (String line : lines)
			server.line(line);
		return out.toString("UTF-8");
	}
	
	String read(String file) throws IOException {
		return new String(Files.readAllBytes(new File(data, file).toPath()), "UTF-8");
	}
	
	void write(String file, String text) throws IOException {
		Files.write(new File(data, file).toPath(), text.getBytes("UTF-8"));
	}
}
