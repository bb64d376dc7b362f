/*
 * Builds the household survey file at the fixed path that Gazi reads, then checks the household
 * network it makes. The checks cover heads only, coded attributes, coordinates and relation
 * weights. It also checks that main prints tribes per partition from a Pajek network and partition
 * in the Q45 folder.
 */
package su.jaltalix.jnetworktools.apps;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import su.jaltalix.jnetworktools.AccessFile;
import su.jaltalix.jnetworktools.Files;
import su.jaltalix.jnetworktools.NetFileLoader;
import su.jaltalix.jnetworktools.NodeAttributes;

class GaziTest {
	static final String Q45 = "C:\\Projects\\NRM Book\\Chapters\\Content chapters\\Analysis\\Q45\\";

	@BeforeAll
	static void makeDatabase() throws Exception {
		try (AccessFile aDb = new AccessFile("C:\\Projects\\Gazi\\GaziDB.mdb")) {
			// Person 3 is not a head, so it drops out along with its relation. Person 4 has no
			// religion, which is expected to read 0.
			aDb.table("tblHouseholdPerson (PersonID LONG, Name TEXT(50), Xcoord DOUBLE, Ycoord DOUBLE, IsHead LONG, IsInGazi LONG, IsMissing LONG, "
					+ "IsExcluded LONG, IsInterviewed LONG, Occupation TEXT(50), [2ndOccupation] TEXT(50), Religion TEXT(5), LivedInVillage TEXT(10), "
					+ "NumOfChild TEXT(10), HouseType TEXT(10), Age TEXT(10), Clan TEXT(50), Tribe TEXT(50), FocusGroup LONG, IsLeader LONG)",
					new Object[] { 1, "Juma", 0.5, 0.25, 1, 1, 0, 0, 1, "Fisher", "5", "I", "20", "3", "2", "45", "Mwamba", "Digo", 1, 1 },
					new Object[] { 2, "Ali", 0.1, 0.2, 1, 1, 0, 0, 0, "07", "x", "C", "-", "0", "1", "30", "Pwani", "Digo", 2, 0 },
					new Object[] { 3, "Mwana", 0.3, 0.3, 0, 1, 0, 0, 0, "1", "1", "I", "5", "0", "1", "20", "Mwamba", "Digo", 1, 0 },
					new Object[] { 4, "Bakari", 0.4, 0.4, 1, 1, 0, 0, 0, "1", "1", null, "5", "0", "1", "50", "Mwamba", "Digo", 2, 0 });
			aDb.table("tblOccupation (Code TEXT(10), Description TEXT(50))", new Object[] { "3", "Fisher" });
			aDb.table("tblClan (Code TEXT(10), Description TEXT(50))", new Object[] { "2", "Mwamba" });
			aDb.table("tblTribe (Code TEXT(10), Description TEXT(50))", new Object[] { "1", "Digo" });
			aDb.table("tblRelation (HouseholdPersonID LONG, AlterPersonID LONG, QuestionID LONG, Gives LONG, Receives LONG, KnownHowLong TEXT(10))",
					new Object[] { 1, 2, 4, 1, 0, "10" }, new Object[] { 2, 1, 5, 0, 0, "5" }, new Object[] { 3, 1, 4, 1, 1, "9" },
					new Object[] { 1, 0, 8, 0, 1, null }, new Object[] { 1, 0, 8, 1, 0, null }, new Object[] { 2, 0, 8, 1, 0, null });
			// Person 1 has two outside-family rows and person 2 has one, giving the
			// OutsideRelatives counts below.
			aDb.table("tblOutsideFamily (HouseholdPersonID LONG, LiveNow TEXT(50))", new Object[] { 1, "Mombasa" }, new Object[] { 1, "Pemba" },
					new Object[] { 2, "Mombasa" });
		}
	}

	@Test
	void householdNetworkFromTheDatabase() throws Exception {
		NetFileLoader aNFL = new Gazi().makeGaziNFL();
		NodeAttributes aAttr = aNFL.getAttributes();
		assertEquals(3, aNFL.myNodes.size()); // heads of households only
		assertEquals("0", aAttr.getAttribute(aNFL.getNode(4), "Religion")); // none given
		// Text fields are mapped to numbers. Known descriptions take their table code, such as
		// Occupation to 3.0. Numeric text is parsed, such as 07 to 7.0. Other text gives 0.
		String[][] aExpected = { { "Occupation", "3.0", "7.0" }, { "2ndOccupation", "5.0", "0.0" }, { "Religion", "1", "2" },
				{ "Clan", "2.0", "0" }, { "Tribe", "1.0", "1.0" }, { "Remittance", "3.0", "2.0" }, { "OutsideRelatives", "2.0", "1.0" },
				{ "IsLeader", "1.0", "0.0" }, { "LivedInVillage", "20.0", "0.0" } };
		for (String[] aRow : aExpected) {
			assertEquals(aRow[1], aAttr.getAttribute(aNFL.getNode(1), aRow[0]), aRow[0]);
			assertEquals(aRow[2], aAttr.getAttribute(aNFL.getNode(2), aRow[0]), aRow[0]);
		}
		assertEquals(0.5, aNFL.getNode(1).x);
		// Both link weights match the KnownHowLong values of their rows, 10 and 5.
		assertEquals(10.0, aNFL.getLinkWeight(1, 2));
		assertEquals(5.0, aNFL.getLinkWeight(2, 1)); // neither way marked counts as both ways
		assertEquals(2, aNFL.getNumOfLinks());
	}

	@Test
	void mainPrintsTribesPerPartition() throws Exception {
		// Each of the two nodes lies in its own partition, 1 or 2, so each partition line counts
		// one node.
		Files.write(Q45 + "network.net", "*Vertices 2", "1 \"1\"", "2 \"2\"", "*Edges", "1 2 1");
		Files.write(Q45 + "modules.clu", "*Vertices 2", " 1", " 2");
		String aOut = Files.output(() -> Gazi.main(new String[0]));
		assertTrue(aOut.contains("group#,groupname,1.0,num\n"), aOut);
		assertTrue(aOut.contains(",1,1,1\n") && aOut.contains(",2,1,1\n"), aOut);
		assertTrue(aOut.endsWith("Finuished\n"), aOut);
	}
}
