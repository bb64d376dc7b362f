/*
 * Exercises the shared NetFileLoader calls on networks small enough to work by hand: a five-node
 * chain with a group attribute, two bridged triangles, and random networks. Writers are checked by
 * reading their files back. Analysis calls are checked against hand-computed distances,
 * centralities, betweenness and silhouettes. Output files land in the working directory, and
 * printed text is captured through Files.output.
 */
package su.jaltalix.jnetworktools;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

import Jama.Matrix;
import su.jaltalix.jnetworktools.apps.Nestedness;

/** The library calls of NetFileLoader that the programs share, on small networks worked by hand */
class LibraryTest {

	/** a-b-c-d as undirected links of weight 1, and e alone */
	private static NetFileLoader chain() throws Exception {
		Files.write("chain5.net", "*Vertices 5", "1 \"a\"", "2 \"b\"", "3 \"c\"", "4 \"d\"", "5 \"e\"", "*Edges", "1 2 1", "2 3 1", "3 4 1");
		NetFileLoader aNFL = new NetFileLoader();
		aNFL.loadNetFile("chain5.net");
		// The attribute store is attached first so that addAttribute has one to fill. grp starts
		// at 1 for all five nodes, and then c, d and e are set to 2.
		aNFL.setAttributes(new NodeAttributes());
		aNFL.getAttributes().addAttribute("grp", "1");
		for (int aId : new int[] { 3, 4, 5 }) aNFL.getAttributes().setAttribute(aNFL.getNode(aId), "grp", "2");
		return aNFL;
	}

	@Test
	void writersAndReadersAgree() throws Exception {
		NetFileLoader aNFL = chain();
		// Only the a-to-b direction changes, as the link list later shows a;b;0.5 beside b;a;1.0.
		aNFL.setLinkWeight(1, 2, 0.5);
		aNFL.printNetfile("out.net");
		aNFL.printClufile("out.clu", "grp");
		NetFileLoader aBack = new NetFileLoader();
		aBack.setAttributes(new NodeAttributes());
		aBack.loadNetFile("out.net");
		aBack.loadCluFile("grp", "out.clu");
		// Three *Edges lines read back as six links, one in each direction.
		assertEquals(6, aBack.getNumOfLinks());
		assertEquals(0.5, aBack.getLinkWeight(1, 2));
		assertEquals("c", aBack.getNode(3).Name);
		assertEquals("2", aBack.getAttributes().getAttribute(aBack.getNode(3), "grp"));

		aNFL.printLinkList("out.ll", false);
		assertTrue(Files.read("out.ll").startsWith("a;b;0.5\nb;a;1.0\n"), Files.read("out.ll"));
		aNFL.printMatrix("out.mx", false);
		assertTrue(Files.read("out.mx").startsWith("a;b;c;d;e\n0.0;0.5;0.0;0.0;0.0\n"), Files.read("out.mx"));
		aNFL.printNodeList("out.nl", false);
		assertTrue(Files.read("out.nl").startsWith("NodeID;grp;\na;1;\nb;1;\nc;2;\n"), Files.read("out.nl"));
		aNFL.printSimAnnfile("out.sa");
		assertTrue(Files.read("out.sa").startsWith(" 1 2\n"), Files.read("out.sa"));
		aNFL.printNetMinerfile("out.ntf", true);
		assertTrue(Files.read("out.ntf").contains("\n1,2,0.5\n"), Files.read("out.ntf"));

		aNFL.printKliqueFinderfile("out.kf", true, true, "grp");
		String aKf = Files.read("out.kf"); // links, each sender's group number behind a dummy receiver 99999
		assertTrue(aKf.startsWith("         1         2         1\n         1     99999"), aKf);
		// Each KliqueFinder field is ten characters wide, so +20 skips sender and receiver. The
		// next ten characters are a's group field, which b must share and c must not.
		String aGroupA = aKf.substring(aKf.indexOf("         1     99999") + 20, aKf.indexOf("         1     99999") + 30);
		assertTrue(aKf.contains("         2     99999" + aGroupA) && !aKf.contains("         3     99999" + aGroupA), aKf);
		// KliqueFinder groups name nodes by id, as a DL list names them
		Files.write("kf.dl", " 1 2 1", " 2 3 1");
		// Ids 2 and 3 get groups 7 and 8. Id 99 is not in the network, and id 1, which has no
		// line, is expected to read 0.
		Files.write("groups.kf", String.format("%5d %10d", 7, 2), String.format("%5d %10d", 8, 3), String.format("%5d %10d", 9, 99));
		NetFileLoader aDl = new NetFileLoader();
		aDl.loadDLListFile("kf.dl");
		aDl.loadKFGroupFile("groups.kf");
		assertEquals("7", aDl.getAttributes().getAttribute(aDl.getNode(2), "KFGroup"));
		assertEquals("0", aDl.getAttributes().getAttribute(aDl.getNode(1), "KFGroup"));

		// Each data line is row index, column index, value. So a gets age 30 and c gets size 4.5,
		// both kept as the text written.
		Files.write("attr.dl", "DL NR=2, NC=2", "ROW LABELS:", "a,c,", "COLUMN LABELS:", "age,size,", "DATA:", " 1 1 30", " 2 2 4.5");
		aNFL.loadDLListAttrFile("attr.dl");
		assertEquals("30", aNFL.getAttributes().getAttribute(aNFL.getNode(1), "age"));
		assertEquals("4.5", aNFL.getAttributes().getAttribute(aNFL.getNode(3), "size"));
	}

	@Test
	void editing() throws Exception {
		NetFileLoader aNFL = chain();
		NetFileLoader aCopy = aNFL.clone();
		aCopy.setLinkWeight(1, 2, 9);
		assertEquals(1.0, aNFL.getLinkWeight(1, 2)); // the copy has links of its own

		NetFileLoader aOther = new NetFileLoader();
		aOther.setAttributes(new NodeAttributes());
		aOther.addNode(1, "a", 0, 0);
		aOther.addNode(6, "f", 0, 0);
		// Node 1 exists in both networks, so merging adds only f, for six nodes.
		aOther.addLink(1, 6, 1);
		aOther.addLink(6, 1, 1);
		aNFL.mergeNetFileLoaders(aOther);
		assertEquals(6, aNFL.myNodes.size());
		assertEquals(1.0, aNFL.getLinkWeight(6, 1));
		NetFileLoader aPlain = new NetFileLoader(); // a Pajek file gives no attributes
		aPlain.loadNetFile("chain5.net");
		NetFileLoader aMerged = new NetFileLoader();
		// Neither loader has attributes. The merge still copies all five nodes and the undirected
		// links in both directions.
		aMerged.mergeNetFileLoaders(aPlain);
		assertEquals(5, aMerged.myNodes.size());
		assertEquals(1.0, aMerged.getLinkWeight(3, 2));

		Files.write("twice-links.txt", "1 2 0.5", "1 2 0.5"); // a line read twice gives two links
		NetFileLoader aTwice = new NetFileLoader();
		aTwice.loadSensiNodeLinks("twice-links.txt");
		aTwice.removeNode(2);
		assertEquals(0, aTwice.getNumOfLinks());

		aNFL.removeNode(6);
		// With b->a removed, symmetrize rebuilds it from a->b at weight 1.
		aNFL.removeLink(2, 1);
		aNFL.symmetrize();
		assertEquals(1.0, aNFL.getLinkWeight(2, 1));

		aNFL.getAttributes().addAttribute("count", "2");
		aNFL.normalize("count", 10, 6); // 1 / 2 * 10 = 5, under the threshold of 6
		assertEquals(0, aNFL.getNumOfLinks());

		aNFL = chain();
		// Only e has no links, so four nodes remain. Merging the grp values 1 and 2 then leaves
		// all four counted under 1.
		aNFL.removeIsolates();
		assertNull(aNFL.getNode(5));
		aNFL.mergeAttributeValues("grp", "1", "2");
		assertEquals(4, aNFL.getNumberOfNodes("grp", "1"));

		aNFL.addNode(0, "Zed", 0, 0);
		// Zed is expected last, after the lowercase names. Plain String order would not give this,
		// since uppercase letters sort before lowercase ones.
		aNFL.sortByName();
		assertEquals("a", aNFL.getNodeFromIndex(0).Name);
		assertEquals("Zed", aNFL.getNodeFromIndex(4).Name);
	}

	@Test
	void distancesAndCentralities() throws Exception {
		NetFileLoader aNFL = chain();
		// From a to d is three hops; e is unreachable and gives -1.
		assertEquals(3, aNFL.getNetworkDistance(1, 4));
		assertEquals(-1, aNFL.getNetworkDistance(1, 5));
		assertEquals("3\n", Files.output(() -> assertEquals(3, aNFL.getMaxDistance())));
		assertEquals(2.0, aNFL.getIndegreeCentrality(aNFL.getNode(2), true, 0));
		assertEquals(2.0, aNFL.getOutdegreeCentrality(aNFL.getNode(3), false, 0));
		// degrees 1,2,2,1,0: (1+0+0+1+2) / ((5-2)(5-1))
		assertEquals(4.0 / 12, aNFL.getDegreeCentralization(true, 0), 1e-12);

		Matrix aEdges = aNFL.getEdgeBetweenness();
		assertEquals(3.0, aEdges.get(0, 1), 1e-12); // a to b, c and d
		assertEquals(4.0, aEdges.get(1, 2), 1e-12); // a and b to c and d

		String aOut = Files.output(aNFL::searchPaths);
		assertTrue(aOut.contains("[]") || aOut.contains("[["), aOut); // e (Id 5) is out of reach from a

		// Shortest paths are computed before they are asked for. Index 1 is b, and of the paths
		// between the other nodes only a-c and a-d, each in both directions, pass through it.
		aNFL.initDjikstraClass(false);
		int[][] aThroughB = aNFL.getWithinShortestPaths(true, 1);
		assertEquals(4, aThroughB.length); // a-c, a-d and back
		// The single shortest path between indices 0 and 3, a-b-c-d, passes index 1, so b's share
		// is 1.
		assertEquals(1.0, aNFL.getBC(false, 0, 3, 1));
	}

	@Test
	void componentsAndCommunities() throws Exception {
		NetFileLoader aNFL = chain();
		// The chain a-d and the isolated e make two components. The call records each node's
		// component number in compnum, which is read back below.
		assertEquals(2, aNFL.findAndSymmComponents());
		Hashtable aLargest = chain().symmAndGetLargestComponent(false);
		assertEquals(4, aLargest.size());
		aNFL.onlyComponent(Integer.parseInt(aNFL.getAttributes().getAttribute(aNFL.getNode(1), "compnum")));
		assertEquals(4, aNFL.myNodes.size());

		// two triangles joined by the bridge c-d: the bridge goes first
		Files.write("triangles.net", "*Vertices 6", "1 \"a\"", "2 \"b\"", "3 \"c\"", "4 \"d\"", "5 \"e\"", "6 \"f\"", "*Edges", "1 2 1", "2 3 1",
				"1 3 1", "3 4 1", "4 5 1", "5 6 1", "4 6 1");
		NetFileLoader aTriangles = new NetFileLoader();
		aTriangles.loadNetFile("triangles.net");
		aTriangles.setAttributes(new NodeAttributes());
		// The community search prints progress, which is captured here. It is expected to restore
		// every link it removed.
		Files.output(() -> aTriangles.findCommunityStructures("communities.txt"));
		NodeAttributes aAttr = aTriangles.getAttributes();
		assertEquals(aAttr.getAttribute(aTriangles.getNode(1), "newman-2"), aAttr.getAttribute(aTriangles.getNode(3), "newman-2"));
		assertNotEquals(aAttr.getAttribute(aTriangles.getNode(3), "newman-2"), aAttr.getAttribute(aTriangles.getNode(4), "newman-2"));
		assertEquals(14, aTriangles.getNumOfLinks()); // the links are put back

		chain().calcLinkDensities();
		assertTrue(Files.read("netdata.txt").startsWith("1;2\n2;2\n"), Files.read("netdata.txt")); // out-degree;nodes
	}

	@Test
	void randomNetworks() throws Exception {
		NetFileLoader aNFL = new NetFileLoader();
		aNFL.makeRandom(10, 20, true);
		aNFL.setAttributes(new NodeAttributes());
		assertEquals(10, aNFL.myNodes.size());
		int aLinks = aNFL.getNumOfLinks(); // 20, and a link each way between components to join them
		assertTrue(aLinks >= 20 && aLinks % 2 == 0, "" + aLinks);
		// This is checked on a clone so that the original keeps its directed links for the QAP
		// copy, which must keep the same link count.
		assertEquals(1, aNFL.clone().findAndSymmComponents());
		NetFileLoader aQap = aNFL.makeRandomQAP();
		assertEquals(aLinks, aQap.getNumOfLinks());

		NetFileLoader aGrown = new NetFileLoader();
		Files.output(aGrown::makeNetwork);
		assertEquals(180, aGrown.myNodes.size());

		NetFileLoader aNest = Nestedness.getRandomNestedness(10, 4, 12);
		assertEquals(24, aNest.getNumOfLinks()); // 12 plant-animal pairs, both ways
		for (int i = 6; i < 10; i++) assertTrue(aNest.getNodeFromIndex(i).Links.size() > 0); // no animal, the last 4, left without a plant
	}

	@Test
	void groupStatistics() throws Exception {
		// e, in group 2, is out of reach of a and left out of the mean distance to group 2
		assertEquals(0.6, chain().getSilhouette(1, "grp"), 1e-12);
		NetFileLoader aNFL = chain();
		aNFL.removeIsolates();
		// a: in-group distance 1, to c and d (2+3)/2: (2.5-1)/2.5; b: 1 and (1+2)/2: 0.5/1.5
		assertEquals(0.6, aNFL.getSilhouette(1, "grp"), 1e-12);
		// c and d mirror b and a. c has distance 1 inside its group and (2+1)/2 outside, giving
		// 1/3; d has 1 and (3+2)/2, giving 0.6. So the mean over all four is (0.6+1/3)/2.
		assertEquals((0.6 + 1.0 / 3) / 2, aNFL.getMeanSilhouette("grp"), 1e-12);
		// The expected values match a Euclidean distance over both out-link and in-link vectors. a
		// and d differ in four entries, giving sqrt(4)=2; a and c differ in two, giving sqrt(2); a
		// node against itself gives 0.
		NetFileLoader aDissimilar = aNFL.getSEDissimilarity(true);
		assertEquals(2.0, aDissimilar.getLinkWeight(1, 4), 1e-12);
		assertEquals(Math.sqrt(2), aDissimilar.getLinkWeight(1, 3), 1e-12);
		assertEquals(0.0, aDissimilar.getLinkWeight(2, 2));
	}
}
