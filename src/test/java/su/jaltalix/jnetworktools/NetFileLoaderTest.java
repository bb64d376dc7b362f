/*
 * Covers NetFileLoader's own main, which reads two CSV files from the working directory and prints
 * QAP permutation counts. It also covers single calls: the hypergeometric tail, weighted shortest
 * paths, DL link lists, attribute headers, the SensiNode round trip and the group mixing table
 * printed by groupCalc.
 */
package su.jaltalix.jnetworktools;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class NetFileLoaderTest {

	@Test
	void mainCountsQapPermutationsAboveAndBelowTheObservedGroupMixing() throws Exception {
		// two gears, each pair tied only within its gear: a permutation either keeps both pairs
		// within a gear (counts equal) or splits them (fewer within, more between)
		Files.write("FishermenTies.csv", ";f1;f2;f3;f4", "f1;0;1;0;0", "f2;1;0;0;0", "f3;0;0;0;1", "f4;0;0;1;0");
		Files.write("FishermenAttributes.csv", ";Gear", "f1;1", "f2;1", "f3;2", "f4;2");
		// Only the last four rows of two numbers are used. They form two 2x2 tables of permutation
		// counts, the higher table first, then the lower.
		String aOut = Files.output(() -> NetFileLoader.main(new String[0]));
		List<int[]> aRows = new ArrayList<>();
		Matcher aRow = Pattern.compile("(?m)^\\s+(\\d+)\\s+(\\d+)\\s*$").matcher(aOut);
		while (aRow.find()) aRows.add(new int[] { Integer.parseInt(aRow.group(1)), Integer.parseInt(aRow.group(2)) });
		int n = aRows.size();
		assertTrue(n >= 4, aOut);
		int[][] aHigher = { aRows.get(n - 4), aRows.get(n - 3) };
		int[][] aLower = { aRows.get(n - 2), aRows.get(n - 1) };
		int aSplit = aLower[0][0];
		// Some permutations must split the pairs and some must keep them, so the split count stays
		// within 1 to 99.
		assertTrue(aSplit > 0 && aSplit < 100, "split permutations: " + aSplit);
		assertArrayEquals(new int[] { 0, aSplit }, aHigher[0]);
		assertArrayEquals(new int[] { aSplit, 0 }, aHigher[1]);
		assertArrayEquals(new int[] { aSplit, 0 }, aLower[0]);
		assertArrayEquals(new int[] { 0, aSplit }, aLower[1]);
	}

	@Test
	void hypergeometricUpperTail() {
		// N=10, K=4, n=3: P(X >= 2) = (C(4,2)C(6,1) + C(4,3)) / C(10,3) = 40/120
		assertEquals(1.0 / 3, new NetFileLoader().getHypergeometricCumulativeProbability(10, 3, 4, 2), 1e-12);
	}

	@Test
	void shortestPathOnWeightedArcs() throws Exception {
		Files.write("arcs.net", "*Vertices 3", "1 \"a\"", "2 \"b\"", "3 \"c\"", "*Arcs", "1 2 1", "2 3 2", "1 3 5");
		NetFileLoader aNFL = new NetFileLoader();
		assertTrue(aNFL.loadNetFile("arcs.net"));
		aNFL.initDjikstraClass(false);
		// getShortestPath returns 1/(distance+1). The a-b-c route of 1+2 beats the direct arc of
		// 5, giving 0.25; the name form for a-b gives 0.5.
		assertEquals(1.0 / (3 + 1), aNFL.getShortestPath(0, 2), 1e-12); // a-b-c costs 3, not 5
		assertEquals(1.0 / (1 + 1), aNFL.getShortestPath("a", "b"), 1e-12);
	}

	@Test
	void dlListFileReadsEveryLine() throws Exception {
		// The middle line names nodes 10 and 11, unlike its neighbours. All three lines must still
		// become links, and a node read this way takes its id as its name.
		Files.write("links.dl", " 1 2 1", " 10 11 1", " 2 3 1");
		NetFileLoader aNFL = new NetFileLoader();
		aNFL.loadDLListFile("links.dl");
		assertEquals(3, aNFL.getNumOfLinks());
		assertEquals(1.0, aNFL.getLinkWeight(1, 2));
		assertEquals(1.0, aNFL.getLinkWeight(10, 11));
		assertEquals(1.0, aNFL.getLinkWeight(2, 3));
		assertEquals("10", aNFL.getNode(10).Name);
	}

	@Test
	void attributeHeaderWithAndWithoutLeadingSeparator() throws Exception {
		Files.write("nodes.csv", ";n1;n2", "n1;0;1", "n2;1;0");
		Files.write("with.csv", ";age;size", "n1;30;2", "n2;40;3");
		Files.write("without.csv", "x;age;size", "n1;30;2", "n2;40;3");
		// The first header cell is ignored whether it is empty or a label, so both files must give
		// the same attributes.
		for (String aFile : new String[] { "with.csv", "without.csv" }) {
			NetFileLoader aNFL = new NetFileLoader();
			aNFL.loadMatrixFile("nodes.csv", ";");
			aNFL.loadMatrixAttributeFile(aFile, ";");
			NodeAttributes aAttr = aNFL.getAttributes();
			assertEquals("30", aAttr.getAttribute(aNFL.getNode("n1"), "age"), aFile);
			assertEquals("2", aAttr.getAttribute(aNFL.getNode("n1"), "size"), aFile);
			assertEquals("3", aAttr.getAttribute(aNFL.getNode("n2"), "size"), aFile);
			assertNull(aAttr.getAttribute("ame"), aFile);
		}
	}

	@Test
	void sensiNodeFileKeepsPairsThatShareAPrefix() throws Exception {
		NetFileLoader aNFL = new NetFileLoader();
		aNFL.setAttributes(new NodeAttributes());
		aNFL.getAttributes().addAttribute("Area", "1.0");
		for (int i = 1; i <= 25; i++) aNFL.addNode(i, "P" + i, 0, 0);
		aNFL.addLink(1, 25, 1);
		aNFL.addLink(2, 1, 1);
		aNFL.addLink(25, 1, 1); // the reverse of a kept pair is written once
		// The test reads back sensi-nodes.txt and sensi-links.txt, the two files this call is
		// expected to write beside the given name.
		aNFL.printSensiNodefile("sensi.txt");
		NetFileLoader aBack = new NetFileLoader();
		aBack.loadSensiNodes("sensi-nodes.txt");
		aBack.loadSensiNodeLinks("sensi-links.txt");
		assertEquals(25, aBack.myNodes.size());
		assertEquals(4, aBack.getNumOfLinks()); // two pairs, each loaded both ways
		assertEquals(1.0, aBack.getLinkWeight(1, 25));
		assertEquals(1.0, aBack.getLinkWeight(2, 1));
	}

	/**
	 * Writes the tie matrix and the group file, loads both, and captures what groupCalc prints for
	 * the Gear attribute.
	 */
	private static String groupCalcOutput(String theTies, String theGroups) throws Exception {
		Files.write("group-ties.csv", theTies.split("\n"));
		Files.write("group-attr.csv", theGroups.split("\n"));
		NetFileLoader aNFL = new NetFileLoader();
		aNFL.loadMatrixFile("group-ties.csv", ";");
		aNFL.loadMatrixAttributeFile("group-attr.csv", ";");
		return Files.output(() -> aNFL.groupCalc("Gear", null));
	}

	@Test
	void groupCalcMarksFewerOnlyWhereTheLowerTailIsImprobable() throws Exception {
		// 1->2 has 0 of 1.00 expected links; P(X <= 0) = C(15,4)/C(20,4) = 0.28: no mark
		String aOut = groupCalcOutput(";n0;n1;n2;n3;n4\nn0;0;1;0;0;0\nn1;0;0;1;0;0\nn2;0;0;0;1;0\nn3;1;0;0;0;0\nn4;1;0;0;0;0",
				";Gear\nn0;1\nn1;1\nn2;1\nn3;1\nn4;2");
		assertTrue(aOut.contains("1.0;0;1.00;0.00;4;"), aOut);
		assertFalse(aOut.contains("(-"), aOut);
		// two closed groups of 4: 12 of 5.14 expected links within each (++), none of 6.86 between (--)
		StringBuilder aTies = new StringBuilder(";n0;n1;n2;n3;n4;n5;n6;n7");
		StringBuilder aGroups = new StringBuilder(";Gear");
		for (int i = 0; i < 8; i++) {
			aTies.append("\nn").append(i);
			// i / 4 puts n0-n3 in one block and n4-n7 in the other. Ties join every distinct pair
			// inside a block.
			for (int j = 0; j < 8; j++) aTies.append(i != j && i / 4 == j / 4 ? ";1" : ";0");
			aGroups.append("\nn").append(i).append(";").append(i / 4 + 1);
		}
		// There are 24 links over 56 ordered pairs. The 12 pairs inside a group expect 24*12/56 =
		// 5.14, and 12/5.14 = 2.33. The 16 pairs between groups expect 6.86 and get 0.
		aOut = groupCalcOutput(aTies.toString(), aGroups.toString());
		assertTrue(aOut.contains("12;5.14;2.33(++)"), aOut);
		assertTrue(aOut.contains("0;6.86;0.00(--)"), aOut);
	}
}
