/*
 * Builds a three-household fisher database once and checks what Josh derives from it. The checks
 * cover the per-site sensitivity table printed by main, the Fish/Non-Fish category network and the
 * occupation network built from either database layout. Each household ranks two occupations, so
 * the three households give a three-link cycle: FISH to FARM, FARM to TRADE, TRADE to FISH. Both
 * data source properties point at the same file, so the two layouts must yield the same network.
 */
package su.jaltalix.jnetworktools.apps;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import su.jaltalix.jnetworktools.AccessFile;
import su.jaltalix.jnetworktools.Files;
import su.jaltalix.jnetworktools.NetFileLoader;

class JoshTest {

	/** households 100: FISH then FARM, 101: TRADE then FISH, 102: FARM then TRADE, all at the South site */
	@BeforeAll
	static void makeFisherDatabase() throws Exception {
		try (AccessFile aDb = new AccessFile("fisher.mdb")) {
			// The Sort column gives the node ids: FISH is 1, FARM 2 and TRADE 3.
			aDb.table("LK_Occupations (Sort LONG, OccupCode TEXT(10))", new Object[] { 1, "FISH" }, new Object[] { 2, "FARM" },
					new Object[] { 3, "TRADE" });
			aDb.table("sample (sampleid LONG, dbID LONG, DataType TEXT(5), communityid LONG)", new Object[] { 100, 1, "HS", 1 },
					new Object[] { 101, 1, "HS", 1 }, new Object[] { 102, 1, "HS", 1 });
			Object[][] aAdults = { { 100, 1, 1, 1 }, { 101, 1, 1, 1 }, { 102, 1, 1, 1 } };
			aDb.table("households (sampleid LONG, dbID LONG, [#AdultsM] LONG, [#AdultsF] LONG)", aAdults);
			// The same adult counts go under both table names, so either reader finds identical
			// data.
			aDb.table("houshold (sampleid LONG, dbID LONG, [#AdultsM] LONG, [#AdultsF] LONG)", aAdults);
			aDb.table("community (communityid LONG, country TEXT(20), community TEXT(20))", new Object[] { 1, "Kenya", "Gazi" });
			// Other has no site, so only South gets a line in main's output.
			aDb.table("CalcCommunity (Community TEXT(20), EnvVulnSite TEXT(20))", new Object[] { "Gazi", "South" }, new Object[] { "Other", null });
			aDb.table("ComgmtSiteCommID (CommunityID LONG, CoMgmtSite TEXT(20))", new Object[] { 1, "South" });
			aDb.table("houseoccup (sampleid LONG, dbID LONG, occupcode TEXT(10), rankimpor LONG, [#Involved] LONG)",
					new Object[] { 100, 1, "FISH", 1, 1 }, new Object[] { 100, 1, "FARM", 2, 1 }, new Object[] { 101, 1, "TRADE", 1, 1 },
					new Object[] { 101, 1, "FISH", 2, 1 }, new Object[] { 102, 1, "FARM", 1, 1 }, new Object[] { 102, 1, "TRADE", 2, 1 });
		}
		// Both data source names resolve to the one file, so makeFisherNFL and makeFisherNFL_NewDB
		// read the same rows.
		System.setProperty("odbc.fisher", "fisher.mdb");
		System.setProperty("odbc.fisher-new", "fisher.mdb");
	}

	@Test
	void mainPrintsTheSensitivityScoreOfEachSite() throws Exception {
		String aOut = Files.output(() -> Josh.main(new String[0]));
		// Fish chosen by 2 households (first by 1), Non-Fish by 3 (first by 2); one link each way,
		// normalised to 1/2 and 1/3: 2/5 * 3/5 * (0.5/2 + 1) / (0.5 + 1/3 + 1) = 1.8/11
		String[] aLines = aOut.split("\n");
		assertEquals("Site,F,NF,NN,Rnf,Rfn,S", aLines[0]);
		assertTrue(aLines[1].startsWith("South,2.0, 3.0, 3, 0.333"), aLines[1]);
		assertEquals(1.8 / 11, Double.parseDouble(aLines[1].substring(aLines[1].lastIndexOf(", ") + 2)), 1e-12);
		// A header and one site line; nothing else is printed.
		assertEquals(2, aLines.length);
		NetFileLoader aNFL = new Josh().makeFisherNFLCategories(null, "South", 0.05);
		assertEquals("1", aNFL.getAttributes().getAttribute(aNFL.getNode("Fish"), "Fisher"));
		assertEquals("0", aNFL.getAttributes().getAttribute(aNFL.getNode("Non-Fish"), "Fisher"));
	}

	@Test
	void occupationNetworksOfBothDatabaseLayouts() throws Exception {
		Josh aJosh = new Josh();
		// The old and new layouts go through different methods, and each must give the same
		// three-link cycle.
		NetFileLoader[] aNets = { aJosh.makeFisherNFL("Kenya", "South", 0), aJosh.makeFisherNFL_NewDB("Kenya", "South", 0) };
		for (NetFileLoader aNFL : aNets) {
			// each occupation is chosen twice; a link runs from the higher ranked to the lower
			assertEquals("2", aNFL.getAttributes().getAttribute(aNFL.getNode(3), "NumOfSelected"));
			// FISH to FARM comes from household 100, TRADE to FISH from 101 and FARM to TRADE from
			// 102; each weight is one household over the two selections, 1/2.
			assertEquals(0.5, aNFL.getLinkWeight(1, 2));
			assertEquals(0.5, aNFL.getLinkWeight(3, 1));
			assertEquals(0.5, aNFL.getLinkWeight(2, 3));
			assertEquals(3, aNFL.getNumOfLinks());
		}
		// per node: selections, binary and weighted out- and in-degree; then densities 3/6 and 1.5/6
		String aData = Files.output(() -> aNets[0].printNetworkData(0, 0));
		// The first six fields are node 1: 2 selections, out-degree 1 and weighted 0.5, in-degree
		// 1 and weighted 0.5; the trailing 2 starts node 2.
		assertTrue(aData.startsWith("2,1.0,0.5,1.0,0.5,2,") && aData.contains(",0.5,0.25,"), aData);
		String aOut = Files.output(() -> aJosh.categories(aNets[0]));
		// Non-Fish gathers the two selections each of FARM and TRADE, 4 in all, and Fish its own
		// 2.
		assertTrue(aOut.contains("Num of scores for category [0]: 4\n") && aOut.contains("Num of scores for category [1]: 2\n"), aOut);
		// Cell 0 to 0 is FARM to TRADE, 0 to 1 is TRADE to FISH and 1 to 0 is FISH to FARM; no
		// FISH to FISH tie exists, so the last cell is 0.
		assertTrue(aOut.contains("Binary network matrix\n1;1;\n1;0;\n"), aOut); // FISH is category 1
	}
}
