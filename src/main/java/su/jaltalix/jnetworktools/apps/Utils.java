/*
 * Static utilities that reformat text files and compute connectivity indices on networks read by
 * NetFileLoader. The two text converters read a file line by line and write semicolon-separated
 * rows by pointing System.out at a fixed output file, then restoring the previous stream. The
 * three network methods all follow one call order: load nodes, load links, rewrite link weights as
 * distance-decay probabilities (PC) or 0/1 weights (IIC), call initDjikstraClass, then query the
 * loader. main reads a PC flag from its first argument, loads data through SocEcoNw and prints a
 * node list to a file.
 */
package su.jaltalix.jnetworktools.apps;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.util.Date;

import su.jaltalix.jnetworktools.Link;
import su.jaltalix.jnetworktools.NetFileLoader;
import su.jaltalix.jnetworktools.NodeStruct;

public class Utils {
	/**
	 * Writes each line of theFile to newnetwork.txt as up to two quoted fields, each cleaned by
	 * fixString and followed by ";", then the rest of the line after the first space past the last
	 * closing quote. Example: the line "A" "B" 12 3 (with its quotes) becomes A;B;12 3. A line
	 * with no quote writes nothing.
	 */
	public static void FixNetworkFiles(String theFile) {
		PrintStream oldstream = System.out;
		try {
			FileReader fstream = new FileReader(theFile);
			BufferedReader in = new BufferedReader(fstream);

			String strLine;
			String outStr = new String("");
			//Read File Line By Line
			FileOutputStream myfile = new FileOutputStream("newnetwork.txt");
			PrintStream outstream = new PrintStream(myfile);
			// System.out is redirected so that every print goes to newnetwork.txt; oldstream is
			// put back after the loop, even when an exception ends it.
			System.setOut(outstream);
			
			// The start of -1 makes the first quote search begin at index 0.
			int stopPos = -1;
			int startPos = -1;
			
			while ((strLine = in.readLine()) != null)   {
				stopPos = -1;
				startPos = -1;
				// Takes up to two quoted fields per line, each searched for after the previous
				// closing quote. A line with an opening quote but no closing quote makes substring
				// throw, which ends the whole run with the error printed to stderr.
				for(int i=0;i<2;i++) {
					startPos = strLine.indexOf("\"",stopPos + 1);
					if(startPos >= 0) {
						stopPos = strLine.indexOf("\"",startPos+1);
						outStr = strLine.substring(startPos+1,stopPos);
						System.out.print(fixString(outStr) + ";");
					}
				}	
				// startPos here comes from the second search, so the tail is written only when a
				// second quoted field was found.
				if(startPos >= 0) {
					// If no space follows, indexOf gives -1, so substring starts at 0 and the
					// whole line is written as the tail.
					startPos = strLine.indexOf(" ",stopPos+1);
					outStr = strLine.substring(startPos+1,strLine.length());
					System.out.println(outStr);
				}
			}										
			in.close();
			outstream.close();
		} catch (Exception e) {
			System.err.println(e);
		}

		// Runs after a caught exception too, so later prints return to the console. If opening the
		// input failed, System.out was never changed and this has no effect.
		System.setOut(oldstream);
	}
	
	
	/**
	 * Joins each pair of summary lines into one row of skog-mod.txt. A line containing "Total
	 * nodes: " supplies five values. The next line, which lacks that label, supplies distance,
	 * IIC, PC and MPC and ends the row. Each value is the text from just after its label up to the
	 * next space.
	 */
	public static void MagnusTextFile(String theFile) {
		PrintStream oldstream = System.out;
		try {
			FileReader fstream = new FileReader(theFile);
			BufferedReader in = new BufferedReader(fstream);

			String strLine;
			String outStr = new String("");
			//Read File Line By Line
			FileOutputStream myfile = new FileOutputStream("skog-mod.txt");
			PrintStream outstream = new PrintStream(myfile);
			System.setOut(outstream);
			
			int startPos = -1;
			int stopPos = -1;
			
			// The nine header columns match the five values from the first line plus the four from
			// the second.
			System.out.println("Tot nodes;Components;Max nodes in component;tot habitat area;habitat area in max component;distance (pxl);IIC;PC;MPC");
			
			while ((strLine = in.readLine()) != null)   {
			
				// Parse regular summary file
				startPos = strLine.indexOf("Total nodes: ");
				// Any line without this label takes the else branch, which prints and clears the
				// row. Each second line must therefore carry the Distance, IIC, PC and MPC labels.
				if(startPos >= 0) {
					// We have nodes
					startPos = startPos + new String("Total nodes: ").length();
					stopPos = strLine.indexOf(" ",startPos);
					outStr = outStr.concat(strLine.substring(startPos,stopPos) + ";");
							
					// Read components
					startPos = strLine.indexOf("Components: ");
					startPos = startPos + new String("Components: ").length();
					stopPos = strLine.indexOf(" ",startPos);
					outStr = outStr.concat(strLine.substring(startPos,stopPos) + ";");
					
					// Read max nodes in component
					startPos = strLine.indexOf("Max nodes in component: ");
					startPos = startPos + new String("Max nodes in component: ").length();
					stopPos = strLine.indexOf(" ",startPos);
					outStr = outStr.concat(strLine.substring(startPos,stopPos) + ";");
					
					// Read total habitat area
					startPos = strLine.indexOf("Total habitat area: ");
					startPos = startPos + new String("Total habitat area: ").length();
					stopPos = strLine.indexOf(" ",startPos);
					outStr = outStr.concat(strLine.substring(startPos,stopPos) + ";");
					
					// Read max habitat area in component
					startPos = strLine.indexOf("Max habitat area in component: ");
					startPos = startPos + new String("Max habitat area in component: ").length();
					stopPos = strLine.indexOf(" ",startPos);
					outStr = outStr.concat(strLine.substring(startPos,stopPos) + ";");
				}
				else {
					// Read distance
					startPos = strLine.indexOf("Distance: ");
					startPos = startPos + new String("Distance: ").length();
					stopPos = strLine.indexOf(" ",startPos);
					outStr = outStr.concat(strLine.substring(startPos,stopPos) + ";");
					
					// Read IIC
					startPos = strLine.indexOf("IIC: ");
					startPos = startPos + new String("IIC: ").length();
					stopPos = strLine.indexOf(" ",startPos);
					outStr = outStr.concat(strLine.substring(startPos,stopPos) + ";");
					
					// Read PC
					startPos = strLine.indexOf("PC:");
					startPos = startPos + new String("PC:").length();
					stopPos = strLine.indexOf(" ",startPos);
					outStr = outStr.concat(strLine.substring(startPos,stopPos) + ";");
					
					// Read MPC
					startPos = strLine.indexOf("MPC:",stopPos);
					startPos = startPos + new String("MPC:").length();
					// MPC runs to the end of the line and gets no trailing ";", so the row has
					// nine fields.
					stopPos = strLine.length();
					outStr = outStr.concat(strLine.substring(startPos,stopPos));
					
					System.out.println(outStr);
					// Clears the buffer so the next pair of lines starts a new row.
					outStr = "";
				}
			}										
			in.close();
			outstream.close();
			
		} catch (Exception e) {
			System.err.println(e);
		}

		System.setOut(oldstream);
	}
	
	// Replaces mis-encoded characters with the intended letters
	public static String fixString(String theStr) {
		// None of the replacement characters is also a search character, so the order of the six
		// replace calls does not change the result.
		String result = theStr.replace("\u00c8","\u00e9");
		result = result.replace("\u2248","\u00c5");
		result = result.replace("\u02c6","\u00f6");
		result = result.replace("\u00f7","\u00d6");
		result = result.replace("\u00c2","\u00e5");
		result = result.replace("\u2030","\u00e4");
		return result;
	}
	
	
	/**
	 * Loads nodes and links for theType, reweights the links for PC or IIC using theDist, and
	 * writes the loader's dPC fractions to a Results file named after the method, type and
	 * distance. Progress lines go to the console.
	 */
	public static void Zetterberg(boolean isPC, String theType, int theDist) {

		NetFileLoader myLoader = new NetFileLoader();
		String myDir = "/Volumes/BOOTCAMP/Projects/NW_RUFS/Data/";
        String myMethod;
		
		if(isPC)
			myMethod = new String("PC");
		else
			myMethod = new String("IIC");
		
		myLoader.loadSensiNodes(myDir + "Nodes_" + theType + "_today.txt");
		myLoader.loadSensiNodeLinks(myDir + "Dists_" + theType + "_today_" +  theDist + ".txt");
		
		try {
			FileOutputStream myfile = new FileOutputStream("Results_" + myMethod + "_Dists_" + theType + "_today_" +  theDist + ".txt");
			PrintStream outstream = new PrintStream(myfile);
			PrintStream oldstream = System.out;
			NodeStruct node = null;
			Link aLink = null;

			int i,j;
			
			if(isPC) {
				for(i=0;i<myLoader.myNodes.size();i++) {
					node = (NodeStruct) myLoader.myNodes.elementAt(i);
					for(j=0;j<node.Links.size();j++) {
						aLink = (Link) node.Links.elementAt(j);
						// Calculate new link weight
						double newWeight = Math.exp(Math.log(0.5)*aLink.Weight/theDist);
						aLink.Weight = newWeight;
						System.out.println("Calc new link weight: " + aLink.Weight);
					}
				}	
			}
			else {
				// Clone NW to make binary copy
				NetFileLoader binaryVersion = myLoader.clone();
				for(i=0;i<myLoader.myNodes.size();i++) {
					node = (NodeStruct) myLoader.myNodes.elementAt(i);
					for(j=0;j<node.Links.size();j++) {
						aLink = (Link) node.Links.elementAt(j);
						if(aLink.Weight > theDist) {
							 binaryVersion.getNode(node.Id).setEdgeWeight(aLink.Id, 0.0);
							 System.out.println("Removed link with weight: " + aLink.Weight);
						}
						else {
							binaryVersion.getNode(node.Id).setEdgeWeight(aLink.Id, 1.0);
						}
					}
				}	
				// From here on, the binary copy is the network that gets set up and queried.
				myLoader = binaryVersion;
			}
			// Called only after reweighting and, for IIC, after swapping in the copy, so the setup
			// is done on the loader that getdPCFractions then queries.
			myLoader.initDjikstraClass(isPC);
			System.out.println("Started new (is PC=" + isPC + ") calc on " + theType + " of scenario today with distance " + theDist + " at " + new Date());
			
			double myfractions[][] = myLoader.getdPCFractions(true);

			// The redirect covers only the fraction printout; status lines before and after stay
			// on the console.
			System.setOut(outstream);
			myLoader.printdPCFractions(myfractions);
			System.setOut(oldstream);
			outstream.close();
		
			System.out.println("Ended at " + new Date());
			
		} catch (Exception e) {
			System.err.println(e);
		}	
	}
	
	/**
	 * Picks node and link files by type ("step", "allhab" or "allhabCore", case-insensitive). Any
	 * other type leaves both names empty, so the paths are just the directory. It then computes a
	 * single PC or IIC value and writes it to the console and to a Results file.
	 */
	public static void Arvid(boolean isPC, String type, int theDist) {
		NetFileLoader myLoader = new NetFileLoader();
		String myDir = "CS_1ha_15000m/";
        String myMethod;
        String nodeFile = "", linkFile = "";
        
        if(type.equalsIgnoreCase("step")) {
        	nodeFile = "step/nodes_ACBD_stepCore.txt";
        	linkFile = "step/distances_ACBD_stepCore.txt";
	    }
    	if(type.equalsIgnoreCase("allhab")) {
    		nodeFile = "allhab/nodes_ACBD_allhab.txt";
    		linkFile = "allhab/distances_ACBD_allhab.txt";
    	}
    	if(type.equalsIgnoreCase("allhabCore")) {
    		nodeFile = "allhabCore/nodes_ACBD_allhabCore.txt";
    		linkFile = "allhabCore/distances_ACBD_allhabCore.txt";
    	}
        
        
		
		if(isPC)
			myMethod = new String("PC");
		else
			myMethod = new String("IIC");
		
		double threshold = theDist;
		
		myLoader.loadSensiNodes(myDir + nodeFile);
		System.out.println("Loaded " + myLoader.myNodes.size() + " nodes");
		// theDist is widened to double and passed as the link-loading threshold.
		myLoader.loadSensiNodeLinks(myDir + linkFile,threshold);
		System.out.println("Loaded " + myLoader.getNumOfLinks() + " links");
		
		try {
			FileOutputStream myfile = new FileOutputStream("Results_" + type + "_" + theDist + "_Method_" + myMethod + ".txt");
			PrintStream outstream = new PrintStream(myfile);
			PrintStream oldstream = System.out;
			NodeStruct node = null;
			Link aLink = null;

			int i,j;
			
			if(isPC) {
				for(i=0;i<myLoader.myNodes.size();i++) {
					node = (NodeStruct) myLoader.myNodes.elementAt(i);
					for(j=0;j<node.Links.size();j++) {
						aLink = (Link) node.Links.elementAt(j);
						// Calculate new link weight
						double newWeight = Math.exp(Math.log(0.05)*aLink.Weight/theDist);
						aLink.Weight = newWeight;
						System.out.println("Calc new link weight: " + aLink.Weight);
					}
				}	
			}
			else {
				// Clone NW to make binary copy
				NetFileLoader binaryVersion = myLoader.clone();
				for(i=0;i<myLoader.myNodes.size();i++) {
					node = (NodeStruct) myLoader.myNodes.elementAt(i);
					for(j=0;j<node.Links.size();j++) {
						aLink = (Link) node.Links.elementAt(j);
						if(aLink.Weight > theDist) {
							 binaryVersion.getNode(node.Id).setEdgeWeight(aLink.Id, 0.0);
							 System.out.println("Removed link with weight: " + aLink.Weight);
						}
						else {
							binaryVersion.getNode(node.Id).setEdgeWeight(aLink.Id, 1.0);
						}
					}
				}	
				myLoader = binaryVersion;
			}
			myLoader.initDjikstraClass(isPC);
			System.out.println("Started new (is PC=" + isPC + ") with distance " + theDist + " at " + new Date());
			
			double net = myLoader.getPC();
			System.out.println("PC/IIC is: " + net);
			
			System.setOut(outstream);
			System.out.println("PC/IIC is: " + net);
			
			System.setOut(oldstream);
			System.out.println("Ended at " + new Date());
			
			outstream.close();
			
		} catch (Exception e) {
			System.err.println(e);
		}	
	}
	
	
	/**
	 * For each linked node pair, raises that link to full strength, recomputes PC or IIC, and
	 * writes the change against the unchanged network to a results file named after mySpecies. The
	 * link is put back before the next pair.
	 */
	public static void Fatemeth(boolean isPC, String pathName, String mySpecies) {
		NetFileLoader myLoader = new NetFileLoader();
		NetFileLoader binaryVersion = new NetFileLoader();
		NodeStruct n1;
		NodeStruct n2;
		double origWeight;
		// Used only for IIC: pairs whose weight is below 0.05 lose the link in both directions in
		// the copy, and all other pairs get 1.0.
		double threshold = 0.05;
		double currWeight;
		
		try {
			
			FileOutputStream resultfile = new FileOutputStream("Dana_" + mySpecies + "_results.txt");
			PrintStream resultstream = new PrintStream(resultfile);
			PrintStream oldstream = System.out;
	
			myLoader.loadSensiNodes(pathName + "_nodes.txt");
			System.out.println("Loaded " + myLoader.myNodes.size() + " nodes");
			
			myLoader.loadSensiNodeLinks(pathName + "_" + mySpecies + "_links_noZero.txt",0.0);
			System.out.println("Loaded " + myLoader.getNumOfLinks() + " links");
		
			// If we're doing binary Iic we must binarize the links
			if(!isPC) {
				binaryVersion = myLoader.clone();
				// make binary
				
				for(int i=0;i < myLoader.myNodes.size();i++) {
					n1 = (NodeStruct) myLoader.myNodes.elementAt(i);
					// Starting j at i+1 visits each unordered pair once, so every change is made
					// in both directions to keep the links symmetric.
					for(int j=i+1;j < myLoader.myNodes.size();j++) {
						n2 = (NodeStruct) myLoader.myNodes.elementAt(j);
						if(myLoader.getLinkWeight(n1.Id, n2.Id) < threshold) {
							binaryVersion.removeLink(n1.Id,n2.Id);
							binaryVersion.removeLink(n2.Id,n1.Id);
						}
						else {
							binaryVersion.setLinkWeight(n1.Id, n2.Id, 1.0);
							binaryVersion.setLinkWeight(n2.Id, n1.Id, 1.0);
						}
					}
				}
				System.out.println("After binarized links " + binaryVersion.getNumOfLinks() + " links remain");
			}
			
			// The baseline is computed once, before any link is changed. Every later difference is
			// measured against it.
			double netPC = 0.0;
			
			if(isPC) {
				myLoader.initDjikstraClass(isPC);		
				netPC = myLoader.getPC();
			}
			else {
				binaryVersion.initDjikstraClass(isPC);
				netPC = binaryVersion.getPC();
			}
			
			System.out.println("PC/IIC on unchanged nw: " + netPC);
			
			String resultStr = new String("");
			
			int linkCounter = 0;
			
			// Loop over all links and obtain their weight
			for(int i=0;i < myLoader.myNodes.size();i++) {				
				n1 = (NodeStruct) myLoader.myNodes.elementAt(i);
				for(int j=i+1;j < myLoader.myNodes.size();j++) {									
					n2 = (NodeStruct) myLoader.myNodes.elementAt(j);
					origWeight = 0.0;
					origWeight = myLoader.getLinkWeight(n1.Id, n2.Id);
																				
					// Only pairs with a positive weight in the original loader are tested.
					// linkCounter numbers them from 1 in output order.
					if(origWeight > 0.0) {
						linkCounter++;
						// For IIC, the saved weight becomes the binary copy's value, so the
						// restore below puts back 0/1 rather than the raw weight.
						if(!isPC)
							origWeight = binaryVersion.getLinkWeight(n1.Id, n2.Id);
						// Temporarily set the link to (near) full strength
						if(isPC) {
							myLoader.setLinkWeight(n1.Id, n2.Id,1.0-1e-06);
							myLoader.setLinkWeight(n2.Id, n1.Id,1.0-1e-06);
						}
						else {
							// A pair removed during binarization must be re-added before its
							// weight can be set.
							if(!binaryVersion.hasLink(binaryVersion.getNode(n1.Id),n2.Id)) {
								binaryVersion.addLink(n1.Id, n2.Id, 1.0);
								binaryVersion.addLink(n2.Id, n1.Id, 1.0);
							}
							binaryVersion.setLinkWeight(n1.Id, n2.Id, 1.0);
							binaryVersion.setLinkWeight(n2.Id, n1.Id, 1.0);
						}
						
						
						// Calculate new PC
						currWeight = 0.0;
						if(isPC) {
							myLoader.initDjikstraClass(isPC);		
							currWeight = myLoader.getPC();
						}
						else {
							binaryVersion.initDjikstraClass(isPC);
							currWeight = binaryVersion.getPC();
						}
						// Example: netPC 0.2 and currWeight 0.25 give a change of 0.05 and 25%. If
						// netPC is 0, double division yields Infinity or NaN instead of throwing.
						System.out.println("Link from " + n1.Id + " to " + n2.Id + " gave change in PC/IIC: " + (currWeight - netPC) + " (" + (100.0*((currWeight/netPC) - 1.0)) + "%)");
						
						// Write result (dPC)
						resultStr = resultStr.concat(linkCounter + ";");			
						resultStr = resultStr.concat(n1.Id + ";");
						resultStr = resultStr.concat(n2.Id + ";");
						resultStr = resultStr.concat((currWeight - netPC) + ";");
						resultStr = resultStr.concat("" + (100.0*((currWeight/netPC) - 1.0)));
						
						// Write intermediate results to file
						System.setOut(resultstream);
						System.out.println(resultStr);
						System.setOut(oldstream);
						resultStr = "";
						
						// Reset the weight.
						
						if(isPC) {
							// Restoring the weight keeps each test independent, so every pair is
							// measured against the same baseline.
							myLoader.setLinkWeight(n1.Id, n2.Id, origWeight);
							myLoader.setLinkWeight(n2.Id, n1.Id, origWeight);
						}
						else if(origWeight == 0.0) {
							binaryVersion.removeLink(n1.Id,n2.Id);
							binaryVersion.removeLink(n2.Id,n1.Id);
						}
						else {
							binaryVersion.setLinkWeight(n1.Id, n2.Id, origWeight);
							binaryVersion.setLinkWeight(n2.Id, n1.Id, origWeight);
						}
						
					}
				}					
			}					
			resultstream.close();
		} catch (Exception e) {
			System.err.println(e);
		}
	}
	
	
	/**
	 * Needs at least one argument. args[0] is compared case-insensitively with "PC".
	 */
	public static void main(String[] args) {
		boolean isPC = false;
		
		if(args[0].equalsIgnoreCase("PC"))
			isPC = true;	
		
		SocEcoNw myNw = new SocEcoNw();
		NetFileLoader myLoader = myNw.loadData();
		myLoader.printNodeList("GaziSENAttr.txt", false);
	}


}
