/*
 * Classifies a set of three network nodes by their "soc" attribute and by the links among them,
 * and reports which structural position each node holds. The second constructor reads node types
 * and links from a NetFileLoader. The caller must then call sort, which counts soc nodes to set
 * myType and moves the lone odd node to position 0. After that, evaluateMotifType permutes the
 * nodes so each link pattern takes one stored form and picks the MotifTrio. Nodes, types and links
 * live in three parallel arrays, and swap keeps them consistent; getPosition works only after both
 * steps.
 */
package su.jaltalix.jnetworktools.motif;

import su.jaltalix.jnetworktools.NetFileLoader;
import su.jaltalix.jnetworktools.NodeAttributes;

public class Motif3 extends Motif{
	// motif types by number of soc nodes
	public static final int S0 = 0; 
	public static final int S1 = 1;
	public static final int E1 = 2;
	/**
	 * Each value equals the soc count that sort maps to it, e.g. E0 = 3 for three soc nodes.
	 */
	public static final int E0 = 3;
	
	/**
	 * Sizes myTypes to 3 and myLinks to 3*2/2 = 3 node pairs in the second constructor.
	 */
	protected int MOTIFSIZE = 3;
	
	// one row per MotifTrio (by ordinal), one entry per node position
    public static PMotifTrio[][] MOTIFPOSITIONS = {
    	{
    		PMotifTrio.X0R000ABC,PMotifTrio.X0R000ABC,PMotifTrio.X0R000ABC
    	},
    	{
    		PMotifTrio.X0R001AC,PMotifTrio.X0R001B,PMotifTrio.X0R001AC
    	},
    	{
    		PMotifTrio.X0R011AB,PMotifTrio.X0R011AB,PMotifTrio.X0R011C
    	},
    	{
    		PMotifTrio.X0R111ABC,PMotifTrio.X0R111ABC,PMotifTrio.X0R111ABC
    	},
    	
		{
    		PMotifTrio.X2R000A,PMotifTrio.X2R000BC,PMotifTrio.X2R000BC
    	},
    	{
    		PMotifTrio.X2R001A,PMotifTrio.X2R001B,PMotifTrio.X2R001C
    	},
    	{
    		PMotifTrio.X2R010A,PMotifTrio.X2R010BC,PMotifTrio.X2R010BC
    	},
    	{
    		PMotifTrio.X2R011A,PMotifTrio.X2R011B,PMotifTrio.X2R011C
    	},
		{
    		PMotifTrio.X2R101A,PMotifTrio.X2R101BC,PMotifTrio.X2R101BC
    	},
    	{
    		PMotifTrio.X2R111A,PMotifTrio.X2R111BC,PMotifTrio.X2R111BC
    	},
    	
		{
    		PMotifTrio.X2R000A,PMotifTrio.X2R000BC,PMotifTrio.X2R000BC
    	},
    	{
    		PMotifTrio.X2R001A,PMotifTrio.X2R001B,PMotifTrio.X2R001C
    	},
    	{
    		PMotifTrio.X2R010A,PMotifTrio.X2R010BC,PMotifTrio.X2R010BC
    	},
    	{
    		PMotifTrio.X2R011A,PMotifTrio.X2R011B,PMotifTrio.X2R011C
    	},
		{
    		PMotifTrio.X2R101A,PMotifTrio.X2R101BC,PMotifTrio.X2R101BC
    	},
    	{
    		PMotifTrio.X2R111A,PMotifTrio.X2R111BC,PMotifTrio.X2R111BC
    	},
    	
    	{
    		PMotifTrio.X0R000ABC,PMotifTrio.X0R000ABC,PMotifTrio.X0R000ABC
    	},
    	{
    		PMotifTrio.X0R001AC,PMotifTrio.X0R001B,PMotifTrio.X0R001AC
    	},
    	{
    		PMotifTrio.X0R011AB,PMotifTrio.X0R011AB,PMotifTrio.X0R011C
    	},
    	{
    		PMotifTrio.X0R111ABC,PMotifTrio.X0R111ABC,PMotifTrio.X0R111ABC
    	}
    };
    
    
	/**
	 * Set by evaluateMotifType and null until then; getType and getPosition read it.
	 */
	MotifTrio myMotif;	
 
	/**
	 * This constructor builds a motif from given nodes, links and types
	 * @param theNodes
	 * @param theLinks
	 * @param theTypes
	 */
	public Motif3(int[] theNodes, int[] theLinks, int[] theTypes){
		// The arrays are kept, not copied, so later swaps reorder the caller's theNodes and
		// theTypes in place.
		myNodes = theNodes;
		myLinks = theLinks;
		myTypes = theTypes;
	}
	
	public Motif3(int[] theSetOfNodes,NetFileLoader theNFL){
		
		// Holds node indices into theNFL; later swaps reorder this array in place.
		myNodes = theSetOfNodes;
		myLinks = new int[(MOTIFSIZE*(MOTIFSIZE-1)/2)];
		myTypes = new int[MOTIFSIZE];
		
		NodeAttributes aAttr = theNFL.getAttributes();
		// setting links and types
		for(int i = 0; i < MOTIFSIZE; i++){
			// set types
			if (aAttr.getAttribute(theNFL.getNodeFromIndex(theSetOfNodes[i]),"soc").equalsIgnoreCase("1"))
				myTypes[i] = 1; 
			else 
				myTypes[i] = 0;
			// set links
			int aNextNode = i+1;
			// Wrapping to 0 makes link 0 the pair 0-1, link 1 the pair 1-2 and link 2 the pair
			// 2-0, the layout swap relies on.
			if (aNextNode == MOTIFSIZE) aNextNode = 0;
			// Only a link from node i to its successor is queried here.
			if (theNFL.hasLink(theNFL.getNodeFromIndex(theSetOfNodes[i]),theNFL.getNodeFromIndex(theSetOfNodes[aNextNode]).Id)) 
				myLinks[i] = 1;
		}
	}

	/**
	 * Must run before evaluateMotifType, which reads myType. Example: types [0,1,0] give one soc
	 * node, so myType = S1, and the loop swaps positions 0 and 1 to give [1,0,0], with links
	 * [L0,L1,L2] becoming [L0,L2,L1]. Swapping every match into position 0 works only because
	 * exactly one node matches in the S1 and E1 cases.
	 */
	@Override
	/**
	 * This method sorts nodes to make it corresponds its positions
	 */
	public void sort() {
		int aSocType = 0;
		for(int i = 0; i < MOTIFSIZE; i++)
			if (myTypes[i] == 1)
				aSocType++;
		if (aSocType == 0) myType = S0;
		if (aSocType == 1) myType = S1;
		if (aSocType == 2) myType = E1;
		if (aSocType == 3) myType = E0;
		
		// move the only soc node to position 0
		if (myType == S1) {
			int aPos = 0;
			do{
				if (myTypes[aPos] == 1)
					swap(0, aPos);
				aPos++;
			}while(aPos < MOTIFSIZE);	
		}
		// move the only non-soc node to position 0
		if (myType == E1) {
			int aPos = 0;
			do{
				if (myTypes[aPos] == 0)
					swap(0, aPos);
				aPos++;
			}while(aPos < MOTIFSIZE);	
		}
	}


	/**
	 * The tests run in order, so a swap made by one test changes what later tests see. The chosen
	 * name is the prefix plus "R" plus a three-digit link code, and it must match a MotifTrio
	 * constant, or valueOf throws IllegalArgumentException.
	 */
	@Override
	/**
	 * This method defines motif type
	 */
	public void evaluateMotifType() {
		String aTypePrefix = null;
		if (myType == S0) aTypePrefix = new String("S0");
		if (myType == S1) aTypePrefix = new String("S1");
		if (myType == E1) aTypePrefix = new String("E1");
		if (myType == E0) aTypePrefix = new String("E0");
		
		// All three nodes are of one kind, so any reordering is allowed, and the one-link and
		// two-link patterns each collapse into one class.
		if (myType == S0 || myType == E0){
			// no links
			if (compare("000"))
				myMotif = MotifTrio.valueOf(aTypePrefix+"R000");
			if (compare("001") || compare("100") || compare("010")){
				// swap(1,2) maps links [L0,L1,L2] to [L2,L1,L0], so [1,0,0] becomes [0,0,1].
				if (compare("100")) swap(1,2);
				// swap(0,1) maps [L0,L1,L2] to [L0,L2,L1], so [0,1,0] becomes [0,0,1].
				if (compare("010")) swap(0,1);
				myMotif = MotifTrio.valueOf(aTypePrefix+"R001");
			}
			if (compare("011") || compare("110") || compare("101")){
				if (compare("110")) swap(1,2);
				// swap(0,2) maps [1,0,1] to [0,1,1], just as swap(1,2) above maps [1,1,0] to
				// [0,1,1].
				if (compare("101")) swap(0,2);
				myMotif = MotifTrio.valueOf(aTypePrefix+"R011");
			}
			if (compare("111")) 
				myMotif = MotifTrio.valueOf(aTypePrefix+"R111");
		}
		// Position 0 holds the minority node and must stay put, so only positions 1 and 2 trade
		// places. Patterns that differ in which links touch position 0 stay separate, e.g. 010
		// (link 1-2 only) versus 101 (links 0-1 and 2-0), giving six classes.
		if (myType == S1 || myType == E1){
			// no links
			if (compare("000"))
				myMotif = MotifTrio.valueOf(aTypePrefix+"R000");
			if (compare("001") || compare("100")){
				// swap(1,2) turns [1,0,0] into [0,0,1] without moving position 0.
				if (compare("100")) swap(1,2);
				myMotif = MotifTrio.valueOf(aTypePrefix+"R001");
			}
			if (compare("010")) 
				myMotif = MotifTrio.valueOf(aTypePrefix+"R010");
			if (compare("011") || compare("110")){
				if (compare("110")) swap(1,2);
				myMotif = MotifTrio.valueOf(aTypePrefix+"R011");
			}
			if (compare("101")) 
				myMotif = MotifTrio.valueOf(aTypePrefix+"R101");
			if (compare("111")) 
				myMotif = MotifTrio.valueOf(aTypePrefix+"R111");
		}
	}

	@Override
	public MotifTrio getType(){
		return myMotif;
	}
	
	@Override
	public int[] getNodes(){
		return myNodes;
	}
	
	@Override
	public int[] getNodeTypes(){
		return myTypes;
	}
		
	/**
	 * This method swaps nodes, their links, and types
	 * @param thePos1
	 * @param thePos2
	 */
	@Override
	public void swap(int thePos1, int thePos2){
		int aTmp;
		// Needed because with equal positions none of the link branches match, so aLinks would
		// stay all zero and erase the links. sort calls swap(0,0) on its first step.
		if (thePos1==thePos2) return;
		// nodes swap 
		aTmp = myNodes[thePos1];
		myNodes[thePos1] = myNodes[thePos2];
		myNodes[thePos2] = aTmp;
		//nodetypes swap 
		aTmp = myTypes[thePos1];
		myTypes[thePos1] = myTypes[thePos2];
		myTypes[thePos2] = aTmp;
		//links swap
		int[] aLinks = new int[3];
		if ((thePos1 == 0 && thePos2 == 1) || (thePos1 == 1 && thePos2 == 0)){
			aLinks[0] = myLinks[0]; // A
			aLinks[1] = myLinks[2]; // C
			aLinks[2] = myLinks[1]; // B
		}
		if ((thePos1 == 1 && thePos2 == 2) || (thePos1 == 2 && thePos2 == 1)){
			aLinks[0] = myLinks[2]; // C
			aLinks[1] = myLinks[1]; // B
			aLinks[2] = myLinks[0]; // A
		}
		if ((thePos1 == 2 && thePos2 == 0) || (thePos1 == 0 && thePos2 == 2)){
			aLinks[0] = myLinks[1]; // B
			aLinks[1] = myLinks[0]; // A
			aLinks[2] = myLinks[2]; // C
		}
		myLinks = aLinks; 
	}

	/**
	 * Needs myMotif from evaluateMotifType, else ordinal() throws NullPointerException;
	 * thePosition must be 0 to 2. Within a row, positions the link pattern makes interchangeable
	 * share an entry.
	 */
	@Override
	public PMotifTrio getPosition(int thePosition) {
		return MOTIFPOSITIONS[myMotif.ordinal()][thePosition];
	}
}
