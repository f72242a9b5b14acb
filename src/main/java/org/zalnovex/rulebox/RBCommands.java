/*
 * Names each plugin command together with up to three aliases, where null marks an unused alias
 * slot, and answers whether a typed word matches one of them.
 */
package org.zalnovex.rulebox;

public enum RBCommands {
	EDIT("rbedit", "edit", "change", "modify"),
	WHITELIST("rbwhitelist", "rblist", null, null);
	
	//Fields
	private String cmd; //The actual /command (REQUIRED!)
	private String aliasOne; //First alias
	private String aliasTwo; //Second alias
	private String aliasThree; //Third alias
	
	RBCommands(String command, String aliasOne, String aliasTwo, String aliasThree) {
		this.cmd = command;
		this.aliasOne = aliasOne;
		this.aliasTwo = aliasTwo;
		this.aliasThree = aliasThree;
	}
	
	public String getCommand() {return cmd;}
	public String getAliasOne() {return aliasOne;}
	public String getAliasTwo() {return aliasTwo;}
	public String getAliasThree() {return aliasThree;}
	
	/**
	 * Compares case-insensitively against the command and each non-null alias, so "CHANGE" matches
	 * EDIT; the command field must be non-null, and a null argument throws.
	 */
	public boolean isCommand(String command) {
		command = command.toLowerCase();
		if (this.cmd.toLowerCase().equals(command)) return true;
		if (aliasOne != null && aliasOne.toLowerCase().equals(command)) return true;
		if (aliasTwo != null && aliasTwo.toLowerCase().equals(command)) return true;
		if (aliasThree != null && aliasThree.toLowerCase().equals(command)) return true;
		return false;
	}
}
