// Stand-in for the Bukkit API: chat colours, printed as the section sign and their code.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), RED('c'), DARK_RED('4'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
