/*
 * Builds a small survey database once and checks what IUU derives from it. The first test runs
 * main and inspects the importance matrix and organization attribute files it writes. The second
 * builds the relation-202 network directly and checks its node attributes. It then lists category
 * mismatches, aggregates organizations by parent and checks the aggregated network. Both tests
 * read the same database, which the static fixture writes before either runs.
 */
package su.jaltalix.jnetworktools.apps;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import su.jaltalix.jnetworktools.AccessFile;
import su.jaltalix.jnetworktools.Files;
import su.jaltalix.jnetworktools.NetFileLoader;
import su.jaltalix.jnetworktools.NodeAttributes;

class IUUTest {
	/**
	 * Fixed location the fixture writes to; the tests never hand this path to IUU.
	 */
	static final String DB = "C:\\Documents and Settings\\user\\My Documents\\Projects\\survey\\Global network\\Survey-2011-01-26.mdb";

	@BeforeAll
	static void makeSurvey() throws Exception {
		try (AccessFile aDb = new AccessFile(DB)) {
			// The comma in "Fleet, A" comes out as a space in the attribute file, as the first
			// test expects.
			aDb.table("tblOrganization (OrganizationID LONG, OrganizationName TEXT(50), Country TEXT(50), sortorder LONG)",
					new Object[] { 1, "Fleet, A", "FR", 1 }, new Object[] { 2, "Fleet B", "FR", 2 }, new Object[] { 3, "Agency C", "AU", 3 },
					new Object[] { 4, "Hidden", "AU", 0 });
			// The last tie uses relation 101 rather than 202, so it never counts: it adds nothing
			// to Fleet A's importance or to the aggregate links.
			aDb.table("tblOrganizationRelation (FromOrganizationID LONG, ToOrganizationID LONG, RelationID LONG, Weight LONG)",
					new Object[] { 1, 2, 202, 3 }, new Object[] { 2, 1, 202, 1 }, new Object[] { 1, 3, 202, 4 }, new Object[] { 3, 3, 202, 5 },
					new Object[] { 4, 1, 202, 4 }, new Object[] { 2, 3, 202, -1 }, new Object[] { 3, 1, 101, 7 });
			// Ghost points at organization 99, which does not exist, and Agency C has only a short
			// parent name, no Parent.
			aDb.table("tblOrganizationCategory (ID LONG PRIMARY KEY, OrganizationID LONG, OrganizationName TEXT(50), Country TEXT(50), Type TEXT(50), "
					+ "Type2 TEXT(50), Parent TEXT(50), PARENT_SHORT_NAME TEXT(50))",
					new Object[] { 1, 1, "Fleet, A", "FR", "Fishing", "Industry", "Alpha Group", "Alpha" },
					new Object[] { 2, 2, "Fleet B", "FR", "Fishing", null, "Alpha Group", "Alpha" },
					new Object[] { 3, 3, "Agency C", "AU", "Government", null, null, "Agency" },
					new Object[] { 4, 99, "Ghost", "NZ", "Fishing", null, "Ghost Group", "Ghost" });
			aDb.table("tblTypes (TypeID LONG, TypeName TEXT(50))", new Object[] { 1, "Fishing" }, new Object[] { 2, "Government" },
					new Object[] { 3, "Industry" });
			// Created empty, so the aggregation step starts with no aggregates.
			aDb.table("tblAggOrg (AggOrgID COUNTER PRIMARY KEY, AggOrgName TEXT(50), OrgType TEXT(50))");
			aDb.table("tblAggOrgToOrg (AggOrgID LONG, OrganizationID LONG)");
		}
	}

	@Test
	void mainWritesTheImportanceMatrixAndAttributes() throws Exception {
		Files.output(() -> IUU.main(new String[0]));
		// Rows are the sending organization and columns the receiving one: row 1 holds Fleet A's
		// ties of 3 and 4, and row 2 holds Fleet B's tie of 1 to Fleet A and its -1 to Agency C.
		assertTrue(Files.read("Importance-matrix.txt").startsWith("1;2;3\n0.0;3.0;4.0\n1.0;0.0;-1.0\n"), Files.read("Importance-matrix.txt"));
		assertTrue(Files.read("Org-att.txt").contains("\n1;Fleet  A;1;5;1;1;3;"), Files.read("Org-att.txt"));
	}

	@Test
	void surveyNetworkAndItsAggregates() throws Exception {
		IUU aIUU = new IUU();
		NetFileLoader aNFL = aIUU.makeSurveyNFL(202, -2);
		NodeAttributes aAttr = aNFL.getAttributes();
		assertEquals(3, aNFL.myNodes.size()); // sortorder 0 is left out
		assertEquals(4, aNFL.getNumOfLinks()); // the self tie and the tie from Hidden are dropped
		assertEquals(-1.0, aNFL.getLinkWeight(2, 3));
		assertEquals("5", aAttr.getAttribute(aNFL.getNode(1), "Importance")); // 1 from Fleet B, 4 from Hidden
		// 4 from Fleet A plus 5 from Agency C's own self tie; Fleet B's -1 is not added, else the
		// sum would be 8.
		assertEquals("9", aAttr.getAttribute(aNFL.getNode(3), "Importance"));
		// Type values are TypeID numbers from tblTypes: Fishing is 1 and Industry 3, while Fleet
		// B's null Type2 becomes 0.
		assertEquals("1", aAttr.getAttribute(aNFL.getNode(1), "Type"));
		assertEquals("3", aAttr.getAttribute(aNFL.getNode(1), "Type2"));
		assertEquals("0", aAttr.getAttribute(aNFL.getNode(2), "Type2"));
		// Fleet A and Fleet B are both Fishing.
		assertEquals(2, aIUU.calcAttributeList(aNFL, "Type").get("1"));

		// Ghost matches no organization: its OrganizationID becomes 0 and it gets no aggregate
		String aOut = Files.output(aIUU::getOrgCategories);
		// Hidden has no row in tblOrganizationCategory, so it is the one organization listed, with
		// its id, at the end.
		assertTrue(aOut.contains("umbigouities:\nGhost\n") && aOut.endsWith("catgorized:\nHidden, 4\n"), aOut);
		aIUU.makeAggreggatedParentOrganizations("Parent");
		aIUU.makeAggreggatedParentOrganizations("Parent"); // a rerun adds no second membership
		NetFileLoader aAgg = aIUU.makeSurveyNFLFromAggOrg(202, "Parent");
		NodeAttributes aAggAttr = aAgg.getAttributes();
		// Aggregates are named by PARENT_SHORT_NAME, so Agency C becomes the node Agency even
		// without a Parent.
		int aAlpha = aAgg.getNode("Alpha").Id, aAgency = aAgg.getNode("Agency").Id;
		assertEquals("2", aAggAttr.getAttribute(aAgg.getNode(aAlpha), "Size"));
		assertEquals("2", aAggAttr.getAttribute(aAgg.getNode(aAlpha), "HasResponded"));
		assertEquals("2.0", aAggAttr.getAttribute(aAgg.getNode(aAlpha), "Importance")); // 4 from outside over 2 members
		// Fleet A's tie of 4 into the single member; the self tie of 5 stays inside the aggregate
		// and is not counted.
		assertEquals("4.0", aAggAttr.getAttribute(aAgg.getNode(aAgency), "Importance"));
		assertEquals("2", aAggAttr.getAttribute(aAgg.getNode(aAgency), "Type"));
		// 4 over (2 respondents x 1 member - 1 declined)
		assertEquals(4.0, aAgg.getLinkWeight(aAlpha, aAgency));
		// Agency reaches Alpha only through the relation-101 tie, so Alpha to Agency is the one
		// link.
		assertEquals(1, aAgg.getNumOfLinks());
		assertEquals(2, aAgg.myNodes.size());
	}
}
