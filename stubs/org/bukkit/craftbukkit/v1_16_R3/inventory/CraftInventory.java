// Stand-in for the game server (CraftBukkit), not the real one: a plain host that lets the plug-in run.
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * A chest-like inventory with the title it was created with. Empty slots hold null.
 */
public class CraftInventory implements Inventory {
	private final ItemStack[] items;
	private final String title;

	public CraftInventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int getSize() {
		return items.length;
	}

	@Override
	public ItemStack getItem(int index) {
		return items[index];
	}

	@Override
	public void setItem(int index, ItemStack item) {
		items[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
	}

	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> leftover = new HashMap<>();
		for (int i = 0; i < add.length; i++) {
			int amount = add[i].getAmount();
			for (int slot = 0; slot < items.length && amount > 0; slot++) {
				if (items[slot] != null && items[slot].isSimilar(add[i])) {
					int moved = Math.min(amount, items[slot].getMaxStackSize() - items[slot].getAmount());
					items[slot].setAmount(items[slot].getAmount() + Math.max(0, moved));
					amount -= Math.max(0, moved);
				}
			}
			for (int slot = 0; slot < items.length && amount > 0; slot++) {
				if (items[slot] == null) {
					items[slot] = add[i].clone();
					items[slot].setAmount(Math.min(amount, add[i].getMaxStackSize()));
					amount -= items[slot].getAmount();
				}
			}
			if (amount > 0) {
				ItemStack rest = add[i].clone();
				rest.setAmount(amount);
				leftover.put(i, rest);
			}
		}
		return leftover;
	}

	@Override
	public ItemStack[] getContents() {
		return items.clone();
	}

	@Override
	public ItemStack[] getStorageContents() {
		return items.clone();
	}

	/**
	 * A player's own 36 slots; the main hand is slot 0. Its contents, as on a server, go on with
	 * the four armour slots and the off-hand, which stay empty here.
	 */
	public static class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
		public CraftInventoryPlayer() {
			super(36, "Inventory");
		}

		@Override
		public ItemStack[] getContents() {
			return Arrays.copyOf(getStorageContents(), 41);
		}

		@Override
		public ItemStack getItemInMainHand() {
			// Slot 0 is read whatever hotbar slot is selected; a server reads the selected slot.
			ItemStack item = getItem(0);
			return item == null ? new ItemStack(Material.AIR, 0) : item;
		}

		@Override
		public void setItemInMainHand(ItemStack item) {
			setItem(0, item);
		}
	}

	public static class CraftInventoryView extends InventoryView {
		private final HumanEntity player;
		private final CraftInventory top;

		public CraftInventoryView(HumanEntity player, CraftInventory top) {
			this.player = player;
			this.top = top;
		}

		@Override
		public Inventory getTopInventory() {
			return top;
		}

		@Override
		public Inventory getBottomInventory() {
			return player.getInventory();
		}

		@Override
		public HumanEntity getPlayer() {
			return player;
		}

		@Override
		public String getTitle() {
			return top.getTitle();
		}
	}
}
