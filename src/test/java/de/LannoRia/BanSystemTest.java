/*
 * Drives the plugin end to end: each test starts a ServerRun in a fresh temporary folder, types
 * console lines that join players, run commands as a player or the console and click menu slots,
 * then checks the output and the YAML files the plugin wrote. Edits made with config() take effect
 * only at the next start or after a banreload. Assertions look for substrings anywhere, and counts
 * use split, which gives one piece more than there are matches.
 */
package de.LannoRia;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each job of the plugin, typed into the stand-in server as a user would.
 */
public class BanSystemTest {

	/**
	 * JUnit makes a new folder for each test and deletes it afterwards, so config, bans and
	 * players never carry over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ServerRun start() throws IOException {
		return new ServerRun(folder.getRoot());
	}

	private File file(String name) {
		return new File(folder.getRoot(), name);
	}

	/**
	 * Writes plugins/BanSystem/config.yml as the plugin bundles it, with each pair of texts
	 * replaced.
	 */
	private void config(String... replacements) throws IOException {
		// Reads the config as the build copied it into target/classes; the texts come in pairs of
		// old and new, each replace changes every occurrence, and an odd count throws on the
		// missing partner.
		String text = new String(Files.readAllBytes(Paths.get("target/classes/config.yml")), UTF_8);
		for (int i = 0; i < replacements.length; i += 2) {
			text = text.replace(replacements[i], replacements[i + 1]);
		}
		file("plugins/BanSystem").mkdirs();
		Files.write(file("plugins/BanSystem/config.yml").toPath(), text.getBytes(UTF_8));
	}

	private String ban(String player, String key) {
		// The offline-mode UUID of the name, under which BanData.yml keys each ban.
		UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + player).getBytes(UTF_8));
		// Loaded anew on each call, so it sees the latest save; a missing file or key gives null.
		return YamlConfiguration.loadConfiguration(file("plugins/BanSystem/BanData.yml")).getString(uuid + "." + key);
	}

	private void assertBan(String player, long seconds, String bannedBy, String reason) {
		// BanTime holds the ban's end in epoch milliseconds; a 2h ban must read now + 7,200,000
		// within 30,000 ms, which covers the delay between the ban and this check.
		assertEquals(System.currentTimeMillis() + seconds * 1000, Long.parseLong(ban(player, "BanTime")), 30000.0);
		assertEquals(bannedBy, ban(player, "BannedBy"));
		assertEquals(reason, ban(player, "Reason"));
	}

	private static void assertHas(String output, String... texts) {
		for (String text : texts) {
			assertTrue("no '" + text + "' in:\n" + output, output.contains(text));
		}
	}

	@Test
	public void enableWritesConfigAndBanDataAndKeepsAnEditedConfig() throws Exception {
		assertHas(start().stop(), "[BANSYSTEM] aktiviert");
		assertArrayEquals(Files.readAllBytes(Paths.get("target/classes/config.yml")), Files.readAllBytes(file("plugins/BanSystem/config.yml").toPath()));
		assertTrue(file("plugins/BanSystem/BanData.yml").exists());

		// A value changed on disk must survive the next enable, so the plugin may not overwrite an
		// existing config.
		config("KickSpieler: true", "KickSpieler: false");
		start().stop();
		assertHas(new String(Files.readAllBytes(file("plugins/BanSystem/config.yml").toPath()), UTF_8), "KickSpieler: false");
	}

	@Test
	public void updateCheckFailsWithoutNetworkAndThePluginGoesOn() throws Exception {
		String output = start().stop("unban");
		assertHas(output, "Failed to check for a update on spigot.", "Benutze: /unban <Spieler>");
	}

	@Test
	public void tempbanBansOnlineAndOfflinePlayers() throws Exception {
		String output = start().stop("op Admin", "join Admin", "join Bob", "join Carl", "quit Carl",
				"as Admin tempban Bob 2h Hacking", "as Admin tempban Carl 3d Spam");
		assertHas(output, "[Admin] Du hast Bob gebannt.", "[broadcast] Der Spieler Bob wurde von Admin gebannt.",
				"[kick Bob] Grund: Hacking", "[Admin] Du hast Carl gebannt.");
		// Typed reasons are stored with a trailing space, as 'Hacking ' here.
		assertBan("Bob", 2 * 3600, "Admin", "Hacking ");
		assertBan("Carl", 3 * 86400, "Admin", "Spam ");
	}

	@Test
	public void tempbanAnswersWrongInputAndBansNobody() throws Exception {
		// Turns the reason-length check on, so the one-letter reason 'a' is refused.
		config("UseReasonLength: false", "UseReasonLength: true");
		String output = start().stop("op Admin", "join Admin", "join Bob", "as Bob tempban Admin 1h Spam",
				"as Admin tempban Bob", "as Admin tempban Nobody 1h Spam", "as Admin tempban Bob 1x Spam",
				"as Admin tempban Bob 1h a", "as Admin tempban Bob 1h Spam", "as Admin tempban Bob 1h Spam");
		assertHas(output, "[Bob] FEHLER - Dazu hast du keine Rechte.", "[Admin] Benutze: /tempban",
				"[Admin] FEHLER - Der Spieler Nobody war noch nie", "[Admin] FEHLER - Zeiteinheiten",
				"[Admin] FEHLER - Der Grund ist zu kurz", "[Admin] FEHLER - Der Spieler Bob ist bereits gebannt.");
		// Two identical tempbans, but only the first bans: the second gets the already-banned
		// reply.
		assertEquals(1, output.split("Du hast Bob gebannt").length - 1);
		assertEquals(null, ban("Admin", "BanTime"));
		assertBan("Bob", 3600, "Admin", "Spam ");
	}

	@Test
	public void consoleTempbanStoresTheBanAndNamesTheConsole() throws Exception {
		// Lines without 'as' run as the console, whose replies have no name prefix, hence the
		// newline before each expected text.
		String output = start().stop("join Bob", "join Carl", "quit Carl", "tempban Bob 2h cheating", "tempban Carl 1h Spam");
		assertHas(output, "\nDu hast Bob gebannt.", "[broadcast] Der Spieler Bob wurde von CONSOLE gebannt.", "\nDu hast Carl gebannt.");
		assertBan("Bob", 2 * 3600, "CONSOLE", "cheating ");
		assertBan("Carl", 3600, "CONSOLE", "Spam ");
	}

	@Test
	public void reasonMenuBansForTheTimeItShows() throws Exception {
		config("CustomBanReasons: true", "CustomBanReasons: false");
		// With CustomBanReasons off the stored reason comes from the menu, so 'wie auch immer' is
		// never saved and 'Hacks' is.
		String output = start().stop("op Admin", "join Admin", "join Bob", "as Admin tempban Bob 2h",
				"click Admin outside", "click Admin 10 right", "click Admin 26", "as Admin tempban Bob 2h wie auch immer",
				"click Admin 10");
		assertHas(output, "slot 10: 1 INK_SACK:1 \"Hacks\" [Grund: Hacks, , Name: Bob, , Ban Zeit: 2 H]",
				"slot 26: 1 SKULL_ITEM:3", "[Admin] SYSTEM - Plugin Author Spigot Profile [click: OPEN_URL https://author.example/",
				"[broadcast] Grund: Hacks", "[kick Bob] Gebannt von: Admin");
		// All four clicks are cancelled, and Bob is banned just once.
		assertEquals(4, output.split("click cancelled").length - 1);
		assertEquals(1, output.split("Du hast Bob gebannt").length - 1);
		assertBan("Bob", 2 * 3600, "Admin", "Hacks");
	}

	@Test
	public void banStatusShowsTheBanInAMenuOrInChat() throws Exception {
		ServerRun server = start();
		server.type("op Admin", "join Admin", "join Bob", "as Admin tempban Bob 2h Hacking", "as Admin banstatus Bob",
				"click Admin 13");
		// Waits for the click, so slot 13 is read before the config changes; a 2h ban seen seconds
		// later shows 1 Stunden 59 Minuten.
		assertHas(server.until("click cancelled"),
				"slot 13: 1 SIGN:0 \"Bob\" [Gebannt von: Admin, Grund: Hacking , Verbleibende Zeit: 1 Stunden 59 Minuten");
		// With WithInventory off, banreload makes banstatus answer in chat lines instead.
		config("WithInventory: true", "WithInventory: false");
		assertHas(server.stop("banreload", "as Admin banstatus Bob"), "[Admin] Gebannt von: Admin", "[Admin] Grund: HACKING");
	}

	@Test
	public void banStatusAnswersWhoIsNotBanned() throws Exception {
		// The console's banstatus is refused, since only a player can use it.
		String output = start().stop("op Admin", "join Admin", "join Bob", "as Admin banstatus Bob",
				"as Admin banstatus Nobody", "as Admin banstatus", "banstatus Bob");
		assertHas(output, "[Admin] FEHLER - Der Spieler Bob ist nicht gebannt.", "[Admin] FEHLER - Der Spieler Nobody war noch nie",
				"[Admin] Benutze: /banstatus <Spieler>", "\nDiesen Befehl kann nur ein Spieler benutzen.");
	}

	@Test
	public void bannedPlayerCannotLogInEvenWithAnEmptyLoginText() throws Exception {
		ServerRun server = start();
		server.type("join Bob", "tempban Bob 1h Spam", "join Bob");
		// Waits until Bob's second join is refused before editing the config.
		String output = server.until("[kick Bob] Du bist gebannt!");
		// Empties the list of login kick lines; its old entries fall under a new Unused key, so
		// the YAML stays valid, and the ban must still keep Bob out.
		config("PlayerPreLoginEvent:\n  List:", "PlayerPreLoginEvent:\n  List: []\n  Unused:");
		output += server.stop("banreload", "join Bob", "join Carl");
		assertHas(output, "[kick Bob] Du bist gebannt!", "[kick Bob] Gebannt von: CONSOLE", "[kick Bob] Grund: Spam",
				"[kick Bob] Verbleibende Zeit: 59 Minuten", "Carl joined the game");
		assertEquals(1, output.split("Bob joined the game").length - 1);
	}

	@Test
	public void banThatRanOutIsLifted() throws Exception {
		ServerRun server = start();
		// A 0m ban runs out at once; the plugin lifts it itself, naming CONSOLE, and Dora can then
		// join.
		server.type("op Admin", "join Admin", "join Dora", "quit Dora", "as Admin tempban Dora 0m Spam");
		server.until("[broadcast] Der Spieler Dora wurde von CONSOLE entbannt.");
		assertHas(server.stop("join Dora"), "Dora joined the game");
	}

	@Test
	public void bansAndPlayersOutliveARestart() throws Exception {
		start().stop("op Admin", "join Admin", "join Bob", "as Admin tempban Bob 2h Hacking");
		// The second run reads the ban saved by the first, so Bob is kicked on joining.
		String output = start().stop("op Admin", "join Admin", "join Bob", "as Admin banstatus Bob");
		assertHas(output, "[kick Bob] Du bist gebannt!", "slot 13: 1 SIGN:0 \"Bob\" [Gebannt von: Admin");
	}

	@Test
	public void unbanLiftsABanFromAPlayerOrTheConsole() throws Exception {
		String output = start().stop("op Admin", "join Admin", "join Bob", "join Carl", "as Admin tempban Bob 1h Spam",
				"as Admin tempban Carl 1h Spam", "as Admin unban Bob", "unban Carl", "as Admin unban Bob", "as Admin unban",
				"join Bob", "as Bob unban Admin");
		assertHas(output, "[broadcast] Der Spieler Bob wurde von Admin entbannt.", "[broadcast] Der Spieler Carl wurde von CONSOLE entbannt.",
				"[Admin] FEHLER - Der Spieler Bob ist nicht gebannt.", "[Admin] Benutze: /unban <Spieler>",
				"[Bob] FEHLER - Dazu hast du keine Rechte.");
		// Bob joins at the start and again after his unban.
		assertEquals(2, output.split("Bob joined the game").length - 1);
		assertEquals(null, ban("Carl", "BanTime"));
	}

	@Test
	public void banreloadTakesTheEditedConfig() throws Exception {
		ServerRun server = start();
		server.type("unban");
		// The first reply is read before the edit, so the new text can only come from banreload.
		server.until("Benutze: /unban <Spieler>");
		config("/unban <Spieler>", "/unban <Name>");
		// The first unban still shows <Spieler>; Bob's banreload is refused, Admin's takes the
		// edit.
		String output = server.stop("unban", "op Admin", "join Admin", "join Bob", "as Bob banreload", "as Admin banreload", "unban");
		assertHas(output, "Benutze: /unban <Spieler>", "[Bob] FEHLER - Dazu hast du keine Rechte.",
				"[Admin] Die config.yml wurde neu geladen.", "Benutze: /unban <Name>");
	}

	@Test
	public void stealthSwitchesHideTheBroadcasts() throws Exception {
		// Both stealth switches on: ban, kick and unban still happen, but nothing is broadcast.
		config("StealthBroadcastMessage: false", "StealthBroadcastMessage: true", "StealthUnbanBroadcastMessage: false",
				"StealthUnbanBroadcastMessage: true");
		String output = start().stop("join Bob", "tempban Bob 1h Spam", "unban Bob", "join Bob");
		assertHas(output, "Du hast Bob gebannt.", "[kick Bob] Grund: Spam");
		assertFalse(output, output.contains("[broadcast]"));
		assertEquals(2, output.split("Bob joined the game").length - 1);
	}
}
