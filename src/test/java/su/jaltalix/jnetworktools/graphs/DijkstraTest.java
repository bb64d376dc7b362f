/*
 * Checks the shared Dijkstra instance on small networks. The cases are the removal rounds of
 * NetworkExtractor driven by typed input, the listing of equal shortest pathways, a repeated
 * query, betweenness over zero-cost links and the dPC fractions of a chain. Calls that could wait
 * for input or loop run under a 20 second timeout. The load helper runs first in the tests that
 * use it, since the later calls use the instance it prepares.
 */
package su.jaltalix.jnetworktools.graphs;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import su.jaltalix.jnetworktools.Files;
import su.jaltalix.jnetworktools.NetFileLoader;
import su.jaltalix.jnetworktools.NetworkExtractor;
import su.jaltalix.jnetworktools.NodeAttributes;

class DijkstraTest {
	private static final Duration LIMIT = Duration.ofSeconds(20);

	/**
	 * Writes the network file, loads it, gives the nodes an Area attribute of "1" and prepares the
	 * shared Dijkstra instance; with isLog set, link values act as probabilities.
	 */
	private static NetFileLoader load(String theFile, boolean isLog, String... theLines) throws Exception {
		Files.write(theFile, theLines);
		NetFileLoader aNFL = new NetFileLoader();
		aNFL.loadNetFile(theFile);
		aNFL.setAttributes(new NodeAttributes());
		aNFL.getAttributes().addAttribute("Area", "1");
		aNFL.initDjikstraClass(isLog);
		return aNFL;
	}

	@Test
	void networkExtractorPrintsMpcAndPcAfterEachRemoval() throws Exception {
		// a-b 0.5, b-c 1: PC = 3 (self pairs) + 2*0.5 + 2*1 + 2*0.5*1 = 7; MPC = sqrt(0.5^2 + 1^2)
		Files.write("Saura.net", "*Vertices 3", "1 \"a\"", "2 \"b\"", "3 \"c\"", "*Edges", "1 2 0.5", "2 3 1");
		// The typed 2 names node b for removal.
		String aOut = assertTimeoutPreemptively(LIMIT, () -> Files.output("2\n-1\n", () -> NetworkExtractor.main(new String[0])));
		Matcher aRow = Pattern.compile("MPC: (\\S+) PC/IIC: (\\S+)").matcher(aOut);
		List<double[]> aRows = new ArrayList<>();
		while (aRow.find()) aRows.add(new double[] { Double.parseDouble(aRow.group(1)), Double.parseDouble(aRow.group(2)) });
		assertEquals(2, aRows.size(), aOut); // before and after removing b; -1 stops
		assertEquals(Math.sqrt(1.25), aRows.get(0)[0], 1e-9);
		assertEquals(7, aRows.get(0)[1], 1e-9);
		assertEquals(2, aRows.get(1)[1], 1e-9); // a and c alone, cut apart
		assertTrue(aOut.contains("Program stopped"));
		// the end of the input stops it too
		aOut = assertTimeoutPreemptively(LIMIT, () -> Files.output("2\n", () -> NetworkExtractor.main(new String[0])));
		// Without -1 the input runs out after the first removal, and main must still stop.
		assertTrue(aOut.endsWith("Program stopped\n"), aOut);
	}

	@Test
	void shortestPathwaysAreListedOnce() throws Exception {
		// All three routes from s to t multiply to 0.25: s-c-t is 0.5 x 0.5, s-b-c-t is 0.5 x 1 x
		// 0.5 and s-e-t is 0.25 x 1.
		NetFileLoader aNFL = load("pathways.net", true, "*Vertices 5", "1 \"s\"", "2 \"c\"", "3 \"b\"", "4 \"t\"", "5 \"e\"",
				"*Arcs", "1 2 0.5", "1 3 0.5", "3 2 1", "2 4 0.5", "1 5 0.25", "5 4 1");
		// With three equal routes, a route reached twice would show up as a duplicate in the set.
		List aPaths = assertTimeoutPreemptively(LIMIT, () -> Dijkstra.getInstance().getShortestPathways(0, 3));
		Set<String> aDistinct = new HashSet<>();
		// Arrays.toString turns each int[] into a value the set can compare, which the array
		// itself is not.
		for (Object aPath : aPaths) aDistinct.add(Arrays.toString((int[]) aPath));
		assertEquals(aPaths.size(), aDistinct.size(), aDistinct.toString());
		assertTrue(aDistinct.contains("[3, 1, 0]"), aDistinct.toString()); // t <- c <- s
		assertEquals(0.25, aNFL.getShortestPath(0, 3), 1e-12);
	}

	@Test
	void computeAfterAnotherQueryStartsAfresh() throws Exception {
		load("query.net", false, "*Vertices 4", "1 \"a\"", "2 \"b\"", "3 \"c\"", "4 \"d\"", "*Edges", "1 2 1", "2 3 1", "3 4 1");
		Dijkstra d = Dijkstra.getInstance();
		d.getShortestPath(0, 3);
		String aOut = assertTimeoutPreemptively(LIMIT, () -> Files.output(d::compute));
		// Splitting on "Path: " gives one more piece than there are matches.
		assertEquals(3, aOut.split("Path: ").length - 1, aOut);
	}

	@Test
	void betweennessCountsEachShortestPathOnceOverZeroCostLinks() throws Exception {
		// diamond a-b-d, a-c-d with tail d-e; every link has probability 1 (cost 0 in log mode)
		NetFileLoader aNFL = load("diamond.net", true, "*Vertices 5", "1 \"a\"", "2 \"b\"", "3 \"c\"", "4 \"d\"", "5 \"e\"",
				"*Edges", "1 2 1", "1 3 1", "2 4 1", "3 4 1", "4 5 1");
		double[] aBC = assertTimeoutPreemptively(LIMIT, () -> aNFL.getBetweennessCentrality(null, false, false));
		// Every route through the diamond ties at cost 0, so both the a-b-d and a-c-d paths must
		// count just once each.
		assertArrayEquals(new double[] { 1, 2, 2, 7, 0 }, aBC, 1e-9);
	}

	@Test
	void dpcFractionsOfAThreeNodeChain() throws Exception {
		NetFileLoader aNFL = load("chain.net", true, "*Vertices 3", "1 \"a\"", "2 \"b\"", "3 \"c\"", "*Edges", "1 2 0.5", "2 3 1");
		double[][] aFractions = assertTimeoutPreemptively(LIMIT, () -> aNFL.getdPCFractions(false));
		// dPC(k) = PC - PC without k: 7-4, 7-2, 7-3; the connector part is b's alone: a<->c, 2*0.5
		assertArrayEquals(new double[] { 3, 5, 4 }, new double[] { aFractions[0][7], aFractions[1][7], aFractions[2][7] }, 1e-9);
		// Row k belongs to node k: column 7 holds dPC, column 2 the connector part and column 8
		// the PC of the whole network.
		assertArrayEquals(new double[] { 0, 1, 0 }, new double[] { aFractions[0][2], aFractions[1][2], aFractions[2][2] }, 1e-9);
		assertEquals(7, aFractions[1][8], 1e-9);
	}
}
