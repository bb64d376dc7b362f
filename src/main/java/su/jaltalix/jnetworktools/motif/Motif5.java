/*
 * Classifies a five-node subgraph into one of nine motif shapes or a catch-all. A constructor
 * records each node's type (XX when flagged, S3 otherwise) and fills a ten-slot link vector from
 * either a NetFileLoader or an adjacency matrix. sort then reorders the nodes with swap, which
 * permutes nodes, types and link slots together, and sets myType to XX when the links cannot fit
 * the expected shape. evaluateMotifType reads myType and the link vector to pick myMotif, and
 * getType and getPosition read myMotif, so the calls must run in that order.
 */
package su.jaltalix.jnetworktools.motif;

import Jama.Matrix;

import su.jaltalix.jnetworktools.NetFileLoader;
import su.jaltalix.jnetworktools.NodeAttributes;

/**
 * Link slots stand for node pairs by position: slot 0 is 0-1, 1 is 0-2, 2 is 1-2, 3 is 2-3, 4 is
 * 3-4, 5 is 1-4, 6 is 1-3, 7 is 2-4, 8 is 0-4 and 9 is 0-3. Every pattern string below is read in
 * this slot order.
 */
public class Motif5 extends Motif {
	/**
	 * Used both as a node type in myTypes and as the motif verdict in myType, where XX means the
	 * links fit none of the known shapes.
	 */
	public static final int S3 = 0;
	public static final int XX = 1;
	public static final int MOTIFSIZE = 5;
	
	/**
	 * Nine rows, one per motif in MOTIFFAMILIES read row by row; getPosition picks the row by
	 * myMotif's ordinal, so the row order must match MotifQuintet's declaration order. Each row
	 * gives the role of positions 0 to 2, and BC marks two positions that share a role.
	 */
	public static PMotifQuintet [][] MOTIFPOSITIONS = {
			{PMotifQuintet.X2R0001110000A, PMotifQuintet.X2R0001110000BC, PMotifQuintet.X2R0001110000BC},
			{PMotifQuintet.X2R0001111000A, PMotifQuintet.X2R0001111000B, PMotifQuintet.X2R0001111000C},
			{PMotifQuintet.X2R0001111100A, PMotifQuintet.X2R0001111100BC, PMotifQuintet.X2R0001111100BC},
			//2
			{PMotifQuintet.X2R1101110000A, PMotifQuintet.X2R1101110000BC, PMotifQuintet.X2R1101110000BC},
			{PMotifQuintet.X2R1101111000A, PMotifQuintet.X2R1101111000B, PMotifQuintet.X2R1101111000C},
			{PMotifQuintet.X2R1101111100A, PMotifQuintet.X2R1101111100BC, PMotifQuintet.X2R1101111100BC},
			//3
			{PMotifQuintet.X2R1111110000A, PMotifQuintet.X2R1111110000BC, PMotifQuintet.X2R1111110000BC},
			{PMotifQuintet.X2R1111111000A, PMotifQuintet.X2R1111111000B, PMotifQuintet.X2R1111111000C},
			{PMotifQuintet.X2R1111111100A, PMotifQuintet.X2R1111111100BC, PMotifQuintet.X2R1111111100BC},
	};

	/**
	 * Rows group the shapes by their first three slots: 000 means node 0 links to neither 1 nor 2,
	 * 110 to both without a 1-2 link, and 111 adds 1-2. Along a row the tail adds 1-3 and then
	 * 2-4.
	 */
	public static MotifQuintet [][] MOTIFFAMILIES = {
		{MotifQuintet.S3R0001110000, MotifQuintet.S3R0001111000, MotifQuintet.S3R0001111100},
		{MotifQuintet.S3R1101110000, MotifQuintet.S3R1101111000, MotifQuintet.S3R1101111100},
		{MotifQuintet.S3R1111110000, MotifQuintet.S3R1111111000, MotifQuintet.S3R1111111100},
	}; 

	/**
	 * Null until evaluateMotifType assigns it.
	 */
	MotifQuintet myMotif;
	
	/**
	 * This constructor assigns the given nodes, links and node types to the motif
	 * @param theNodes
	 * @param theLinks
	 * @param theTypes
	 */
	public Motif5(int [] theNodes, int [] theLinks, int [] theTypes) {
		// The arrays are kept as given, so later swaps reorder the caller's node and type arrays
		// in place, while myLinks is replaced by a new array on each remapping swap.
		myNodes = theNodes;
		myLinks = theLinks;
		myTypes = theTypes;
	}
	
	public Motif5(int [] theSetOfNodes, NetFileLoader theNFL) {
		myNodes = theSetOfNodes;
		myLinks = new int[10];
		myTypes = new int[MOTIFSIZE];
		// Each node's type comes from its soc attribute: XX when it equals 1 ignoring case, S3
		// otherwise.
		NodeAttributes aAttr = theNFL.getAttributes();
		for (int i=0; i<MOTIFSIZE; i++) {
			if (aAttr.getAttribute(theNFL.getNodeFromIndex(theSetOfNodes[i]), "soc").equalsIgnoreCase("1")) {
				myTypes[i] = XX;
			} else {
				myTypes[i] = S3;
			}
			// Only hasLink from the lower position to the higher one is asked, and the i guards
			// make each of the ten pairs get tested once across the loop.
			if (i==0 && theNFL.hasLink(theNFL.getNodeFromIndex(theSetOfNodes[i]), theNFL.getNodeFromIndex(theSetOfNodes[1]).Id)) {
				myLinks[0] = 1;
			}
			if (i==0 && theNFL.hasLink(theNFL.getNodeFromIndex(theSetOfNodes[i]), theNFL.getNodeFromIndex(theSetOfNodes[2]).Id)) {
				myLinks[1] = 1;
			}
			if (i==0 && theNFL.hasLink(theNFL.getNodeFromIndex(theSetOfNodes[i]), theNFL.getNodeFromIndex(theSetOfNodes[3]).Id)) {
				myLinks[9] = 1;
			}
			if (i==0 && theNFL.hasLink(theNFL.getNodeFromIndex(theSetOfNodes[i]), theNFL.getNodeFromIndex(theSetOfNodes[4]).Id)) {
				myLinks[8] = 1;
			}
			if (i==1 && theNFL.hasLink(theNFL.getNodeFromIndex(theSetOfNodes[i]), theNFL.getNodeFromIndex(theSetOfNodes[2]).Id)) {
				myLinks[2] = 1;
			}
			if (i==1 && theNFL.hasLink(theNFL.getNodeFromIndex(theSetOfNodes[i]), theNFL.getNodeFromIndex(theSetOfNodes[3]).Id)) {
				myLinks[6] = 1;
			}
			if (i==1 && theNFL.hasLink(theNFL.getNodeFromIndex(theSetOfNodes[i]), theNFL.getNodeFromIndex(theSetOfNodes[4]).Id)) {
				myLinks[5] = 1;
			}
			if (i==2 && theNFL.hasLink(theNFL.getNodeFromIndex(theSetOfNodes[i]), theNFL.getNodeFromIndex(theSetOfNodes[3]).Id)) {
				myLinks[3] = 1;
			}
			if (i==2 && theNFL.hasLink(theNFL.getNodeFromIndex(theSetOfNodes[i]), theNFL.getNodeFromIndex(theSetOfNodes[4]).Id)) {
				myLinks[7] = 1;
			}
			if (i==3 && theNFL.hasLink(theNFL.getNodeFromIndex(theSetOfNodes[i]), theNFL.getNodeFromIndex(theSetOfNodes[4]).Id)) {
				myLinks[4] = 1;
			}		
		}
	}

	public Motif5(int [] theSetOfNodes, int [] theList, Matrix theMatrix) {
		myNodes = theSetOfNodes;
		myLinks = new int[10];
		myTypes = new int[MOTIFSIZE];
		// theList is indexed by node index and marks XX with 1; the matrix is read at the lower
		// position's row and the higher one's column, and any positive entry counts as a link.
		for (int i=0; i<MOTIFSIZE; i++) {
			if (theList[theSetOfNodes[i]]==1) {
				myTypes[i] = XX;
			} else {
				myTypes[i] = S3;
			}
			if (i==0 && theMatrix.get(theSetOfNodes[i], theSetOfNodes[1])>0) {
				myLinks[0] = 1;
			}
			if (i==0 && theMatrix.get(theSetOfNodes[i], theSetOfNodes[2])>0) {
				myLinks[1] = 1;
			}
			if (i==0 && theMatrix.get(theSetOfNodes[i], theSetOfNodes[3])>0) {
				myLinks[9] = 1;
			}
			if (i==0 && theMatrix.get(theSetOfNodes[i], theSetOfNodes[4])>0) {
				myLinks[8] = 1;
			}
			if (i==1 && theMatrix.get(theSetOfNodes[i], theSetOfNodes[2])>0) {
				myLinks[2] = 1;
			}
			if (i==1 && theMatrix.get(theSetOfNodes[i], theSetOfNodes[3])>0) {
				myLinks[6] = 1;
			}
			if (i==1 && theMatrix.get(theSetOfNodes[i], theSetOfNodes[4])>0) {
				myLinks[5] = 1;
			}
			if (i==2 && theMatrix.get(theSetOfNodes[i], theSetOfNodes[3])>0) {
				myLinks[3] = 1;
			}
			if (i==2 && theMatrix.get(theSetOfNodes[i], theSetOfNodes[4])>0) {
				myLinks[7] = 1;
			}
			if (i==3 && theMatrix.get(theSetOfNodes[i], theSetOfNodes[4])>0) {
				myLinks[4] = 1;
			}		
		}
	}
	
	/**
	 * Swap nodes i and j
	 * @param thePos1
	 * @param thePos2
	 */
	@Override
	public void swap(int thePos1, int thePos2) {
		// Swapping a position with itself leaves everything unchanged.
		if (thePos1 == thePos2) return;
		int aTmp = myNodes[thePos1];
		myNodes[thePos1] = myNodes[thePos2];
		myNodes[thePos2] = aTmp;
		aTmp = myTypes[thePos1];
		myTypes[thePos1] = myTypes[thePos2];
		myTypes[thePos2] = aTmp;
		// A fresh array is filled so that every slot reads the old values. Mappings exist for the
		// pairs 0-1, 0-2, 1-2 and 3-4; for swap(0,1) the old 0-4 link (slot 8) becomes the new 1-4
		// link (slot 5), and the old 1-4 becomes the new 0-4.
		int [] aLinks = new int [10];
		// Remap the link indices according to the swapped node pair
		if (thePos1 == 0 && thePos2 == 1 || thePos1 == 1 && thePos2 == 0 ) {
			aLinks[0] = myLinks[0];
			aLinks[1] = myLinks[2];
			aLinks[2] = myLinks[1];
			aLinks[3] = myLinks[3];
			aLinks[4] = myLinks[4];
			aLinks[5] = myLinks[8];
			aLinks[6] = myLinks[9];
			aLinks[7] = myLinks[7];
			aLinks[8] = myLinks[5];
			aLinks[9] = myLinks[6];
		}
		if (thePos1 == 0 && thePos2 == 2 || thePos1 == 2 && thePos2 == 0 ) {
			aLinks[0] = myLinks[2];
			aLinks[1] = myLinks[1];
			aLinks[2] = myLinks[0];
			aLinks[3] = myLinks[9];
			aLinks[4] = myLinks[4];
			aLinks[5] = myLinks[5];
			aLinks[6] = myLinks[6];
			aLinks[7] = myLinks[8];
			aLinks[8] = myLinks[7];
			aLinks[9] = myLinks[3];
		}
		if (thePos1 == 1 && thePos2 == 2 || thePos1 == 2 && thePos2 == 1 ) {
			aLinks[0] = myLinks[1];
			aLinks[1] = myLinks[0];
			aLinks[2] = myLinks[2];
			aLinks[3] = myLinks[6];
			aLinks[4] = myLinks[4];
			aLinks[5] = myLinks[7];
			aLinks[6] = myLinks[3];
			aLinks[7] = myLinks[5];
			aLinks[8] = myLinks[8];
			aLinks[9] = myLinks[9];
		}
		if (thePos1 == 3 && thePos2 == 4 || thePos1 == 4 && thePos2 == 3 ) {
			aLinks[0] = myLinks[0];
			aLinks[1] = myLinks[1];
			aLinks[2] = myLinks[2];
			aLinks[3] = myLinks[7];
			aLinks[4] = myLinks[4];
			aLinks[5] = myLinks[6];
			aLinks[6] = myLinks[5];
			aLinks[7] = myLinks[3];
			aLinks[8] = myLinks[9];
			aLinks[9] = myLinks[8];
		}
		myLinks = aLinks;
		return;
	}

	@Override
	public void sort() {
		// Starts as S3 and is only ever lowered to XX by the checks below.
		myType = S3; 
		/* Swap 0 and 1 or 0 and 2 */
		if (myLinks[8] ==1 || myLinks[9] ==1) {
			if (myLinks[5]==0 && myLinks[6]==0) {
				swap(0,1);
			} else if (myLinks[3]==0 && myLinks[7]==0) {
				swap (0,2);
			} else {
				myType = XX;
			}	
		};
		// Node 0 must link to both 1 and 2 or to neither; 0-1 present with 0-2 absent gives XX.
		if (myType == S3 && !((myLinks[0] == 1 && myLinks[1] == 1) || (myLinks[0] == 0 && myLinks[1] == 0))) {
			myType = XX;
		}
		// When node 0 links to neither 1 nor 2, a 1-2 link is rejected.
		if (myType == S3 && myLinks[0] == 0 && myLinks[1] == 0 && myLinks[2] == 1) {
			myType = XX;
		}
		// Positions 1 and 2 must each link to 3 or 4, and 3 must link to 4. A swap of 3 and 4 is
		// made when both 1-3 and 2-4 are present. The type stays S3 only if both 2-3 and 1-4
		// exist afterwards.
		if (myType == S3 && (myLinks[5] == 1 || myLinks[6] == 1) && (myLinks[3] == 1 || myLinks[7] == 1) && myLinks[4] == 1) {
			// Example: slots 3, 5, 6, 7 as 0, 0, 1, 1 mean 1-3 and 2-4; swapping 3 and 4 turns
			// them into 1-4 and 2-3, which then passes the next check.
			if (myLinks[6] + myLinks[7] == 2) {
				swap (3, 4);
			}
			if (myLinks[3] + myLinks[5] < 2) {
				myType = XX;
			}
		} else {
			myType = XX;
		}
	}

	@Override
	public void evaluateMotifType() {
		// The prefix is fixed, so every name built below starts with S3R.
		String aTypePrefix = new String("S3");
		/* In what family? */
		if (myType == XX) {
			myMotif = MotifQuintet.S3RXXXXXXXXX;
		} else {
			// Each block matches one shape plus its relabelled layouts and swaps nodes until the
			// links equal the block's own pattern before naming the motif. All tested strings
			// differ, so at most one block sets myMotif; if none matches, it keeps its previous
			// value.
			if (compare("0001110000") || compare("0000101100")) {
				if (compare("0000101100")) {
					swap(1, 2);
				}
				myMotif = MotifQuintet.valueOf(aTypePrefix + "R0001110000");
			}
			// These four patterns are one shape with nodes 1, 2 or 3, 4 relabelled; 0000111100
			// lacks 2-3 but has 2-4, and swapping 3 and 4 turns it into 0001111000.
			if (compare("0001111000") || compare("0001110100") || compare("0001101100") || compare("0000111100")) {
				if (compare("0001110100")) {
					swap(1,2);
					swap(3,4);
				}
				if (compare("0001101100")) {
					swap(1,2);
				}
				if (compare("0000111100")) {
					swap(3,4);
				}
				myMotif = MotifQuintet.valueOf(aTypePrefix + "R0001111000");
			}
			// With every link among slots 3 to 7 present, swapping 1, 2 or 3, 4 changes nothing,
			// so no swap is needed.
			if (compare("0001111100")) {
				myMotif = MotifQuintet.valueOf(aTypePrefix + "R0001111100");
			}		
			// Same three shapes with node 0 linked to both 1 and 2.
			if (compare("1101110000") || compare("1100101100")) {
				if (compare("1100101100")) {
					swap(1, 2);
				}
				myMotif = MotifQuintet.valueOf(aTypePrefix + "R1101110000");
			}
			if (compare("1101111000") || compare("1101110100") || compare("1101101100") || compare("1100111100")) {
				if (compare("1101110100")) {
					swap(1,2);
					swap(3,4);
				}
				if (compare("1101101100")) {
					swap(1,2);
				}
				if (compare("1100111100")) {
					swap(3,4);
				}
				myMotif = MotifQuintet.valueOf(aTypePrefix + "R1101111000");
			}
			if (compare("1101111100")) {
				myMotif = MotifQuintet.valueOf(aTypePrefix + "R1101111100");
			}		
			// Same three shapes with the 1-2 link added.
			if (compare("1111110000") || compare("1110101100")) {
				if (compare("1110101100")) {
					swap(1, 2);
				}
				myMotif = MotifQuintet.valueOf(aTypePrefix + "R1111110000");
			}
			if (compare("1111111000") || compare("1111110100")  || compare("1111101100") || compare("1110111100")) {
				if (compare("1111110100")) {
					swap(1,2);
					swap(3,4);
				}
				if (compare("1111101100")) {
					swap(1,2);
				}
				if (compare("1110111100")) {
					swap(3,4);
				}
				myMotif = MotifQuintet.valueOf(aTypePrefix + "R1111111000");
			}
			if (compare("1111111100")) {
				myMotif = MotifQuintet.valueOf(aTypePrefix + "R1111111100");
			}		
		}
	}

	@Override
	public MotifQuintet getType() {
		return myMotif;
	}
	
	@Override
	public boolean compare(String theCompLinks) {
		// Slots are checked in order up to the string's length, stopping at the first mismatch, so
		// a shorter string compares only a prefix. A non-digit or a string longer than ten throws
		// inside the loop; the exception is printed and the value of isSame reached so far is
		// returned.
		boolean isSame = true;
		/* Compare myLinks with the given link pattern */
		try {
			for (int i=0; isSame && i<theCompLinks.length(); i++) {
				if (myLinks[i] != Integer.parseInt(theCompLinks.substring(i, i+1))) {
					isSame = false;
				}
			}
		} catch(Exception e) {
			System.out.println(e);
		}
		return isSame;
	} 

	/**
	 * Return position of A, B or C of selected node
	 */
	@Override
	public PMotifQuintet getPosition(int thePosition) {
		// thePosition indexes a row of three, so only 0 to 2 are valid here; an XX motif gets the
		// single catch-all position.
		if (myType!=XX) {
			return MOTIFPOSITIONS[myMotif.ordinal()][thePosition];
		} else {
			return PMotifQuintet.X2RXXXXXXXXXXABC;
		}
	}
}
