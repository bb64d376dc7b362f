/*
 * Records one scored id set or sequence: its ids, depth, the value for series myValueNum, and its
 * kind as an index into Tree.PATHTYPES. Tree increments the three counters only on REF_PATH
 * records.
 */
package su.jaltalix.jnetworktools.path;

public class Path
{
    public int myDepth;

    public double myValue;

    public int[] myPath;

    public int myValueNum;

    public int myType;

    public int myNumOfHigher;

    public int myNumOfLower;

    public int myNumOfEqual;

    Path(int theDepth, double theValue, int[] thePath)
    {
        myDepth = theDepth;
        myValue = theValue;
        myPath = thePath;
        myValueNum = 0;
        myType = 0;
    }

    Path(int theType, int theDepth, int theValueNum, double theValue, int[] thePath)
    {
        myDepth = theDepth;
        myValue = theValue;
        myPath = thePath;
        myValueNum = theValueNum;
        myType = theType;
    }
}
