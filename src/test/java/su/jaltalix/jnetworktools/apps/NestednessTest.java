/*
 * Checks three inputs of Nestedness: a patch-species matrix built from a landscape database, the
 * summary main makes of a calculator output file, and the parsing of a packed matrix file and of
 * an aninhado result file. Each test writes its input files first, then compares the text written
 * or printed with an exact string.
 */
package su.jaltalix.jnetworktools.apps;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import su.jaltalix.jnetworktools.AccessFile;
import su.jaltalix.jnetworktools.Files;

class NestednessTest {
	/**
	 * The second test writes Output.txt into this folder and reads main's Results.csv from it.
	 */
	static final String DIR = "C:\\Documents and Settings\\Jane Roe\\Desktop\\Nestedness\\";

	@Test
	void reginaPatchSpeciesMatrixFromTheLandscapeDatabase() throws Exception {
		try (AccessFile aDb = new AccessFile("C:\\Projects\\StudyB\\Data\\Landscape.mdb")) {
			aDb.table("tblPatch (PatchID LONG, PatchName TEXT(50), MainPatchID LONG)", new Object[] { 80, "Reserve", 0 },
					new Object[] { 81, "Forest", 80 }, new Object[] { 82, "Edge", 80 }, new Object[] { 90, "Elsewhere", 0 });
			aDb.table("tblSpecies (SpeciesID LONG, SpeciesName TEXT(50))", new Object[] { 1, "Lemur" }, new Object[] { 2, "Tenrec" });
			// Tenrec's record in patch 90 lies outside Reserve's sub-patches, so it does not reach
			// the matrix.
			aDb.table("tblSpeciesPatch (PatchID LONG, SpeciesID LONG)", new Object[] { 81, 1 }, new Object[] { 81, 2 }, new Object[] { 82, 1 },
					new Object[] { 90, 2 });
		}
		Files.output(() -> new Nestedness().doReginaNestedness());
		// species are rows and the sub-patches of the main patch columns
		assertEquals("S Forest Edge \nLemur 1 1 \nTenrec 1 0 \n", Files.read("P_S.txt"));
	}

	@Test
	void mainSummarisesTheNestednessOutput() throws Exception {
		// Each field is padded to a fixed width; the two empty strings only add 8 and 9 blank
		// columns between the numbers.
		String aLine = String.format("%-45s%9.3f %9.3f%-8s%9.3f%-9s%8.2f %8.2f", "MT web1.txt", 30.5, 40.25, "", -2.5, "", 5.0, 20.0);
		Files.write(DIR + "Output.txt", "NESTEDNESS TEMPERATURE CALCULATOR", aLine);
		Files.output(() -> Nestedness.main(new String[0])); // main sends its summary to Results.csv
		// The MT prefix and the .txt ending are dropped from the file name.
		assertEquals("File;Matrix temp;Sim temp;Z-score;95LowConf;95HighConf;Sign\nweb1;30.5;40.25;-2.5;5.0;20.0;true\n", Files.read(DIR + "Results.csv"));
	}

	@Test
	void matrixAndAninhadoOutputsAreRead() throws Exception {
		// The animal names keep the spaces before their values, as the expected output shows.
		Files.write("packed.txt", "Packed matrix: web1.txt", "", "P1 P2", "", "A1  1 0", "A2  0 1", "");
		assertEquals("web1\nplants\nP1\nP2\nanimals\nA1  \nA2  \n", Files.output(() -> new Nestedness().readNestednessMatrixFile("packed.txt")));
		// the file name holds patch-plants-animals-interactions
		Files.write("aninhado.txt", "File   T(M)  Tsim  p", "3-10-12-45.txt Temp= 12.5 Tsim mean= 30.25 0.001",
				"4-9-12-40.txt Temp= 10.5 Tsim mean= 20.25 0.01");
		// The header line is skipped, each name is split at its dashes into four counts, and the
		// Temp, Tsim mean and p values follow.
		assertEquals("File;patchnum;plant;animal;interactions;Matrix temp;Sim temp;p\n3-10-12-45.txt;3;10;12;45;12.5;30.25;0.001\n"
				+ "4-9-12-40.txt;4;9;12;40;10.5;20.25;0.01\n",
				Files.output(() -> new Nestedness().readAninhadoFile("aninhado.txt")));
	}
}
