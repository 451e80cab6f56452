// Stand-in for the Bukkit server API (see README): not the real API: a world is its blocks, kept by their coordinates.
package org.bukkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.block.Block;

public class World {

	private final Map<String, Block> blocks = new ConcurrentHashMap<>();

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block());
	}
}
