/*
 * Accumulates, across any number of networks, histograms of how often each three-node motif and
 * each node position occurs. For every node set from NchooseM, addNetwork builds a Motif3 and runs
 * sort, then evaluateMotifType. It counts motif types per network and position classes per node,
 * then adds those counts to the motif histograms and to the global, soc and eco position
 * histograms. The print and query methods only read these histograms, so they reflect every
 * network added so far.
 */
package su.jaltalix.jnetworktools.motif;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import su.jaltalix.jnetworktools.NetFileLoader;
import su.jaltalix.jnetworktools.NodeAttributes;

public class Motif3Set extends AMotifSet{

	protected static int MOTIFSIZE = 3;
	
	/**
	 * Creates one histogram per MotifTrio constant and three per PMotifTrio constant (all nodes,
	 * soc "1" nodes, the rest), each indexed by ordinal.
	 */
	public Motif3Set(){
		myHashList = makeHistogramLists(MotifTrio.length);
		myHashListForPositions = makeHistogramLists(PMotifTrio.length);
		myHashListForSocPositions = makeHistogramLists(PMotifTrio.length);
		myHashListForEcoPositions = makeHistogramLists(PMotifTrio.length);
	}
	
	/**
	 * Sorts the histogram's keys ascending and returns the smallest, or -1 when that histogram is
	 * empty.
	 */
	@Override
	public int getMotifOccurance(Object theMotif) {
		MotifTrio aMotif = (MotifTrio)theMotif;
		Vector aVector = new Vector(myHashList[aMotif.ordinal()].keySet());
		Collections.sort(aVector);
		Iterator aIter = aVector.iterator();
		int aRet =-1;
		if (aIter.hasNext())	aRet =(Integer) aIter.next();
		return aRet;
	}

	@Override
	/**
	 * This method add information about motifs with set of three nodes
	 * in a given network to all histogram lists. 
	 */
	public void addNetwork(NetFileLoader theNFL, boolean ifPrint) {
		NodeAttributes aAttr = theNFL.getAttributes();

		// motif occurance
		int[] aListofOccurances = new int[MotifTrio.length];
		//positions occurances
		int[][] aListofPositionOccurancesPerNode = new int[theNFL.myNodes.size()][PMotifTrio.length]; // [node][position]

		// Each row is a node-index set handed to Motif3 and reordered in place by its swaps. Every
		// index must be below myNodes.size(), since it selects a row of the per-node counts.
		int[][] aRes = NchooseM(theNFL.myNodes.size(),MOTIFSIZE); 

		for (int i=0; i < aRes.length ; i++) {
			Motif3 aMotif = new Motif3(aRes[i],theNFL);
			// Order matters: sort sets myType and places the odd node for evaluateMotifType, and
			// getPosition needs the motif that evaluateMotifType picks.
			aMotif.sort();
			aMotif.evaluateMotifType();
			
			aListofOccurances[aMotif.getType().ordinal()]++;
			// Each node of the motif adds one to its position column, so a node's row totals the
			// number of three-node sets containing it.
			for(int m = 0; m < MOTIFSIZE; m++)
				aListofPositionOccurancesPerNode[aMotif.getNodes()[m]][aMotif.getPosition(m).ordinal()]++;
		}
		//PUT THE VALUES INTO THE HISTOGRAM LIST
		for(int i = 0; i < MotifTrio.length; i++){
			// Every motif type receives this network's count, zero included, so each call adds one
			// value per type.
			addToHistogramLists(aListofOccurances[i], myHashList[i]);
		}
		// Each node's count for each position goes to the global histogram and to exactly one of
		// soc or eco, chosen by whether its soc attribute is "1", ignoring case.
		for(int m = 0; m < PMotifTrio.length; m++)
			for(int n = 0; n < theNFL.myNodes.size(); n++){
				addToHistogramLists(aListofPositionOccurancesPerNode[n][m], myHashListForPositions[m]);
				if (aAttr.getAttribute(theNFL.getNodeFromIndex(n),"soc").equalsIgnoreCase("1"))
					addToHistogramLists(aListofPositionOccurancesPerNode[n][m], myHashListForSocPositions[m]);
				else
					addToHistogramLists(aListofPositionOccurancesPerNode[n][m], myHashListForEcoPositions[m]);
			}	
		// Prints a semicolon-separated table: a header of position names, each led by ';', then
		// one row per node with its name and its counts in PMotifTrio order.
		if (ifPrint ) {
			for(PMotifTrio p : PMotifTrio.values()) {
				System.out.print(';'+p.toString());
			}
			System.out.println();
			
			for(int m = 0; m < theNFL.myNodes.size(); m++){
				System.out.print(theNFL.getNodeFromIndex(m).Name);
				for(int n = 0; n < PMotifTrio.length; n++){
					System.out.print(';'+String.valueOf(aListofPositionOccurancesPerNode[m][n]));
				}
				System.out.println();
			}
			System.out.println();
		}
	}

	/**
	 * Prints one line per motif, listing [key,count] pairs in ascending key order.
	 */
	@Override
	public void printMotifStatistics() {
		for(MotifTrio m : MotifTrio.values()) {
			int i = m.ordinal();	
			System.out.print(m+": ");
			Vector aVector = new Vector(myHashList[i].keySet());
			Collections.sort(aVector);
			Iterator aIter = aVector.iterator();
			while(aIter.hasNext()){
				Integer aInt = (Integer)aIter.next();
				System.out.print('['+aInt.toString()+','+myHashList[i].get(aInt)+']'+' ');
			}
			System.out.println();
		}
	}

	/**
	 * theType must be 3 (all nodes), 1 (soc) or 2 (eco). Any other value leaves aHash null, and
	 * the first aHash[i] throws NullPointerException.
	 */
	@Override
	public void printPositionStatistics(int theType) {
		Hashtable[] aHash = null;
		if (theType == 3) aHash = myHashListForPositions; // global
		if (theType == 1) aHash = myHashListForSocPositions; // soc
		if (theType == 2) aHash = myHashListForEcoPositions; // eco

		// for each position
		for(PMotifTrio p : PMotifTrio.values()) {
			int i = p.ordinal(); 
			System.out.print(p+": ");
			Vector aVector = new Vector(aHash[i].keySet());
			Collections.sort(aVector);
			Iterator aIter = aVector.iterator();
			while(aIter.hasNext()){
				Integer aInt = (Integer)aIter.next();
				System.out.print('['+aInt.toString()+','+aHash[i].get(aInt)+']'+' ');
			}
			System.out.println();
		}
	}

	/**
	 * This method prints histogram of a given position <code>thePMotif</code>
	 */
	@Override
	public void printPositionHistogram(Object thePMotif, int theBins){
		// Reads only the all-nodes position histogram and passes -1 as the point, as the automatic
		// printMotifHistogram does.
		PMotifTrio aPMotif = (PMotifTrio)thePMotif;
		Hashtable aHash = myHashListForPositions[aPMotif.ordinal()];
		printHistogram(aHash,theBins,-1);
	}

	/**
	 * This method prints histogram of a given motif <code>theMotif</code> with automatic bin sizing
	 */
	@Override
	public void printMotifHistogram(Object theMotif, int theBins) {
		MotifTrio aMotif = (MotifTrio)theMotif;
		Hashtable aHash = myHashList[aMotif.ordinal()];

		printHistogram(aHash,theBins,-1);
	}
	
	/**
	 * This method prints histogram of a given motif <code>theMotif</code> with manual bins setup
	 */
	@Override
	public void printMotifHistogram(Object theMotif, int theBins, int thePoint) {
		// thePoint replaces the -1 that the two-argument overload passes to printHistogram.
		MotifTrio aMotif = (MotifTrio)theMotif;
		Hashtable aHash = myHashList[aMotif.ordinal()];
		printHistogram(aHash,theBins,thePoint);
	}
	
	@Override
	public void printHistogramToFile(Object theMotif, int thePoint, String theFile) {
		// Accepts only MotifTrio; any other argument fails the cast with ClassCastException.
		MotifTrio aMotif = (MotifTrio) theMotif;
		Hashtable aHash = myHashList[aMotif.ordinal()];
		printHistogramToFile(aHash,thePoint,theFile);
	}
	
}
