/*
 * Accumulates, over several networks, histograms of four-node motif counts and of per-node
 * position counts, using Motif4, MotifQuartet and PMotifQuartet. For every node set from NchooseM,
 * addNetwork sorts and types a Motif4 and tallies its motif type and each node's position. It then
 * feeds these tallies into the motif histograms and into the global, soc and eco position
 * histograms. The print methods read those histograms back. Two private helpers derive a Jama
 * adjacency matrix and a per-node type array from a NetFileLoader.
 */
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

public class Motif4Set extends AMotifSet{
	protected static int MOTIFSIZE = 4;
	
	/**
	 * Creates one histogram per MotifQuartet constant and three per PMotifQuartet constant (all
	 * nodes, soc "1" nodes, the rest), each indexed by ordinal.
	 */
	public Motif4Set(){
		myHashList = makeHistogramLists(MotifQuartet.length);
		myHashListForPositions = makeHistogramLists(PMotifQuartet.length);
		myHashListForSocPositions = makeHistogramLists(PMotifQuartet.length);
		myHashListForEcoPositions = makeHistogramLists(PMotifQuartet.length);
	}
	
	/**
	 * Returns the smallest key in the motif's histogram after an ascending sort, or -1 when that
	 * histogram is empty.
	 */
	@Override
	public int getMotifOccurance(Object theMotif) {
		MotifQuartet aMotif = (MotifQuartet) theMotif;
		Vector aVector = new Vector(myHashList[aMotif.ordinal()].keySet());
		Collections.sort(aVector);
		Iterator aIter = aVector.iterator();
		int aRet =-1;
		if (aIter.hasNext())	aRet =(Integer) aIter.next();
		return aRet;
	}
	
	
	/**
	 * Each Motif4 is sorted, then typed, before getType and getPosition are read, matching the
	 * order the three-node version needs.
	 */
	@Override
	public void addNetwork(NetFileLoader theNFL, boolean ifPrint) {
		NodeAttributes aAttr = theNFL.getAttributes();

		// motif occurance
		int[] aListofOccurances = new int[MotifQuartet.length];
		//positions occurances
		int[][] aListofPositionOccurancesPerNode = new int[theNFL.myNodes.size()][PMotifQuartet.length]; // [node][position]

		// Each row lists four node indices; each must be below myNodes.size(), because it selects
		// a row of the per-node counts.
		int[][] aRes = NchooseM(theNFL.myNodes.size(),MOTIFSIZE);
		for (int i=0; i < aRes.length ; i++) {
			Motif4 aMotif = new Motif4(aRes[i],theNFL);
			aMotif.sort();
			aMotif.evaluateMotifType();

			aListofOccurances[aMotif.getType().ordinal()]++;
			// Each node of a motif adds one to its position column, so a node's row totals the
			// number of four-node sets it belongs to.
			for(int m = 0; m < MOTIFSIZE; m++)
				aListofPositionOccurancesPerNode[aMotif.getNodes()[m]][aMotif.getPosition(m).ordinal()]++;
		}

		//PUT THE VALUES INTO THE HISTOGRAM LIST
		for(int i = 0; i < MotifQuartet.length; i++){
			// Every motif type gets this network's count, zero included.
			addToHistogramLists(aListofOccurances[i], myHashList[i]);
		}
		
		
		// Each node's count goes to the global histogram and to exactly one of soc or eco, by its
		// soc attribute being "1", ignoring case.
		for(int m = 0; m < PMotifQuartet.length; m++)
			for(int n = 0; n < theNFL.myNodes.size(); n++){
				addToHistogramLists(aListofPositionOccurancesPerNode[n][m], myHashListForPositions[m]);
				if (aAttr.getAttribute(theNFL.getNodeFromIndex(n),"soc").equalsIgnoreCase("1"))
					addToHistogramLists(aListofPositionOccurancesPerNode[n][m], myHashListForSocPositions[m]);
				else
					addToHistogramLists(aListofPositionOccurancesPerNode[n][m], myHashListForEcoPositions[m]);
			}	
		
		
		// Prints a semicolon-separated table: position names as the header, then each node's name
		// and counts in PMotifQuartet order.
		if (ifPrint ) {
			for(PMotifQuartet p : PMotifQuartet.values()) {
				System.out.print(';'+p.toString());
			}
			System.out.println();
			
			for(int m = 0; m < theNFL.myNodes.size(); m++){
				System.out.print(theNFL.getNodeFromIndex(m).Name);
				for(int n = 0; n < PMotifQuartet.length; n++){
					System.out.print(';'+String.valueOf(aListofPositionOccurancesPerNode[m][n]));
				}
				System.out.println();
			}
			System.out.println();
		}
	}

	/**
	 * Builds an n by n Jama Matrix, zero-filled on creation, and sets entry (i,j) to 1 when node
	 * i's Links list holds a link to node j. Entries come only from the row node's own list, so
	 * the matrix is symmetric only if every link is stored on both nodes.
	 */
	private Matrix getNetworkMatrix(NetFileLoader theNFL) { 
		Matrix aMatrix = new Matrix(theNFL.myNodes.size(),theNFL.myNodes.size());
		for (int i = 0; i < theNFL.myNodes.size(); i++){
			NodeStruct aNode1 = (NodeStruct)theNFL.myNodes.elementAt(i); 
			for (int j = 0; j < aNode1.Links.size(); j++){
				Link aLink = (Link)aNode1.Links.elementAt(j);
				aMatrix.set(theNFL.getNodeIndex(aNode1.Id),theNFL.getNodeIndex(aLink.Id),1);
			}
		}
		return aMatrix;
	}
	
	/**
	 * Codes each node by index: 1 when its soc attribute is "1", ignoring case, and 2 otherwise,
	 * unlike Motif3, which uses 0 for non-soc.
	 */
	private int[] getNodeTypes(NetFileLoader theNFL){
		int[] aList = new int[theNFL.myNodes.size()];
		NodeAttributes aAttr = theNFL.getAttributes();
		for(int i = 0; i < theNFL.myNodes.size(); i++)
			if (aAttr.getAttribute(theNFL.getNodeFromIndex(i), "soc").equalsIgnoreCase("1"))
				aList[i] = 1;
			else aList[i] = 2;
			
		return aList;
	}
	
	/**
	 * Prints one line per motif with [key,count] pairs in ascending key order.
	 */
	@Override
	public void printMotifStatistics() {
		for(MotifQuartet m : MotifQuartet.values()) {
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
	 * theType must be 3 (all nodes), 1 (soc) or 2 (eco). Otherwise aHash stays null, and indexing
	 * it throws NullPointerException.
	 */
	@Override
	public void printPositionStatistics(int theType) {
		Hashtable[] aHash = null;
		if (theType == 3) aHash = myHashListForPositions; // global
		if (theType == 1) aHash = myHashListForSocPositions; // soc
		if (theType == 2) aHash = myHashListForEcoPositions; // eco
		for(PMotifQuartet p : PMotifQuartet.values()) {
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
	 * Uses only the all-nodes position histogram, with -1 as the point.
	 */
	@Override
	public void printPositionHistogram(Object thePMotif, int theBins) {
		PMotifQuartet aPMotif = (PMotifQuartet)thePMotif;
		Hashtable aHash = myHashListForPositions[aPMotif.ordinal()];
		printHistogram(aHash,theBins,-1);
	}

	/**
	 * This method prints histogram of a given motif <code>theMotif</code> with automatic bin sizing
	 */
	@Override
	public void printMotifHistogram(Object theMotif, int theBins) {
		MotifQuartet aMotif = (MotifQuartet)theMotif;
		Hashtable aHash = myHashList[aMotif.ordinal()];
		
		printHistogram(aHash,theBins,-1);
	}
	
	/**
	 * This method prints histogram of a given motif <code>theMotif</code> with manual bins setup
	 */
	@Override
	public void printMotifHistogram(Object theMotif, int theBins, int thePoint) {
		// thePoint is passed through in place of the -1 used by the two-argument overload.
		MotifQuartet aMotif = (MotifQuartet)theMotif;
		Hashtable aHash = myHashList[aMotif.ordinal()];
		printHistogram(aHash,theBins,thePoint);
	}

	/**
	 * A MotifQuartet selects its motif histogram. Anything else is cast to PMotifQuartet and
	 * selects its all-nodes position histogram, so other types throw ClassCastException.
	 */
	@Override
	public void printHistogramToFile(Object theObject, int thePoint, String theFile) {
		Hashtable aHash = null;
		if (theObject instanceof MotifQuartet){
			MotifQuartet aMotif = (MotifQuartet) theObject;
			aHash = myHashList[aMotif.ordinal()];
		}
		else{
			PMotifQuartet aPMotif = (PMotifQuartet) theObject;
			aHash = myHashListForPositions[aPMotif.ordinal()];
		}
		printHistogramToFile(aHash,thePoint,theFile);
	}

}
