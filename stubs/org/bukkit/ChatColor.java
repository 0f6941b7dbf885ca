//Stand-in for the Bukkit API: the chat colours, printed as Minecraft's § codes.
package org.bukkit;

public enum ChatColor
{
	DARK_GREEN('2'), YELLOW('e'), GRAY('7');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
