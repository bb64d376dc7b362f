package su.jaltalix.jnetworktools.apps;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import su.jaltalix.jnetworktools.Files;
import su.jaltalix.jnetworktools.NetFileLoader;

class TwoModeTest {

	@Test
	void mainProjectsActorsOnSharedEventsAndWritesBothFiles() throws Exception {
		// event names start after the first 16 characters of the header
		Files.write("networkdata-mls.csv", "Actor name;Id;;;E1;E2;E3", "Ann;1;1;1;0", "Bob;2;1;1;1", "Cid;3;0;0;1", "Dan;4;0;0;0");
		Files.write("networkdata-mls-attr.csv", "Name;Type3", "Ann;1", "Bob;1", "Cid;2", "Dan;2");
		TwoMode aTwoMode = new TwoMode();
		NetFileLoader aOneMode = aTwoMode.MakeOneModeNetwork(aTwoMode.loadTwoModeFile("networkdata-mls.csv", ";"));
		assertEquals(4, aOneMode.myNodes.size()); // the events are gone
		assertEquals(2.0, aOneMode.getLinkWeight(1, 2)); // Ann and Bob share E1 and E2
		assertEquals(1.0, aOneMode.getLinkWeight(3, 2));
		assertEquals(0.0, aOneMode.getLinkWeight(1, 3));
		// Bob takes part in all three events.
		assertEquals("3", aOneMode.getAttributes().getAttribute(aOneMode.getNode(2), "Events"));

		String aOut = Files.output(() -> TwoMode.main(new String[0]));
		// The map's order is not fixed, so either order is accepted.
		assertTrue(aOut.contains("{2=2, 1=2}") || aOut.contains("{1=2, 2=2}"), aOut);
		String aNtf = Files.read("Test.ntf");
		assertTrue(aNtf.contains("ATTNAME=IsEvent,Name,Type3,Events,"), aNtf);
		assertTrue(Files.read("Test.txt").contains("2.0"));

		Files.write("two-mode-bad.csv", "Actor name;Id;;;E1;E2;E3", "Ann;1;1;1;0", "Bob;2;1;x;1"); // a row cut short by a bad value
		// A bad value makes the whole load return null.
		assertNull(aTwoMode.loadTwoModeFile("two-mode-bad.csv", ";"));
	}
}
