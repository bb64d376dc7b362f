package su.jaltalix.jnetworktools.motif;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import su.jaltalix.jnetworktools.Files;
import su.jaltalix.jnetworktools.NetFileLoader;

class MotifTest {

	/** Loads a symmetric 0/1 matrix and its soc attribute the way MotifComparator.main does */
	static NetFileLoader load(String theName, String[] theNodes, int[] theSoc, int[][] theLinks) throws Exception {
		StringBuilder aMatrix = new StringBuilder();
		StringBuilder aAttr = new StringBuilder(";soc");
		for (String aNode : theNodes) aMatrix.append(";").append(aNode);
		for (int i = 0; i < theNodes.length; i++) {
			aMatrix.append("\n").append(theNodes[i]);
			for (int j = 0; j < theNodes.length; j++) {
				int aTie = 0;
				// A link given in either order sets both cells, so the matrix is always symmetric.
				for (int[] aLink : theLinks) if (aLink[0] == i && aLink[1] == j || aLink[0] == j && aLink[1] == i) aTie = 1;
				aMatrix.append(";").append(aTie);
			}
			aAttr.append("\n").append(theNodes[i]).append(";").append(theSoc[i]);
		}
		Files.write(theName + ".csv", aMatrix.toString());
		Files.write(theName + "-attr.csv", aAttr.toString());
		NetFileLoader aNFL = new NetFileLoader();
		aNFL.loadMatrixFile(theName + ".csv", ";");
		aNFL.loadMatrixAttributeFile(theName + "-attr.csv", ";");
		// Symmetrized after loading, as MotifComparator.main does.
		aNFL.symmetrize();
		return aNFL;
	}

	@Test
	void fiveMotifClassDoesNotDependOnNodeOrder() throws Exception {
		String[] aNodes = { "S0", "S1", "S2", "E1", "E2", "E3" };
		int[] aSoc = { 1, 1, 1, 0, 0, 0 };
		// S1 fishes E1 and E2, S2 fishes E2 (or E1), E1 eats E2
		for (int aSecond : new int[] { 4, 3 }) {
			Motif5Set aSet = new Motif5Set();
			aSet.addNetwork(load("five", aNodes, aSoc, new int[][] { { 1, 3 }, { 1, 4 }, { 2, aSecond }, { 3, 4 } }), false);
			assertEquals(1, aSet.getMotifOccurance(MotifQuintet.S3R0001111000), "S2 to " + aNodes[aSecond]);
			assertEquals(2, aSet.getMotifOccurance(MotifQuintet.S3RXXXXXXXXX), "S2 to " + aNodes[aSecond]);
		}
	}

	@Test
	void fourMotifMirroredPositionsGetMirroredLabels() throws Exception {
		NetFileLoader aNFL = load("four", new String[] { "S1", "S2", "S3", "E1", "E2", "E3" }, new int[] { 1, 1, 1, 0, 0, 0 },
				new int[][] { { 0, 3 }, { 0, 4 }, { 1, 3 } });
		// With true, addNetwork prints a table of motif positions per node.
		String aOut = Files.output(() -> new Motif4Set().addNetwork(aNFL, true));
		String[] aLines = aOut.split("\n");
		int aHeader = 0;
		while (!aLines[aHeader].startsWith(";")) aHeader++;
		List<String> aColumns = Arrays.asList(aLines[aHeader].split(";"));
		Map<String, String[]> aRows = new HashMap<>();
		// The six node rows come right after the header.
		for (int i = aHeader + 1; i <= aHeader + 6; i++) aRows.put(aLines[i].split(";")[0], aLines[i].split(";"));
		int A = aColumns.indexOf("X2R010110A"), B = aColumns.indexOf("X2R010110B");
		// S1 and E1 hold two links of the motif, S2 and E2 one
		for (String aNode : new String[] { "S1", "E1" }) assertEquals("1", aRows.get(aNode)[A], aNode);
		for (String aNode : new String[] { "S2", "E2" }) assertEquals("1", aRows.get(aNode)[B], aNode);
	}

	@Test
	void comparatorFlowCountsOneTriangleAndItsMenuShowsTheHistograms() throws Exception {
		NetFileLoader aNFL = load("triangle", new String[] { "A", "B", "E" }, new int[] { 1, 1, 0 }, new int[][] { { 0, 1 }, { 0, 2 }, { 1, 2 } });
		Motif3Set aReal = new Motif3Set(), aRandom = new Motif3Set();
		aReal.addNetwork(aNFL, true);
		MotifComparator aMain = new MotifComparator();
		// Each random network keeps the node types and link counts of the triangle, so each one is
		// that same triangle.
		for (int k = 0; k < 3; k++) aRandom.addNetwork(aMain.makeRandomNetwork(aNFL), false);
		// the only network with 2 soc nodes, 1 eco node, 1 soc-soc and 2 soc-eco links is the triangle
		for (MotifTrio t : MotifTrio.values()) {
			int aExpected = t == MotifTrio.E1R111 ? 1 : 0;
			assertEquals(aExpected, aReal.getMotifOccurance(t), t.toString());
			assertEquals(aExpected, aRandom.getMotifOccurance(t), t.toString());
		}
		aReal.printHistogramToFile(MotifTrio.E1R111, -1, "triangle-hist.txt"); // no point value: the occurrences alone
		assertEquals("1\n", Files.read("triangle-hist.txt"));

		// the console menu, as typed: a position and a motif of the real network, then of the random ones
		String aOut = Files.output("3\nX2R111A\nE1R111\ns\nE1R111\nq\nq\n", () -> aMain.getInput(aReal, aRandom, null, null, null, null));
		int aShift = aOut.indexOf("Shifted to random network");
		// the position histogram of the real network: two nodes never at X2R111A, one node once
		assertTrue(aOut.contains("X2R111A\n0.00-0.10 ****************************************(2)\n"), aOut);
		assertTrue(aOut.contains("0.90-1.00 ********************(1)\n"), aOut);
		assertTrue(aShift > 0 && aOut.indexOf("E1R111\n") < aShift, aOut);
		// All three random networks hold exactly one E1R111, so one bin collects 3.
		assertTrue(aOut.substring(aShift).contains("E1R111\n>1.00-1.00 ****************************************(3)"), aOut);
		assertTrue(aOut.contains("The num of motif in the other set: 1\nBack to main menu...\n"), aOut);
		assertTrue(aOut.endsWith("Program terminated\n"), aOut);
	}
}
