// A stand-in for the Bukkit server, not the real one: the colours and formats that BlockCounter uses.
package org.bukkit;

public enum ChatColor {
	DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'), DARK_GRAY('8'), DARK_GREEN('2'),
	GREEN('a'), AQUA('b'), RED('c'), BOLD('l'), STRIKETHROUGH('m');

	private final char code;

	ChatColor(char code){
		this.code = code;
	}

	// Each colour turns into its colour code in text
	@Override
	public String toString(){
		return "\u00A7" + code;
	}
}
