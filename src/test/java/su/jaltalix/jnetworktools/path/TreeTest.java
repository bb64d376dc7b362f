/*
 * Runs Tree's main and checks its printed lines, then builds a one-value tree by hand. The test
 * checks entry lookup, the best and worst two-step sequences over three items, their average and
 * the MAX_STATE choice.
 */
package su.jaltalix.jnetworktools.path;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;

import su.jaltalix.jnetworktools.Files;

class TreeTest {

	@Test
	void mainScoresEveryRemovalSequence() throws Exception {
		// Files.output captures what main prints.
		String aOut = Files.output(() -> Tree.main(new String[0]));
		assertTrue(aOut.startsWith("3\n2\n1\n"), aOut);
		assertTrue(aOut.contains("Time to calc: "), aOut);
	}

	@Test
	void pathSearchFindsBestAndWorstSequences() {
		Tree t = new Tree(1);
		t.addEntry(new int[] { 0 }, 0, 1);
		t.addEntry(new int[] { 1 }, 0, 5);
		t.addEntry(new int[] { 2 }, 0, 3);
		t.addEntry(new int[] { 1, 0 }, 0, 2);
		t.addEntry(new int[] { 0, 2 }, 0, 10);
		t.addEntry(new int[] { 2, 1 }, 0, 4);
		// Only {2,1} was added with 4, yet {1,2} returns 4.0, so lookup ignores element order.
		assertEquals(4.0, t.getEntry(new int[] { 1, 2 }, 0));
		assertEquals(Double.NEGATIVE_INFINITY, t.getEntry(new int[] { 3 }, 0));
		// This scores every ordered pair of distinct items among 3: (0,1)=3, (0,2)=11, (1,0)=7,
		// (1,2)=9, (2,0)=13, (2,1)=7.
		t.path(new int[2], 3);
		// a sequence scores the sum of its prefixes: (2,0) = 3 + 10, (0,1) = 1 + 2
		Vector aMax = t.getPaths(Tree.MAX_PATH, 0, 2);
		assertEquals(1, aMax.size());
		assertArrayEquals(new int[] { 2, 0 }, ((Path) aMax.get(0)).myPath);
		assertEquals(13.0, ((Path) aMax.get(0)).myValue);
		assertArrayEquals(new int[] { 0, 1 }, ((Path) t.getPaths(Tree.MIN_PATH, 0, 2).get(0)).myPath);
		assertEquals((3 + 11 + 7 + 9 + 13 + 7) / 6.0, t.getAverageForPaths(0, 2), 1e-12);
		// The value 10 is the entry for the set {0,2} itself, not a prefix sum.
		assertEquals(10.0, ((Path) t.getPaths(Tree.MAX_STATE, 0, 2).get(0)).myValue);
	}
}
