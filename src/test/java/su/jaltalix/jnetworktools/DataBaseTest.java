/*
 * Builds an Access file with the four tables that DataBase.main writes to. It then runs main
 * against that file and checks both what main prints and the rows it leaves behind.
 */
package su.jaltalix.jnetworktools;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DataBaseTest {

	@Test
	void mainAddsARunAnAgentAndExperiencesToTheDsn() throws Exception {
		try (AccessFile aDb = new AccessFile("Farmer.mdb")) {
			aDb.table("tblRun (RunID COUNTER PRIMARY KEY, [DateTime] DATETIME)");
			// A preset agent row with id 1 makes the next counter value 2. That lets the printed
			// agent id and the lookups by AgentID=2 tell the new row apart from the old one.
			aDb.table("tblAgent (AgentID COUNTER PRIMARY KEY, AgentName TEXT(50), RunID LONG)", new Object[] { 1, "Old", 0 });
			aDb.table("tblExperiences (ExperienceID COUNTER PRIMARY KEY, AgentID LONG, TimeTick LONG, B DOUBLE, Crop DOUBLE)");
			aDb.table("tblNeighbourExperiences (ID COUNTER PRIMARY KEY, AgentID LONG, NeighbourID LONG, TimeTick LONG)");
		}
		// Points the GaziDB data source at the new file. The builder's connection was closed
		// above, so the file is finished before main opens it.
		System.setProperty("odbc.GaziDB", "Farmer.mdb");
		String[] aLines = Files.output(() -> DataBase.main(new String[0])).split("\n");
		// the time, the run's date, then the ids that @@Identity gives back: agent 2, experience 1, neighbour experience 1
		assertEquals(aLines[0], aLines[1]);
		assertArrayEquals(new String[] { "2", "1", "1" }, new String[] { aLines[2], aLines[3], aLines[4] });
		assertEquals(1, ((Number) AccessFile.value("Farmer.mdb", "SELECT RunID FROM tblAgent WHERE AgentName='Kari'")).intValue());
		assertEquals(2.3, ((Number) AccessFile.value("Farmer.mdb", "SELECT B FROM tblExperiences WHERE AgentID=2")).doubleValue());
		assertEquals(2, ((Number) AccessFile.value("Farmer.mdb", "SELECT NeighbourID FROM tblNeighbourExperiences WHERE AgentID=2")).intValue());
	}
}
