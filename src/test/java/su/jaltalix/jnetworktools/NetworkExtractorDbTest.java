/*
 * Builds one Access file holding every table that NetworkExtractor queries and points its three
 * data sources at it. The tests then check the networks it builds: organisations marked C, a
 * survey's relations, occupations linked within households, and vessels linked to companies. A
 * last test checks how agent coordinates are written into household records.
 */
package su.jaltalix.jnetworktools;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** One Access file serves every database of NetworkExtractor, as DataBase keeps the first one it opens */
class NetworkExtractorDbTest {
	static final String DB = "C:\\Projects\\ProjectA\\Survey.mdb";

	@BeforeAll
	static void makeDatabase() throws Exception {
		try (AccessFile aDb = new AccessFile(DB)) {
			// Only A and B are marked C, so X stays out. Relation 4 gives 1->2 and the self pair
			// 2->2; relation 3 is not used.
			aDb.table("OrgNameList (OrgID LONG, OrgName TEXT(50), OrgOderInQuest TEXT(5), OrgTypID LONG)", new Object[] { 2, "B", "C", 5 },
					new Object[] { 1, "A", "C", 4 }, new Object[] { 3, "X", "D", 1 });
			aDb.table("ReportedRelations (FromOrgID LONG, ToOrgID LONG, RelationID LONG)", new Object[] { 1, 2, 4 }, new Object[] { 2, 2, 4 },
					new Object[] { 2, 1, 3 });
			// The comma in the first name is expected to come back as a space.
			aDb.table("tblOrganization (OrganizationID LONG, OrganizationName TEXT(50))", new Object[] { 1, "North, Ltd" }, new Object[] { 2, "South" });
			// For relation 202, 1->2 has weight 3 and 2->2 is a self link. The row for relation
			// 101 belongs to another relation.
			aDb.table("tblOrganizationRelation (FromOrganizationID LONG, ToOrganizationID LONG, RelationID LONG, Weight LONG)",
					new Object[] { 1, 2, 202, 3 }, new Object[] { 2, 2, 202, 1 }, new Object[] { 2, 1, 101, 0 });
			aDb.table("LK_Occupations (Sort LONG, OccupCode TEXT(10))", new Object[] { 1, "FISH" }, new Object[] { 2, "FARM" },
					new Object[] { 3, "TRADE" });
			aDb.table("LK_Gears (GearCode TEXT(10))", new Object[] { "NET" });
			// Samples 100 and 101 are HS samples of community 1. Sample 102 has another type and
			// drops out.
			aDb.table("sample (sampleid LONG, DataType TEXT(5), communityid LONG)", new Object[] { 100, "HS", 1 }, new Object[] { 101, "HS", 1 },
					new Object[] { 102, "XX", 1 });
			// Adults per household: 100 has 1+2 = 3 and 101 has 2+2 = 4. These sum to the 7
			// expected as FISH's total.
			aDb.table("households (sampleid LONG, [#AdultsM] LONG, [#AdultsF] LONG)", new Object[] { 100, 1, 2 }, new Object[] { 101, 2, 2 },
					new Object[] { 102, 1, 1 });
			aDb.table("community (communityid LONG, country TEXT(20), community TEXT(20))", new Object[] { 1, "Kenya", "Gazi" });
			aDb.table("CalcCommunity (Community TEXT(20), EnvVulnSite TEXT(20))", new Object[] { "Gazi", "South coast" });
			// FISH is ranked in both households, and TRADE is first only in 101. Rank order gives
			// FISH->FARM in 100 and TRADE->FISH in 101.
			aDb.table("houseoccup (sampleid LONG, occupcode TEXT(10), rankimpor LONG, [#Involved] LONG)", new Object[] { 100, "FISH", 1, 2 },
					new Object[] { 100, "FARM", 2, 1 }, new Object[] { 101, "FISH", 2, 1 }, new Object[] { 101, "TRADE", 1, 1 },
					new Object[] { 102, "FISH", 1, 1 });
			// The first company lists two boats, split at the comma. Only the first is in the boat
			// details, so the other goes to Unknown_boat, whose counter gives it id 1.
			aDb.table("Companies (ID LONG, Company TEXT(50), [Assoc Boats] TEXT(200))", new Object[] { 1001, "Ocean Ltd", "Sea Star, Bob's Boat" },
					new Object[] { 1002, "Reef Co", "Sea Star" });
			aDb.table("[Boat details] ([Boat name] TEXT(50), [Boat number] LONG, [Lloyds number] TEXT(10))", new Object[] { "Sea Star", 501, "L1" },
					new Object[] { "Wave", 502, "L2" });
			aDb.table("CompanyBoat (CompanyID LONG, Boatname TEXT(50))");
			aDb.table("Unknown_boat (Boatnumber COUNTER PRIMARY KEY, CompanyID LONG, Boatname TEXT(50))");
			aDb.table("AgentData (ID TEXT(10), X LONG, Y LONG)", new Object[] { "12", 718, 1890 }, new Object[] { "12a", 1, 1 });
			aDb.table("tblHouseholdPerson (Personid LONG, Xcoord DOUBLE, Ycoord DOUBLE)", new Object[] { 120, 0.0, 0.0 });
		}
		for (String aDsn : new String[] { "Snp", "fisherdb", "GaziDB" }) System.setProperty("odbc." + aDsn, DB);
		// Opening the file here makes it the instance that every test shares.
		DataBase.getInstance(DB, "access");
	}

	@Test
	void snpNetworkOfOrganizationsMarkedC() throws Exception {
		NetFileLoader aNFL = new NetworkExtractor().makeSnpNFL();
		assertEquals("A", aNFL.getNodeFromIndex(0).Name);
		assertEquals("5", aNFL.getAttributes().getAttribute(aNFL.getNode(2), "OrgTypID"));
		assertEquals(1, aNFL.getNumOfLinks()); // relation 4 only, no self link
		assertEquals(1.0, aNFL.getLinkWeight(1, 2));
	}

	@Test
	void surveyNetworkOfPositiveTies() throws Exception {
		NetFileLoader aNFL = new NetworkExtractor().makeSurveyNFL(202);
		assertEquals("North  Ltd", aNFL.getNode(1).Name);
		assertEquals("2", aNFL.getAttributes().getAttribute(aNFL.getNode(2), "Importance"));
		assertEquals("1", aNFL.getAttributes().getAttribute(aNFL.getNode(2), "HasResponded"));
		assertEquals(1, aNFL.getNumOfLinks());
		assertEquals(3.0, aNFL.getLinkWeight(1, 2));
	}

	@Test
	void fisherNetworkLinksEachHouseholdsOccupationsByRank() throws Exception {
		NetFileLoader aNFL = new NetworkExtractor().makeFisherNFL("Kenya", "South coast", 0);
		NodeAttributes aAttr = aNFL.getAttributes();
		// household 100 (3 adults): FISH then FARM; 101 (4 adults): TRADE then FISH; 102 is no HS sample
		assertEquals("2", aAttr.getAttribute(aNFL.getNode(1), "NumOfSelected"));
		assertEquals("7", aAttr.getAttribute(aNFL.getNode(1), "TotNumOfSelected"));
		assertEquals("1", aAttr.getAttribute(aNFL.getNode(3), "NumOfFirstSelected"));
		assertEquals("3", aAttr.getAttribute(aNFL.getNode(1), "NumOfInvolved"));
		assertEquals(0.5, aNFL.getLinkWeight(1, 2)); // one link over FISH's 2 selections
		assertEquals(1.0, aNFL.getLinkWeight(3, 1));
		assertEquals(2, aNFL.getNumOfLinks());
	}

	@Test
	void vesselsAreFiledAndLinkedToTheirCompanies() throws Exception {
		NetworkExtractor aExtractor = new NetworkExtractor();
		String aOut = Files.output(aExtractor::loadFishVesselDatabase);
		assertTrue(aOut.contains("L1") && aOut.contains("No hit on Bob's Boat"), aOut);
		NetFileLoader aNFL = aExtractor.makeFishVesselNFL();
		// The four nodes are the two companies, the registered boat 501 and the unknown boat with
		// id 1. Boat 502 belongs to no company and is not added.
		assertEquals(4, aNFL.myNodes.size());
		assertEquals("1", aNFL.getAttributes().getAttribute(aNFL.getNode(501), "RegistredBoat"));
		// The apostrophe in the unmatched name is expected to come back as a hyphen.
		assertEquals("Bob-s Boat", aNFL.getNode(1).Name);
		assertEquals("0", aNFL.getAttributes().getAttribute(aNFL.getNode(1), "RegistredBoat"));
		assertEquals(1.0, aNFL.getLinkWeight(1002, 501));
		assertEquals(3, aNFL.getNumOfLinks());
	}

	@Test
	void setxyScalesAgentCoordinates() throws Exception {
		// The expected coordinates for person 120 are drawn from the AgentData row with ID 12.
		NetworkExtractor.setxy();
		assertEquals(1.0, ((Number) AccessFile.value(DB, "SELECT Xcoord FROM tblHouseholdPerson WHERE Personid=120")).doubleValue());
		assertEquals(2.0, ((Number) AccessFile.value(DB, "SELECT Ycoord FROM tblHouseholdPerson WHERE Personid=120")).doubleValue());
	}
}
