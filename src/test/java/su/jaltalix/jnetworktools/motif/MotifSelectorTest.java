/*
 * Opens the motif selector window from two programs and presses its buttons, checking what each
 * press prints. The fishery test compares the printed count with a Motif3Set built here from the
 * same network. The comparator test uses a five-node network with one soc-soc-eco triangle. Both
 * skip without a display and dispose the window in finally, because window() takes any visible
 * selector and a leftover one could be found by the next test.
 */
package su.jaltalix.jnetworktools.motif;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import su.jaltalix.jnetworktools.Files;
import su.jaltalix.jnetworktools.NetFileLoader;
import su.jaltalix.jnetworktools.apps.SocEcoNw;
import su.jaltalix.jnetworktools.apps.SocEcoNwTest;

/** Needs a display: .ci/run runs the tests under xvfb-run */
class MotifSelectorTest {

	/**
	 * Depth-first search of the component tree for the first button with the given action command;
	 * returns null if none is found.
	 */
	private static AbstractButton find(Container theParent, String theCommand) {
		for (Component aChild : theParent.getComponents()) {
			if (aChild instanceof AbstractButton && theCommand.equals(((AbstractButton) aChild).getActionCommand())) return (AbstractButton) aChild;
			// Buttons sit inside nested panels, so every container is searched too, a button's own
			// children included.
			if (aChild instanceof Container) {
				AbstractButton aFound = find((Container) aChild, theCommand);
				if (aFound != null) return aFound;
			}
		}
		return null;
	}

	private static MotifSelector window() {
		MotifSelector aWindow = null;
		// The main methods open the window and return, so it is found among all frames; the last
		// visible selector wins.
		for (Frame aFrame : Frame.getFrames()) if (aFrame instanceof MotifSelector && aFrame.isVisible()) aWindow = (MotifSelector) aFrame;
		assertNotNull(aWindow);
		return aWindow;
	}

	@Test
	void fisheryCountsOpenTheSelectorWithTheRealNetworksMotifs() throws Exception {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
		new SocEcoNwTest().writeFishFile();
		// The window is open once this prompt has been printed.
		String aStart = Files.output(() -> Motif5Set.main(new String[0]));
		assertTrue(aStart.endsWith("continue...\n"), aStart);
		MotifSelector aSelector = window();
		try {
			// The click runs on the event thread through invokeAndWait, so what it prints is
			// captured before Files.output returns.
			String aOut = Files.output(() -> SwingUtilities.invokeAndWait(() -> find(aSelector, "S1R011").doClick()));
			assertTrue(aOut.startsWith("S1R011\n"), aOut);
			NetFileLoader aNFL = new SocEcoNw().loadData();
			// Symmetrized before counting, so this count can match the one the selector shows.
			aNFL.symmetrize();
			AMotifSet aReal = new Motif3Set();
			aReal.addNetwork(aNFL, false); // the histogram marks the real network's own count
			assertTrue(aOut.contains("The num of motif in the other set: " + aReal.getMotifOccurance(MotifTrio.S1R011) + "\n"), aOut);
		} finally {
			SwingUtilities.invokeAndWait(aSelector::dispose);
		}
	}

	@Test
	void comparatorOpensTheSelectorWhoseButtonsPrintHistograms() throws Exception {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
		// soc A, B, C and eco E, F; one soc-soc-eco triangle A-B-E
		MotifTest.load("selector", new String[] { "A", "B", "C", "E", "F" }, new int[] { 1, 1, 1, 0, 0 },
				new int[][] { { 0, 1 }, { 0, 3 }, { 1, 3 }, { 2, 4 }, { 3, 4 } });
		String aStart = Files.output(() -> MotifComparator.main(new String[] { "selector.csv", "selector-attr.csv", "1", "1", "1", "2" }));
		assertTrue(aStart.contains("Simulated network no: 1"), aStart);
		MotifSelector aSelector = window();
		try {
			// All four clicks run in one event-thread task, in order.
			String aOut = Files.output(() -> SwingUtilities.invokeAndWait(() -> {
				find(aSelector, "S1R111").doClick();
				// E sets the focal type used by the next motif click.
				find(aSelector, "E").doClick();
				find(aSelector, "S1R111").doClick(); // the focal type E turns it into E1R111
				find(aSelector, "A3").doClick();
			}));
			assertTrue(aOut.startsWith("S1R111\n"), aOut);
			assertTrue(aOut.contains("\nE1R111\n"), aOut);
			// The slice between E1R111 and A3 holds the E1R111 output, where the single triangle
			// gives a count of 1.
			String aE1 = aOut.substring(aOut.indexOf("\nE1R111\n"), aOut.indexOf("\nA3\n"));
			assertTrue(aE1.contains("The num of motif in the other set: 1"), aE1);
			// A3 prints every motif, so each MotifTrio name must appear after it.
			String aAll = aOut.substring(aOut.indexOf("\nA3\n"));
			for (MotifTrio t : MotifTrio.values()) assertTrue(aAll.contains("\n" + t + "\n"), t.toString());
		} finally {
			SwingUtilities.invokeAndWait(aSelector::dispose);
		}
	}
}
