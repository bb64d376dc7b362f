/*
 * Stores one value per series for sets of ids in a trie of Node, keyed by the ids in ascending
 * order. addEntry writes values, keeps per-depth sums and keeps MAX_STATE and MIN_STATE records in
 * myPaths. path enumerates ordered sequences of distinct ids, scores each one as the sum of the
 * stored values of its prefixes, keeps MAX_PATH and MIN_PATH records, and counts against REF_PATH
 * records that predefinedPath added earlier. Entries must be added before path or predefinedPath
 * runs, because both read the trie and path also reads myNodeIds.
 */
package su.jaltalix.jnetworktools.path;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import su.jaltalix.jnetworktools.NetFileLoader;
import su.jaltalix.jnetworktools.motif.Motif4Set;

public class Tree
{
    /**
     * Root with id -1, created by the first addEntry; getEntry starts below it, so its own value
     * is never read.
     */
    private Node myRoot = null;

    /**
     * Counts every sequence scored by path across all calls and drives the progress message
     * printed at every multiple of 10000.
     */
    private int myNumOfPathsCalculated = 0;

    private int myDepth = 0;

    /**
     * Number of series; it sizes each Node's Value array and the first dimension of both
     * accumulators.
     */
    private int myNumOfValues;

    /**
     * Index [series][depth - 1][0] holds the sum of added values and [1] holds the count of
     * addEntry calls.
     */
    private double[][][] mySummedValues;

    /**
     * Same layout as mySummedValues, filled with the sequence scores computed in path.
     */
    private double[][][] myIntegratedPathValues;

    /**
     * Records of all five types together; addEntry and path remove beaten records and add new
     * ones.
     */
    private Vector myPaths;

    /**
     * Distinct ids from all entries, kept ascending; path takes its candidates from the front of
     * this list.
     */
    private List myNodeIds;

    /**
     * Set true by the constructor; when false, addEntry and path skip all record keeping.
     */
    private boolean keepScore;

    /**
     * Names are indexed by the type constants below, and the isHit arrays are sized by this
     * length.
     */
    public final static String[] PATHTYPES = {"Min_Path", "Max_Path", "Max_State", "Min_State", "Ref_Path"};

    public final static int MIN_PATH = 0;

    public final static int MAX_PATH = 1;

    public final static int MAX_STATE = 2;

    public final static int MIN_STATE = 3;

    public final static int REF_PATH = 4;

    /**
     * Sorting makes any ordering of one set reach the same trie node, e.g. {5, 2, 9} gives [2, 5,
     * 9]; duplicate values are kept.
     */
    public static List<Integer> makeSortedIntArray(int[] theInts)
    {
        List intList = new ArrayList();

        for (int index = 0; index < theInts.length; index++)
        {
            intList.add(new Integer(theInts[index]));
        }

        Collections.sort(intList);

        return intList;
    }

    public static List<Integer> makeUnSortedIntArray(int[] theInts)
    {
        List intList = new ArrayList();

        for (int index = 0; index < theInts.length; index++)
        {
            intList.add(new Integer(theInts[index]));
        }

        return intList;
    }

    /**
     * Copies from theStartIndex to the end, e.g. start 1 of {4, 7, 9} gives {7, 9}.
     */
    public static int[] makeSubIntArray(int theStartIndex, int[] theIntArray)
    {
        int[] aArr = new int[theIntArray.length - theStartIndex];

        for (int i = 0; i < aArr.length; i++)
        {
            aArr[i] = theIntArray[theStartIndex + i];
        }

        return aArr;
    }

    /**
     * Copies indices 0 through theStopIndex into a new array; a stop of -1 gives an empty array.
     */
    public static int[] makeSubIntArrayStopIndex(int theStopIndex, int[] theIntArray)
    {
        int[] aArr = new int[theStopIndex + 1];

        for (int i = 0; i < aArr.length; i++)
        {
            aArr[i] = theIntArray[i];
        }

        return aArr;
    }

    /**
     * Linear scan that stops at the first match; an empty array gives false.
     */
    public static boolean IsInIntArray(int theValue, int[] theIntArray)
    {
        boolean isIn = false;

        for (int i = 0; (i < theIntArray.length) && !isIn; i++)
        {
            if (theValue == theIntArray[i])
            {
                isIn = true;
            }
        }

        return isIn;
    }

    public static int[] toIntArray(List<Integer> list)
    {
        int[] ret = new int[list.size()];

        for (int i = 0; i < ret.length; i++)
            ret[i] = list.get(i);

        return ret;
    }

    /**
     * The accumulators have 20 depth levels, so entry sizes and sequence lengths must lie between
     * 1 and 20.
     */
    public Tree(int theNumOfValues)
    {
        myNumOfValues = theNumOfValues;
        myPaths = new Vector();
        myNodeIds = new ArrayList();
        mySummedValues = new double[myNumOfValues][20][2];
        myIntegratedPathValues = new double[myNumOfValues][20][2];
        keepScore = true;
    }

    /**
     * Returns a new Vector of the matching records in myPaths order, which is empty when nothing
     * matches.
     */
    public Vector getPaths(int theType, int theNumValue, int theDepth)
    {
        Vector aSet = new Vector();

        for (int i = 0; i < myPaths.size(); i++)
        {
            Path aPath = (Path)myPaths.elementAt(i);
            if ((aPath.myType == theType) && (aPath.myValueNum == theNumValue) && (aPath.myDepth == theDepth))
            {
                aSet.add(aPath);
            }
        }

        return aSet;
    }

    /**
     * theDepth is 1-based; values 10 and 30 added at depth 2 give 20, and a depth with no entries
     * gives 0/0, i.e. NaN.
     */
    public double getAverageForStates(int theNumOfValue, int theDepth)
    {
        return (mySummedValues[theNumOfValue][theDepth - 1][0] / mySummedValues[theNumOfValue][theDepth - 1][1]);
    }

    /**
     * Same mean, taken over the sequence scores that path recorded at this length.
     */
    public double getAverageForPaths(int theNumOfValue, int theDepth)
    {
        return (myIntegratedPathValues[theNumOfValue][theDepth - 1][0] / myIntegratedPathValues[theNumOfValue][theDepth -
                1][1]);
    }

    /**
     * theNumOfValue must be below myNumOfValues and the entry must hold between 1 and 20 ids.
     */
    public void addEntry(int[] theEntry, int theNumOfValue, double theValue)
    {
        if (myRoot == null)
        {
            myRoot = new Node(-1, myNumOfValues, 0, Double.NEGATIVE_INFINITY);
        }

        Node aCurr = myRoot;
        List aSet = makeSortedIntArray(theEntry);

        for (int i = 0; i < aSet.size(); i++)
        {
            Object o = aCurr.Set.get(aSet.get(i));
            if (o == null)
            {
                // Nodes created on the way down get 0 for this series and only the last one gets
                // theValue, so adding {1, 3} first leaves set {1} at 0 until it is added itself.
                double aV = 0;
                if (i == (aSet.size() - 1))
                {
                    aV = theValue;
                }
                aCurr = aCurr.addChildNode(((Integer)aSet.get(i)).intValue(), theNumOfValue, aV);
            }
            else
            {
                aCurr = (Node)o;
                if (i == (aSet.size() - 1))
                {
                    // Re-adding a set overwrites its stored value, yet the sums below still count
                    // both calls.
                    aCurr.Value[theNumOfValue] = theValue;
                }
            }
        }

        mySummedValues[theNumOfValue][aSet.size() - 1][0] = mySummedValues[theNumOfValue][aSet.size() - 1][0] +
                theValue;
        mySummedValues[theNumOfValue][aSet.size() - 1][1] = mySummedValues[theNumOfValue][aSet.size() - 1][1] + 1.0d;

        if (keepScore)
        {
            // add the new value if appropriate
            Vector aRemovals = new Vector();
            Vector aAdd = new Vector();

            // A true flag means no default record is needed; only the two state types start false.
            boolean[] isHit = new boolean[PATHTYPES.length];

            for (int j = 0; j < PATHTYPES.length; j++)
            {
                isHit[j] = false;
                // only state types are tracked here
                if ((j != MAX_STATE) && (j != MIN_STATE))
                {
                    isHit[j] = true;
                }

            }

            for (int j = 0; j < myPaths.size(); j++)
            {
                Path aPath = (Path)myPaths.elementAt(j);
                // Only records of the same depth and series compete with this entry.
                if ((aPath.myDepth) == aSet.size() && aPath.myValueNum == theNumOfValue)
                {
                    if (aPath.myType == MAX_STATE)
                    {
                        // A tie adds the new set and keeps the old record; a larger value replaces
                        // it, e.g. with 50 stored, 50 keeps both and 60 leaves only 60.
                        if (aPath.myValue <= theValue)
                        {
                            // When several tied records exist, this guard adds the new set only
                            // once, while each lower record is still removed.
                            if (!isHit[MAX_STATE])
                            {
                                Path aNewPath = new Path(MAX_STATE, aSet.size(), aPath.myValueNum, theValue,
                                        toIntArray(aSet));
                                aAdd.add(aNewPath);
                            }
                            if (aPath.myValue < theValue)
                            {
                                aRemovals.add(aPath);

                            }
                        }
                        // Set even when the entry loses, so that no default record is created for
                        // it below.
                        isHit[MAX_STATE] = true;
                    }
                    if (aPath.myType == MIN_STATE)
                    {
                        if (aPath.myValue >= theValue)
                        {
                            if (!isHit[MIN_STATE])
                            {
                                Path aNewPath = new Path(MIN_STATE, aSet.size(), aPath.myValueNum, theValue,
                                        toIntArray(aSet));
                                aAdd.add(aNewPath);
                            }
                            if (aPath.myValue > theValue)
                            {
                                aRemovals.add(aPath);
                            }
                        }
                        isHit[MIN_STATE] = true;

                    }
                }
            }

            // Gives a state type its first record at this depth and series; the path types were
            // marked as hit at the start.
            for (int j = 0; j < isHit.length; j++)
            {
                if (!isHit[j] && (j != REF_PATH)) // ref paths are not created here
                {
                    Path aNewPath = new Path(j, aSet.size(), theNumOfValue, theValue, toIntArray(aSet));
                    aAdd.add(aNewPath);
                }
            }

            // Changes are applied after the scan so the indexed loop sees an unchanged list; Path
            // does not override equals, so remove matches by identity.
            for (int j = 0; j < aRemovals.size(); j++)
            {
                myPaths.remove(aRemovals.elementAt(j));
            }

            for (int j = 0; j < aAdd.size(); j++)
            {
                myPaths.add(aAdd.elementAt(j));
            }
        }

        boolean isNew = false;
        for (int i = 0; i < aSet.size(); i++)
        {
            if (!myNodeIds.contains(aSet.get(i)))
            {
                myNodeIds.add(aSet.get(i));
                isNew = true;
            }
        }

        // The list is sorted only when an id was added, keeping it ascending for path.
        if (isNew)
        {
            Collections.sort(myNodeIds);
        }
    }

    /**
     * Needs at least one id and a prior addEntry. It returns negative infinity when any id on the
     * sorted chain is missing, e.g. with only {2, 5} stored, {5, 2} is found and {2, 7} is not.
     */
    public double getEntry(int[] theEntry, int theNumOfValue)
    {
        List aSet = makeSortedIntArray(theEntry);
        Node aRoot = myRoot;
        double aRet = Double.NEGATIVE_INFINITY;
        int i = 0;
        boolean isOk = true;

        do
        {
            Hashtable aList = aRoot.Set;
            Object o = aList.get(aSet.get(i));
            if (o instanceof Node)
            {
                aRoot = (Node)o;
                if (i == (aSet.size() - 1))
                {
                    aRet = aRoot.Value[theNumOfValue];
                }
            }
            else
            {
                isOk = false;
            }
            i++;

        }
        while (isOk && (i < aSet.size()));

        return aRet;
    }

    /**
     * Prints each node's id and values depth first, child before its siblings' subtrees, in
     * Hashtable order; the node passed in is not printed, and null starts at the root.
     */
    public void show(Node theRoot)
    {
        Node aStart = theRoot;
        if (theRoot == null)
        {
            aStart = myRoot;
        }

        Hashtable aList = aStart.Set;
        Enumeration e = aList.elements();

        while (e.hasMoreElements())
        {
            Node n = (Node)e.nextElement();
            System.out.println(n.NodeId + " " + Arrays.toString(n.Value));
            show(n);
        }
    }

    /**
     * Sequences reach length theMaxNumOfRemovals, and the candidates are the first n ids of
     * myNodeIds, where n is the number of distinct smallest ids among the entries.
     */
    public void path(int theMaxNumOfRemovals)
    {
        int[] aSet = new int[theMaxNumOfRemovals];
        int aMax = myRoot.Set.size();

        path(aSet, aMax);
    }

    /**
     * aSet is a scratch buffer whose length sets the maximum sequence length; its contents are
     * overwritten.
     */
    public void path(int[] aSet, int aMaxNum)
    {
        path(aSet, aMaxNum, 0);
    }

    /**
     * Fills position aCurrIndex with each candidate not used earlier, scores that prefix and
     * recurses one position deeper, so it visits every ordered sequence of distinct candidates; 3
     * candidates and length 2 give 3 + 3 * 2 = 9 sequences.
     */
    private void path(int[] aSet, int aMaxNum, int aCurrIndex)
    {
        for (int i = 0; i < aMaxNum; i++)
        {
            int aCurrNode = ((Integer)myNodeIds.get(i)).intValue();

            // At position 0 the stop index is -1, which gives an empty array, so every candidate
            // is accepted.
            if (!IsInIntArray(aCurrNode, makeSubIntArrayStopIndex(aCurrIndex - 1, aSet)))
            {
                aSet[aCurrIndex] = aCurrNode;
                myNumOfPathsCalculated++;
                // aArr is a new copy, so records that keep it are not changed when aSet is
                // overwritten later.
                int[] aArr = makeSubIntArrayStopIndex(aCurrIndex, aSet);
                double[] aSum = new double[myNumOfValues];
                for (int j = 0; j < aArr.length; j++)
                {
                    for (int k = 0; k < myNumOfValues; k++)
                    {
                        // The score adds the value of every prefix as a set, e.g. {4, 1, 7} sums
                        // the values of {4}, {1, 4} and {1, 4, 7}; a missing prefix contributes
                        // negative infinity.
                        aSum[k] = aSum[k] + getEntry(makeSubIntArrayStopIndex(j, aArr), k);
                    }
                }
                for (int k = 0; k < myNumOfValues; k++)
                {
                    myIntegratedPathValues[k][aArr.length - 1][0] += aSum[k];
                    myIntegratedPathValues[k][aArr.length - 1][1] += 1.0d;
                }

                if (keepScore)
                {
                    Vector aRemovals = new Vector();
                    Vector aAdd = new Vector();
                    // Flags are indexed [type][series], and only MIN_PATH and MAX_PATH start
                    // false.
                    boolean[][] isHit = new boolean[PATHTYPES.length][myNumOfValues];
                    // Type, valuenum
                    for (int j = 0; j < PATHTYPES.length; j++)
                    {
                        for (int k = 0; k < myNumOfValues; k++)
                        {
                            isHit[j][k] = false;
                            if ((j != MAX_PATH) && (j != MIN_PATH))
                            {
                                isHit[j][k] = true;
                            }
                        }
                    }

                    // Iterate through the list
                    for (int j = 0; j < myPaths.size(); j++)
                    {
                        Path aPath = (Path)myPaths.elementAt(j);
                        // All series are compared at once, each record against the score of its
                        // own series.
                        if ((aPath.myDepth) == aArr.length)
                        {
                            if (aPath.myType == MAX_PATH)
                            {
                                // Same tie rule as in addEntry: an equal score adds a record and
                                // keeps the old one.
                                if (aPath.myValue <= aSum[aPath.myValueNum])
                                {
                                    if (!isHit[MAX_PATH][aPath.myValueNum])
                                    {
                                        Path aNewPath = new Path(MAX_PATH, aArr.length, aPath.myValueNum,
                                                aSum[aPath.myValueNum], aArr);
                                        aAdd.add(aNewPath);
                                    }
                                    if (aPath.myValue < aSum[aPath.myValueNum])
                                    {
                                        aRemovals.add(aPath);

                                    }
                                }
                                isHit[MAX_PATH][aPath.myValueNum] = true;
                            }
                            if (aPath.myType == MIN_PATH)
                            {
                                if (aPath.myValue >= aSum[aPath.myValueNum])
                                {
                                    if (!isHit[MIN_PATH][aPath.myValueNum])
                                    {
                                        Path aNewPath = new Path(MIN_PATH, aArr.length, aPath.myValueNum,
                                                aSum[aPath.myValueNum], aArr);
                                        aAdd.add(aNewPath);
                                    }
                                    if (aPath.myValue > aSum[aPath.myValueNum])
                                    {
                                        aRemovals.add(aPath);
                                    }
                                }
                                isHit[MIN_PATH][aPath.myValueNum] = true;

                            }
                            // Counts how many scored sequences of the same length beat, trail or
                            // equal this reference.
                            if (aPath.myType == REF_PATH)
                            {
                                if (aPath.myValue < aSum[aPath.myValueNum])
                                {
                                    aPath.myNumOfHigher++;
                                }
                                else if (aPath.myValue > aSum[aPath.myValueNum])
                                {
                                    aPath.myNumOfLower++;
                                }
                                else
                                {
                                    aPath.myNumOfEqual++;
                                }
                            }
                        }
                    }

                    // Add Unhits
                    for (int j = 0; j < isHit.length; j++)
                    {
                        for (int k = 0; k < myNumOfValues; k++)
                        {
                            // Creates the first MIN_PATH and MAX_PATH record for each series at
                            // this length.
                            if (!isHit[j][k] && (j != REF_PATH)) // ref paths are not created here
                            {
                                Path aNewPath = new Path(j, aArr.length, k, aSum[k], aArr);
                                aAdd.add(aNewPath);
                            }
                        }
                    }

                    for (int j = 0; j < aRemovals.size(); j++)
                    {
                        myPaths.remove(aRemovals.elementAt(j));
                    }

                    for (int j = 0; j < aAdd.size(); j++)
                    {
                        myPaths.add(aAdd.elementAt(j));
                    }

                }

                // Progress message printed once every 10000 scored sequences.
                if (myNumOfPathsCalculated % 10000 == 0)
                {
                    System.out.println(myNumOfPathsCalculated + " num of paths calculated");
                }

                // Recursing right after scoring means each prefix is scored before its extensions.
                if (aCurrIndex < (aSet.length - 1))
                {
                    path(aSet, aMaxNum, aCurrIndex + 1);
                }
            }
        }
    }

    /**
     * Adds one REF_PATH record per series for every prefix of theIds, scored as in path; call it
     * before path so that path updates their counters.
     */
    public void predefinedPath(int[] theIds)
    {
        predefinedPath(theIds, 0);
    }

    /**
     * Each call handles one prefix length, e.g. {4, 1} gives records for {4} and for {4, 1}.
     */
    private void predefinedPath(int[] aSet, int aCurrIndex)
    {
        int[] aArr = makeSubIntArrayStopIndex(aCurrIndex, aSet);
        double[] aSum = new double[myNumOfValues];

        for (int j = 0; j < aArr.length; j++)
        {
            for (int k = 0; k < myNumOfValues; k++)
            {
                aSum[k] = aSum[k] + getEntry(makeSubIntArrayStopIndex(j, aArr), k);
            }
        }

        for (int k = 0; k < myNumOfValues; k++)
        {
            Path aPath = new Path(REF_PATH, aArr.length, k, aSum[k], aArr);
            myPaths.add(aPath);
        }

        if (aCurrIndex < (aSet.length - 1))
        {
            predefinedPath(aSet, aCurrIndex + 1);
        }
    }

    /**
     * Fills series 0 with a random rounded value from 0 to 100 for each row of NchooseM at sizes
     * 3, 2 and 1, then scores sequences of up to 3 ids from 20 candidates and prints the elapsed
     * seconds.
     */
    public static void main(String[] args)
    {
        int sNw = 20;
        int nRemovals = 3;

        NetFileLoader aNFL = new NetFileLoader();
        aNFL.makeRandom(sNw, 60, true);

        double sTime = System.currentTimeMillis();

        int[] aSet = new int[nRemovals];

        Tree t = new Tree(3);
        Motif4Set aM = new Motif4Set();

        for (int k = nRemovals; k > 0; k--)
        {
            System.out.println(k);
            int[][] aRes = aM.NchooseM(sNw, k);
            for (int i = 0; i < aRes.length; i++)
            {
                t.addEntry(aRes[i], 0, Math.round(Math.random() * 100));
            }
        }
        t.path(aSet,sNw);

        System.out.println("Time to calc: " + ((System.currentTimeMillis() - sTime) / 1000.0d) + " s");

    }

}
