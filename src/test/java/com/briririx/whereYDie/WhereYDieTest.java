/*
 * Runs Server.main from stubs on a JUnit temporary folder, with scripted console lines as standard
 * input. It then compares what was printed and the files left under plugins/WhereYDie. Both run
 * and read turn every timestamp into the word DATE, so the expected text can be fixed. The lines
 * join, move, die and as are console commands of that Server; any other line goes to a plug-in
 * command sent by the console.
 */
package com.briririx.whereYDie;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server on a temporary folder, as a server loads the plug-in, and reads what
 * it prints and writes.
 */
class WhereYDieTest {
	/**
	 * Matches four digits, then two slash-separated pairs, a space and three colon-separated
	 * pairs, which is the timestamp shape the plug-in writes.
	 */
	static final String DATE = "\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d";
	static final String ON = "[WhereYDie] Plugin is enabled\n", OFF = "[WhereYDie] Plugin is disabled\n";
	/**
	 * The two-line whereydie reply: the first %s is the position text and the second is the cause.
	 * The codes a, c and r are what the ChatColor stub prints for GREEN, RED and RESET.
	 */
	static final String RECORD = "\u00A7aDeath position: \u00A7r%s\n\u00A7cDeath by: \u00A7r%s\n";
	static final String NOTPERMISSION = "\u00A74You don`t have permission to do that!\n";

	@TempDir
	Path dir;

	/**
	 * Joins the lines with \n to form standard input and captures standard output as UTF-8.
	 * System.out is restored in finally, so output still shows after a failed run.
	 */
	String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes("UTF-8")));
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			// main reads until end of input and then calls onDisable, so a normal run's output
			// ends with OFF.
			Server.main(new String[] {dir.toString()});
		} finally {
			System.setOut(console);
		}
		return out.toString("UTF-8").replaceAll(DATE, "DATE");
	}

	/**
	 * The data folder is the server folder plus plugins/ and the name from plugin.yml, and these
	 * tests expect that name to be WhereYDie.
	 */
	Path file(String name) {
		return dir.resolve("plugins/WhereYDie/" + name);
	}

	String read(String name) throws Exception {
		return new String(Files.readAllBytes(file(name)), "UTF-8").replaceAll(DATE, "DATE");
	}

	void write(String name, String text) throws Exception {
		// file("") is the data folder itself. Creating it lets a test seed config.yml or
		// language.txt before onEnable runs.
		Files.createDirectories(file(""));
		Files.write(file(name), text.getBytes("UTF-8"));
	}

	@Test
	void enableWritesDefaultsAndDisablePrints() throws Exception {
		// Empty input means enable, then disable; the default config and language files are
		// already written by then.
		assertEquals(ON + OFF, run());
		assertEquals("Logs: true\n", read("config.yml"));
		assertTrue(read("language.txt").contains("Notexist=does not exist\n"));
	}

	@Test
	void joinWritesRecordAndLogHeader() throws Exception {
		run("join Steve");
		// A player who has never died has the text 'null' in every field, not an empty value.
		assertEquals("DeathPosition: 'null'\nDeathDate: 'null'\nDeathBy: 'null'\nLocationPosition: 'null'\n", read("PlayerData/Steve.yml"));
		assertEquals("#THE FIRST LOG IS THE OLDEST#\n", read("PlayerData/Stevelogs.yml"));
	}

	@Test
	void deathsKeepTheLastAndLogEach() throws Exception {
		// Steve dies at the join spot 0 64 0 in world, moves to 10.5 64 -5.2 in nether, then dies
		// again. The record keeps only the second death, while the log gets one line per death.
		run("join Steve", "die Steve LAVA", "move Steve 10.5 64 -5.2 nether", "die Steve FALL");
		assertEquals("DeathPosition: 'X: 10 Y: 64 Z: -6'\nDeathDate: DATE\nDeathBy: FALL\nLocationPosition:\n  ==: org.bukkit.Location\n"
				+ "  world: nether\n  x: 10.5\n  y: 64.0\n  z: -5.2\n", read("PlayerData/Steve.yml"));
		// The header line ends in \n, but each death line ends in \r\n, oldest first.
		assertEquals("#THE FIRST LOG IS THE OLDEST#\nDEATH: DATE X: 0 Y: 64 Z: 0 world BY LAVA\r\n"
				+ "DEATH: DATE X: 10 Y: 64 Z: -6 nether BY FALL\r\n", read("PlayerData/Stevelogs.yml"));
	}

	@Test
	void logsOffStoresTheDeathWithoutLog() throws Exception {
		// Seeding Logs: false before the run stops saveDefaultConfig from copying the default, so
		// a death still updates the record but no log file appears.
		write("config.yml", "Logs: false\n");
		run("join Steve", "die Steve FALL");
		assertTrue(read("PlayerData/Steve.yml").contains("DeathBy: FALL"));
		assertFalse(Files.exists(file("PlayerData/Stevelogs.yml")));
	}

	@Test
	void whereydieAnswersByPermission() throws Exception {
		// Steve has whereydie.use, Ann has whereydie.admin.use and Bob has none. Steve may read
		// only his own record and Ann may read anyone's. Bob is refused, and the console, which
		// passes every check, gets "Player Null" for a bare whereydie.
		String out = run("join Steve whereydie.use", "join Ann whereydie.admin.use", "join Bob", "die Ann VOID",
				"as Steve whereydie", "as Steve whereydie Ann", "as Ann whereydie Steve", "as Ann whereydie Nobody",
				"as Bob whereydie", "whereydie Ann", "whereydie");
		assertEquals(ON + "[to Steve] " + String.format(RECORD, "null null", "null") + "[to Steve] " + NOTPERMISSION
				+ "[to Ann] " + String.format(RECORD, "null null", "null") + "[to Ann] Player Nobody does not exist\n"
				+ "[to Bob] " + NOTPERMISSION + String.format(RECORD, "X: 0 Y: 64 Z: 0 DATE", "VOID")
				+ "Player Null does not exist\n" + OFF, out);
	}

	@Test
	void dtptoTeleportsAdminsToTheStoredDeath() throws Exception {
		// The first two teleport lines come from move; only Ann's nether teleport comes from
		// dtpto. A bare dtpto looks up Ann herself, who never died, and the console's dtpto Steve
		// replies with Steve's record instead of moving anyone.
		String out = run("join Steve", "join Ann whereydie.admin.tp", "move Steve 10.5 64 -5.2 nether", "die Steve FALL",
				"move Steve 0 70 0", "as Ann dtpto Steve", "as Ann dtpto", "as Ann dtpto Nobody", "as Steve dtpto", "dtpto Steve");
		assertEquals(ON + "Steve teleported to nether 10.5 64.0 -5.2\nSteve teleported to world 0.0 70.0 0.0\n"
				+ "Ann teleported to nether 10.5 64.0 -5.2\n[to Ann] Player Ann does not exist\n[to Ann] Player Nobody does not exist\n"
				+ "[to Steve] " + NOTPERMISSION + String.format(RECORD, "X: 10 Y: 64 Z: -6 DATE", "FALL") + OFF, out);
	}

	@Test
	void languageWithCrlfEndingsGivesCleanReplies() throws Exception {
		// The values end in \r\n, and the expected replies contain no \r, so each line ending must
		// be cut from its value.
		write("language.txt", "Deathposition=Morte em\r\nDeathby=Morto por\r\nPlayer=Jogador\r\nNotexist=nao existe\r\nNotpermission=Proibido\r\n");
		String out = run("join Rui", "die Rui FALL", "whereydie Rui", "whereydie Ana", "as Rui whereydie");
		assertEquals(ON + "\u00A7aMorte em: \u00A7rX: 0 Y: 64 Z: 0 DATE\n\u00A7cMorto por: \u00A7rFALL\nJogador Ana nao existe\n"
				+ "[to Rui] \u00A74Proibido\n" + OFF, out);
	}
}
