/* Stand-in (stubs/) for the Minecraft server. */
package standin;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A player's 36 slots and its armour (boots, leggings, chestplate, helmet), as inventory and equipment. */
public class StandInInventory implements PlayerInventory, EntityEquipment {

	private ItemStack[] contents = new ItemStack[36];
	private ItemStack[] armor = new ItemStack[4];

	@Override
	public void clear() {
		contents = new ItemStack[36];
		armor = new ItemStack[4];
	}

	@Override
	public void setItem(int index, ItemStack item) {
		contents[index] = item;
	}

	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for(int i = 0; i < items.length; i++) {
			// Each item takes the first empty or air slot whole, while Bukkit's addItem first
			// merges into matching stacks.
			int slot = 0;
			while(slot < contents.length && contents[slot] != null && contents[slot].getType() != Material.AIR) {
				slot++;
			}
			if(slot < contents.length) {
				contents[slot] = items[i];
			} else {
				left.put(i, items[i]);
			}
		}
		return left;
	}

	@Override
	public ItemStack[] getContents() {
		return contents.clone();
	}

	@Override
	public void setContents(ItemStack[] items) {
		// Bukkit rejects an array longer than the inventory, but this stub takes any length.
		contents = items.clone();
	}

	@Override
	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	@Override
	public void setArmorContents(ItemStack[] items) {
		armor = items.clone();
	}

	@Override
	public void setHelmet(ItemStack helmet) {
		armor[3] = helmet;
	}

	@Override
	public void setChestplate(ItemStack chestplate) {
		armor[2] = chestplate;
	}

	@Override
	public void setLeggings(ItemStack leggings) {
		armor[1] = leggings;
	}

	@Override
	public void setBoots(ItemStack boots) {
		armor[0] = boots;
	}
}
