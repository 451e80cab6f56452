/*
 * Exercises the Conquest plug-in end to end. Each test starts a new server on an empty temporary
 * folder; the server loads and enables the plug-in, and the test then joins alice and bob. Tests
 * drive the game with console lines such as "alice /c join red" and with direct calls to action()
 * and Flag(). They check the result through four things: each player's last chat message, the
 * sidebar scores, block type ids in the world, and the plug-in's public fields.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Score;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives Conquest through the stand-in server; the game is stepped by calling action(). */
class ConquestTest {

	/**
	 * JUnit gives each test a new empty folder, so the config.yml and data written in one test
	 * never reach another. The restart in the first test reuses the same folder.
	 */
	@TempDir
	File folder;
	Server server;
	Conquest conquest;
	Player alice;
	Player bob;

	/**
	 * Also called from inside a test to restart. It replaces server, conquest, alice and bob with
	 * new objects over the same folder, so the old Player objects are gone and only what the
	 * plug-in kept in the folder can carry over.
	 */
	@BeforeEach
	void start() throws Exception {
		server = new Server(folder);
		conquest = (Conquest) server.getPlugin();
		conquest.caretaker.cancel();
		alice = server.join("alice");
		bob = server.join("bob");
	}

	@AfterEach
	void stop() {
		// Runs the plug-in's onDisable, then drops every scheduled task.
		server.stop();
	}

	/**
	 * Throws if the player has been sent no message, because get(-1) is out of range.
	 */
	String last(Player player) {
		List<String> messages = player.getMessages();
		return messages.get(messages.size() - 1);
	}

	/**
	 * Keys are the entry texts with their colour codes, so two lines with the same text would
	 * collapse into one. The method throws if the player has no scoreboard.
	 */
	Map<String, Integer> sidebar(Player player) {
		Map<String, Integer> lines = new HashMap<>();
		for (Score score : player.getScoreboard().getObjective(DisplaySlot.SIDEBAR).getScores()) {
			lines.put(score.getEntry(), score.getScore());
		}
		return lines;
	}

	/**
	 * Location rounds the coordinates, and the world gives type id 0 for a spot that was never
	 * set.
	 */
	int block(int x, int y, int z) {
		return new Location(server.getWorld("world"), x, y, z).getBlock().getTypeId();
	}

	@Test
	void enableWritesDefaultsAndTeamsOutlastARestart() throws Exception {
		assertTrue(new String(Files.readAllBytes(new File(folder, "plugins/Conquest/config.yml").toPath()), "UTF-8")
				.contains("ticketsLosePerFlag: 1"));
		// Two ticks run any timer task due by then. After them alice must have a scoreboard.
		server.getScheduler().tick();
		server.getScheduler().tick();
		assertTrue(alice.getScoreboard() != null);
		server.line("alice /c join red");
		// System.out is captured around the restart so the disable and enable lines can be
		// checked. The finally block puts the real stream back even if start() throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			server.stop();
			start();
		} finally {
			System.setOut(out);
		}
		// The disable line must come directly before the new enable line, with nothing printed
		// between them.
		assertTrue(printed.toString().contains("Conquest V1.0 disabled!\nConquest V1.0 enabled!"));
		// Leaving as RED after the restart shows that her team was kept across the stop.
		server.line("alice /c leave");
		assertTrue(last(alice).endsWith(" You succesfully left Team " + ChatColor.RED + "RED!"));
	}

	@Test
	void joinTakesOneTeam() {
		server.line("alice /conquest join red");
		assertEquals(ChatColor.DARK_AQUA + "[Conquest]" + ChatColor.GREEN + " You succesfully entered Team " + ChatColor.RED + "RED!", last(alice));
		// The second join is refused, and it must not put alice on the blue list as well.
		server.line("alice /c join blue");
		assertTrue(last(alice).endsWith(" You already have a Team!"));
		assertFalse(conquest.TeamBlue.contains("alice"));
		// Only red and blue are accepted as team names.
		server.line("bob /c join green");
		assertTrue(last(bob).endsWith(" Team not found!"));
	}

	@Test
	void leave() {
		server.line("bob /c join blue");
		server.line("bob /c leave");
		assertTrue(last(bob).endsWith(" You succesfully left Team " + ChatColor.BLUE + "BLUE!"));
		// The second leave finds no team to leave.
		server.line("bob /c leave");
		assertTrue(last(bob).endsWith(" You were in no Team!"));
	}

	@Test
	void startInAnyCaseResetsTheGameAndStopEndsIt() {
		// These values are set before start to show that start resets them: time to 0, flag C to
		// owner none at 0 percent, and both teams to 100 tickets. The capitals in START are
		// accepted too.
		conquest.globalmin = 3;
		conquest.FlagCPer = 50;
		conquest.FlagCTeam = "RED";
		server.line("alice /c START");
		assertEquals(100, conquest.TicketsRed);
		assertEquals(100, conquest.TicketsBlue);
		assertEquals(0, conquest.globalmin);
		assertEquals("none", conquest.FlagCTeam);
		assertEquals(0, conquest.FlagCPer);
		assertTrue(last(bob).endsWith(" New game startet!"));
		// bob, who did not start the game, can stop it, and alice is told.
		server.line("bob /c stop");
		assertFalse(conquest.doConquest);
		assertTrue(last(alice).endsWith(" Game ended!"));
	}

	@Test
	void wrongArgumentsGetTheUsage() {
		// The unknown word is first echoed between bars. onCommand then returns false, so the
		// server sends the plugin.yml usage with <command> replaced by the typed label, c.
		server.line("bob /c dance");
		assertEquals("|dance|", bob.getMessages().get(0));
		assertEquals("/c start|stop|leave|join red|blue", last(bob));
		// Three arguments are too many. The usage shows the label as typed, conquest.
		server.line("bob /conquest join red now");
		assertEquals("/conquest start|stop|leave|join red|blue", last(bob));
	}

	@Test
	void sidebarShowsTheGame() {
		// Before anyone joins or starts, one action gives alice a sidebar titled Conquest with no
		// lines.
		conquest.action();
		assertEquals(ChatColor.ITALIC + "Conquest", alice.getScoreboard().getObjective(DisplaySlot.SIDEBAR).getDisplayName());
		assertTrue(sidebar(alice).isEmpty());
		server.line("alice /c join red");
		server.line("alice /c start");
		conquest.FlagBTeam = "BLUE";
		conquest.action();
		// Red P:1 counts alice; Blue P:0, since bob is on no team. Both teams show 100 tickets.
		// Time sits at score 6, above flags A to E at 5 down to 1. Flag B is blue because
		// FlagBTeam was set, while the unowned A and E stay gray.
		Map<String, Integer> lines = sidebar(bob);
		assertEquals(100, (int) lines.get(ChatColor.RED + "Red P:1"));
		assertEquals(100, (int) lines.get(ChatColor.BLUE + "Blue P:0"));
		assertEquals(6, (int) lines.get(ChatColor.DARK_AQUA + "Time:" + ChatColor.GREEN + "0:00"));
		assertEquals(5, (int) lines.get(ChatColor.GRAY + "Flag A 0%"));
		assertEquals(4, (int) lines.get(ChatColor.BLUE + "Flag B 0%"));
		assertEquals(1, (int) lines.get(ChatColor.GRAY + "Flag E 0%"));
	}

	@Test
	void timeLine() {
		server.line("alice /c start");
		// Ten calls add up to one second on globalsec.
		for (int run = 0; run < 10; run++) {
			conquest.action();
		}
		assertEquals(1, conquest.globalsec);
		conquest.globalmin = 5;
		conquest.globalsec = 7;
		conquest.action();
		// Minutes are not padded and seconds are padded to two digits, so 5 and 7 show as 5:07.
		assertTrue(sidebar(alice).containsKey(ChatColor.DARK_AQUA + "Time:" + ChatColor.GREEN + "5:07"));
		conquest.globalhour = 1;
		conquest.action();
		// Once there is an hour the form is h:mm:ss, giving 1:05:07.
		assertTrue(sidebar(alice).containsKey(ChatColor.DARK_AQUA + "Time:" + ChatColor.GREEN + "1:05:07"));
	}

	@Test
	void majorityOnAFlagGainsOrDrainsIt() {
		server.line("alice /c join red");
		server.line("bob /c join blue");
		for (String name : new String[] { "carol", "dave" }) {
			server.join(name);
			server.line(name + " /c join red");
		}
		// All four stand on flag B: three red players against one blue.
		for (String name : new String[] { "alice", "bob", "carol", "dave" }) {
			server.line(name + " tp 30 1 -31.6");
		}
		// Each call passes the flag, its current owner and its percent, and the result is read
		// from FlagTeam and FlagPer. Traced: none 0 goes to RED 10; RED 95 goes to 100, not 105;
		// BLUE 15 drops to 5; BLUE 10 drops to 0 and turns RED.
		conquest.Flag("B", "none", 0);
		assertEquals("RED", conquest.FlagTeam);
		assertEquals(10, conquest.FlagPer);
		// bob, who is not on red, also gets the message about B.
		assertTrue(last(bob).endsWith("auf B!"));
		conquest.Flag("B", "RED", 95);
		assertEquals(100, conquest.FlagPer);
		conquest.Flag("B", "BLUE", 15);
		assertEquals("BLUE", conquest.FlagTeam);
		assertEquals(5, conquest.FlagPer);
		conquest.Flag("B", "BLUE", 10);
		assertEquals("RED", conquest.FlagTeam);
		assertEquals(0, conquest.FlagPer);
		// alice leaves, and carol and dave move to x 32.4 and 32.5. BLUE at 30 then stays BLUE at
		// 30.
		server.line("alice tp 0 0 0");
		server.line("carol tp 32.4 0 -30");
		server.line("dave tp 32.5 0 -30");
		conquest.Flag("B", "BLUE", 30);
		assertEquals("BLUE", conquest.FlagTeam);
		assertEquals(30, conquest.FlagPer);
	}

	@Test
	void flagColumnShowsOwnerAndHeight() {
		server.line("bob /c join blue");
		server.line("bob tp -30 0 30");
		// With bob alone on D, BLUE 45 ends at 50.
		conquest.Flag("D", "BLUE", 45);
		assertEquals(50, conquest.FlagPer);
		// Ids up the column at -30, 30 for heights 0 to 5. At 50 percent, id 57 sits at height 2.
		int[] column = { 98, 85, 57, 85, 85, 85 };
		for (int h = 0; h < 6; h++) {
			assertEquals(column[h], block(-30, h, 30));
		}
		// Owned by RED at 100, the marker moves to height 4 as id 152, and height 2 goes back to
		// 85.
		conquest.Flag("D", "RED", 100);
		assertEquals(152, block(-30, 4, 30));
		assertEquals(85, block(-30, 2, 30));
	}

	@Test
	void fullFlagsCostTicketsAndTheEmptyTeamLoses() {
		server.line("alice /c start");
		conquest.FlagATeam = "RED";
		conquest.FlagAPer = 100;
		conquest.FlagETeam = "BLUE";
		conquest.FlagEPer = 100;
		conquest.TicketsBlue = 1;
		// With A full for RED, E full for BLUE and globaltenFlag at 10, the next action takes one
		// ticket from each team: blue 1 to 0, red 100 to 99.
		conquest.globaltenFlag = 10;
		conquest.action();
		assertEquals(0, conquest.TicketsBlue);
		assertEquals(99, conquest.TicketsRed);
		// The second action finds blue at 0 and ends the game, with RED as winner.
		conquest.action();
		assertFalse(conquest.doConquest);
		assertTrue(last(bob).endsWith(" Game ended! Team RED won!"));
		server.line("alice /c start");
		conquest.TicketsRed = 0;
		conquest.action();
		// substring(14) skips the two colour codes and "[Conquest]" of the prefix, 2 + 10 + 2
		// characters.
		assertEquals(" Game ended! Team " + ChatColor.BLUE + "BLUE" + ChatColor.RED + " won!", last(alice).substring(14));
	}

	@Test
	void deathCostsATicketAndRespawnIsAtTheTeamSpawn() {
		server.line("bob /c join blue");
		server.line("alice /c start");
		// bob, on blue, dies: blue goes from 100 to 99, and he respawns at 50 0 0 instead of the
		// server's default of 0 0 0.
		server.line("bob die");
		assertEquals(99, conquest.TicketsBlue);
		assertEquals(100, conquest.TicketsRed);
		assertEquals("50.0 0.0 0.0", bob.getLocation().toString());
		server.line("alice /c join red");
		server.line("alice die");
		assertEquals("-50.0 0.0 0.0", alice.getLocation().toString());
		// Across alice's death and the death of carol, who is on no team, red loses one ticket in
		// all.
		server.join("carol");
		server.line("carol die");
		assertEquals(99, conquest.TicketsRed);
	}
}
