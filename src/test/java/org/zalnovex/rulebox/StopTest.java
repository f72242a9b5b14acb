/*
 * Starts a fresh server in its own folder over a config.yml that already holds Secret and
 * Whitelisted, changes both in game, and checks that disable writes them back under the user's
 * header.
 */
package org.zalnovex.rulebox;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Its start is the JVM's first, so the listener and executor hold the plug-in that read the folder.
 */
public class StopTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder(new File("target"));
	
	@Test
	public void stopSavesTheSecretAndWhitelistThatAStartReads() throws Exception {
		Console console = new Console(folder.getRoot());
		console.write("config.yml", "# Mine\nSecret: old\nWhitelisted: [Alice]\n");
		// VERSION matches the plug-in's, so no default keys are copied and the saved file holds
		// only these two.
		console.write("VERSION", "VERSION=1.0");
		console.server.enable();
		// Alice's chat passes the gate because the file listed her.
		assertEquals("<Alice> back\n", console.run("join Alice", "join Bob", "Alice: back"));
		// rblist removes Alice, who was listed, and Bob gets in by typing the new secret in other
		// case, leaving [Bob].
		console.run("/rbedit new one", "/rblist Alice", "Bob: NEW ONE");
		console.server.disable();
		assertEquals("# Mine\nSecret: new one\nWhitelisted: [Bob]\n", console.read("config.yml"));
		assertTrue(Console.log.toString().contains("[RuleBox] RuleBox v1.0 is now disabled."));
	}
}
