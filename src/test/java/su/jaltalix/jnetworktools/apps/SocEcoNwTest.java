/*
 * Writes a five-species fish table and checks the network SocEcoNw builds from it. The checks
 * cover ten nodes (the species plus five gears), which gear-to-gear links exist, and the
 * predator-to-prey and gear-to-species weights. A second test checks that Utils writes one
 * attribute line per node. The file is rewritten before every test, and MotifSelectorTest also
 * calls writeFishFile to get the same data.
 */
package su.jaltalix.jnetworktools.apps;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import su.jaltalix.jnetworktools.Files;
import su.jaltalix.jnetworktools.Link;
import su.jaltalix.jnetworktools.NetFileLoader;
import su.jaltalix.jnetworktools.NodeStruct;

public class SocEcoNwTest {
	/**
	 * The gear nodes; links between two of them are collected in the first test.
	 */
	private static final List<String> GEARS = Arrays.asList("Gill_net", "Beach_seine", "Handline", "Speargun", "Ring_net");

	/** family, species, group, habitats (C)oral (S)eagrass (M)angrove sa(N)d, main habitat, max size, catches from gill net on */
	private static String row(String theSpecies, String theGroup, String theHabitats, String theMain, String theSize, String... theCatches) {
		// Sized to the 42 header columns; unfilled cells stay empty strings, not null.
		String[] aCells = new String[42];
		Arrays.fill(aCells, "");
		aCells[0] = theSpecies.split(" ")[0] + "idae";
		aCells[1] = theSpecies;
		aCells[2] = theGroup;
		// One flag cell per habitat letter found, so "CS" sets cells 9 and 10 to 1.
		for (int i = 0; i < 4; i++) if (theHabitats.indexOf("CSMN".charAt(i)) >= 0) aCells[9 + i] = "1";
		aCells[16] = theMain;
		aCells[21] = theSize;
		// Catches fill consecutive cells from 37 on, in gear order; an empty string leaves that
		// gear without a catch.
		for (int i = 0; i < theCatches.length; i++) aCells[37 + i] = theCatches[i];
		return String.join(";", aCells);
	}

	@BeforeEach
	public void writeFishFile() throws Exception {
		String[] aHeader = new String[42];
		for (int i = 0; i < 42; i++) aHeader[i] = "Col" + i;
		Files.write("Fish.Network.Version_V8.csv", String.join(";", aHeader),
				row("Lethrinus harak", "INV", "S", "SEAGRASS", "50", "50", "20"),
				row("Siganus sutor", "HERB", "CS", "CORAL", "40", "30", "10", "", "5"),
				row("Scomberomorus commerson", "PISC", "CS", "CORAL", "-", "", "", "30", "", "10"),
				row("Lutjanus fulviflamma", "MCAR", "C", "CORAL", "", "", "", "20", "10"),
				row("Sardinella gibbosa", "PLAN", "S", "SEAGRASS", "15", "", "5", "", "", "40"));
	}

	@Test
	void networkLinksGearsOnlyToFishAndUnknownSizePredatorsToPrey() throws Exception {
		// 5 species and 5 gears.
		String aOut = Files.output(() -> SocEcoNw.main(new String[0]));
		assertTrue(aOut.contains("Num of nodes: 10"), aOut);
		NetFileLoader aNFL = new SocEcoNw().loadData();
		Set<String> aGearLinks = new HashSet<>();
		for (int i = 0; i < aNFL.myNodes.size(); i++) {
			NodeStruct aNode = aNFL.getNodeFromIndex(i);
			// Links holds raw objects, so each is cast to Link to reach its target id.
			for (Object aLink : aNode.Links) {
				String aTarget = aNFL.getNode(((Link) aLink).Id).Name;
				if (GEARS.contains(aNode.Name) && GEARS.contains(aTarget)) aGearLinks.add(aNode.Name + ">" + aTarget);
			}
		}
		// Exactly these four, with no link pointing back toward Ring_net.
		assertEquals(Set.of("Ring_net>Gill_net", "Ring_net>Beach_seine", "Ring_net>Handline", "Beach_seine>Handline"), aGearLinks);
		int aPredator = aNFL.getNode("Scomberomorus_commerson").Id;
		// Scomberomorus has "-" as its size and lives on coral and seagrass, so it reaches
		// Lethrinus on seagrass and Siganus on both.
		assertEquals(1.0, aNFL.getLinkWeight(aPredator, aNFL.getNode("Lethrinus_harak").Id));
		assertEquals(1.0, aNFL.getLinkWeight(aPredator, aNFL.getNode("Siganus_sutor").Id));
		// an empty size cell is unknown too: Lutjanus (coral) reaches Siganus (both grounds)
		assertEquals(1.0, aNFL.getLinkWeight(aNFL.getNode("Lutjanus_fulviflamma").Id, aNFL.getNode("Siganus_sutor").Id));
		assertEquals(3.0, aNFL.getLinkWeight(aNFL.getNode("Gill_net").Id, aNFL.getNode("Lethrinus_harak").Id));
	}

	@Test
	void utilsWritesOneLinePerNode() throws Exception {
		Files.output(() -> Utils.main(new String[] { "PC" }));
		// The pattern accepts either line ending.
		String[] aLines = Files.read("GaziSENAttr.txt").split("\r?\n");
		assertEquals(1 + 10, aLines.length, String.join("\n", aLines)); // a header, then the nodes
		// Ring_net, the last gear, is the last node written.
		assertTrue(aLines[aLines.length - 1].startsWith("Ring_net;"), aLines[aLines.length - 1]);
	}
}
