package su.jaltalix.jnetworktools.motif;

import Jama.Matrix;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import su.jaltalix.jnetworktools.Link;
import su.jaltalix.jnetworktools.NetFileLoader;
import su.jaltalix.jnetworktools.NodeAttributes;
import su.jaltalix.jnetworktools.NodeStruct;
import su.jaltalix.jnetworktools.apps.SocEcoNw;

public class Motif5Set extends AMotifSet {

	protected static int MOTIFSIZE = 5;

	public Motif5Set() {
		super();
		// 10 motif types, 22 position types
		myHashList = makeHistogramLists(MotifQuintet.length);
		myHashListForPositions = makeHistogramLists(PMotifQuintet.length);
		myHashListForSocPositions = makeHistogramLists(PMotifQuintet.length);
		myHashListForEcoPositions = makeHistogramLists(PMotifQuintet.length);
	}

	/** (non-Javadoc)
	 * @see su.jaltalix.jnetworktools.motif.AMotifSet#getMotifOccurance(java.lang.Object)
	 */
	public int getMotifOccurance(Object theMotif) {
		// Returns the smallest count recorded in this motif type's histogram, or -1 if no network
		// has been added yet.
		MotifQuintet aMotif = (MotifQuintet) theMotif;
		Vector aVector = new Vector(myHashList[aMotif.ordinal()].keySet());
		Collections.sort(aVector);
		Iterator aIter = aVector.iterator(); 
		int aRet = -1;
		if (aIter.hasNext()) {
			aRet = ((Integer) aIter.next()).intValue();
		}
		return aRet;
	}
	
	/**
	 * counts number of motifs in a network and adds the count to the existing stats
	 * @param theNFL
	 * @param ifPrint <code>true</code> if results must be printed
	 */
	public void addNetwork(NetFileLoader theNFL, boolean ifPrint) {
		int m;
		NodeAttributes aAttr = theNFL.getAttributes();
		int aListofOccurances[] = new int[MotifQuintet.length];
		// One row per network node and one column per position type (22). Nodes in no counted
		// motif keep all zeros, and these zeros still go into the histograms.
		int aListofPositionOccurancesPerNode[][] = new int[theNFL.myNodes.size()][PMotifQuintet.length];		
		int aNumSoc = theNFL.getNumberOfNodes("soc","1");
		int aNumEco = theNFL.getNumberOfNodes("soc","0");
		int aSocIndex[] = new int[aNumSoc];
		int aEcoIndex[] = new int[aNumEco];
		int aSocPointer = 0;
		int aEcoPointer = 0;		
		// Every node whose "soc" attribute is not "1" is filed as eco. The arrays are sized from
		// getNumberOfNodes("soc","0"), so an attribute value other than "1" or "0" would make
		// aEcoPointer run past aEcoIndex.
		for (int i=0;i<theNFL.myNodes.size();i++) {
			if (aAttr.getAttribute(theNFL.getNodeFromIndex(i),"soc").equalsIgnoreCase("1")) {
				aSocIndex[aSocPointer] = i;
				aSocPointer++;
			} else {
				aEcoIndex[aEcoPointer] = i;
				aEcoPointer++;				
			}
		}
		// every combination of 3 soc nodes and 2 eco nodes
		int aSocRes[][] = NchooseM(aNumSoc,MOTIFSIZE-2); 
		int aEcoRes[][] = NchooseM(aNumEco,MOTIFSIZE-3);
		// The row count is the product of two binomials, so it grows very fast with network size.
		int aRes[][] = new int[aSocRes.length*aEcoRes.length][MOTIFSIZE];
		for (int i=0;i<aSocRes.length;i++) {
			for (int j=0;j<aEcoRes.length;j++) {
				// Row i*aEcoRes.length+j pairs soc combination i with eco combination j, so every
				// pair gets its own row. Columns 0-2 hold the 3 soc node indices and columns 3-4
				// the 2 eco node indices, mapped from positions within the soc/eco lists back to
				// network indices.
				aRes[i*aEcoRes.length+j][0]=aSocIndex[aSocRes[i][0]];
				aRes[i*aEcoRes.length+j][1]=aSocIndex[aSocRes[i][1]];
				aRes[i*aEcoRes.length+j][2]=aSocIndex[aSocRes[i][2]];
				aRes[i*aEcoRes.length+j][3]=aEcoIndex[aEcoRes[j][0]];
				aRes[i*aEcoRes.length+j][4]=aEcoIndex[aEcoRes[j][1]];
			}
		}
		for (int i=0;i<aRes.length;i++) {
			Motif5 aMotif = new Motif5(aRes[i],theNFL);
			// The nodes are sorted before the type is evaluated, so getNodes() and getPosition(m)
			// below follow the sorted order, not the order built into aRes.
			aMotif.sort();
			aMotif.evaluateMotifType();		
			aListofOccurances[aMotif.getType().ordinal()]++;
			// Only the first MOTIFSIZE-2 = 3 nodes of the sorted motif have their position
			// counted. Nodes 3 and 4 add no position counts.
			for (m=0;m<MOTIFSIZE-2;m++) {
				aListofPositionOccurancesPerNode[aMotif.getNodes()[m]][aMotif.getPosition(m).ordinal()]++;
			}
		}
		// Each motif type adds one value per network: its count in this network. A type that never
		// occurs adds a 0.
		for (int i=0;i<MotifQuintet.length;i++) {
			addToHistogramLists(aListofOccurances[i],myHashList[i]);
		}
		// For each position type, every node adds one value to the histogram for all nodes and one
		// to either the soc or the eco histogram. The soc/eco split uses the same "1" test as
		// above.
		for (int i=0;i<PMotifQuintet.length;i++) {
			/* a position histogram is filled with the per-node counts */
			for (int j=0;j<theNFL.myNodes.size();j++) {
				addToHistogramLists(aListofPositionOccurancesPerNode[j][i],myHashListForPositions[i]);
				// also split by soc and eco nodes
				if (aAttr.getAttribute(theNFL.getNodeFromIndex(j),"soc").equalsIgnoreCase("1")) {
					addToHistogramLists(aListofPositionOccurancesPerNode[j][i],myHashListForSocPositions[i]);					
				} else {
					addToHistogramLists(aListofPositionOccurancesPerNode[j][i],myHashListForEcoPositions[i]);
				}							
			}
		}
		if (ifPrint) {
			// Prints a header of the position names in enum order, then one row per node. The
			// columns line up only if PMotifQuintet has exactly 22 values in the order of the
			// count columns.
			for (PMotifQuintet p : PMotifQuintet.values()) {
				System.out.print(";" + p);
			}
			System.out.println();
			for (m=0;m<theNFL.myNodes.size();m++) {
				System.out.print(theNFL.getNodeFromIndex(m).Name);
				for (int n=0;n<PMotifQuintet.length;n++) {
					System.out.print(";" + aListofPositionOccurancesPerNode[m][n]);
				}
				System.out.println();
			}
			System.out.println();			
		}
	}

	/**
	 * Returns the matrix representation of theNet's edges
	 * @param theNFL
	 * @return theNFL in matrix format
	 */
	private Matrix getNetworkMatrix(NetFileLoader theNFL) {
		NodeStruct aNode1;
		Matrix aMatrix = new Matrix(theNFL.myNodes.size(),theNFL.myNodes.size());
		Link aLink;
		for (int i=0;i<theNFL.myNodes.size();i++) {
			aNode1 = (NodeStruct) theNFL.myNodes.elementAt(i);
			for (int j=0;j<aNode1.Links.size();j++) {
				aLink = (Link) aNode1.Links.elementAt(j);
				// Sets a 1.0 entry for each directed link. Links that repeat the same node pair
				// still give a single 1.
				aMatrix.set(theNFL.getNodeIndex(aNode1.Id),theNFL.getNodeIndex(aLink.Id),1.0d);
			}
		}
		return aMatrix;
	}
	
	/**
	 * returns the list with node types, defined using the "soc" attribute (1 = soc, 2 = eco)
	 * @param theNFL
	 * @return list with node types
	 */
	private int[] getNodeTypes(NetFileLoader theNFL) {
		// Any node without "soc" equal to "1" gets type 2.
		int aList[] = new int[theNFL.myNodes.size()];
		NodeAttributes aAttr = theNFL.getAttributes();
		for (int i=0;i<theNFL.myNodes.size();i++) {
			if (aAttr.getAttribute(theNFL.getNodeFromIndex(i),"soc").equalsIgnoreCase("1")) {
				aList[i] = 1;				
			} else {
				aList[i] = 2;				
			}
		}
		return aList;
	}

	/**
	 * prints the distribution of the number of motifs for each motif type
	 */
	public void printMotifStatistics() {		
		int k;
		for (MotifQuintet m : MotifQuintet.values()) {
			k = m.ordinal();
			System.out.print(m + ": ");
			Vector aVector = new Vector(myHashList[k].keySet());
			Collections.sort(aVector);
			Iterator aIter = aVector.iterator(); 
			Integer aInt;
			while (aIter.hasNext()) {
				aInt = (Integer) aIter.next();
				System.out.print("[" + aInt + "," + myHashList[k].get(aInt) + "] ");
			}
			System.out.println();
		}

	}

	/**
	 * Prints counts of all possible types of positions 
	 * @param theType within which group to count positions (3 = all nodes, 1 = soc nodes, 2 = eco nodes)
	 */
	public void printPositionStatistics(int theType) {
		int k;
		// aHash stays null for any theType other than 1, 2 or 3, so the loop below then throws a
		// NullPointerException.
		Hashtable[] aHash = null;
		if (theType == 3) {
			aHash = myHashListForPositions;
		}
		if (theType == 1) {
			aHash = myHashListForSocPositions;
		}
		if (theType == 2) {
			aHash = myHashListForEcoPositions;
		}
		for (PMotifQuintet p : PMotifQuintet.values()) {
			k = p.ordinal();
			System.out.print(p + ": ");
			Vector aVector = new Vector(aHash[k].keySet());
			Collections.sort(aVector);
			Iterator aIter = aVector.iterator(); 
			Integer aInt;
			while (aIter.hasNext()) {
				aInt = (Integer) aIter.next();
				System.out.print("[" + aInt + "," + aHash[k].get(aInt) + "] ");
			}
			System.out.println();
		}
	}
	
	/**
	 * prints histogram for the number of occurances of the selected position
	 * @param thePMotif
	 * @param theBins
	 */
	public void printPositionHistogram(Object thePMotif, int theBins) {
		PMotifQuintet aPMotif = (PMotifQuintet) thePMotif;
		Hashtable aHash = myHashListForPositions[aPMotif.ordinal()];
		printHistogram(aHash,theBins,-1);
	}	

	/**
	 * prints histogram for the number of occurances of the selected motif
	 * @param theMotif
	 * @param theBins
	 */
	public void printMotifHistogram(Object theMotif, int theBins) {
		MotifQuintet aMotif = (MotifQuintet) theMotif;
		Hashtable aHash = myHashList[aMotif.ordinal()];
		printHistogram(aHash,theBins,-1);
	}	
	
	/**
	 * prints histogram for the number of occurances of the selected motif
	 * @param theMotif
	 * @param theBins
	 * @param thePoint
	 */	
	public void printMotifHistogram(Object theMotif, int theBins, int thePoint) {
		MotifQuintet aMotif = (MotifQuintet) theMotif;
		Hashtable aHash = myHashList[aMotif.ordinal()];
		printHistogram(aHash,theBins,thePoint);
	}	
	
	/**
	 * Prints the histogram of the Object (position or motif) given to theFile
	 * @param theObject
	 * @param thePoint
	 * @param theFile
	 */
	public void printHistogramToFile(Object theObject, int thePoint, String theFile) {
		Hashtable aHash = null;
		// Any object that is not a MotifQuintet is cast to PMotifQuintet, so another type throws
		// ClassCastException.
		if (theObject instanceof MotifQuintet) {
			MotifQuintet aMotif = (MotifQuintet) theObject;
			aHash = myHashList[aMotif.ordinal()];
		} else {
			PMotifQuintet aPMotif = (PMotifQuintet) theObject;
			aHash = myHashListForPositions[aPMotif.ordinal()];
		}
		printHistogramToFile(aHash,thePoint, theFile);
	}

	/**
	 * Test method: counts 3-motifs in the loaded network and in 100 randomized
	 * versions of it, printing the elapsed time per random network
	 * @param args not used
	 */
	public static void main(String[] args) {
		System.out.println("starting...");
		MotifComparator aMain = new MotifComparator();
		NetFileLoader aNFL = new NetFileLoader();
		SocEcoNw aSEN = new SocEcoNw();
		aNFL = aSEN.loadData(); 

		// The network is made symmetric before counting, so each link is taken in both directions.
		aNFL.symmetrize();
		
		// This main counts 3-node motifs through Motif3Set, not Motif5Set.
		AMotifSet a3SetRealNW = new Motif3Set(); 
		a3SetRealNW.addNetwork(aNFL,false);
		AMotifSet a3SetRandomNW = new Motif3Set();
		int k;
		long aStartTime = System.currentTimeMillis();
		
		for (k=0;k<100;k++) {
			NetFileLoader aNFL2 = aMain.makeRandomNetwork(aNFL);
			a3SetRandomNW.addNetwork(aNFL2,false);
			System.out.println("Simulated network no: " + k + " finished at time " + ((System.currentTimeMillis() - aStartTime)/1000d) + "(sec)");
		}
		aMain.myMotifSet3 = a3SetRealNW;
		aMain.myRandMotifSet3 = a3SetRandomNW;
		new MotifSelector(aMain);
		System.out.println("continue...");
	}


}
