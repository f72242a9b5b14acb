/*
 * Drives one enabled RuleBox through a shared Console that Alice, Bob and Carol join before any
 * test. It checks the files and log left by that first enable, when default config keys are
 * copied, the edit and whitelist commands, the chat gate, and the colour and command-name helpers.
 * The console lives for the whole class, so a secret or whitelist change made by one test stays
 * for the next.
 */
package org.zalnovex.rulebox;

import static org.junit.Assert.*;

import java.io.File;
import java.io.PrintStream;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs that run on the JVM's first start of RuleBox, in a new folder.
 */
public class JobsTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder(new File("target"));
	static Console console;
	
	@BeforeClass
	public static void start() throws Exception {
		console = new Console(folder.getRoot());
		console.server.enable();
		console.run("join Alice", "join Bob", "join Carol");
	}
	
	@Test
	public void startCopiesTheConfigAndReadsIt() throws Exception {
		assertTrue(console.read("config.yml").startsWith("# RuleBox"));
		assertTrue(console.read("VERSION").contains("VERSION=1.0"));
		assertTrue(Console.log.toString().contains("[RuleBox] RuleBox v1.0 is now enabled."));
		assertEquals("\u00a7aYou are now on the whitelist!\u00a7r", RuleBox.getInstance().getMessageOkay());
	}
	
	/**
	 * Starts and stops RuleBox again over a config.yml that lacks MessageOkay, and tells whether
	 * the defaults were copied into it.
	 */
	private boolean copiesDefaults(String version) throws Exception {
		Console again = new Console(folder.newFolder());
		again.write("config.yml", "# Mine\nSecret: s\n");
		if (version != null)
			again.write("VERSION", version);
		// Saved so that only messages logged by this enable and disable are searched below.
		int from = Console.log.length();
		again.server.enable();
		again.server.disable();
		// VERSION is rewritten to the plug-in's version whatever it held before.
		assertTrue(again.read("VERSION").contains("VERSION=1.0"));
		assertTrue(again.read("config.yml").startsWith("# Mine\nSecret: s\n"));
		boolean copied = again.read("config.yml").contains("MessageOkay");
		// The "Copying Defaults" log line must appear exactly when MessageOkay was added to the
		// file.
		assertEquals(copied, Console.log.substring(from).contains("Copying Defaults"));
		return copied;
	}
	
	/**
	 * No VERSION file, a file without a VERSION key, and VERSION=0.9 all copy defaults; only
	 * VERSION=1.0, equal to the plug-in's, skips them.
	 */
	@Test
	public void defaultsAreCopiedUnlessTheVersionIsTheSame() throws Exception {
		assertTrue(copiesDefaults(null));
		assertTrue(copiesDefaults("OTHER=1.0"));
		assertTrue(copiesDefaults("VERSION=0.9"));
		assertFalse(copiesDefaults("VERSION=1.0"));
	}
	
	@Test
	public void rbeditSetsTheSecret() throws Exception {
		// CHANGE is an alias of rbedit in any case, and the arguments are joined with spaces into
		// the secret, which is echoed in gold.
		assertEquals(ChatColor.GREEN + "[RB] New Secret set!\n" + ChatColor.GREEN + "[RB] Secret: " + ChatColor.GOLD
				+ "open sesame\n", console.run("/CHANGE open sesame"));
		assertTrue(console.run("/rbedit").contains("Not enough arguments!"));
	}
	
	@Test
	public void rbwhitelistTogglesAnOnlinePlayer() throws Exception {
		// rblist is an alias; Bob joined in start() and was not listed, so this adds him.
		assertEquals(ChatColor.GREEN + "[RB] Bob added to whitelist!\n", console.run("/rblist Bob"));
		assertEquals("<Bob> hi\n", console.run("Bob: hi"));
		// The same command on a listed player removes him, so it toggles.
		assertTrue(console.run("/rbwhitelist Bob").contains("Bob removed from whitelist!"));
		assertTrue(console.run("/rbwhitelist").contains("Not enough arguments!"));
		assertTrue(console.run("/rbwhitelist Bob Carol").contains("Too many arguments!"));
		// Names match exactly, so "bob" finds no one although Bob is online.
		assertTrue(console.run("/rbwhitelist bob").contains("User does not match anyone currently on the server!"));
	}
	
	@Test
	public void gateHoldsEverythingBackUntilTheSecret() throws Exception {
		// Carol joined in start() and no test whitelists her, so she starts behind the gate.
		console.run("/rbedit let me in");
		String error = "[to Carol] " + ChatColor.RED + "[RB] \u00a7cType the secret in chat to talk and use commands.\u00a7r\n";
		assertEquals(error, console.run("Carol: hello"));
		// Commands from a player who is not whitelisted are held back with the same message as
		// chat, and nothing runs.
		assertEquals(error, console.run("Carol: /rbedit mine"));
		// The secret matches in any case; the line itself is not shown in chat, and only Carol is
		// told.
		assertEquals("[to Carol] " + ChatColor.GREEN + "[RB] \u00a7aYou are now on the whitelist!\u00a7r\n", console.run("Carol: LET ME IN"));
		assertEquals("<Carol> hi\n", console.run("Carol: hi"));
		// Once listed, Carol's commands run and the reply goes to her.
		assertTrue(console.run("Carol: /edit mine").startsWith("[to Carol] " + ChatColor.GREEN + "[RB] New Secret set!"));
	}
	
	@Test
	public void eventAlreadyCancelledIsLeftAlone() throws Exception {
		// Dave never joined; what he is sent goes to the console buffer, so any reply would show
		// in out.
		Player dave = new Player("Dave", new PrintStream(console.out, true));
		console.out.reset();
		// Events are cancelled first and handed straight to the plug-in manager, one chat line
		// with the right secret and one command.
		for (PlayerChatEvent event : new PlayerChatEvent[] {new PlayerChatEvent(dave, RuleBox.getInstance().getSecret()),
				new PlayerCommandPreprocessEvent(dave, "/rbedit x")}) {
			event.setCancelled(true);
			console.server.getPluginManager().callEvent(event);
			assertTrue(event.isCancelled());
		}
		// Nothing was sent, and Dave was not listed despite the secret, so the listener leaves
		// already cancelled events alone.
		assertEquals("", console.out.toString());
		assertFalse(RuleBox.getInstance().getWhitelisted().contains("Dave"));
	}
	
	@Test
	public void colourCodes() {
		RuleBox rb = RuleBox.getInstance();
		assertEquals("\u00a7aHi \u00a7lyou\u00a7r", rb.parseColors("&aHi &lyou"));
		// A trailing &r is not doubled.
		assertEquals("\u00a7aHi\u00a7r", rb.parseColors("&aHi&r"));
		// & before a space is left as it is.
		assertEquals("Tom & Jerry", rb.parseColors("Tom & Jerry"));
		// The last code wins: l (bold) comes after a (green).
		assertEquals(ChatColor.BOLD, rb.lastColorUsed("\u00a7aHi \u00a7lyou"));
		assertNull(rb.lastColorUsed("Hi"));
		// False because the last code is green, though the string starts with a reset.
		assertFalse(rb.isLastColorReset("\u00a7rHi \u00a7a"));
	}
	
	@Test
	public void isCommandMatchesTheNameAndAliasesInAnyCase() {
		for (String word : new String[] {"RBEDIT", "Edit", "change", "MODIFY"})
			assertTrue(RBCommands.EDIT.isCommand(word));
		assertTrue(RBCommands.WHITELIST.isCommand("RbList"));
		assertFalse(RBCommands.WHITELIST.isCommand("edit"));
	}
}
