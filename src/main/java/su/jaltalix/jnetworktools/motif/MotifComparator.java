/*
 * Loads a real network and its node attributes, symmetrizes it and counts 3-, 4- and 5-node motifs
 * in it. It then counts the same motifs over a number of random networks that keep the real
 * network's social and eco node counts and its link counts per category pair. The real-network
 * sets are always filled, but main copies a pair of sets into the fields only when that motif size
 * is enabled. The console menus share one Scanner through myIn, which getInput creates, while
 * doAction reads the fields that main assigns before building MotifSelector.
 */
package su.jaltalix.jnetworktools.motif;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;
import java.util.Scanner;
import java.util.Vector;

import su.jaltalix.jnetworktools.Link;
import su.jaltalix.jnetworktools.NetFileLoader;
import su.jaltalix.jnetworktools.NodeAttributes;

/** 
 * Runs a motif frequency count for a real network compared with randomized networks.
 * 
 * Run arguments: net-filename attribute-filename 3motif(1/0) 4motif(1/0) 5motif(1/0) reps (e.g., 1000)
 */

public class MotifComparator {
	// Parameters for random networks

	public static final int NETWORKSIZE = 20; // N
	/**
	 * Used only by makeRandomNetwork(int), which builds a network of NETWORKSIZE nodes and
	 * NETWORKLINKS links, with the social node count passed in.
	 */
	public static final int NETWORKSOC = 10; // Ns
	public static final int NETWORKLINKS = 200; // E

	public static final int A = 0, B = 1, C = 2;

	public static final int S0 = 0, S1 = 1, E1 = 2, E0 = 3;

	// Main aggregate motif set representing all networks
	AMotifSet myMotifSet3 = null, myRandMotifSet3 = null;
	/**
	 * Real and random sets for each motif size; they stay null unless main enables that size, and
	 * doAction depends on that.
	 */
	private AMotifSet myMotifSet4 = null, myRandMotifSet4 = null;
	private AMotifSet myMotifSet5 = null, myRandMotifSet5 = null;
	// The main menu's Scanner, which the submenus read too, so no line it has buffered is lost
	private Scanner myIn = null;

	public static final int MOTIFSIZE = 3;

	/**
	 * Returns an array of theSize empty tables, each meant to map an occurrence count to how often
	 * that count was seen.
	 */
	private Hashtable[] makeHistogramLists(int theSize) {
		Hashtable[] aList = new Hashtable[theSize];
		for (int i = 0; i < theSize; i++)
			aList[i] = new Hashtable(); // <Integer,Integer>
		return aList;
	}

	/**
	 * Adds one to the tally for theNumOfOccurance and returns the new tally. For example, the
	 * first call with 5 stores 5->1 and returns 1, and the second stores 5->2 and returns 2.
	 */
	private int addToHistogramLists(int theNumOfOccurance, Hashtable theTable) {
		int aNum = 1;
		if (theTable.containsKey(new Integer(theNumOfOccurance))) {
			Integer aObj = (Integer) theTable.get(new Integer(theNumOfOccurance));
			aNum = aObj.intValue() + 1;
			theTable.put(new Integer(theNumOfOccurance), new Integer(aNum));
		} else
			theTable.put(new Integer(theNumOfOccurance), new Integer(1));
		return aNum;
	}

	// Various ways to make random networks-----------------------------------------------
	// This one randomly spreads out Ne links without preserving proportions
	private NetFileLoader makeRandomNetwork(int theNumOfSocNodes) {
		NetFileLoader aNFL = new NetFileLoader();
		aNFL.makeRandom(NETWORKSIZE, NETWORKLINKS, false);
		NodeAttributes aNodeAttr = new NodeAttributes();
		aNFL.setAttributes(aNodeAttr);
		aNodeAttr.addAttribute("soc", "0");
		// Marks the last theNumOfSocNodes indices as social; with 20 nodes and 10 social nodes
		// these are indices 10 to 19. The category-preserving method below marks the first indices
		// instead.
		for (int i = NETWORKSIZE - theNumOfSocNodes; i < NETWORKSIZE; i++) {
			aNodeAttr.setAttribute(aNFL.getNodeFromIndex(i), "soc", "1");
		}
		return aNFL;
	}

	// This one randomly spreads out links for node categories to be proportional to the real network
	public NetFileLoader makeRandomNetwork(int theNumberOfEcoNodes, int theNumberOfSocNodes,
			int theNumberOfEcoEcoLinks, int theNumberOfSocEcoLinks, int theNumberOfSocSocLinks) {
		// Creates the nodes with ids 0 to N-1, then adds undirected links by category through
		// rejection sampling. Each requested count must not exceed the number of distinct pairs
		// available in its category, or its loop keeps drawing.
		NetFileLoader aNFL = new NetFileLoader();
		NodeAttributes aNodeAttr = new NodeAttributes();
		aNFL.setAttributes(aNodeAttr);
		aNodeAttr.addAttribute("soc", "0");

		int aType = 1;

		for (int i = 0; i < theNumberOfEcoNodes + theNumberOfSocNodes; i++) {
			aNFL.addNode(i, i + "", 0, 0);
			// Nodes 0 to theNumberOfSocNodes-1 get soc "1" and the rest soc "0"; the check comes
			// before the set, so with no soc nodes node 0 is eco too.
			if (i == theNumberOfSocNodes)
				aType = 0;
			aNodeAttr.setAttribute(aNFL.getNode(i), "soc", aType + "");
		}

		// The generator is unseeded, so each call gives a different network.
		Random aRandGen = new Random();
		int aLinkNum = 0;

		// Ecotone-ecotone links

		aLinkNum = 0;
		while (aLinkNum < theNumberOfEcoEcoLinks) {
			int aCol, aRow;
			// Draws one cell of the N x N matrix. The column is rand % N and the row is rand / N,
			// so with N=5 a draw of 13 gives row 2 and column 3.
			int aRand = aRandGen.nextInt(aNFL.myNodes.size() * aNFL.myNodes.size());
			aCol = aRand % aNFL.myNodes.size();
			aRow = aRand / aNFL.myNodes.size();

			// Accepts the cell only if both ends are eco nodes, the pair is not yet linked and it
			// is not a self-loop. Both directions are added, but only one undirected link is
			// counted.
			if (aCol >= theNumberOfSocNodes && aRow >= theNumberOfSocNodes
					&& !aNFL.hasLink(aNFL.getNode(aRow), aCol) && (aRow != aCol)) {
				aNFL.addLink(aRow, aCol, 1);
				aNFL.addLink(aCol, aRow, 1);
				aLinkNum++;
			}
		}

		// Social-social links

		aLinkNum = 0;
		while (aLinkNum < theNumberOfSocSocLinks) {
			int aCol, aRow;
			int aRand = aRandGen.nextInt(aNFL.myNodes.size() * aNFL.myNodes.size());
			aCol = aRand % aNFL.myNodes.size();
			aRow = aRand / aNFL.myNodes.size();

			if (aCol < theNumberOfSocNodes && aRow < theNumberOfSocNodes
					&& !aNFL.hasLink(aNFL.getNode(aRow), aCol) && (aRow != aCol)) {
				aNFL.addLink(aRow, aCol, 1);
				aNFL.addLink(aCol, aRow, 1);
				aLinkNum++;
			}
		}

		// Social-Ecotone links

		aLinkNum = 0;
		while (aLinkNum < theNumberOfSocEcoLinks) {
			int aCol, aRow;
			int aRand = aRandGen.nextInt(aNFL.myNodes.size() * aNFL.myNodes.size());
			aCol = aRand % aNFL.myNodes.size();
			aRow = aRand / aNFL.myNodes.size();

			// The row must be social and the column eco, so each mixed pair is drawn from one
			// orientation only.
			if (aCol >= theNumberOfSocNodes && aRow < theNumberOfSocNodes
					&& !aNFL.hasLink(aNFL.getNode(aRow), aCol) && (aRow != aCol)) {
				aNFL.addLink(aRow, aCol, 1);
				aNFL.addLink(aCol, aRow, 1);
				aLinkNum++;
			}
		}

		return aNFL;
	}

	// This one randomly spreads out links for node categories to be proportional to the real network
	public NetFileLoader makeRandomNetwork(NetFileLoader theNFL) {
		// Derives node and link counts per category from the given network, then builds a random
		// network with the same counts.
		NodeAttributes aNodeAttr = theNFL.getAttributes();

		int aSocSocNum = 0, aSocEcoNum = 0, aEcoEcoNum = 0, aEcoNum = 0, aSocNum = 0;

		for (int i = 0; i < theNFL.myNodes.size(); i++) {
			// Only a "soc" value of "1" counts as social; any other value counts the node as eco.
			if (aNodeAttr.getAttribute(theNFL.getNodeFromIndex(i), "soc").equalsIgnoreCase("1")) {
				aSocNum++;
				for (int j = 0; j < theNFL.getNodeFromIndex(i).Links.size(); j++) {
					int aAlterId = ((Link) theNFL.getNodeFromIndex(i).Links.elementAt(j)).Id;
					if (aNodeAttr.getAttribute(theNFL.getNode(aAlterId), "soc")
							.equalsIgnoreCase("1"))
						aSocSocNum++;
					else
						aSocEcoNum++;
				}
			} else {
				aEcoNum++;
				for (int j = 0; j < theNFL.getNodeFromIndex(i).Links.size(); j++) {
					int aAlterId = ((Link) theNFL.getNodeFromIndex(i).Links.elementAt(j)).Id;
					// Eco-to-social entries are skipped here, because the social branch already
					// counts them as aSocEcoNum.
					if (aNodeAttr.getAttribute(theNFL.getNode(aAlterId), "soc")
							.equalsIgnoreCase("0"))
						aEcoEcoNum++;
				}
			}
		}
		// note eco-soc links are counted from soc side

		aEcoEcoNum /= 2;
		// Each same-category link is seen from both of its ends, so these counts are halved; an
		// eco-eco pair A-B counts 2 and becomes 1. The mixed count is counted from the social side
		// only, so it is not halved. This relies on the network being symmetrized, as main does.
		aSocSocNum /= 2;

		return makeRandomNetwork(aEcoNum, aSocNum, aEcoEcoNum, aSocEcoNum, aSocSocNum);
	}



	/**
	 * Treats the keys as values and the table's entries as their frequencies. It splits [min, max]
	 * into theBins equal intervals and prints one row of stars per bin. The table must not be
	 * empty, because firstElement and lastElement need at least one key.
	 */
	public void printHistogram(Hashtable theHash, int theBins) {
		// Sort Keys
		Vector aVector = new Vector(theHash.keySet());
		Collections.sort(aVector);
		Iterator aIter = aVector.iterator();

		int aNumOfBins = theBins;
		int[] aNumOfOccur = new int[aNumOfBins];

		int aMax = ((Integer) aVector.lastElement()).intValue();
		int aMin = ((Integer) aVector.firstElement()).intValue();

		// If min equals max the interval is 0, and every key stays in bin 0.
		double aInterval = (double) (aMax - aMin) / aNumOfBins;

		int b = 0;

		while (aIter.hasNext()) {

			Integer aInt = (Integer) aIter.next();
			// Moves b forward until the key fits in its bin. With keys 0..10 and 5 bins the
			// interval is 2, so key 3 lands in bin 1 and the maximum, 10, lands in bin 4.
			while (aInt > (aMin + (b + 1) * aInterval))
				b++;
			aNumOfOccur[b] += ((Integer) theHash.get(aInt)).intValue();
		}

		for (int i = 0; i < aNumOfBins; i++) {
			System.out.printf("%.2f-%.2f ", aMin + i * aInterval, aMin + (i + 1) * aInterval);
			for (int j = 0; j < aNumOfOccur[i]; j++)
				System.out.print("*");
			System.out.print("(" + aNumOfOccur[i] + ")");
			System.out.println();
		}

	}

	// Input from the user which motif histogram to get

	// A B C = 3 motif type

	// S0 S1 E1 E0 = 4 motif type

	public void getInput(AMotifSet a3RealSet, AMotifSet a3RandSet, AMotifSet a4RealSet,
			AMotifSet a4RandSet, AMotifSet a5RealSet, AMotifSet a5RandSet) throws Exception {

		String aStr = new String("");
		// Stores the Scanner in myIn so the submenus read the same buffered input instead of
		// opening their own.
		Scanner in = myIn = new Scanner(System.in);
		System.out.println(
				"Motif analysis, type 3,4, or 5 (for 3,4,5 motifs), or q for quit");

		// The submenus read this same Scanner; entering "q" in a submenu returns here
		// without ending this loop.
		while (!aStr.equalsIgnoreCase("q")) {
			aStr = in.nextLine();

			// The choice is matched by its first character only, so "3x" also opens the 3-motif
			// menu.
			if (aStr.toUpperCase().startsWith("3")) {
				System.out.println(
						"3 motif: Choose with position/motif to show (use names like 'X2R000A'). Shift set with 's', Print all motifs with 'a', Stop with 'q'");
				getMotif3Input(a3RealSet, a3RandSet);
			} else if (aStr.toUpperCase().startsWith("4")) {
				System.out.println(
						"4 motif: Choose with position/motif to show (use names like 'S1R111111'). Shift set with 's', Print all motifs with 'a', Stop with 'q'");
				getMotif4Input(a4RealSet, a4RandSet);
			} else if (aStr.toUpperCase().startsWith("5")) {
				System.out.println(
						"5 motif: Choose with position/motif to show (use names like 'S3R1101110000'). Shift set with 's', Print all motifs with 'a', Stop with 'q'");
				getMotif5Input(a5RealSet, a5RandSet);
			} else if (aStr.toUpperCase().startsWith("Q")) {

			} else
				System.out.println("No valid choice, use 3,4,5 or q");
		}
		System.out.println("Program terminated");
		// Closing this Scanner also closes System.in, so no later console reads can succeed.
		in.close();
	}

	public void getMotif3Input(AMotifSet aRealSet, AMotifSet aRandSet) throws Exception {
		String aStr = new String("");
		// Falls back to a fresh Scanner when getInput has not run and myIn is still null.
		Scanner in = (myIn != null) ? myIn : new Scanner(System.in);
		AMotifSet aSet = aRealSet;

		while (!aStr.equalsIgnoreCase("q")) {
			aStr = in.nextLine();

			// "s" switches between the real and random sets; any other input goes to the try
			// block, which parses it as a motif command.
			if (aStr.equalsIgnoreCase("s"))
				if (aSet.equals(aRealSet)) {
					System.out.println("Shifted to random network");
					aSet = aRandSet;
				} else {
					System.out.println("Shifted to real network");
					aSet = aRealSet;
				} else
			try {
			if (aStr.toUpperCase().startsWith("X")) {
								// Inputs starting with X name a position motif, which PMotifTrio
								// resolves.
								PMotifTrio p = PMotifTrio.valueOf(aStr.toUpperCase());
								System.out.println(p);
								aSet.printPositionHistogram(p, 10);
								}
			else
			if (aStr.toUpperCase().startsWith("A") ) {

						for (int i = 0; i < MotifTrio.length; i++) {
							MotifTrio t = MotifTrio.values()[i];
							System.out.println(t);
							// When the random set is shown, the real network's occurrence of the
							// same motif is passed along with it.
							if (aSet == aRandSet)
                            {
								aSet.printMotifHistogram(t, 10, aRealSet.getMotifOccurance(t));
							}
							else aSet.printMotifHistogram(t, 10);
						}
                    }
			else
			 {
				// An unknown name makes valueOf throw IllegalArgumentException. "q" also ends up
				// here, so the catch below suppresses the message for it, and the loop then ends.
				MotifTrio t = MotifTrio.valueOf(aStr.toUpperCase());
				System.out.println(t);
				if (aSet == aRandSet)
                {
					aSet.printMotifHistogram(t, 10, aRealSet.getMotifOccurance(t));
				}
				else aSet.printMotifHistogram(t, 10);
			}
			

			}catch(IllegalArgumentException e){
				if (!aStr.toUpperCase().startsWith("Q"))
				System.out.println("No valid type");
			}catch(Exception e){
				// Any other failure is printed, and the menu keeps running.
				System.out.println(e);
			}

		}
		System.out.println("Back to main menu...");
	}

	/** 4motif analysis: positions, specific quartets, all quartets, or the quartets of one family
	 * from Motif4.MOTIFFAMILIES */

	public void getMotif4Input(AMotifSet aRealSet, AMotifSet aRandSet) throws Exception {
		String aStr = new String("");
		// Same command scheme as the 3-motif menu, with an added "F<n>" command that selects a
		// family.
		Scanner in = (myIn != null) ? myIn : new Scanner(System.in);
		AMotifSet aSet = aRealSet;

		while (!aStr.equalsIgnoreCase("q")) {
			aStr = in.nextLine();

			if (aStr.equalsIgnoreCase("s"))
				if (aSet.equals(aRealSet)) {
					System.out.println("Shifted to random network");
					aSet = aRandSet;
				} else {
					System.out.println("Shifted to real network");
					aSet = aRealSet;
				} else
			try {if (aStr.toUpperCase().startsWith("X")) {
					PMotifQuartet q = PMotifQuartet.valueOf(aStr.toUpperCase());
					System.out.println(q);
					aSet.printPositionHistogram(q, 10);
			}
			else if (aStr.toUpperCase().startsWith("A")) {
					
						for (int i = 0; i < MotifQuartet.length; i++) {

							MotifQuartet t = MotifQuartet.values()[i];
							System.out.println(t);
							if (aSet == aRandSet)
                            {
								aSet.printMotifHistogram(t, 10, aRealSet.getMotifOccurance(t));
							}
							else aSet.printMotifHistogram(t, 10);

				}
                }
			else if (aStr.toUpperCase().startsWith("F")) {
					// "F2" selects family 2. A bare "F" or a non-number throws
					// NumberFormatException, which is an IllegalArgumentException, and an index
					// outside MOTIFFAMILIES throws an index exception; both cases print "No valid
					// type".
					int aFamily = Integer.parseInt(aStr.toUpperCase().substring(1));
					for (int i=0; i<Motif4.MOTIFFAMILIES[aFamily].length;i++){
						System.out.println(Motif4.MOTIFFAMILIES[aFamily][i]);
								if (aSet == aRandSet){
									aSet.printMotifHistogram(Motif4.MOTIFFAMILIES[aFamily][i], 10,
											aRealSet.getMotifOccurance(Motif4.MOTIFFAMILIES[aFamily][i]));
								}
								else{aSet.printMotifHistogram(Motif4.MOTIFFAMILIES[aFamily][i], 10);}	
					}
				}
			else {
				

					MotifQuartet t = MotifQuartet.valueOf(aStr.toUpperCase());
					System.out.println(t);
					if (aSet == aRandSet){
						aSet.printMotifHistogram(t, 10, aRealSet.getMotifOccurance(t));
					}
					else aSet.printMotifHistogram(t, 10);
				}
			} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
				if (!aStr.toUpperCase().startsWith("Q")) {
					System.out.println("No valid type");
				}
			} catch (Exception e) {
				System.out.println(e);
			}
		}
		System.out.println("Back to main menu...");
	}

	/** 5motif analysis has two types: specific quintets, or full set of motifs in families. */

	public void getMotif5Input(AMotifSet aRealSet, AMotifSet aRandSet) throws Exception {
		String aStr = new String("");
		// Same commands as the 4-motif menu, with names resolved through the quintet enums and
		// families through Motif5.
		Scanner in = (myIn != null) ? myIn : new Scanner(System.in);
		AMotifSet aSet = aRealSet;

		while (!aStr.equalsIgnoreCase("q")) {
			aStr = in.nextLine();

			if (aStr.equalsIgnoreCase("s"))
				if (aSet.equals(aRealSet)) {
					System.out.println("Shifted to random network");
					aSet = aRandSet;
				} else {
					System.out.println("Shifted to real network");
					aSet = aRealSet;
				} else
			try {if (aStr.toUpperCase().startsWith("X")) {
					PMotifQuintet q = PMotifQuintet.valueOf(aStr.toUpperCase());
					System.out.println(q);
					aSet.printPositionHistogram(q, 10);
			}
				else if (aStr.toUpperCase().startsWith("A")) {
						for (int i = 0; i < MotifQuintet.length; i++) {
							MotifQuintet t = MotifQuintet.values()[i];
							System.out.println(t);
							if (aSet == aRandSet)
                            {aSet.printMotifHistogram(t, 10, aRealSet.getMotifOccurance(t));}
							else	aSet.printMotifHistogram(t, 10);
                        }
					}
				else if (aStr.toUpperCase().startsWith("F")) {
						// Bad or out-of-range family numbers are handled by the catch below in the
						// same way as in the 4-motif menu.
						int aFamily = Integer.parseInt(aStr.toUpperCase().substring(1));
						for (int i=0; i<Motif5.MOTIFFAMILIES[aFamily].length;i++) {
							System.out.println(Motif5.MOTIFFAMILIES[aFamily][i]);
							if (aSet == aRandSet){
								aSet.printMotifHistogram(Motif5.MOTIFFAMILIES[aFamily][i], 10,
										aRealSet.getMotifOccurance(Motif5.MOTIFFAMILIES[aFamily][i]));
							}
							else aSet.printMotifHistogram(Motif5.MOTIFFAMILIES[aFamily][i], 10);	
					}
			}
				else {
						MotifQuintet t = MotifQuintet.valueOf(aStr.toUpperCase());
						System.out.println(t);
						if (aSet == aRandSet)
                        {aSet.printMotifHistogram(t, 10, aRealSet.getMotifOccurance(t));
                        }
						else aSet.printMotifHistogram(t, 10);
					}
				} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
					if (!aStr.toUpperCase().startsWith("Q")) {
						System.out.println("No valid type");
					}
				} catch (Exception e) {
					System.out.println(e);
				}
			}

		System.out.println("Back to main menu...");
	}

	/** For GUI interface */

	public void doAction(String theString) {
		// Chooses the motif size by the length of the name: 6 for a trio, 9 for a quartet, 13 for
		// a quintet (for example S3R1101110000). "A3", "A4" and "A5" print every motif of that
		// size. Output always shows the random set, together with the real network's count.
		System.out.println(theString);
		try	{
			if (theString.length() == 6)
		   		{
					MotifTrio t = MotifTrio.valueOf(theString.toUpperCase());
			   		myRandMotifSet3.printMotifHistogram(t, 10, myMotifSet3.getMotifOccurance(t));
		   		}

			if (theString.length() == 9)
   				{
	   				MotifQuartet t = MotifQuartet.valueOf(theString.toUpperCase());
			   		myRandMotifSet4.printMotifHistogram(t, 10, myMotifSet4.getMotifOccurance(t));
   				}

			if (theString.length() == 13)
				{
					MotifQuintet t = MotifQuintet.valueOf(theString.toUpperCase());
			   		myRandMotifSet5.printMotifHistogram(t, 10, myMotifSet5.getMotifOccurance(t));
	   			}

			if (theString.equalsIgnoreCase("A3")) {
							for (int i = 0; i < MotifTrio.length; i++) {							
								MotifTrio t = MotifTrio.values()[i];
								System.out.println(t);
								myRandMotifSet3.printMotifHistogram(t, 10, myMotifSet3.getMotifOccurance(t));
				}
			}

		if (theString.equalsIgnoreCase("A4")) {
			for (int i = 0; i < MotifQuartet.length; i++) 
			{							
				MotifQuartet t = MotifQuartet.values()[i];
				System.out.println(t);
				myRandMotifSet4.printMotifHistogram(t, 10, myMotifSet4.getMotifOccurance(t));
			}
		}
			
		if (theString.equalsIgnoreCase("A5")) {
 			for (int i = 0; i < MotifQuintet.length; i++) 
 			{							
				MotifQuintet t = MotifQuintet.values()[i];
				System.out.println(t);
				myRandMotifSet5.printMotifHistogram(t, 10, myMotifSet5.getMotifOccurance(t));
			}
		}
	} catch (Exception e) {
		// Sizes that were not enabled leave their fields null, so their lookups throw and end up
		// here, as do unknown names.
		System.out.println(
				"Not supported. Make sure appropriate motif type has been enabled in the run arguments");
	}
	}

	// Main program

	public static void main(String[] args) throws Exception {
		boolean is3Motif = false, is4Motif = false, is5Motif = false;
		String aNWFile, aAFile;
		int aNumOfRand = 0;
		// default network

		if (args.length > 0) {

			aNWFile = args[0];
			aAFile = args[1];
			
			if ((args[2].equalsIgnoreCase("1")))
				is3Motif = true;
			
			if ((args[3].equalsIgnoreCase("1")))
				is4Motif = true;
			
			if ((args[4].equalsIgnoreCase("1")))
				is5Motif = true;
			
			aNumOfRand = Integer.valueOf(args[5]).intValue();

			

		} else {

			aNWFile = "sourcedata-with-neighbors.csv";
			aAFile = "sourcedata_attr.csv";

		}

		MotifComparator aMain = new MotifComparator();

		AMotifSet a4SetRealNW = new Motif4Set(), a4SetRandomNW = new Motif4Set();
		AMotifSet a3SetRealNW = new Motif3Set(), a3SetRandomNW = new Motif3Set();
		AMotifSet a5SetRealNW = new Motif5Set(), a5SetRandomNW = new Motif5Set();

		NetFileLoader aNFL = new NetFileLoader();
		// Both files are read with ";" as the separator.
		aNFL.loadMatrixFile(aNWFile, ";");
		aNFL.loadMatrixAttributeFile(aAFile, ";");

		System.out.println("Num of links: "+aNFL.getNumOfLinks());

		// Symmetrizing happens before any counting, so the real sets and the link halving in
		// makeRandomNetwork see the same links.
		aNFL.symmetrize();
		a3SetRealNW.addNetwork(aNFL, true);
		a4SetRealNW.addNetwork(aNFL, true);
		a5SetRealNW.addNetwork(aNFL, true);

		// Start analyzing networks
		long aStartTime = System.currentTimeMillis();
		for (int k = 0; k < aNumOfRand; k++) {
			// Each repetition builds a new random network, and every enabled size counts that same
			// network.
			NetFileLoader aNFL2 = aMain.makeRandomNetwork(aNFL);
			if (is3Motif)
				a3SetRandomNW.addNetwork(aNFL2, false);
			if (is4Motif)
				a4SetRandomNW.addNetwork(aNFL2, false);
			if (is5Motif)
				a5SetRandomNW.addNetwork(aNFL2, false);

			System.out.println(
					"Simulated network no: " + k + " finished at time " + ((double) (System.currentTimeMillis() - aStartTime) / 1000) + "(sec)");

		}

		// The real sets were filled regardless of the flags, but they are exposed only for enabled
		// sizes.
		if (is3Motif){
			aMain.myMotifSet3 = a3SetRealNW;
			aMain.myRandMotifSet3 = a3SetRandomNW;
		}
		if (is4Motif){
			aMain.myMotifSet4 = a4SetRealNW;
			aMain.myRandMotifSet4 = a4SetRandomNW;
		}
			
		if (is5Motif){
			aMain.myMotifSet5 = a5SetRealNW;
			aMain.myRandMotifSet5 = a5SetRandomNW;
		}

		
		// The fields must be assigned before this call, because the selector drives doAction
		// through them.
		new MotifSelector(aMain);

	}

}
