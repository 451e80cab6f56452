// Stand-in for the Bukkit server API (see README): not the real API. As text a colour is '§' and its code.
package org.bukkit;

public enum ChatColor {
	RED('c'), BLUE('9'), GREEN('a'), GRAY('7'), DARK_AQUA('3'), ITALIC('o');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	/** The text without its colour codes. */
	public static String stripColor(String text) {
		return text.replaceAll("\u00a7.", "");
	}
}
