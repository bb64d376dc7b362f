package su.jaltalix.jnetworktools.apps;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import su.jaltalix.jnetworktools.AccessFile;
import su.jaltalix.jnetworktools.Files;

class JoshTest {

	@Test
	void mainPrintsTheSensitivityScoreOfEachSite() throws Exception {
		try (AccessFile aDb = new AccessFile("fisher.mdb")) {
			aDb.table("LK_Occupations (Sort LONG, OccupCode TEXT(10))", new Object[] { 1, "FISH" }, new Object[] { 2, "FARM" },
					new Object[] { 3, "TRADE" });
			aDb.table("sample (sampleid LONG, DataType TEXT(5), communityid LONG)", new Object[] { 100, "HS", 1 }, new Object[] { 101, "HS", 1 },
					new Object[] { 102, "HS", 1 });
			aDb.table("households (sampleid LONG, [#AdultsM] LONG, [#AdultsF] LONG)", new Object[] { 100, 1, 1 }, new Object[] { 101, 1, 1 },
					new Object[] { 102, 1, 1 });
			aDb.table("community (communityid LONG, country TEXT(20), community TEXT(20))", new Object[] { 1, "Kenya", "Gazi" });
			aDb.table("CalcCommunity (Community TEXT(20), EnvVulnSite TEXT(20))", new Object[] { "Gazi", "South" }, new Object[] { "Other", null });
			aDb.table("houseoccup (sampleid LONG, occupcode TEXT(10), rankimpor LONG, [#Involved] LONG)", new Object[] { 100, "FISH", 1, 1 },
					new Object[] { 100, "FARM", 2, 1 }, new Object[] { 101, "TRADE", 1, 1 }, new Object[] { 101, "FISH", 2, 1 },
					new Object[] { 102, "FARM", 1, 1 }, new Object[] { 102, "TRADE", 2, 1 });
		}
		System.setProperty("odbc.fisher", "fisher.mdb");
		String aOut = Files.output(() -> Josh.main(new String[0]));
		// Fish chosen by 2 households (first by 1), Non-Fish by 3 (first by 2); one link each way,
		// normalised to 1/2 and 1/3: 2/5 * 3/5 * (0.5/2 + 1) / (0.5 + 1/3 + 1) = 1.8/11
		String[] aLines = aOut.split("\n");
		assertEquals("Site,F,NF,NN,Rnf,Rfn,S", aLines[0]);
		assertTrue(aLines[1].startsWith("South,2.0, 3.0, 3, 0.333"), aLines[1]);
		assertEquals(1.8 / 11, Double.parseDouble(aLines[1].substring(aLines[1].lastIndexOf(", ") + 2)), 1e-12);
		assertEquals(2, aLines.length);
	}
}
