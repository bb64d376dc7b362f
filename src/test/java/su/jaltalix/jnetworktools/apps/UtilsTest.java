/*
 * Checks four file routines of Utils: two text conversions and two runs that compute PC for tiny
 * landscapes, each against numbers traced by hand.
 */
package su.jaltalix.jnetworktools.apps;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import su.jaltalix.jnetworktools.Files;

class UtilsTest {

	@Test
	void fileConversions() throws Exception {
		// names with mis-encoded letters, quoted, then the rest of the line
		Files.write("names.txt", "\"Andr\u00c8\" \"G\u02c6ran\" 1.5", "\"\u2248sa\" \"Bj\u02c6rk\" 2");
		Utils.FixNetworkFiles("names.txt");
		// Quotes are removed, each space becomes a semicolon, and the mis-encoded letters become
		// the ones shown.
		assertEquals("Andr\u00e9;G\u00f6ran;1.5\n\u00c5sa;Bj\u00f6rk;2\n", Files.read("newnetwork.txt"));

		Files.write("summary.txt", "Total nodes: 10 Components: 2 Max nodes in component: 8 Total habitat area: 5.5 Max habitat area in component: 4.5 ",
				"Distance: 100 IIC: 0.5 PC:0.25 MPC:0.75");
		Utils.MagnusTextFile("summary.txt");
		// The value after each label is kept in order, even PC, whose colon has no space after it.
		assertTrue(Files.read("skog-mod.txt").endsWith("\n10;2;8;5.5;4.5;100;0.5;0.25;0.75\n"), Files.read("skog-mod.txt"));
	}

	@Test
	void pcOfSensiNodeLandscapes() throws Exception {
		// The run reads its files from this folder, whose last part matches the step argument.
		java.nio.file.Files.createDirectories(Path.of("CS_1ha_15000m/step"));
		Files.write("CS_1ha_15000m/step/nodes_ACBD_stepCore.txt", "1\t1.0", "2\t1.0", "3\t2.0");
		Files.write("CS_1ha_15000m/step/distances_ACBD_stepCore.txt", "1\t2\t100", "2\t3\t500");
		// links up to 100 m are kept, each with probability exp(ln 0.05 * d / 100): PC = 1 + 1 + 4 + 2 * 0.05
		Files.output(() -> Utils.Arvid(true, "step", 100));
		// The 500 between nodes 2 and 3 is over the 100 limit, so only the 1-2 link counts.
		assertEquals(6.1, Double.parseDouble(Files.read("Results_step_100_Method_PC.txt").replace("PC/IIC is: ", "")), 1e-9);

		Files.write("dana_nodes.txt", "1 1.0", "2 1.0");
		Files.write("dana_fox_links_noZero.txt", "1 2 0.5");
		// a 0.5 link raised to 1: PC goes from 2 + 2 * 0.5 = 3 to 2 + 2 * (1 - 1e-6)
		Files.output(() -> Utils.Fatemeth(true, "dana", "fox"));
		String[] aRow = Files.read("Dana_fox_results.txt").trim().split(";");
		assertEquals("1;1;2", String.join(";", aRow[0], aRow[1], aRow[2]));
		// The change in PC: 2 + 2 * (1 - 1e-6) minus the starting 3.
		assertEquals(1 - 2e-6, Double.parseDouble(aRow[3]), 1e-9);
		// The same change as a percentage of the starting PC of 3.
		assertEquals(100 * (1 - 2e-6) / 3, Double.parseDouble(aRow[4]), 1e-6);
	}
}
