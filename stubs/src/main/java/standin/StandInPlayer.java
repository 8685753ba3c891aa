package standin;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;

/**
 * Stand-in for a server's player, online or not: what the player sees is printed behind
 * [name]. An op has every permission.
 */
public class StandInPlayer implements Player {

	private final String name;
	private final UUID uuid;
	boolean online;
	boolean played;
	boolean op;
	StandInInventory open;

	public StandInPlayer(String name, UUID uuid) {
		this.name = name;
		this.uuid = uuid;
	}

	@Override
	public void sendMessage(String message) {
		Server.print("[" + name + "] ", message);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean hasPermission(String permission) {
		// Only op counts here; in Bukkit, non-ops still hold permissions whose default is true.
		return op;
	}

	@Override
	public boolean hasPlayedBefore() {
		return played;
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	@Override
	public Player getPlayer() {
		return online ? this : null;
	}

	@Override
	public InventoryView openInventory(Inventory inventory) {
		open = (StandInInventory) inventory;
		sendMessage("opens inventory " + open);
		return new InventoryView() {
		};
	}

	@Override
	public void closeInventory() {
		if (open != null) {
			open = null;
			sendMessage("inventory closed");
		}
	}

	@Override
	public void kickPlayer(String message) {
		// No PlayerKickEvent or quit event is called here, as a real server would.
		online = false;
		open = null;
		Server.print("[kick " + name + "] ", message);
	}

	void quit() {
		online = false;
		open = null;
		Server.print("", name + " left the game");
	}

	@Override
	public Spigot spigot() {
		return new Spigot() {
			@Override
			public void sendMessage(BaseComponent component) {
				ClickEvent click = component.getClickEvent();
				StandInPlayer.this.sendMessage(component.toLegacyText()
						+ (click == null ? "" : " [click: " + click.getAction() + " " + click.getValue() + "]"));
			}
		};
	}
}
