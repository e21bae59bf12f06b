/* Stand-in (stubs/) for the Minecraft server. */
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

/** A block of the world: nothing reads a block's type back, so setting one is just taken. */
public class StandInBlock implements Block {

	private final Location location;

	public StandInBlock(Location location) {
		this.location = location;
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public void setType(Material type) {
	}
}
