// Stand-in for the Bukkit server API (see README): not the real API.
package org.bukkit.block;

public class Block {

	private volatile int typeId;

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
}
