/*
 * Fills a small household survey and sets the GaziDB source to it. It then checks the miner's
 * count, per occupation, of question-3 answers that link two included household heads of the same
 * occupation.
 */
package su.jaltalix.jnetworktools;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GaziDataMinerTest {

	@Test
	void countsAnswersBetweenHeadsOfTheSameOccupation() throws Exception {
		try (AccessFile aDb = new AccessFile("Gazi-miner.mdb")) {
			aDb.table("tblOccupation (Code TEXT(10), Description TEXT(50))", new Object[] { "1", "Fisher" }, new Object[] { "2", "Farmer" });
			aDb.table("tblTribe (Code TEXT(10), Description TEXT(50))", new Object[] { "1", "Digo" });
			// Persons 10 and 11 are heads with occupation 1 and 12 a head with occupation 2.
			// Person 13 is no head and 14 is excluded, so answers naming them drop out.
			aDb.table("tblHouseholdPerson (PersonID LONG, IsHead YESNO, IsInGazi YESNO, IsExcluded YESNO, IsMissing YESNO, Occupation TEXT(10))",
					new Object[] { 10, true, true, false, false, "1" }, new Object[] { 11, true, true, false, false, "1" },
					new Object[] { 12, true, true, false, false, "2" }, new Object[] { 13, false, true, false, false, "1" },
					new Object[] { 14, true, true, true, false, "1" });
			aDb.table("tblRelation (HouseholdPersonID LONG, AlterPersonID LONG, QuestionID LONG)", new Object[] { 10, 11, 3 },
					new Object[] { 11, 10, 3 }, new Object[] { 10, 12, 3 }, new Object[] { 10, 13, 3 }, new Object[] { 10, 14, 3 },
					new Object[] { 12, 10, 3 }, new Object[] { 12, 10, 4 });
		}
		System.setProperty("odbc.GaziDB", "Gazi-miner.mdb");
		GaziDataMiner aMiner = new GaziDataMiner();
		// The arrays are filled from the database before question 3 is counted. The answers 10->12
		// and 12->10 cross occupations, and the question-4 row belongs to another question, so
		// occupation 2 stays at 0.
		aMiner.fillArrays();
		// only 10->11 and 11->10 join two included heads of one occupation
		assertEquals("1 2\n2 0\n", Files.output(() -> aMiner.getQuestionData(3)));
	}
}
