package su.jaltalix.jnetworktools.apps;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.StringTokenizer;
import java.util.Vector;

import su.jaltalix.jnetworktools.Link;
import su.jaltalix.jnetworktools.NetFileLoader;
import su.jaltalix.jnetworktools.NodeAttributes;
import su.jaltalix.jnetworktools.NodeStruct;

/**
 * Example code that builds a social-ecological fishery network from tabular
 * fish data (species, habitats and catches per fishing gear).
 */
public class SocEcoNw
{
	
	/**
	 * Upper bound on columns per row; readData stores column names and cells into arrays of this
	 * width.
	 */
	int MAXCOL=100; 
	
	/**
	 * Upper bound on data rows; every scan over the data loops over all MAXROW rows and skips null
	 * cells.
	 */
	int MAXROW=300;
	
	/**
	 * Column names read from the first row of the data file
	 */
	String[] myFields = new String[MAXCOL];
	
	/**
	 * Abundance of the last entry included by getCurve
	 */
	static double myAbundanceThreshold = 0.0;
	
	/**
	 * Minimum abundance in the catch for a fish to be targeted by each gear
	 */
	static double Gill_net_threshold = 0.0;
	static double Beach_seine_threshold = 0.0;
	static double Handline_threshold = 0.0;
	static double Speargun_threshold = 0.0;
	static double Ringnet_threshold = 0.0;
	
	/**
	 * Columns of ecological attributes
	 */
	static int FAMILY = 0;
	static int SPECIES = 1;
	static int FUNC = 2;	
	static int MAIN_HABITAT = 16;
	static int CORAL = 9; 
	static int SEAGRASS = 10;
	static int MANGROVE = 11;
	static int SAND = 12;
	static int MAX_TL = 18;
	static int MAX_SIZE = 21;
	static int MAX_SIZE_USED = 22;
	
	/**
	 * Columns of social attributes
	 */
	static int FISH_ALL_GEAR = 34;
	static int FISH_BIG_TRAP = 35;
	static int FISH_SMALL_TRAP = 36;
	static int FISH_GILL_NET = 37;
	static int FISH_BEACH_SEINE = 38;
	static int FISH_HANDLINE = 39;
	static int FISH_SPEARGUN = 40;
	static int FISH_RINGNET = 41;
	
	
	
	// *************************** FILE INPUT METHODS

	/**
	 * Read data from a text file with the given column separator. <br>
	 * The first row holds the column names.
	 * @param theFile File of data model
	 * @param theSeparator Column separator
	 * @return Parsed data model
	 */
	public String[][] readData(String theFile, String theSeparator) {

		// Rows and cells that the file leaves out stay null, which is why every reader of this
		// array tests for null.
		String[][] aFishList = new String[MAXROW][MAXCOL];
		int aStartPos=0;
		int aStopPos=0;
		
		boolean isFirstRow = true;
		int aNum=0;
		String aStr="";
		StringTokenizer aTok=null;
		int aNumRow=0;

		try (FileReader aFi = new FileReader(theFile)) {

			BufferedReader afr = new BufferedReader(aFi);

			String aLine;
			while ((aLine = afr.readLine()) != null) {
				
				aStartPos = -1;
				
				// first row contains information on what the various columns contain
				if (isFirstRow) {
					
					aNum = 0;
					// Separators are not returned here, so empty header cells collapse and later
					// names shift left.
					aTok = new StringTokenizer(aLine, theSeparator, false);
					while (aTok.hasMoreElements()) {
						aStr = (String) aTok.nextElement();
						myFields[aNum] = aStr;
						aNum++;
					}
					
					isFirstRow = false;
				}
				
				else {
					aNum = 0;
					int aNum2 = 0;
					// Separators are returned as tokens so that empty cells still advance the
					// column. For example, "a;;b" puts "a" in column 0 and "b" in column 2.
					aTok = new StringTokenizer(aLine, theSeparator, true);
					while (aTok.hasMoreElements()) {
						aStr = (String) aTok.nextElement();
						
						// Each separator token moves to the next column; any other token is the
						// cell text for the current column.
						if (aStr.equalsIgnoreCase(theSeparator)) aNum++;
						else {
							aFishList[aNumRow][aNum] = aStr;
							aNum2++;
						}
					}
					aNumRow++;
				}
			}
			
			return aFishList;

		} catch (Exception e) {
			System.err.println("Error in readData: " + e);
		}
	
		return aFishList;
	}
 
	

	// method to get the fish ranked according to their abundance (makes an approximate Pareto curve)
	public Vector getCurve(String[][] theData, int theField, double theCutoff) {
		
		String aValue="";
		double aAbundance = 0.0;
		
		for (int i=0; i<MAXROW; i++) { 
			
			aValue = theData[i][theField];
			
			if (aValue==null) continue;

			
			// Decimal commas are turned into points so that Double.parseDouble accepts them.
			aValue = aValue.replace(",", ".");
			
			// Cells containing "-" (the no-data mark, and also any negative number) and empty
			// cells are left out of the total.
			if (!aValue.contains("-") && aValue.length() != 0) aAbundance += Double.parseDouble(aValue); 
			 
		}
		
		System.out.println("Total abundance: "+aAbundance);
		
		// order fishes from  most abundant to least
		
		Vector aList = new Vector();
		int aMaxIndex = 0;
		double aMax = 0.0;
		int aOrder = 0;
		
	
		// Selection by repeated maximum. Each pass adds the largest value not yet listed. The
		// strict > keeps the lower row first on ties. Rows with zero or no value are never added,
		// and the loop ends once none are left.
		do {
			
			aMaxIndex = 0;
			aMax = 0.0;
			for (int i=0; i<MAXROW; i++)  {
				if (aList.contains(new Integer(i))) continue;
				
				aValue = theData[i][theField];
				if (aValue==null) continue;
				aValue = aValue.replace(",",".");
				if (aValue.contains("-") || aValue.length() == 0) continue;
				if (Double.parseDouble(aValue) > aMax) {
					aMax = Double.parseDouble(aValue);
					aMaxIndex = i;
				}
				
			} 
			
			if (aMax > 0.0) {
				aList.add(aOrder, new Integer(aMaxIndex));
				aOrder++;
			}
		} while (aMax > 0.0);
		
		System.out.println("Number of entries with abundance > 0: "+aList.size());
		
		// find first fishes that in total stand for X percent (given by cutoff variable) : 
		
		double aSum = 0.0;
		int aNextFish = 0;
		int i=0;
		
		Vector aListFulfillCriteria = new Vector();
		
		// The small margin stops floating-point rounding from adding one more fish when the sum
		// already equals the target. For example, with total 100, cutoff 0.8 and values 50, 20,
		// 15, 10, the running sum goes 50, 70, 85 and stops. Three rows are returned and the
		// threshold becomes 15. A cutoff of 1.0 returns every positive row.
		while(aSum+0.00001 < aAbundance * theCutoff) {
			aNextFish = ((Integer)aList.elementAt(i)).intValue();
			aSum += Double.parseDouble(theData[aNextFish][theField].replace(",","."));
			System.out.println("Position: "+(i+1)+", "+theData[aNextFish][1]+", accumulated sum: "+aSum);
			aListFulfillCriteria.add(i, new Integer(aNextFish));
			i++;
			
			// This is static and shared, so it holds only the result of the latest call; if the
			// loop body never runs, the value from an earlier call remains.
			myAbundanceThreshold = Double.parseDouble(theData[aNextFish][theField].replace(",","."));
		}
		
		
		return aListFulfillCriteria;
		
	}
	
	// make a list of fish that belong to any of the specified fields (all fields should be treated with an OR operator)
	public Vector getList(String[][] theData, int[] theFields) {
		
		Vector aList = new Vector();
		String aValue;
		
		for (int k=0; k<theFields.length; k++) {
		  for (int i=0; i<MAXROW; i++) { 
			
			// if the fish is already added to the list then skip
			if (aList.contains(new Integer(i))) continue;
			
			aValue = theData[i][theFields[k]];
			if (aValue==null || aValue.contains("-") || aValue.length() == 0) continue;
			
			aList.add(new Integer(i));
			
		  }
		}
		
		
		return aList;
	}
	
	// method for merging two vectors containing the fish id (refers back to getCurve)
	public Vector merge(Vector aList1, Vector aList2) {
	
		Vector aList = new Vector();
		
		int aIndex;
		for (int i=0; i<aList1.size(); i++) {
			
			aIndex = ((Integer)aList1.elementAt(i)).intValue();
			if (aList.contains(new Integer(aIndex))) continue;
			
			aList.add(new Integer(aIndex));
		}
		
		for (int i=0; i<aList2.size(); i++) {
			
			aIndex = ((Integer)aList2.elementAt(i)).intValue();
			if (aList.contains(new Integer(aIndex))) continue;
			
			aList.add(new Integer(aIndex));
		}
		
		return aList;
	}
	
	// method for getting the overlap between two vectors containing the fish id
	public Vector overlap(Vector aList1, Vector aList2) {
		
		Vector aList = new Vector();
		
		int aIndex;
		for (int i=0; i<aList1.size(); i++) {
			
			aIndex = ((Integer)aList1.elementAt(i)).intValue();
			if (aList2.contains(new Integer(aIndex))) {
				aList.add(new Integer(aIndex));
			}
		}
			
		return aList;
	}
	
	
	// generate the social-ecological network from the data
	public NetFileLoader getNetwork(String[][] theData, Vector theList) {
		
		NetFileLoader aNFL = new NetFileLoader();
		
		// add necessary node and link attributes
		NodeAttributes aNodeAttr = new NodeAttributes();
		aNFL.setAttributes(aNodeAttr);
		
		int aSocEcoLinks = 0;
		int aEcoEcoLinks = 0;
		
		// A predator links to a prey only when it is more than this many times the prey's size.
		double aSizePreyLimit = 2.0;
		
		aNodeAttr.addAttribute("FG", "0");
		aNodeAttr.addAttribute("PRED","0");
		aNodeAttr.addAttribute("SIZE","0");
		aNodeAttr.addAttribute("EXCELID","0");
		aNodeAttr.addAttribute("MAIN_HABITAT","0");
		aNodeAttr.addAttribute("HABITAT","0");
		aNodeAttr.addAttribute("SOC","0");
		aNodeAttr.addAttribute("FISH_GROUND","0");
		
	
		// add all fish species to the network
	
		// a fishing ground leads to the fish species fished in it
        boolean isMultipleHabitat=false;		
		int aCurrIndex = 0;
		Vector aList;
		double d=0.0;
		
		int aCurrId = -1;
		
		for (int i=0; i<MAXROW; i++) {
		
		    aCurrIndex = i;
			// ignore entries not mentioned in the list to include
			if (theList != null) { 
				// With a list, only listed rows are used. Without one, any row with a family or
				// species name is used.
				if (!theList.contains(new Integer(i))) aCurrIndex=-1;
			}
			else {
				if ((theData[i][FAMILY] == null || theData[i][FAMILY].length() <= 0) && (theData[i][SPECIES] == null || theData[i][SPECIES].length() <= 0))
					aCurrIndex = -1;
			}
			
			if (aCurrIndex < 0) continue;
		
		    // find out what habitats are included
			aList = new Vector();
			
			// Seagrass, mangrove and sand all count as one "BAY" ground; a row with none of the
			// four habitats gets no node.
			if ((theData[aCurrIndex][CORAL] != null && !theData[aCurrIndex][CORAL].equalsIgnoreCase("-") && theData[aCurrIndex][CORAL].length() > 0)) 
				aList.add(new String("CORAL"));
			if ((theData[aCurrIndex][SEAGRASS] != null && !theData[aCurrIndex][SEAGRASS].equalsIgnoreCase("-") && theData[aCurrIndex][SEAGRASS].length() > 0) ||
				 (theData[aCurrIndex][MANGROVE] != null && !theData[aCurrIndex][MANGROVE].equalsIgnoreCase("-") && theData[aCurrIndex][MANGROVE].length() > 0) ||
				 (theData[aCurrIndex][SAND] != null && !theData[aCurrIndex][SAND].equalsIgnoreCase("-") && theData[aCurrIndex][SAND].length() > 0))
				aList.add(new String("BAY"));

		    for (int k=0; k<aList.size(); k++) {
		    	
		    	// create a single node for each fish species if there is only one fish ground
		    	// create a node for each fish ground if multiple fishing grounds
		    	if (isMultipleHabitat || k==0) {
		    		aCurrId++;
		    		aNFL.addNode(aCurrId,theData[aCurrIndex][SPECIES].replace(" ", "_"), 0., 0.);
		    	}
		    	NodeStruct aNode = aNFL.getNode(aCurrId);
		    	
		    	// general attributes of fish are added
		    	aNodeAttr.setAttribute(aNode,"FG", mapFG(theData[aCurrIndex][FUNC])+"");
		    	
		    	// Groups 1 to 3 are predators (PRED 1). Groups 4 to 6 keep the default "0" and act
		    	// as prey. Unknown group 0 gets "2", so it is neither predator nor prey in the
		    	// food-web step.
		    	if (mapFG(theData[aCurrIndex][FUNC]) > 0 && mapFG(theData[aCurrIndex][FUNC]) < 4)
		    		aNodeAttr.setAttribute(aNode,"PRED", "1");
		    	
		    	// not clear what trophic level should be used for an unknown functional group (0)
		    	if (mapFG(theData[aCurrIndex][FUNC]) == 0)
		    		aNodeAttr.setAttribute(aNode,"PRED", "2");
		    	
		    	
		    	if (theData[aCurrIndex][MAX_SIZE] != null && !theData[aCurrIndex][MAX_SIZE].equalsIgnoreCase("-") && theData[aCurrIndex][MAX_SIZE].length() > 0) {
	    		    try {
	    		    	d = Double.parseDouble(theData[aCurrIndex][MAX_SIZE].replace(",", "."));
	    			    aNodeAttr.setAttribute(aNode,"SIZE",""+theData[aCurrIndex][MAX_SIZE].replace(",", "."));
	    			}
	    			catch (Exception e) {
	    				
	    			    aNodeAttr.setAttribute(aNode,"SIZE", "0");
	        	    }
		    	}
		    	else
		    		aNodeAttr.setAttribute(aNode,"SIZE", "-"); // unknown size: "-", empty or missing
		    		
		    	// Row index of the species, used later to look the species up again in theData for
		    	// gear catches.
		    	aNodeAttr.setAttribute(aNode,"EXCELID",""+aCurrIndex);
		    	aNodeAttr.setAttribute(aNode,"MAIN_HABITAT", mapHabitat(theData[aCurrIndex][MAIN_HABITAT])+"");
		    	aNodeAttr.setAttribute(aNode,"FISH_GROUND", mapHabitat((String)aList.elementAt(k))+"");
		    	// A species found on both grounds gets the ALL ground, which the food-web step
		    	// matches against any ground.
		    	if (!isMultipleHabitat && aList.size() > 1)
		    		aNodeAttr.setAttribute(aNode,"FISH_GROUND", mapHabitat("ALL")+"");
		    	
		    }
		    
		    // with one node per fishing ground, the two nodes of the same species are linked to each other
		    if (isMultipleHabitat && aList.size() == 2) {
		    	// Both nodes of the species were created consecutively, so aCurrId-1 is its CORAL
		    	// node; the link is added in both directions.
		    	aNFL.addLink(aCurrId, aCurrId-1, 2.0);
		    	aNFL.addLink(aCurrId-1, aCurrId, 2.0);
		    }
		    else if (aList.size() == 1)
		    	System.out.println("Fish species only occuring in one fish ground: "+theData[aCurrIndex][SPECIES]+" in habitat: "+aNodeAttr.getAttribute(aNFL.getNode(aCurrId), "MAIN_HABITAT"));
		    
		}
		
		// check for a food web when adding the trophic links according to diet of heavily fished predators
		for (int i=0; i<aNFL.myNodes.size(); i++) {
		
			NodeStruct aNode1 = aNFL.getNodeFromIndex(i);
			String aValue;
			
			if (aNodeAttr.getAttribute(aNode1, "PRED").equalsIgnoreCase("1")) {
				   
				aValue = aNodeAttr.getAttribute(aNode1, "SIZE");
				// A predator with no SIZE value counts as larger than any prey.
				double aPredSize = Double.MAX_VALUE;
				if (aValue != null && !aValue.equalsIgnoreCase("-"))aPredSize = Double.parseDouble(aValue.replace(",","."));
				
				double aPreySize;
				
				for (int j=0; j<aNFL.myNodes.size(); j++) {
					aPreySize = 0.0;
					NodeStruct aNode2 = aNFL.getNodeFromIndex(j);
				
					// if prey identitiy are not known then skip (otherwise too crazy connectance)
				    if (!(aNodeAttr.getAttribute(aNode2, "PRED").equalsIgnoreCase("0"))) continue;
				    
				    // check if fishing ground is same for predator and prey
				    if (!(aNodeAttr.getAttribute(aNode1, "FISH_GROUND").equalsIgnoreCase(aNodeAttr.getAttribute(aNode2, "FISH_GROUND")))) {
				    	// mapHabitat gives BAY the same code as SEAGRASS and ALL the same code as
				    	// MANGROVE, so ground codes compare as these numbers.
				    	if (aNodeAttr.getAttribute(aNode1, "FISH_GROUND").equalsIgnoreCase(mapHabitat("ALL")+"") ||
				    		aNodeAttr.getAttribute(aNode2, "FISH_GROUND").equalsIgnoreCase(mapHabitat("ALL")+""))
				    	  // process further
				    	  ;
				    	else 
				    		continue;
				    }
				    
					aValue = aNodeAttr.getAttribute(aNode2, "SIZE");
					
					if (aValue != null && !aValue.equalsIgnoreCase("-")) {
						try {
							aPreySize = Double.parseDouble(aValue.replace(",",".")); 
						}
						catch (Exception e) {
							aPreySize = 0.0;
						}
					}
					
				    // For example, a predator of size 50 links to a prey of size 24 but not to one
				    // of size 25. A prey with no usable size counts as 0 and is always linked.
				    if (aPredSize > aPreySize * aSizePreyLimit) {
				    	aNFL.addLink(aNode1.Id, aNode2.Id, 1.0);
                        aEcoEcoLinks++;
				    }
				}
			}
		}
		
		// add the gears
		String[] aGears = new String[]{"Gill_net", "Beach_seine", "Handline", "Speargun", "Ring_net"};
		
		for (int k=0; k<aGears.length; k++) {
			
			aCurrId++;
			
			NodeStruct aNode = aNFL.addNode(aCurrId,aGears[k], 0., 0.);
			aNodeAttr.setAttribute(aNode, "SOC", "1");
			
			// now add the soc-eco links
			double aAbundance;
			boolean isTargeted;
			aList = new Vector();
			for (int i=0; i<aNFL.myNodes.size(); i++) {
			
				NodeStruct aNode2 = aNFL.getNodeFromIndex(i);
				// gears are linked only to the fish they target
				if (aNodeAttr.getAttribute(aNode2, "SOC").equalsIgnoreCase("1")) continue;
				int aExlId = Integer.parseInt(aNodeAttr.getAttribute(aNode2, "EXCELID"));
				
				// Fish with no catch, "-" or "0" for this gear are never linked to it.
				if (theData[aExlId][FISH_GILL_NET+k] == null || theData[aExlId][FISH_GILL_NET+k].equalsIgnoreCase("-") || theData[aExlId][FISH_GILL_NET+k].equalsIgnoreCase("0") || theData[aExlId][FISH_GILL_NET+k].length() <= 0) 
					continue;
				
				isTargeted = false;
				
				// the fish must be found in the habitat for which it is fished
				// gillnet can be used everywhere
				if (FISH_GILL_NET+k == FISH_BEACH_SEINE && aNodeAttr.getAttribute(aNode2, "FISH_GROUND").equalsIgnoreCase(mapHabitat("BAY")+"")) {
						isTargeted = false;
						
						if (theData[aExlId][SEAGRASS] != null && !theData[aExlId][SEAGRASS].equalsIgnoreCase("-") && theData[aExlId][SEAGRASS].length() > 0)
							isTargeted = true;
						if (theData[aExlId][MANGROVE] != null && !theData[aExlId][MANGROVE].equalsIgnoreCase("-") && theData[aExlId][MANGROVE].length() > 0)
							isTargeted = true;
						if (theData[aExlId][SAND] != null && !theData[aExlId][SAND].equalsIgnoreCase("-") && theData[aExlId][SAND].length() > 0)
							isTargeted = true;
				}
				else if (FISH_GILL_NET+k == FISH_BEACH_SEINE && aNodeAttr.getAttribute(aNode2, "FISH_GROUND").equalsIgnoreCase(mapHabitat("CORAL")+"")) 
					isTargeted = false;
				else if (FISH_GILL_NET+k == FISH_RINGNET && aNodeAttr.getAttribute(aNode2, "FISH_GROUND").equalsIgnoreCase(mapHabitat("BAY")+""))
					isTargeted = false;
				else if (FISH_GILL_NET+k == FISH_HANDLINE && aNodeAttr.getAttribute(aNode2, "FISH_GROUND").equalsIgnoreCase(mapHabitat("BAY")+""))
					isTargeted = false;
				else if (FISH_GILL_NET+k == FISH_SPEARGUN && aNodeAttr.getAttribute(aNode2, "FISH_GROUND").equalsIgnoreCase(mapHabitat("BAY")+""))
					isTargeted = false;
			    else isTargeted = true;
				
				// also, the fish (depending on gear type) must be above a certain abundance in the catch
				aAbundance = 0.0;
				
				if (theData[aExlId][FISH_GILL_NET+k] != null && !theData[aExlId][FISH_GILL_NET+k].equalsIgnoreCase("-") && theData[aExlId][FISH_GILL_NET+k].length() > 0) {
					try {
						d = Double.parseDouble(theData[aExlId][FISH_GILL_NET+k].replace(",","."));
						aAbundance = d;
				    }
					catch (Exception e) {
						aAbundance = 0.0;
					}
			     }
				
				if (isTargeted) { 
					
					isTargeted = false;
					
					// These thresholds are the cutoffs set by loadData from getCurve.
					if (FISH_GILL_NET+k == FISH_GILL_NET && aAbundance >= Gill_net_threshold) isTargeted = true;
					if (FISH_GILL_NET+k == FISH_BEACH_SEINE && aAbundance >= Beach_seine_threshold) isTargeted = true;
					if (FISH_GILL_NET+k == FISH_HANDLINE && aAbundance >= Handline_threshold) isTargeted = true;
					if (FISH_GILL_NET+k == FISH_SPEARGUN && aAbundance >= Speargun_threshold) isTargeted = true;
					if (FISH_GILL_NET+k == FISH_RINGNET && aAbundance >= Ringnet_threshold) isTargeted = true;

				}
				
				if (isTargeted) aList.add(new Integer(aNode2.Id));
			}
			
			// add the links
			for (int i=0; i<aList.size(); i++) {
				aNFL.addLink(aNode.Id, ((Integer)aList.elementAt(i)).intValue(), 3.0);
				aSocEcoLinks++;
			}
			
			aList.removeAllElements();
		}
		
        // add links between the various gears
		aNFL.addLink(aNFL.getNode("Ring_net").Id, aNFL.getNode("Gill_net").Id, 4.0);
		aNFL.addLink(aNFL.getNode("Ring_net").Id, aNFL.getNode("Beach_seine").Id, 4.0);
		aNFL.addLink(aNFL.getNode("Ring_net").Id, aNFL.getNode("Handline").Id, 4.0);
        aNFL.addLink(aNFL.getNode("Beach_seine").Id, aNFL.getNode("Handline").Id, 4.0);
		
		System.out.println("Num of soceco links: "+aSocEcoLinks);
		System.out.println("Num of ecoeco links: "+aEcoEcoLinks);
		
		return aNFL;
	}
	
	

	// make disturbed web
	public NetFileLoader disturbNetwork(NetFileLoader theNFL) {
		
		// Works on a clone, so the input network keeps its links.
		NetFileLoader aNFL = theNFL.clone();
		
		// Removes links from two named predators to named prey, looked up by node name.
		String aPred = "Gnathanodon_speciosus";
		aNFL.removeLink(aNFL.getNode(aPred).Id, aNFL.getNode("Lethrinus_harak").Id);
		aNFL.removeLink(aNFL.getNode(aPred).Id, aNFL.getNode("Lethrinus_lentjan_(mahsenoides)").Id);
		aNFL.removeLink(aNFL.getNode(aPred).Id, aNFL.getNode("Lethrinus_ramak_(obsoletus)").Id);
		aNFL.removeLink(aNFL.getNode(aPred).Id, aNFL.getNode("Lethrinus_rubrioperculatus").Id);
		
		String aPred2 = "Scomberomorus_commerson";
		aNFL.removeLink(aNFL.getNode(aPred2).Id, aNFL.getNode("Lethrinus_harak").Id);
		aNFL.removeLink(aNFL.getNode(aPred2).Id, aNFL.getNode("Lethrinus_lentjan_(mahsenoides)").Id);
		aNFL.removeLink(aNFL.getNode(aPred2).Id, aNFL.getNode("Lethrinus_ramak_(obsoletus)").Id);
		aNFL.removeLink(aNFL.getNode(aPred2).Id, aNFL.getNode("Lethrinus_rubrioperculatus").Id);
		aNFL.removeLink(aNFL.getNode(aPred2).Id, aNFL.getNode("Calotomus_carolinus").Id);
		
		return aNFL;
	}
	
	
	// help method, map FG name into integers
	public int mapFG(String theFG) {
		int aFG=0;
		
		if (theFG.equalsIgnoreCase("MCAR")) aFG=1;
		else if (theFG.equalsIgnoreCase("PISC"))aFG=2;
		else if (theFG.equalsIgnoreCase("OMNI"))aFG=3;
		else if (theFG.equalsIgnoreCase("INV")) aFG=4;
		else if (theFG.equalsIgnoreCase("HERB")) aFG=5;
		else if (theFG.equalsIgnoreCase("PLAN")) aFG=6;
		else aFG=0;
		
		return aFG;
	}
	
	
	/**
	 * BAY shares code 2 with SEAGRASS and ALL shares code 3 with MANGROVE; FISH_GROUND comparisons
	 * depend on these codes.
	 */
	public int mapHabitat(String theHab) {
		int aHab = 0;
		
		if (theHab.equalsIgnoreCase("CORAL")) aHab=1;
		else if (theHab.equalsIgnoreCase("SEAGRASS")) aHab=2;
		else if (theHab.equalsIgnoreCase("MANGROVE")) aHab=3;
		else if (theHab.equalsIgnoreCase("SAND")) aHab=4;
		else if (theHab.equalsIgnoreCase("BAY")) aHab=2;
		else if (theHab.equalsIgnoreCase("ALL")) aHab=3;
		else aHab=0;
		
		return aHab;
	}
	
	public void printList(String[][] theData, Vector theList) {
		for (int i=0; i<theList.size(); i++) {
			System.out.println("Position: "+(i+1)+", name: "+theData[((Integer)theList.elementAt(i)).intValue()][1]);
		}
	}
	
	
	/**
	 * Load the fish data from the CSV file and produce a NetFileLoader instance
	 * @return NetFileLoader containing the data
	 */
	public NetFileLoader loadData() {
		
		
		// read data from file
		
	    String aFile="Fish.Network.Version_V8.csv";
		String aSeparator=";";
		
		// Share of the total catch per gear that decides which fish are included.
		double aThreshold = 0.8;
		// get fish species that are far enough along reported abundance in gillnets, beach seines, hand lines,
		// spear fishing and ring nets
		String[][] aFishes = readData(aFile,aSeparator);
	
		Vector aMerge = new Vector();
		
		Vector aListOfFishedAbundance = getCurve(aFishes, FISH_GILL_NET, aThreshold);
		aMerge = merge(aListOfFishedAbundance, aMerge);
		// Each threshold must be copied right after its own getCurve call, because the next call
		// overwrites myAbundanceThreshold.
		Gill_net_threshold = myAbundanceThreshold;
		System.out.println("Gillnet threshold: "+myAbundanceThreshold);
		
		aListOfFishedAbundance = getCurve(aFishes, FISH_BEACH_SEINE, aThreshold);
		aMerge = merge(aListOfFishedAbundance, aMerge);
		Beach_seine_threshold = myAbundanceThreshold;
		System.out.println("Seinenet threshold: "+myAbundanceThreshold);
		
		aListOfFishedAbundance = getCurve(aFishes, FISH_HANDLINE, aThreshold);
		aMerge = merge(aListOfFishedAbundance, aMerge);
		Handline_threshold = myAbundanceThreshold;
		System.out.println("Handline threshold: "+myAbundanceThreshold);
		
		aListOfFishedAbundance = getCurve(aFishes, FISH_SPEARGUN, aThreshold);
		aMerge = merge(aListOfFishedAbundance, aMerge);
		Speargun_threshold = myAbundanceThreshold;
		System.out.println("Speargun threshold: "+myAbundanceThreshold);
		
		// The ring net uses cutoff 1.0, so every fish with a positive ring-net catch is included.
		aListOfFishedAbundance = getCurve(aFishes, FISH_RINGNET, 1.0);
		aMerge = merge(aListOfFishedAbundance, aMerge);
		Ringnet_threshold = myAbundanceThreshold;
		System.out.println("Ringnet threshold: "+myAbundanceThreshold);
		
		System.out.println("Fishes included");
		printList(aFishes, aMerge);
		
		return getNetwork(aFishes,aMerge);
	
	}
	
	
	/**
	 * Example of use of class <br>
	 * Builds the social-ecological dissimilarity network of the input network
	 * and merges nodes that end up in the same group
	 * @param theNFL Input social-ecological network
	 * @return Copy of the input network with the nodes of each SE group merged
	 */
	public NetFileLoader makeSENetwork(NetFileLoader theNFL) {
		
		NetFileLoader aNFL = theNFL.clone();
		
		System.out.println("Num of  nodes in input network: "+aNFL.myNodes.size());
		
		
		// make SE dissimilarity network in which nodes that are
		// identical with respect to trophic role (predator or prey) and 
		// targeting structure will be merged into a single unit
		NetFileLoader aNFL2 = aNFL.getSEDissimilarity(true);
	
		System.out.println("Num of links in genereated SE network: "+aNFL2.getNumOfLinks());
		
		// Based on the dissimilarity network, find nodes that are identical with respect to links;
		// these are given the same component number
		
		Vector aList = new Vector();
		
		for (int i=0; i<aNFL2.myNodes.size(); i++) {
			
			NodeStruct aNode = aNFL2.getNodeFromIndex(i);
			
			aList.clear();
			
			for (int j=0; j<aNode.Links.size(); j++) {
				Link aLink = (Link)aNode.Links.elementAt(j);
				
				// links with a positive weight and self loops are removed
				if (aLink.Weight > 0.0 || aNode.Id == aLink.Id) {
					aList.add(new Integer(aLink.Id));
				}
				else {
					// assign the same cost (weight) to all remaining links
					aNFL2.setLinkWeight(aNode.Id, aLink.Id, 1.0);
				}
			}
			
			// remove links that are redundant
			for (int j=0; j<aList.size(); j++) {
				int aId = ((Integer)aList.elementAt(j)).intValue();
				aNFL2.removeLink(aNode.Id, aId);
			}
			
			
		}
		
		// discern the unique components/groups of nodes
		System.out.println("Number of groups with SE nodes: "+aNFL2.findAndSymmComponents());
		
		// join the group number (stored as an attribute) of the disimilarity web with the original web
		aNFL.getAttributes().addAttribute("SE_GROUP","0");
		
		for (int i=0; i<aNFL2.myNodes.size(); i++) {
			NodeStruct aNode = aNFL2.getNodeFromIndex(i);
			NodeStruct aNode2 = aNFL.getNode(aNode.Id);	
			// Node ids are shared between the clone and its dissimilarity network, so each group
			// number is copied to the node with the same id.
			aNFL.getAttributes().setAttribute(aNode2, "SE_GROUP", aNFL2.getAttributes().getAttribute(aNode, "compnum"));
		}
		
		
		
		// based on group information, merge nodes into one unit (join names into the first node of the group)
		
		// get groups
        aList.clear();
	    String[] aValues=aNFL.getAttributes().getAllAttributeValues("SE_GROUP", aNFL.myNodes);
		
		for (int k=0; k<aValues.length; k++) {
			
			int aFirstId = -1;
			
			for (int i=0; i<aNFL.myNodes.size(); i++) {
				NodeStruct aNode = aNFL.getNodeFromIndex(i);
				if (aNFL.getAttributes().getAttribute(aNode, "SE_GROUP").equalsIgnoreCase(aValues[k])) {
					
					if (aFirstId >= 0) {
						System.out.println("Merging "+aNFL.getNode(aFirstId).Name+" with "+aNode.Name);
						// The first node of each group takes the names of the others, joined with
						// "-". The others are queued for removal.
						aNFL.getNode(aFirstId).Name = aNFL.getNode(aFirstId).Name.concat("-"+aNode.Name);
						aList.add(new Integer(aNode.Id));
					}
					else aFirstId=aNode.Id;
				}
			}
		}
		
		// remove nodes that have been taken care of in the merging step
		for (int i=0; i<aList.size(); i++) {
			int aId = ((Integer)aList.elementAt(i)).intValue();
			aNFL.removeNode(aId);
		}
		
		System.out.println("Number of nodes after SE merging: "+aNFL.myNodes.size());
		
		return aNFL;		

	}
	
	/**
	 * Main method for example of use of class
	 * @param args
	 */
	public static void main(String[] args)
	{
		// load data from excel format (should be saved as csv file first)
		SocEcoNw aSENW = new SocEcoNw();
		NetFileLoader aNFL = aSENW.loadData();
		System.out.println("Num of nodes: "+aNFL.myNodes.size());
		System.out.println("Num of links: "+aNFL.getNumOfLinks());
	}	

}
