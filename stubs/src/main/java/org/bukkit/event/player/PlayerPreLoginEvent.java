package org.bukkit.event.player;

import java.util.UUID;

import org.bukkit.event.Event;

/**
 * Stand-in for Bukkit's PlayerPreLoginEvent: a login that listeners may refuse with a message.
 */
public class PlayerPreLoginEvent extends Event {

	private final UUID uniqueId;
	private Result result = Result.ALLOWED;
	private String message = "";

	/**
	 * Unlike Bukkit's, this event carries no player name or address.
	 */
	public PlayerPreLoginEvent(UUID uniqueId) {
		this.uniqueId = uniqueId;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public String getKickMessage() {
		return message;
	}

	public void setKickMessage(String message) {
		this.message = message;
	}

	public enum Result {
		ALLOWED, KICK_FULL, KICK_BANNED, KICK_WHITELIST, KICK_OTHER
	}
}
