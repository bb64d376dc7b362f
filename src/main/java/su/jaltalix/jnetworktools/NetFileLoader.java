/*
 * Keeps a directed, weighted network in memory as a Vector of NodeStruct objects, each with a
 * Links list of target Id and Weight, plus a NodeAttributes table of per-node string values.
 * Loader methods parse several text formats into that structure, print methods write it out in
 * other formats, and analysis methods compute components, distances, betweenness, silhouettes,
 * group-mixing tests and area-weighted connectivity terms. Link entries and getNode(int) use a
 * node's Id, while getNodeFromIndex, the index-numbered outputs and the shared Dijkstra instance
 * use its position in myNodes. The PC, dPC and betweenness methods read paths from
 * Dijkstra.getInstance(), which initDjikstraClass loads from this network.
 */
package su.jaltalix.jnetworktools;

import DistLib.hypergeometric;

import Jama.Matrix;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import su.jaltalix.jnetworktools.apps.Nestedness;
import su.jaltalix.jnetworktools.graphs.Dijkstra;

public class NetFileLoader{

	/**
	 * A node's position in this Vector is its index for getNodeFromIndex, getNodeIndex, the
	 * Dijkstra instance and the index-numbered output files, whereas Link.Id holds a node Id.
	 * Removing or sorting nodes shifts the index of the nodes after the change.
	 */
	public Vector myNodes;
	public double myExpParam;
	public int myConnectedNodes;
	/**
	 * Starts null until setAttributes runs or a loader creates a table on demand. clone,
	 * onlyComponent, loadCluFile, several print methods and the analysis methods read it with no
	 * null check, so it has to be set before they are called.
	 */
	private NodeAttributes myAttributes;

	public NetFileLoader(){
		myNodes = new Vector();
	}

	public void setAttributes(NodeAttributes theAttr){
		myAttributes = theAttr;
	}

	public NodeAttributes getAttributes(){
		return myAttributes;
	}

	/**
	 * Does nothing when no attribute table exists yet.
	 */
	public void mergeAttributeValues(String theAttribute, String theToValue, String theFromValue){
		if (myAttributes != null)
			myAttributes.mergeAttributeValues(theAttribute,theToValue,theFromValue);
	}

	/**
	 * Builds the copy by replaying this network through addNode, setAttribute and setEdgeWeight on
	 * a new loader instead of reusing the NodeStruct objects. Coordinates are not carried over:
	 * copied nodes get x = y = 0. myAttributes must be non-null, because its names are read at
	 * once.
	 */
	public NetFileLoader clone(){
		NetFileLoader aNFL = new NetFileLoader();
		aNFL.setAttributes(new NodeAttributes());

		Vector v = myAttributes.getAttributeNames();
		for (int i=0;i<v.size();i++) // For each attribute name in this netfileloader do
			aNFL.getAttributes().addAttribute((String)v.elementAt(i),"");

		// First pass: creates each node and copies its attribute values name by name, reaching the
		// copied node again through its Id.
		for (int i=0;i<myNodes.size();i++){
			NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
			aNFL.addNode(aNode.Id,aNode.Name,0,0);

			// Copy node attributes to the cloned version.
			v = getAttributes().getAttributeNames();
			for (int j=0;j<v.size();j++){
				String s = getAttributes().getAttribute(aNode,(String)v.elementAt(j));
				aNFL.getAttributes().setAttribute(aNFL.getNode(aNode.Id),(String)v.elementAt(j),s);
			}
		}

		// Links are written in a second pass, after every node of the copy exists, by calling
		// setEdgeWeight on the copied source with the original target Id and weight.
		for (int i=0;i<myNodes.size();i++){
			NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
			if (aNode.Links != null){
				for (int j=0;j<aNode.Links.size();j++)
				{
					Link aLink = (Link)aNode.Links.elementAt(j);
					aNFL.getNode(aNode.Id).setEdgeWeight(aLink.Id,aLink.Weight);
				}
			}
		}

		return aNFL;
	}

	// The nodes of theLoader updates this NetFileLoader.
	public void mergeNetFileLoaders(NetFileLoader theLoader){
		// Check attributelist and merge
		// A loader filled only by loadNetFile has no attributes, and so none to merge.
		Vector v = (theLoader.myAttributes == null) ? new Vector() : theLoader.myAttributes.getAttributeNames();
		// Attribute names of theLoader are registered here with "" as default; the local table is
		// created only when there is at least one name to add.
		for (int i=0;i<v.size();i++){
			if (getAttributes() == null) setAttributes(new NodeAttributes());
			getAttributes().addAttribute((String)v.elementAt(i),"");
		}

		// Nodes are matched by Id. A node already present here keeps its own name and attribute
		// values; only Ids missing here are added, together with theLoader's values.
		for (int i=0;i<theLoader.myNodes.size();i++){
			NodeStruct aNode = (NodeStruct)theLoader.myNodes.elementAt(i);
			if (getNode(aNode.Id) == null)
			{
				addNode(aNode.Id,aNode.Name,0,0);

				// Copy node attributes into this loader.
				if (theLoader.myAttributes != null) v = theLoader.getAttributes().getAttributeNames();
				// When theLoader has no attribute table, v is still the empty Vector from above,
				// so this copy loop does not run.
				for (int j=0;j<v.size();j++){
					String s = theLoader.getAttributes().getAttribute(aNode,(String)v.elementAt(j));
					getAttributes().setAttribute(getNode(aNode.Id),(String)v.elementAt(j),s);
				}
			}
		}

		// Weights are added, not replaced: the weight stored here, as read by getEdgeWeight, is
		// increased by the incoming one. Example: this loader has 4→9 with weight 2, theLoader has
		// 4→9 with weight 1.5, and the result is 3.5. This runs after the node pass so that
		// getNode(aNode.Id) finds the source.
		for (int i=0;i<theLoader.myNodes.size();i++){
			NodeStruct aNode = (NodeStruct)theLoader.myNodes.elementAt(i);
			if (aNode.Links != null){
				for (int j=0;j<aNode.Links.size();j++)
				{
					Link aLink = (Link)aNode.Links.elementAt(j);
					getNode(aNode.Id).setEdgeWeight(aLink.Id,getNode(aNode.Id).getEdgeWeight(aLink.Id)+aLink.Weight);
				}
			}
		}
	}

	/**
	 * Counts nodes whose value for theAttr equals theValue ignoring case. With theAttr null every
	 * node counts, and a node for which getAttribute returns null also counts, since it falls into
	 * the else branch. Example: values A, a, B and null with theValue "a" give 3.
	 */
	public int getNumberOfNodes(String theAttr, String theValue){
		int aNum = 0;
		String aAttrValue = null;
		for (int i=0;i<myNodes.size();i++)
		{
			NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
			if (theAttr != null) aAttrValue = myAttributes.getAttribute(aNode, theAttr);
			if ((aAttrValue != null) && (theAttr != null)){
				if (aAttrValue.equalsIgnoreCase(theValue)) aNum++;
			}
			else aNum++;
		}
		return aNum;
	}

	/**
	 * Reads a fixed-column file in which characters 0–4 hold a group number and characters 6–15 a
	 * node id. The id is looked up as a name through getNode(String), so it only matches nodes
	 * whose Name is that decimal number; unmatched ids are skipped. A short or non-numeric line
	 * ends the read through the catch.
	 */
	public void loadKFGroupFile(String theFile){
		int aStartPos,aStopPos;
		aStartPos = aStopPos = 0;

		if (getAttributes() == null)
		{
			NodeAttributes aNodeAttr = new NodeAttributes();
			setAttributes(aNodeAttr);
		}

		myAttributes.addAttribute("KFGroup","0");

		try{
			FileReader aFi = new FileReader(theFile);
			BufferedReader afr = new BufferedReader(aFi);
			String aLine;
			while ((aLine = afr.readLine()) != null)
			{
				int aGrp = Integer.parseInt(aLine.substring(0,5).trim());
				int aId = Integer.parseInt(aLine.substring(6,16).trim());
				System.out.println(aGrp+" "+aId);

				// For this id, add attribute to be aGrp
				NodeStruct aNode = getNode(aId+"");
				if (aNode != null)
				{
					myAttributes.setAttribute(aNode,"KFGroup",aGrp+"");
					System.out.println("Added KFGroup: "+aGrp+" to node: "+aId);
				}
			}
		}catch(Exception e){System.err.println("Error in loadKFGroupFile: "+e);}
	}

	/**
	 * Reads a list-style attribute file in stages: a line with NR= and NC= gives row and column
	 * counts, the line after ROW LABELS: names the nodes, the line after COLUMN LABELS: names the
	 * attributes, one line is skipped, and each later line holds a row number, a column number and
	 * a value. Values are stored as text on the node whose name equals the row label.
	 */
	public void loadDLListAttrFile(String theFile){
		int aStartPos,aStopPos;
		aStartPos = aStopPos = 0;

		if (getAttributes() == null)
		{
			NodeAttributes aNodeAttr = new NodeAttributes();
			setAttributes(aNodeAttr);
		}

		try{
			FileReader aFi = new FileReader(theFile);
			BufferedReader afr = new BufferedReader(aFi);
			String aLine;

			// Find NR row
			do { aLine = afr.readLine(); } while (aLine.indexOf("NR=") < 0);
			aStartPos = aLine.indexOf("=");
			aStopPos = aLine.indexOf(",");
			// The row count lies between the first '=' and the first ','; the column count runs
			// from the next '=' to the end of the line. Example: "NR=3, NC=2" gives 3 and 2.
			int aNrRow = Integer.parseInt(aLine.substring(aStartPos+1,aStopPos));

			// Find NC row
			aStartPos = aLine.indexOf("=",aStopPos);
			aStopPos = aLine.length();
			int aNrCol = Integer.parseInt(aLine.substring(aStartPos+1,aStopPos));

			System.out.println("Loaded "+aNrRow+" nodes with "+aNrCol+" attributes");
		    String[] aAttrSet = new String[aNrCol];
		    String[] aNodeSet = new String[aNrRow];

			// Find rowlabels
			do { aLine = afr.readLine(); } while (aLine.indexOf("ROW LABELS:") < 0);
			aLine = afr.readLine();
			aStartPos = 0;
			// Labels are cut comma by comma, so each of the aNrRow labels, the last one included,
			// has to be followed by a comma. Example: "a,b,c," with aNrRow 3 yields a, b and c.
			for (int i=0;i<aNrRow;i++)
			{
				aStopPos = aLine.indexOf(",",aStartPos);
				aNodeSet[i] = aLine.substring(aStartPos,aStopPos);
				aStartPos = aLine.indexOf(",",aStopPos)+1;
			}

			// Find column label header
			do { aLine = afr.readLine(); } while (aLine.indexOf("COLUMN LABELS:") < 0);

			// Find column labels
			aLine = afr.readLine();
			aStartPos = 0;
			for (int i=0;i<aNrCol;i++)
			{
				aStopPos = aLine.indexOf(",",aStartPos);
				// Each column label becomes an attribute with default "0.0", and aAttrSet keeps
				// the labels in order so a column number from the data can be turned back into a
				// name.
				myAttributes.addAttribute(aLine.substring(aStartPos,aStopPos),"0.0");
				aAttrSet[i] = aLine.substring(aStartPos,aStopPos);
				aStartPos = aLine.indexOf(",",aStopPos)+1;
			}

			// Skip data header
			aLine = afr.readLine();

			// Parse data
			while ((aLine = afr.readLine()) != null)
			{
				// A data line is split on runs of spaces: leading spaces are skipped, then come
				// the row number, the column number and the value. Both numbers are 1-based, hence
				// the -1 when indexing aNodeSet and aAttrSet.
				aStartPos = -1;

				do { aStartPos++; } while (aLine.substring(aStartPos,aStartPos+1).equalsIgnoreCase(" ") );

				// Id
				aStopPos = aLine.indexOf(" ",aStartPos);
				// The row label is looked up as a node name; a line whose label matches no node is
				// read but nothing is stored.
				NodeStruct aNode = getNode(aNodeSet[Integer.parseInt(aLine.substring(aStartPos,aStopPos))-1]+"");

				do { aStartPos = aLine.indexOf(" ",aStartPos)+1; } while (aLine.substring(aStartPos,aStartPos+1).equalsIgnoreCase(" ") );

				// Attributename
				aStopPos = aLine.indexOf(" ",aStartPos);
				int aAttrIndex = Integer.parseInt(aLine.substring(aStartPos,aStopPos))-1;

				// Attributeval
				do { aStartPos = aLine.indexOf(" ",aStartPos)+1; } while (aLine.substring(aStartPos,aStartPos+1).equalsIgnoreCase(" ") );
				aStopPos = aLine.length();

				// Set attribute
				if (aNode != null)
				{
					// The value is the rest of the line after the column number, stored as text.
					myAttributes.setAttribute(aNode,aAttrSet[aAttrIndex],aLine.substring(aStartPos,aStopPos));
				}
			}
		}catch(Exception e){System.err.println("Error in loadDLListAttrFile: "+e);}
	}

	/**
	 * Reads an edge list with one link per line: sender, recipient and an integer weight separated
	 * by spaces. Nodes are created on demand with their number as Id and name; addNode and addLink
	 * ignore an Id or link that already exists, so a repeated line keeps the first weight.
	 */
	public void loadDLListFile(String theFile){
		int aStartPos,aStopPos;
		aStartPos = aStopPos = 0;

		try{
			FileReader aFi = new FileReader(theFile);
			BufferedReader afr = new BufferedReader(aFi);
			String aLine;

			while ((aLine = afr.readLine()) != null)
			{
				aStartPos = 0; // each line is scanned from its start
				// Sender
				do { aStartPos = aLine.indexOf(" ",aStartPos)+1; } while (aLine.substring(aStartPos,aStartPos+1).equalsIgnoreCase(" ") );
				// The scan above jumps past the first space before reading, so lines are expected
				// to start with whitespace: "  1 2 5" yields sender 1, recipient 2 and weight 5.
				aStopPos = aLine.indexOf(" ",aStartPos);
				int aSender = Integer.parseInt(aLine.substring(aStartPos,aStopPos));
				aStartPos = aStopPos;

				// Recipient
				do { aStartPos = aLine.indexOf(" ",aStartPos)+1; } while (aLine.substring(aStartPos,aStartPos+1).equalsIgnoreCase(" ") );
				aStopPos = aLine.indexOf(" ",aStartPos);
				int aReceiver = Integer.parseInt(aLine.substring(aStartPos,aStopPos));
				aStartPos = aStopPos;

				// Weight
				do { aStartPos = aLine.indexOf(" ",aStartPos)+1; } while (aLine.substring(aStartPos,aStartPos+1).equalsIgnoreCase(" ") );
				aStopPos = aLine.length();
				int aWeight = Integer.parseInt(aLine.substring(aStartPos,aStopPos));
				aStartPos = aStopPos;

				// Add link
				addNode(aSender,aSender+"",0,0);
				addNode(aReceiver,aReceiver+"",0,0);
				addLink(aSender,aReceiver,aWeight);
			}
		}catch(Exception e){System.err.println("Error in loadDLListFile: "+e);}
	}

	/**
	 * Reads lines of an id, a tab (or a space when the line has no tab) and a decimal area. Each
	 * id becomes a node named "P" plus the id, and its Area attribute is set; addNode returns null
	 * for an existing Id, so getNode(aId) reaches the node either way.
	 */
	public void loadSensiNodes(String theFile){
		int aStartPos,aStopPos,aId;
		double aArea;
		aStartPos = aStopPos = 0;

		if (getAttributes() == null)
		{
			NodeAttributes aNodeAttr = new NodeAttributes();
			setAttributes(aNodeAttr);
		} getAttributes().addAttribute("Area","0.0");

		try{
			FileReader aFi = new FileReader(theFile);
			BufferedReader afr = new BufferedReader(aFi);
			String aLine;
			while ((aLine = afr.readLine()) != null)
			{
				// Id
				aStopPos = aLine.indexOf("\t",aStartPos);
				if (aStopPos == -1) aStopPos = aLine.indexOf(" ",aStartPos);
				aId = Integer.parseInt(aLine.substring(0,aStopPos));
				aStartPos = aStopPos;

				// Area
				aStopPos = aLine.length();
				aArea = Double.parseDouble(aLine.substring(aStartPos+1,aStopPos));
				aStartPos = aStopPos = 0;

				addNode(aId,"P"+aId,0,0);
				getAttributes().setAttribute(getNode(aId),"Area",aArea+"");
			}
		}catch(Exception e){System.err.println("Error in loadSensiNodes: "+e);}
	}

	/**
	 * Same as the two-argument form with threshold 0, which keeps every positive weight.
	 */
	public void loadSensiNodeLinks(String theFile)
	{ loadSensiNodeLinks(theFile,0); }

	/**
	 * Reads lines of two node ids and a decimal weight separated by tabs or spaces. A kept line
	 * adds a link in both directions straight into the nodes' Links lists, without the duplicate
	 * check addLink makes, so a repeated or reversed line adds further entries. Unknown ids become
	 * nodes named after the id.
	 */
	public void loadSensiNodeLinks(String theFile,double theThreshold)
	{
		int aStartPos,aStopPos;
		int i = 0;
		aStartPos = aStopPos = 0;

		// The Area attribute is registered here only when the table did not exist, so a table made
		// earlier by loadSensiNodes keeps its own registration.
		if (getAttributes() == null)
		{
			NodeAttributes aNodeAttr = new NodeAttributes();
			setAttributes(aNodeAttr);
			getAttributes().addAttribute("Area","0.0");
		}

		try{
			FileReader aFi = new FileReader(theFile);
			BufferedReader afr = new BufferedReader(aFi);
			String aLine;
			while ((aLine = afr.readLine()) != null)
			{
				// Id
				aStopPos = aLine.indexOf("\t",aStartPos);
				if (aStopPos == -1) aStopPos = aLine.indexOf(" ",aStartPos);
				int aId1 = Integer.parseInt(aLine.substring(0,aStopPos));
				aStartPos = aStopPos+1;

				// Id
				aStopPos = aLine.indexOf("\t",aStartPos);
				if (aStopPos == -1) aStopPos = aLine.indexOf(" ",aStartPos);
				int aId2 = Integer.parseInt(aLine.substring(aStartPos,aStopPos));
				aStartPos = aStopPos+1;

				// Weight
				aStopPos = aLine.length();
				double aWeight = Double.parseDouble(aLine.substring(aStartPos,aStopPos));
				aStartPos = aStopPos = 0;

				// A line is kept when its weight is positive and, if theThreshold is non-zero, not
				// above it. Example with theThreshold 0.5: weights 0.3 and 0.5 are kept, 0.7 and 0
				// are dropped; with theThreshold 0 every positive weight is kept.
				if ((aWeight > 0) && ((theThreshold != 0) && (aWeight <= theThreshold) || (theThreshold == 0)))
				{
					i++;

					NodeStruct aNode = getNode(aId1);
					if (aNode ==  null) aNode = addNode(aId1,aId1+"",0,0);
					Link aLink = new Link();
						aLink.Id = aId2;
						aLink.Weight = aWeight;
					aNode.Links.add(aLink);

					aNode = getNode(aId2);
					if (aNode ==  null) aNode = addNode(aId2,aId2+"",0,0);
					aLink = new Link();
						aLink.Id = aId1;
						aLink.Weight = aWeight;
					aNode.Links.add(aLink);

					// Progress is printed when the counter reaches 999, 1999 and so on, reported
					// as 1000, 2000 links.
					if ((i+1)%1000 == 0)
					{
						System.out.println("Have loaded "+(i+1)+" number of links");
					}
				}
			}
		}catch(Exception e){System.err.println("Error in loadSensinodeLinks: "+e);}
	}

	/**
	 * Reads a square adjacency matrix whose first row holds node names and whose later rows hold a
	 * name followed by ties. Header columns become nodes with Ids 0, 1, 2 in column order, which
	 * lets a tie in column c be stored with addLink(node, c, tie); only ties above zero become
	 * links. Runs of separators collapse into one, so cells are expected to be non-empty.
	 */
	public void loadMatrixFile(String theFile,String theSeparator){
		int aStartPos,aStopPos;
		boolean isFirstRow = true;
		aStartPos = aStopPos = 0;

		try(FileReader aFi = new FileReader(theFile)){
			BufferedReader afr = new BufferedReader(aFi);
			String aLine;
			while ((aLine = afr.readLine()) != null)
			{ // Process each row
				aStartPos = -1;
				if (isFirstRow) // Set node names
				{
					aStartPos = 0;
					int aNum = 0;
					do
					{			// Process first row in matrix
						// The header scan begins by stepping past index 0, so the header is
						// expected to start with a separator for the empty corner cell. Example:
						// ";A;B;C" gives nodes A, B and C with Ids 0, 1 and 2.
						do{ aStartPos++; } while (aLine.substring(aStartPos,aStartPos+1).equalsIgnoreCase(theSeparator) );

						// Value
						aStopPos = aLine.indexOf(theSeparator,aStartPos);
						if (aStopPos == -1) aStopPos = aLine.length();
						String aNodeName = aLine.substring(aStartPos,aStopPos);

						// Add node
						addNode(aNum,aNodeName,0,0); aNum++;

						aStartPos = aStopPos;
						System.out.print(aNodeName+" ");
						if (aStopPos >= aLine.length()) // End of line
							isFirstRow = false;
					}
					while (isFirstRow);
				}
				else // Process rest of rows
				{
					// First value is the rowname
					do{ aStartPos++; } while (aLine.substring(aStartPos,aStartPos+1).equalsIgnoreCase(theSeparator) );
						// The row name has to match a header name (getNode compares trimmed names
						// ignoring case); that node's Id is the sender for the row's ties.
						aStopPos = aLine.indexOf(theSeparator,aStartPos);
						String aNodeName = aLine.substring(aStartPos,aStopPos);
						System.out.print(aNodeName+" ");
						aStartPos = aStopPos;

					// Find node
					NodeStruct aNode = getNode(aNodeName);

					// Process values
					int aCol = 0;
					// aCol starts at 0 for the first value after the row name, matching the Id the
					// header gave that column. Example: row "A;0;2;0" stores one link from A (Id
					// 0) to Id 1 with weight 2.
					do{
						do{ aStartPos++; } while (aLine.substring(aStartPos,aStartPos+1).equalsIgnoreCase(theSeparator) );

						// Value
						aStopPos = aLine.indexOf(theSeparator,aStartPos);
						if (aStopPos == -1) aStopPos = aLine.length(); // End of line
						double aTie = Double.parseDouble(aLine.substring(aStartPos,aStopPos));

						// Add link
						if (aTie > 0) addLink(aNode.Id,aCol,aTie);
						aStartPos = aStopPos;
						aCol++;
						System.out.print(aTie+" ");
						if (aStopPos >= aLine.length())
							break;
					}
					while (aStopPos < aLine.length());
				}
				System.out.println();
			}
		}catch(Exception e){System.err.println("Error in loadMatrixFile: "+e);}
	}

	/**
	 * Reads a node attribute table: the header row names attributes, each later row starts with a
	 * node name followed by numeric values. Values are parsed as decimals and truncated to int
	 * before being stored as text.
	 */
	public void loadMatrixAttributeFile(String theFile,String theSeparator){
		int aStartPos,aStopPos;
		Vector aAttributeNames = new Vector();
		boolean isFirstRow = true;
		int startsWithoutSeparator = 0;
		aStartPos = aStopPos = 0;

		if (getAttributes() == null)
		{
			NodeAttributes aNodeAttr = new NodeAttributes();
			setAttributes(aNodeAttr);
		}

		try{
			FileReader aFi = new FileReader(theFile);
			BufferedReader afr = new BufferedReader(aFi);
			String aLine;
			while ((aLine = afr.readLine()) != null)
			{ // Process each row
				aStartPos = -1;
				if (isFirstRow) // Set attributenames
				{
					// When the header does not start with a separator, its first cell is itself
					// read as an attribute name, so scanning starts at index 0. The data columns
					// are then shifted by one (startsWithoutSeparator), so the first data value
					// lines up with the second name.
					if (!aLine.substring(0,1).equalsIgnoreCase(theSeparator)) // If first line does not start with separator
						startsWithoutSeparator = 1;

					// Example: header "Name;Gear;Age" has no leading separator, so Name, Gear and
					// Age are all registered, and data row "A;1;30" starts at column 1, giving
					// Gear = 1 and Age = 30. With header ";Gear;Age" the offset stays 0 and the
					// same row also maps 1 to Gear and 30 to Age.
					aStartPos = -startsWithoutSeparator;
					int aNum = 0;
					do
					{
						do{ aStartPos++; } while (aLine.substring(aStartPos,aStartPos+1).equalsIgnoreCase(theSeparator) );

						// Value
						aStopPos = aLine.indexOf(theSeparator,aStartPos);
						if (aStopPos == -1) aStopPos = aLine.length();
						String aAttributeName = aLine.substring(aStartPos,aStopPos);

						// Add name of attribute
						aAttributeNames.add(aNum,aAttributeName);
						getAttributes().addAttribute(aAttributeName,"0");
						aNum++;

						aStartPos = aStopPos;
						System.out.print(aAttributeName+" ");

						// A separator in the last character position counts as end of line, so a
						// trailing separator does not produce an empty name.
						if (aStopPos == aLine.length()-1) aStopPos = aLine.length(); // End of line because separator at end of line

						if (aStopPos >= aLine.length()) // End of line
							isFirstRow = false;
					}
					while (isFirstRow);
				}
				else // Set values
				{
					// Skip first value, is the "index"
					do{ aStartPos++; } while (aLine.substring(aStartPos,aStartPos+1).equalsIgnoreCase(theSeparator) );
					aStopPos = aLine.indexOf(theSeparator,aStartPos);
					String aNodeName = aLine.substring(aStartPos,aStopPos);
					aStartPos = aStopPos;
					System.out.print(aNodeName+" ");

					// Find node
					NodeStruct aNode = getNode(aNodeName);

					int aCol = 0+startsWithoutSeparator;
					do
					{
						do{ aStartPos++; } while (aLine.substring(aStartPos,aStartPos+1).equalsIgnoreCase(theSeparator) );

						// Value
						aStopPos = aLine.indexOf(theSeparator,aStartPos);
						if (aStopPos == -1) aStopPos = aLine.length();
						// The cast truncates toward zero: "2.7" is stored as "2" and "-1.5" as
						// "-1".
						int aAttrValue = (int)Double.parseDouble(aLine.substring(aStartPos,aStopPos));

						// Set value to named attribute
						getAttributes().setAttribute(aNode,(String)aAttributeNames.elementAt(aCol),aAttrValue+"");
						aStartPos = aStopPos;
						aCol++;
						if (aStopPos == aLine.length()-1) aStopPos = aLine.length(); // End of line because separator at end of line
						System.out.print(aAttributeNames.elementAt(aCol-1)+" "+aAttrValue+" ");
						if (aStopPos >= aLine.length())
							break;
					}
					while (aStopPos < aLine.length());
				}
				System.out.println();
			}
		}catch(Exception e){System.err.println("Error in loadMatrixAttributeFile: "+e);}
	}

	/**
	 * Assigns partition numbers to nodes by Id: the k-th data line sets theAttrName on the node
	 * with Id k. The number is read from the text after a space up to the end of the line.
	 * myAttributes has to exist already, since the attribute is registered with no null check.
	 */
	public void loadCluFile(String theAttrName,String theFile){
	/* PAJEK clusterfile: Ignore the first line.*/

		int aStartPos,aStopPos;
		aStartPos = aStopPos = 0;
		int aNodeID = 1; // first node is 1 not 0, as returned from getNode(0)!

		myAttributes.addAttribute(theAttrName,"0");

		try{
			FileReader aFi = new FileReader(theFile);
			BufferedReader afr = new BufferedReader(aFi);
			String aLine;

			// Ignore the first line.
		  	aLine = afr.readLine();
			// Process remaining lines.
			while ((aLine = afr.readLine()) != null){
				do { aStartPos = aLine.indexOf(" ",aStartPos)+1; } while (aLine.substring(aStartPos,aStartPos+1).equalsIgnoreCase(" ") );
				aStopPos = aLine.length();
				int aPartitionNumber = Integer.parseInt(aLine.substring(aStartPos,aStopPos));

				myAttributes.setAttribute(getNode(aNodeID), theAttrName, aPartitionNumber+""); // Set the attribute to a string for this node.

				aNodeID++;
			}
		} catch(Exception e){System.err.println("Error in loadCluFile: "+e);}

	}

	/**
	 * Thin wrapper around loadNodes; false means reading stopped on an error.
	 */
	public boolean loadNetFile(String theFile){
		boolean isOk = loadNodes(theFile);
		return isOk;
	}

	/**
	 * Reads a network file: it skips to the line containing "ertices", reads the vertex count
	 * after the last space, parses that many vertex lines, then reads link lines to end of file.
	 * An "…dges" line switches to undirected mode, where a reverse link is stored too, and an
	 * "…rcs" line switches back. Links name nodes by the Id from the vertex lines. An error ends
	 * reading, prints the exception and returns false; nodes read so far stay.
	 */
	public boolean loadNodes(String theFile){
		boolean isOk = true;
		int aStartPos,aStopPos;
		try(FileReader aFi = new FileReader(theFile)){
			BufferedReader afr = new BufferedReader(aFi);
			String aLine;

			// Read Vertices
			do { aLine = afr.readLine(); } while (aLine.indexOf("ertices") < 0);
			aStartPos = aLine.lastIndexOf(" ");
			// Example: "*Vertices 12" gives 12 vertex lines.
			int aNrVert = Integer.parseInt(aLine.substring(aStartPos+1,aLine.length()));
			for (int i=0;i<aNrVert;i++)
			{
				aStartPos = aStopPos = 0;
				aLine = afr.readLine();

				NodeStruct aNode = new NodeStruct();

				// Id
				aStartPos = -1;
				do { aStartPos++; } while (aLine.substring(aStartPos,aStartPos+1).equalsIgnoreCase(" "));
				aStopPos = aLine.indexOf(" ",aStartPos);
				aNode.Id = Integer.parseInt(aLine.substring(aStartPos,aStopPos));

				// Name
				aStartPos = aLine.indexOf("\"",aStartPos)+1;
				// The name is the text between the first pair of double quotes.
				aStopPos = aLine.indexOf("\"",aStartPos);
				aNode.Name = aLine.substring(aStartPos,aStopPos);

				// x (optional)
				aStartPos = aLine.indexOf(".",aStartPos)-1;
				// The coordinate is read from one character before the first '.' after the name,
				// which fits values with a single leading digit such as 0.4821. With no '.' on the
				// line aStartPos becomes -2, and x and y keep their defaults.
				if (aStartPos > 0)
				{
					aStopPos = aLine.indexOf(" ",aStartPos);
					aNode.x = Double.parseDouble(aLine.substring(aStartPos,aStopPos));

					// y (optional)
					aStartPos = aLine.indexOf(".",aStopPos)-1;
					aStopPos = aLine.indexOf(" ",aStartPos);
					if (aStopPos == -1) aStopPos = aLine.length();
					aNode.y = Double.parseDouble(aLine.substring(aStartPos,aStopPos));
				}
				myNodes.add(aNode);
			}

			// Link lines before any "…dges" or "…rcs" marker are read as directed arcs.
			boolean isEdge = false;
			// Read links
			while ((aLine = afr.readLine()) != null)
			{
				NodeStruct aNode = null;
				Link aLink = null;
				NodeStruct aNode2 = null;
				Link aLink2 = null;

				// indexOf > 0 still matches "*Edges", whose '*' sits at position 0.
				if (aLine.indexOf("dges") > 0)
				{
					isEdge = true;
					continue;
				}
				if (aLine.indexOf("rcs") > 0)
				{
					isEdge = false;
					continue;
				}
				aStartPos = aStopPos = 0;

				aStartPos = -1;
				// Sender
				do { aStartPos++; } while (aLine.substring(aStartPos,aStartPos+1).equalsIgnoreCase(" "));

				aStopPos = aLine.indexOf(" ",aStartPos);
				// Sender and receiver are Ids as written on the vertex lines, resolved with
				// getNode(int).
				aNode = getNode(Integer.parseInt(aLine.substring(aStartPos,aStopPos)));

				// Receiver
				do { aStartPos = aLine.indexOf(" ",aStartPos)+1; } while (aLine.substring(aStartPos,aStartPos+1).equalsIgnoreCase(" "));

				aStopPos = aLine.indexOf(" ",aStartPos);
				if (aStopPos < 0) aStopPos = aLine.length();
				aLink = new Link();
					aLink.Id = Integer.parseInt(aLine.substring(aStartPos,aStopPos));
				if (isEdge)
				{
					aNode2 = getNode(Integer.parseInt(aLine.substring(aStartPos,aStopPos)));
					aLink2 = new Link();
						aLink2.Id = aNode.Id;
				}

				// Weight
				if (aStopPos < aLine.length()){
					// The weight is optional; when the receiver is the last token it stays at 1.
					do { aStartPos = aLine.indexOf(" ",aStartPos)+1; } while (aLine.substring(aStartPos,aStartPos+1).equalsIgnoreCase(" "));
					aStopPos = aLine.length();
					aLink.Weight = Double.parseDouble(aLine.substring(aStartPos,aStopPos));
				}
				else
				{
					aLink.Weight = 1;
				}

				// Add link
				if (hasLink(aNode,aLink.Id))
				{
					// A repeated sender–receiver pair is not added to the sender again; the
					// receiver instead gets a link back to the sender with the new weight, in
					// directed and undirected mode alike. Example: arcs "1 2" read twice leave 1→2
					// and 2→1.
					System.out.println("Duplicate links, node: "+aNode.Id+" with link to: "+aLink.Id);
					aNode2 = getNode(aLink.Id);
					aLink2 = new Link();
					aLink2.Id = aNode.Id;
					aLink2.Weight = aLink.Weight;
					aNode2.Links.add(aLink2);
				}
				else
				{
					// In undirected mode the reverse link takes the weight just read.
					aNode.Links.add(aLink);
					if (isEdge)
					{
						aLink2.Weight = aLink.Weight;
						aNode2.Links.add(aLink2);
					}
				}
			}
		} catch(Exception e){System.err.println("Error in load network file: "+e); isOk = false; }
		System.out.println("Nr of nodes in network: "+myNodes.size());
		return isOk;
	}

	/**
	 * Returns the new node, or null with nothing changed when the Id is already used; callers that
	 * need the node in both cases fetch it with getNode afterwards.
	 */
	public NodeStruct addNode(int theId, String theName, double theX, double theY){
		if (getNode(theId) != null) return null;

		NodeStruct aNode = new NodeStruct();

			aNode.Id = theId;
			aNode.Name = theName;
			aNode.x = theX;
			aNode.y = theY;
		myNodes.add(aNode);
		return aNode;
	}

	/**
	 * Removes the links pointing to theId from every node (removeLink returns early where there is
	 * none), then the node itself together with its own Links.
	 */
	public void removeNode(int theId){
		int aRemIndex = -1;
		for (int i=0;i<myNodes.size();i++){
			NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
			removeLink(aNode.Id,theId);
			if (aNode.Id == theId) aRemIndex = i;
		}
		if (aRemIndex >= 0) myNodes.removeElementAt(aRemIndex);
	}

	/**
	 * Adds a directed link only when both nodes exist and the source has no link to theAlterId
	 * yet; otherwise returns false and the existing weight stays. No reverse link is added.
	 */
	public boolean addLink(int theId, int theAlterId, double theWeight){
		NodeStruct aNode = getNode(theId);
		if (aNode == null) return false;
		if (hasLink(aNode,theAlterId)) return false;
		if (getNode(theAlterId) == null) return false;
		Link aLink = new Link();
			aLink.Id = theAlterId;
			aLink.Weight = theWeight;
		aNode.Links.add(aLink);
		return true;
	}

	/**
	 * Removes every entry to theAlterId, so duplicates left by loaders that bypass addLink are
	 * removed as well.
	 */
	public void removeLink(int theId, int theAlterId){
		NodeStruct aNode = getNode(theId);
		if (!hasLink(aNode,theAlterId)) return;
		for (int i=0;i<aNode.Links.size();i++){
			Link aLink = (Link)aNode.Links.elementAt(i);
			if (aLink.Id == theAlterId) aNode.Links.removeElementAt(i--); // the next link slides into slot i
		}
	}

	/**
	 * Sets the weight on every matching entry; nothing happens when there is no link.
	 */
	public void setLinkWeight(int theId, int theAlterId, double theWeight){
		NodeStruct aNode = getNode(theId);
		if (!hasLink(aNode,theAlterId)) return;
		for (int i=0;i<aNode.Links.size();i++){
			Link aLink = (Link)aNode.Links.elementAt(i);
			if (aLink.Id == theAlterId) aLink.Weight = theWeight;
		}
	}

	/**
	 * Returns 0 when there is no link; with duplicate entries the last one's weight wins.
	 */
	public double getLinkWeight(int theId, int theAlterId){
		double aWeight = 0;
		NodeStruct aNode = getNode(theId);
		if (!hasLink(aNode,theAlterId)) return 0;
		for (int i=0;i<aNode.Links.size();i++){
			Link aLink = (Link)aNode.Links.elementAt(i);
			if (aLink.Id == theAlterId) aWeight = aLink.Weight;
		}
		return aWeight;
	}

	/**
	 * Keeps only nodes whose "compnum" value equals theCompNum as text, so findAndSymmComponents
	 * must have run first. Nodes to drop are collected before any removal, because removeNode
	 * shifts myNodes while the scan is going.
	 */
	public void onlyComponent(int theCompNum){
		int aRemain,aRemove;
		aRemain = aRemove = 0;
		Vector toRemove = new Vector();
		for (int i=0;i<myNodes.size();i++)
		{
			NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);

			String aCompNum = myAttributes.getAttribute(aNode,"compnum");

			if (!aCompNum.equalsIgnoreCase(Integer.toString(theCompNum)))
			{
				aRemove++;

				toRemove.add(aNode);
			}
			else
			{
				aRemain++;
			}
		}
		for (int i=0;i<toRemove.size();i++){
			removeNode(((NodeStruct)toRemove.elementAt(i)).Id);
		}
	}

	/**
	 * A node counts as isolated when it has no outgoing links and no node links to it; the
	 * incoming check scans every node, so this is quadratic in the node count. Ids are collected
	 * first so the scan does not see myNodes shrink.
	 */
	public void removeIsolates(){
		Vector aToRemove = new Vector();
		for (int i=0;i<myNodes.size();i++)
		{
			boolean isIsolated = true;
			NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
			if (aNode.Links.size() == 0)
			{
				for (int j=0;j<myNodes.size();j++) // Check if a link points to this node
				{
					if (hasLink((NodeStruct)myNodes.elementAt(j),aNode.Id))
					{
						isIsolated = false;
					}
				}
				if (isIsolated)
					aToRemove.add(new Integer(aNode.Id));
			}
		}

		for (int i=0;i<aToRemove.size();i++){
			int aId = ((Integer)aToRemove.elementAt(i)).intValue();
			removeNode(aId);
		}
	}

	/**
	 * Writes rows of three 10-character right-aligned columns: sender, receiver and weight (1 when
	 * isBinary, else the weight truncated to int); isId picks Ids or names. With
	 * theGroupAttributeName set, each node with links also gets a row whose third column is its
	 * group number.
	 */
	public void printKliqueFinderfile(String theFilename, boolean isId, boolean isBinary, String theGroupAttributeName){
		try{
			FileWriter aFw = new FileWriter(theFilename,false);
			for (int i=0;i<myNodes.size();i++)
			{
				NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
				for (int j=0;j<aNode.Links.size();j++)
				{
					int aWeight = 1;
					if (!isBinary) aWeight = (int)((Link)aNode.Links.elementAt(j)).Weight;

					if (isId)
					{
						aFw.write(make10Digits(aNode.Id+""));
						aFw.write(make10Digits(""+((Link)aNode.Links.elementAt(j)).Id));
						aFw.write(make10Digits(aWeight+"")+"\r\n");
					}
					else
					{
						aFw.write(make10Digits(aNode.Name+""));
						aFw.write(make10Digits(""+getNode(((Link)aNode.Links.elementAt(j)).Id).Name));
						aFw.write(make10Digits(aWeight+"")+"\r\n");
					}
				}

				// Display grouping variable
				if (theGroupAttributeName != null)
				{
					// Locate the group name, its number is assigned below
					String []aAttrValues = myAttributes.getAllAttributeValues(theGroupAttributeName,myNodes);

					// The group row is written only for nodes with at least one link.
					if (aNode.Links.size() > 0)
					{
						if (isId)
						{	// Write sender; a dummy receiver and the group as weight follow.
							aFw.write(make10Digits(aNode.Id+""));
						}
						else
						{
							aFw.write(make10Digits(aNode.Name+""));
						}

						aFw.write(make10Digits("99999")); // Write dummy receiver

						// Write dummy weight for grp attribute
						String aAttr = myAttributes.getAttribute(aNode,theGroupAttributeName);
						// The group number is the position of the node's value in
						// getAllAttributeValues plus one; a value not found leaves aGrp at -1 and
						// is written as 0. Example: values [x, y, z] and a node with y give 2.
						int aGrp = -1;
						for (int k=0;k<aAttrValues.length;k++)
						{
							if (aAttrValues[k].equalsIgnoreCase(aAttr)) aGrp = k;
						}
						aGrp++; // Arrays start with 0; group numbers should start with 1.
						aFw.write(make10Digits(aGrp+"")+"\r\n");
					}
				}
				aFw.flush();
			}
		}catch(Exception e){System.err.println("Error in printKliqueFinderfile: "+e);}
	}

	/**
	 * Pads on the left with spaces and keeps the last 10 characters: "42" becomes eight spaces
	 * then 42, while a 12-character string loses its first two characters.
	 */
	public String make10Digits(String theNum){
		String a10Dig = "          ";
		String aTmp = a10Dig.concat(theNum);
		return aTmp.substring(aTmp.length()-10,aTmp.length());
	}

	/**
	 * Writes a vertex section numbered 1..n by position in myNodes rather than by Id, each line
	 * with x, y and a fixed 0.5000, then every link under *Arcs with both ends numbered the same
	 * way; *Edges is left empty. Example: a node with Id 40 at position 0 appears as 1 in both
	 * sections.
	 */
	public void printNetfile(String theFilename){
		String aName = theFilename;
		String tab = " ";

		try{
			FileWriter aFw = new FileWriter(aName,false);
			aFw.write("*Vertices"+tab+myNodes.size()+"\r\n");

			for (int i=0;i<myNodes.size();i++)
			{
				NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
				aFw.write(tab+(getNodeIndex(aNode.Id)+1)+" \""+aNode.Name+"\""+tab+aNode.x+tab+aNode.y+tab+"0.5000\r\n");
			}

			aFw.write("*Arcs\r\n");
			for (int i=0;i<myNodes.size();i++)
			{
				NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
				for (int j=0;j<aNode.Links.size();j++)
				{
					aFw.write(tab+(getNodeIndex(aNode.Id)+1));
					aFw.write(tab+(1+getNodeIndex(((Link)aNode.Links.elementAt(j)).Id))+tab+((Link)aNode.Links.elementAt(j)).Weight+"\r\n");
				}
			}
			aFw.write("*Edges\r\n");

			aFw.flush(); aFw.close();
		}
		catch(Exception e){System.out.println(e);}
	}

	/**
	 * Writes the *Vertices count and then one attribute value per node in myNodes order, matching
	 * the numbering printNetfile uses.
	 */
	public void printClufile(String theFilename, String theAttribute){
		String aName = theFilename;
		String tab = " ";

		try{
			FileWriter aFw = new FileWriter(aName,false);
			aFw.write("*Vertices"+tab+myNodes.size()+"\r\n");

			for (int i=0;i<myNodes.size();i++)
			{
				NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
				aFw.write(tab+myAttributes.getAttribute(aNode, theAttribute)+"\r\n");
			}

			aFw.flush();
		}
		catch(Exception e){System.out.println(e);}
	}

	/**
	 * Writes one "origin destination" line per link. Each end is its name parsed as an integer, or
	 * its Id when the name is not numeric; useIndexInsteadOfNumber is false, so positions are not
	 * used. Example: a node named "17" is written as 17 whatever its Id, one named "P3" with Id 3
	 * as 3.
	 */
	public void printSimAnnfile(String theFilename){

		String aName = theFilename;
		boolean useIndexInsteadOfNumber = false;
		String tab = " ";

		try{
			FileWriter aFw = new FileWriter(aName,false);
			for (int i=0;i<myNodes.size();i++)
			{
				NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
				for (int j=0;j<aNode.Links.size();j++)
				{
					int aOrgNum,aDestNum;
					aOrgNum = aDestNum = 0;

					try{ // Try to parse node name
						aOrgNum = Integer.parseInt(aNode.Name);
					}catch(Exception e){ // No parse possible, use original number
						if (useIndexInsteadOfNumber)
							aOrgNum = getNodeIndex(aNode.Id)+1;
						else
							aOrgNum = aNode.Id;
					}
					aFw.write(tab+aOrgNum);

					NodeStruct aDestNode = getNode(((Link)aNode.Links.elementAt(j)).Id);
					try{ // Try to parse node name
						aDestNum = Integer.parseInt(aDestNode.Name);
					}catch(Exception e){ // No parse possible, use original number
						if (useIndexInsteadOfNumber)
							aDestNum = getNodeIndex(aDestNode.Id)+1;
						else
							aDestNum = aDestNode.Id;
					}
					aFw.write(tab+aDestNum + "\r\n");

				}
			}

			aFw.flush();
		}
		catch(Exception e){System.out.println(e);}
	}

	/**
	 * Writes two files beside theFilename: the first ".txt" is removed and "-nodes.txt" or
	 * "-links.txt" appended. The node file holds position+1 and Area per node; the link file lists
	 * each unordered pair once.
	 */
	public void printSensiNodefile(String theFilename){
		// Create the *-nodes.txt
		String aName = theFilename;
		String tab = " ";
		try{
			FileWriter aFw = new FileWriter(aName.replaceFirst("\\.txt","")+"-nodes.txt",false);
			for (int i=0;i<myNodes.size();i++)
			{
				NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
				aFw.write((getNodeIndex(aNode.Id)+1)+tab+myAttributes.getAttribute(aNode, "Area")+"\r\n");
			}
			aFw.flush(); aFw.close();

			aFw = new FileWriter(aName.replaceFirst("\\.txt","")+"-links.txt",false);
			Vector aLinkArr = new Vector();
			for (int i=0;i<myNodes.size();i++)
			{
				NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
				int j=0;
				while (j<aNode.Links.size())
				{
					// check to see that the reversed link does not exist in the Vector
					String aStr = new String((getNodeIndex(aNode.Id)+1)+tab+(1+getNodeIndex(((Link)aNode.Links.elementAt(j)).Id))+tab+((Link)aNode.Links.elementAt(j)).Weight+"\r\n");
					// A link line is skipped when the same line is already kept or when a line for
					// the reversed pair is; the reversed test compares only the two numbers, so
					// the weight of the first direction seen wins. Example: "1 2 0.5" is kept and
					// a later "2 1 0.7" is skipped.
					boolean isNew = true;
					for(int k=0;k<aLinkArr.size();k++)
					{
						String aTmp = (String)aLinkArr.elementAt(k);
						if (aTmp.startsWith(aStr) || (aTmp.startsWith(((1+getNodeIndex(((Link)aNode.Links.elementAt(j)).Id))+tab+(getNodeIndex(aNode.Id)+1)+tab)) ))
						{ isNew = false; k = aLinkArr.size(); }
					}
					if (isNew)
						aLinkArr.add(aStr);
					j++;
				}
			}

			for(int k=0;k<aLinkArr.size();k++)
				aFw.write((String)aLinkArr.elementAt(k));

			aFw.flush(); aFw.close();
		}
		catch(Exception e){System.out.println(e);}
	}

	/**
	 * Writes a text network file with an NTF=2.4 header, a comma-terminated node list of Ids or
	 * names, a weighted link list using positions+1, and, when attributes exist, a block with one
	 * comma-separated row of values per node.
	 */
	public void printNetMinerfile(String theFilename, boolean isId){
		String aName = theFilename;
		String tab = " ";
		int aAddToIndex = 1;

		try{
			FileWriter aFw = new FileWriter(aName,false);
			aFw.write("NTF=2.4\r\n");
			aFw.write("TITLE=From "+theFilename+"\r\n");
			aFw.write("N="+myNodes.size()+"\r\n");
			aFw.write("NODELIST=");

			for (int i=0;i<myNodes.size();i++)
			{
				NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
				if (isId)
					aFw.write(aNode.Id+",");
				else
					aFw.write(aNode.Name+",");
			} aFw.flush();

			aFw.write("\r\nADJ#=1\r\n");
			aFw.write("ADJNAME=Relation#1\r\n");
			aFw.write("TYPE=WLIST\r\n");	//WGRAPH or WLIST
			aFw.write("DIRECTION=YES, WEIGHT=YES\r\n");	// DIRECTION=NO if no, YES if yes.
			aFw.write("DATA\r\n");

			for (int i=0;i<myNodes.size();i++)
			{
				NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
				for (int j=0;j<aNode.Links.size();j++)
				{
					aFw.write((getNodeIndex(aNode.Id)+aAddToIndex)+"");
					aFw.write(","+(getNodeIndex(((Link)aNode.Links.elementAt(j)).Id)+aAddToIndex)+","+((Link)aNode.Links.elementAt(j)).Weight+"\r\n");
				}
				aFw.flush();
			}
			aFw.write("/DATA\r\n");

			if (myAttributes != null){
				Vector aNameList = myAttributes.getAttributeNames();
				if (aNameList.size() > 0)
				{
					aFw.write("\r\nATT#="+aNameList.size()+"\r\n");
					aFw.write("ATTNAME=");
					for (int i=0;i<aNameList.size();i++)
					{
						aFw.write(aNameList.elementAt(i)+",");
					}
					aFw.write("\r\nDATA\r\n");
					aFw.flush();

					for (int i=0;i<myNodes.size();i++)
					{
						NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
						// The row is written in the order getAllAttributes returns, which is
						// expected to line up with the ATTNAME list written above.
						String[] aList = myAttributes.getAllAttributes(aNode);
						for (int j=0;j<aList.length;j++)
						{
							aFw.write(aList[j]+",");
						}
						aFw.write("\r\n");
						aFw.flush();
					}
					aFw.write("/DATA\r\n");
				}
			}

			aFw.flush();
		}
		catch(Exception e){System.out.println(e);}
	}

	/**
	 * Writes a presence/absence matrix with rows for nodes whose TypeOfSpecies is "animal" or the
	 * Nestedness.ANIMAL code and columns for "plant" or Nestedness.PLANT, in myNodes order; a cell
	 * is 1 when the row node links to the column node. The plain format adds a header of plant
	 * labels and a label per row, with space separators; the NTC format writes a one-line header
	 * and bare digit rows. Nodes need a TypeOfSpecies value, since getAttribute's result is
	 * compared directly.
	 */
	public void printNestednessfile(String theFilename, boolean useNames, boolean makeNTCFormat){
		String aName = theFilename;
		String tab = " ";
		int aNumLinks = 0;

		try{
			FileWriter aFw = new FileWriter(theFilename,false);

			if (!makeNTCFormat)
			{
				aFw.write("S ");	// Line 1
				for (int i=0;i<myNodes.size();i++)
				{
					NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);

					if (myAttributes.getAttribute(aNode, "TypeOfSpecies").equalsIgnoreCase("plant") || myAttributes.getAttribute(aNode, "TypeOfSpecies").equalsIgnoreCase(""+Nestedness.PLANT))
					{
						if (useNames)
							aFw.write(aNode.Name.replace(' ','_')+" ");
						else
							aFw.write(aNode.Id+" ");
					}
				}
				aFw.write(System.getProperty("line.separator"));
				aFw.flush();
			}
			else
			{
				aFw.write("NTC file format");
				aFw.write(System.getProperty("line.separator"));
				aFw.flush();
			}

			for (int i=0;i<myNodes.size();i++)	// Other lines
			{
				NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
				if (!(myAttributes.getAttribute(aNode, "TypeOfSpecies").equalsIgnoreCase("animal") || myAttributes.getAttribute(aNode, "TypeOfSpecies").equalsIgnoreCase(""+Nestedness.ANIMAL)))
					continue;

				if (!makeNTCFormat) // Don't print node name in bipartite matrix format
				{
					if (useNames)
						aFw.write(aNode.Name.replace(' ','_')+" ");
					else
						aFw.write(aNode.Id+" ");
				}

				for (int j=0;j<myNodes.size();j++)
				{
					NodeStruct aNode2 = (NodeStruct)myNodes.elementAt(j);
					if (!(myAttributes.getAttribute(aNode2, "TypeOfSpecies").equalsIgnoreCase("plant") || myAttributes.getAttribute(aNode2, "TypeOfSpecies").equalsIgnoreCase(""+Nestedness.PLANT)))
						continue;

					if (hasLink(aNode,aNode2.Id))
					{
						aFw.write("1");
						aNumLinks++;
					}
					else
					{
						aFw.write("0");
					}
					if (!makeNTCFormat) aFw.write(" "); // Don't print separators in bipartite matrix format
				}

				aFw.write(System.getProperty("line.separator"));
			}

			aFw.flush();
		}
		catch(Exception e){System.err.println(e);}
	}

	/**
	 * Writes "source;target;weight" lines, one per link, with ends given as position+1 (useIndex)
	 * or as names.
	 */
	public void printLinkList(String theFilename, boolean useIndex){
		String aName = theFilename;
		String tab = ";";

		try{
			FileWriter aFw = new FileWriter(aName,false);

			for (int i=0;i<myNodes.size();i++)
			{
				NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);

				for (int j=0;j<aNode.Links.size();j++)
				{
					if (useIndex)
						aFw.write((getNodeIndex(aNode.Id)+1) + tab);
					else
						aFw.write(aNode.Name + tab);

					NodeStruct aDestNode = getNode(((Link)aNode.Links.elementAt(j)).Id);
					double aWeight = ((Link)aNode.Links.elementAt(j)).Weight;
					if (useIndex)
						aFw.write((getNodeIndex(aDestNode.Id)+1) + tab);
					else
						aFw.write(aDestNode.Name + tab);
					aFw.write(aWeight + "\r\n");
				}
			}

			aFw.flush();
		}
		catch(Exception e){System.out.println(e);}
	}

	/**
	 * Writes a header row of labels, then an n×n block of getLinkWeight values in myNodes order, 0
	 * where no link exists; data rows carry no label column.
	 */
	public void printMatrix(String theFilename, boolean useIndex){
		String aName = theFilename;
		String tab = ";";

		try{
			FileWriter aFw = new FileWriter(aName,false);

			for (int i=0;i<myNodes.size();i++)
			{
				NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);

				if (useIndex)
					aFw.write((getNodeIndex(aNode.Id)+1)+"");
				else
					aFw.write(aNode.Name+"");
				if (i< myNodes.size()-1) aFw.write(tab);
			}
			aFw.write("\r\n");

			for (int i=0;i<myNodes.size();i++)
			{
				NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
				for (int j=0;j<myNodes.size();j++)
				{
					NodeStruct aDestNode = (NodeStruct)myNodes.elementAt(j);
					double aWeight = getLinkWeight(aNode.Id,aDestNode.Id);
					aFw.write(aWeight+"");
					if (j< myNodes.size()-1) aFw.write(tab);
				}
				aFw.write("\r\n");
			}

			aFw.flush();
		}
		catch(Exception e){System.out.println(e);}
	}

	/**
	 * Writes a header and one row per node with every attribute value, each cell followed by ";".
	 * With useIndex a row starts with position+1 and the name under NodeID and NodeName; without
	 * it the header has just NodeID and the row starts with the name.
	 */
	public void printNodeList(String theFilename, boolean useIndex){
		String aName = theFilename;
		String tab = ";";
		Vector aAttList = myAttributes.getAttributeNames();

		try{
			FileWriter aFw = new FileWriter(aName,false);

			// Print headings
			aFw.write("NodeID" + tab);
			if (useIndex) aFw.write("NodeName" + tab);
			for (int j=0;j<aAttList.size();j++)
			{
				aFw.write(((String)aAttList.elementAt(j)) + tab);
			}
			aFw.write("\r\n");

			// Print data
			for (int i=0;i<myNodes.size();i++)
			{
				NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);

				if (useIndex)
				{
					aFw.write((getNodeIndex(aNode.Id)+1) + tab);
					aFw.write(aNode.Name + tab);
				}
				else
					aFw.write(aNode.Name + tab);

				for (int j=0;j<aAttList.size();j++)
				{
					aFw.write(myAttributes.getAttribute(aNode, (String)aAttList.elementAt(j)) + tab);
				}

				aFw.write("\r\n");
			}

			aFw.flush();
		}
		catch(Exception e){System.out.println(e);}
	}

	/**
	 * Linear search: with repeated Ids the last match is returned, and null when none matches.
	 */
	public NodeStruct getNode(int theId){
		NodeStruct aNode = null;
		for (int i=0;i<myNodes.size();i++)
			if (((NodeStruct)myNodes.elementAt(i)).Id == theId) aNode = (NodeStruct)myNodes.elementAt(i);
		return aNode;
	}

	/**
	 * Positional access; an index outside 0..size-1 makes Vector.elementAt throw.
	 */
	public NodeStruct getNodeFromIndex(int theIndex){
		return (NodeStruct)myNodes.elementAt(theIndex);
	}

	/**
	 * Compares names trimmed and ignoring case, returning the last match or null, so " A" and "a "
	 * find the same node.
	 */
	public NodeStruct getNode(String theName){
		NodeStruct aNode = null;
		for (int i=0;i<myNodes.size();i++)
		{
			if (((NodeStruct)myNodes.elementAt(i)).Name.trim().equalsIgnoreCase(theName.trim())) aNode = (NodeStruct)myNodes.elementAt(i);
		}
		return aNode;
	}

	/**
	 * Position of the last node with theId, or -1; index-based writers then print 0 for a missing
	 * target.
	 */
	public int getNodeIndex(int theId){
		int aIndex = -1;
		for (int i=0;i<myNodes.size();i++)
			if (((NodeStruct)myNodes.elementAt(i)).Id == theId) aIndex = i;
		return aIndex;
	}

	/**
	 * Counts stored directed entries, so a reciprocal pair counts twice.
	 */
	public int getNumOfLinks(){
		int aNum = 0;
		for (int i=0;i<myNodes.size();i++)
		{
			NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
			aNum += aNode.Links.size();
		}
		return aNum;
	}

	/**
	 * Counts links whose weight is at least theThreshold.
	 */
	public int getNumOfLinks(double theThreshold){
		int aNum = 0;
		for (int i=0;i<myNodes.size();i++)
		{
			NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
			for (int j=0;j<aNode.Links.size();j++)
			{
				if ((((Link)aNode.Links.elementAt(j)).Weight >= theThreshold))
					aNum++;
			}
		}
		return aNum;
	}

	/**
	 * One bin of the out-degree histogram built in calcLinkDensities: Num nodes have exactly Links
	 * outgoing links.
	 */
	public class NumLink{
		int Num;
		int Links;
	}

	/**
	 * Returns the bin whose out-degree equals theLinks, or null when there is none or the list is
	 * null.
	 */
	public NumLink getNumLink(int theLinks,Vector theNumLinks){
		if (theNumLinks == null) return null;

		NumLink aNLink = null;
		for (int i=0;i<theNumLinks.size();i++)
			if (((NumLink)theNumLinks.elementAt(i)).Links == theLinks) aNLink = (NumLink)theNumLinks.elementAt(i);
		return aNLink;
	}

	/**
	 * Builds an out-degree histogram of nodes with links, prints it and writes "degree;count"
	 * lines and a summary to netdata.txt in the working directory. Total links is the sum of
	 * degree times count, and the printed density divides it by the node count including isolates.
	 * Example: degrees 1, 1, 2 and one isolate give bins 1→2 and 2→1, 4 links and density 1.0.
	 */
	public void calcLinkDensities(){
		Vector aLinks = new Vector();
		int aNumNodes = 0;
		try{
			FileWriter aFw = new FileWriter("netdata.txt",false);
			for (int i=0;i<myNodes.size();i++)
			{
				NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
				if (aNode.Links.size() > 0)
				{
					aNumNodes++;

					NumLink aLink = getNumLink(aNode.Links.size(),aLinks);
					if (aLink == null)
					{
						aLink= new NumLink();
						aLink.Num = 1; // NUM vertices with how many NumLink links
						aLink.Links = aNode.Links.size();	// NUM links
						aLinks.add(aLink);
					}
					else
					{
						aLink.Num++;
					}
				}
			}

			// Calc link density in log space
			int aTotLinks = 0;
			double [][]x = new double[aLinks.size()][];
			double []y = new double[aLinks.size()];
			double []w = new double[aLinks.size()];
			for (int i=0;i<aLinks.size();i++)
			{
				NumLink aLink = (NumLink)aLinks.elementAt(i);
				aTotLinks += aLink.Num*aLink.Links;
				System.out.println("Num nodes: "+aLink.Num+" having num outgoing links: "+aLink.Links);
				aFw.write(aLink.Links+";"+aLink.Num + "\r\n");
				x[i] = new double[1];
				x[i][0] = Math.log(aLink.Links);
				y[i] = Math.log(aLink.Num/(double)(aTotLinks));
				w[i] = 1;
			}

			// Print nw data
			System.out.println("Total num of links: "+aTotLinks+" link density: "+(aTotLinks/(double)myNodes.size())+" num nodes with links: "+aNumNodes+" of total num of nodes: "+myNodes.size());
			aFw.write("\r\nTotal num of links: "+aTotLinks+" link density: "+(aTotLinks/(double)myNodes.size())+" num nodes with links: "+aNumNodes+" of total num of nodes: "+myNodes.size()+"\r\n");

			aFw.flush();
		}
		catch(Exception e){System.out.println(e);}
	}

	/**
	 * Simulates a network on N = 180 new nodes (Ids 1..180, names V1..V180) over tmax = 500 steps,
	 * replacing myNodes. A step picks a random node i: with fewer than two links it gets a
	 * reciprocal link to a random node it is not yet linked to; otherwise two distinct random
	 * neighbours of i are linked if not already. Attributes are not touched.
	 */
	public void makeNetwork(){
		int N,tmax;
		double p;
		boolean isDebug;
		int aNumLinks;

		aNumLinks = 0;
		N = 180;
		tmax = 500;
		p = 0.8;
		isDebug = false;

		myNodes.removeAllElements();
		// Add N nodes
		for (int i=0;i<N;i++)
		{
			NodeStruct aNode = new NodeStruct();
				aNode.Id = i+1;
				aNode.Name = "V"+(i+1);
			myNodes.add(aNode);
		}

		// For t = 1 to tmax do
		for (int t=0;t<tmax;t++)
		{
			// Add 1 link between a randomly-selected node i
			double aRand = Math.random();
			// (int)(rand*N) maps a value in [0,1) to a position from 0 to N-1.
			NodeStruct aNode = (NodeStruct)myNodes.elementAt((int)(aRand*N));
			if (isDebug) System.out.println("Selected rand node: "+aNode.Id);
			// If i already has at least 2 links then randomly select j and k
			Vector aLinks = aNode.Links;
			if (aLinks.size() < 2)
			{ // else randomly select k, add 1 link between i and k
				NodeStruct aRandNode = null;
				// Drawing repeats until the target is neither i itself nor already linked from i.
				do
				{
					aRand = Math.random();
					aRandNode = (NodeStruct)myNodes.elementAt((int)(aRand*N));
				}
				while ((aRandNode.Id == aNode.Id) || hasLink(aNode,aRandNode.Id));

				if (isDebug) System.out.println("Less then 2 links, selected rand node: "+aRandNode.Id);

				Link aLink1 = new Link();
					aLink1.Weight = 1;
					aLink1.Id = aRandNode.Id;
				aNode.Links.add(aLink1);

				Link aLink2 = new Link();
					aLink2.Weight = 1;
					aLink2.Id = aNode.Id;
				aRandNode.Links.add(aLink2);
				aNumLinks++;
			}
			else
			{ // if i already has at least 2 links then
				// Both candidates come from i's own Links, and drawing repeats until they differ
				// from each other and from i.
				NodeStruct aNode1 = null;
				NodeStruct aNode2 = null;
				do // keep finding nodes which are not current node
				{
					aRand = Math.random();
					aNode1 = getNode(((Link)aLinks.elementAt((int)(aRand*aLinks.size()))).Id);
					aRand = Math.random();
					aNode2 = getNode(((Link)aLinks.elementAt((int)(aRand*aLinks.size()))).Id);
				}
				while ((aNode1.Id == aNode2.Id) || (aNode1.Id == aNode.Id) || (aNode2.Id == aNode.Id));

				if (isDebug) System.out.println("More than 2 links, selected rand nodes: "+aNode1.Id+" and: "+aNode2.Id);

				if (hasLink(aNode1,aNode2.Id)) // If j and k are already connected then
				{
					if (isDebug) System.out.println("Already linked: "+aNode1.Id+" and "+aNode2.Id);
				}
				else // else add 1 link between j and k
				{
					Link aLink1 = new Link();
						aLink1.Weight = 1;
						aLink1.Id = aNode2.Id;
					Link aLink2 = new Link();
						aLink2.Weight = 1;
						aLink2.Id = aNode1.Id;
					aNode1.Links.add(aLink1);
					aNode2.Links.add(aLink2);
					aNumLinks++;
				}
			}

			// With probability p: select a random node l, remove all its links, and create a new link between l and another randomly selected node.
			aRand = Math.random();
			if (aRand < p)
			{
				aRand = Math.random();
				aNode = (NodeStruct)myNodes.elementAt((int)(aRand*N));
				if (isDebug) System.out.println("Removed node "+aNode.Id);
				aNumLinks = aNumLinks - aNode.Links.size();
				aNode.Links.removeAllElements();

				NodeStruct aNode1 = null;
				for (int i=0;i<myNodes.size();i++)
				{
					aNode1 = (NodeStruct)myNodes.elementAt(i);
					for (int j=0;j<aNode1.Links.size();j++)
					{
						Link aLink = (Link)aNode1.Links.elementAt(j);
						if (aLink.Id == aNode.Id) aNode1.Links.remove(j);
					}
				}

				do{
					aRand = Math.random();
					aNode1 = (NodeStruct)myNodes.elementAt((int)(aRand*N));
				} while (aNode1.Id == aNode.Id);

				Link aLink = new Link();
					aLink.Weight = 1;
					aLink.Id = aNode1.Id;
				aNode.Links.add(aLink);

				Link aLink1 = new Link();
					aLink1.Weight = 1;
					aLink1.Id = aNode.Id;
				aNode1.Links.add(aLink1);
			}
	      if (isDebug) System.out.println("Num links: "+aNumLinks);	// keep the total number of links for the mean-degree
	   }
	}

	public boolean hasLink(NodeStruct theNode, int theId){
		Vector aLinks = theNode.Links;
		boolean isLinked = false;
		for (int i=0;i<aLinks.size();i++)
		{
			if (((Link)aLinks.elementAt(i)).Id == theId)
			{
				isLinked = true;
			}
		}
		return isLinked;
	}

	/**
	 * Splits the network by repeatedly removing the links with the highest edge betweenness and
	 * recording each new partition into components as an attribute "newman-<count>", copied from
	 * compnum. The loop ends once every node is its own component. Each node's Links is then
	 * replaced by that of the clone taken at the start, and for each recorded level the Q value
	 * from groupCalc and the mean silhouette are printed and, when theFileName is set, appended to
	 * that file.
	 */
	public void findCommunityStructures(String theFileName){
		Vector aNodeList = new Vector();
		Vector aLevelList = new Vector();
		// Backup data in aNodeList
		for (int i=0;i<myNodes.size();i++)
			aNodeList.add(((NodeStruct)myNodes.elementAt(i)).clone());

		// Add groupnumbers
		int aCompNum = findAndSymmComponents();

		// findAndSymmComponents, called just above, also sets linked pairs to weight 1 in both
		// directions through setEdgeWeight, so the betweenness below runs on that reciprocal,
		// binary network.
		myAttributes.addAttribute("newman-"+aCompNum,"0");
		for (int i=0;i<myNodes.size();i++)
		{	// Set the component class above as the class below
			NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
			myAttributes.setAttribute(aNode,"newman-"+aCompNum,myAttributes.getAttribute(aNode,"compnum"));
		}
		aLevelList.add(new Integer(aCompNum));

		int aPrevCompNum = aCompNum;
		Matrix aBtw = getEdgeBetweenness();

		// Ends when the component count equals the node count, meaning no links remain between
		// distinct nodes.
		while (aCompNum < myNodes.size()) // Until n groups remain
		{
			// Find highest value
			double aBtwMax = 0;
			Vector aRemovelist = new Vector();
			for (int r=0;r<aBtw.getRowDimension();r++)
			{
				for (int c=0;c<aBtw.getColumnDimension();c++)
				{
					if (aBtw.get(r,c) >= aBtwMax) aBtwMax = aBtw.get(r,c);
				}
			}

			// Find indexes from highestvalue and onwards
			for (int r=0;r<aBtw.getRowDimension();r++)
			{
				for (int c=0;c<aBtw.getColumnDimension();c++)
				{
					// Every cell within 0.0001 of the maximum is collected, so tied links are
					// removed in the same round.
					if (aBtw.get(r,c) >= aBtwMax-0.0001)
					{	// Add to removalist
						int []aPair = new int[2];
						aPair[0] = r;
						aPair[1] = c;
						aRemovelist.add(aPair);
					}
				}
			}

			// Loop all indexes and remove them
			for (int i=0;i<aRemovelist.size();i++)
			{
				int aFrm = ((int[])aRemovelist.elementAt(i))[0];
				int aTo = ((int[])aRemovelist.elementAt(i))[1];
				aFrm = getNodeFromIndex(aFrm).Id;
				aTo = getNodeFromIndex(aTo).Id;
				// Both directions are removed because the betweenness matrix holds directed cells.
				removeLink(aTo,aFrm);
				removeLink(aFrm,aTo);
			}

			// Find/Symmetrize components
			aCompNum = findAndSymmComponents();

			// Check if new componentnum
			if (aPrevCompNum != aCompNum)
			{	// Add a new groupattribute for the new components
				// A new level is recorded only when the component count changed since the previous
				// round.
				myAttributes.addAttribute("newman-"+aCompNum,"0");
				aLevelList.add(new Integer(aCompNum));

				for (int i=0;i<myNodes.size();i++)
				{	// Set the component class above as the class below
					NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
					myAttributes.setAttribute(aNode,"newman-"+aCompNum,myAttributes.getAttribute(aNode,"compnum"));
				}
			}
			aPrevCompNum = aCompNum;

			// Update links and recalc btw
			aBtw = getEdgeBetweenness();
		}

		for (int i=0;i<myNodes.size();i++)
		{// Reset the network, restore links
			NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
			NodeStruct aNode2 = (NodeStruct)aNodeList.elementAt(i);

			// myNodes keeps its order during the loop, so position i still pairs a node with its
			// own backup.
			aNode.Links = aNode2.Links;
		}
		aNodeList = null;

		// Print community Structure
		FileWriter aFw=null;
		if (theFileName != null)
			try{ aFw = new FileWriter(theFileName,true); } catch(Exception e){System.err.println("Error in community file: "+e);}

		if (theFileName != null)
		{
			for (int i=0;i<aLevelList.size();i++)
			{
				int aGrpNum = ((Integer)aLevelList.elementAt(i)).intValue();

				// groupCalc runs with no include list here, so it also prints its own tables for
				// each level.
				System.out.println("Num groups: "+aGrpNum+" Q: "+groupCalc("newman-"+aGrpNum,null)+" Mean Silhouette: "+getMeanSilhouette("newman-"+aGrpNum));

				try{
					if (aFw != null)
					{
						aFw.write("Num groups: "+aGrpNum+" Q: "+groupCalc("newman-"+aGrpNum,null)+" Mean Silhouette: "+getMeanSilhouette("newman-"+aGrpNum)+"\r\n");
						aFw.flush();
					}
				}catch(Exception e){}
			}
			try{ if (aFw != null) aFw.close(); }catch(Exception e){}
		}
		// compnum is a working attribute and is dropped once the levels are stored.
		myAttributes.removeAttribute("compnum");
	}

	/**
	 * Runs AllPaths.findPath between the nodes with Ids 1 and 5 and prints the collected allPaths.
	 */
	public void searchPaths(){
	AllPaths aP = new AllPaths(this);

	    ArrayList a = new ArrayList();

		aP.findPath(getNode(1),getNode(5),a);
	 System.out.println(aP.allPaths.toString());
	}

	/**
	 * Names are turned into Ids and then into positions, because the Dijkstra instance knows nodes
	 * by their position in myNodes as registered in initDjikstraClass.
	 */
	public double getShortestPath(String theOrgNode, String theDestNode){
		int aO = getNode(theOrgNode).Id;
		int aD = getNode(theDestNode).Id;
		return getShortestPath(getNodeIndex(aO),getNodeIndex(aD));
	}

	/**
	 * Takes positions, not Ids, and answers from the shared Dijkstra instance, so
	 * initDjikstraClass must have loaded this network.
	 */
	public double getShortestPath(int theOrgNode, int theDestNode){
		double aDistance = 0;

		Dijkstra d = Dijkstra.getInstance();
			aDistance = d.getShortestPath(theOrgNode,theDestNode);

		return aDistance;
	}

	/**
	 * Resets the shared Dijkstra instance, registers each node under its position in myNodes with
	 * its name, and lets calcEdges read links from this loader; isLinkProduct is passed on as
	 * given. Call it again after changing nodes or links so path queries match.
	 */
	public void initDjikstraClass(boolean isLinkProduct){
		Dijkstra d = Dijkstra.getInstance();
			d.reset(); // reset network
		    for (int i=0;i<myNodes.size();i++)
		    {
		    	NodeStruct n = (NodeStruct) myNodes.elementAt(i);
		    	d.addNode(i, n.Name+"");
		    }

		    d.calcEdges(this,isLinkProduct);
	}

	/**
	 * Variant of getdPCFractions with 9 columns: its correction term enumerates shortest pathways,
	 * column 6 is a mean relative betweenness instead of a C50 count, and column 8 takes the
	 * combined term that the newer table keeps in column 9.
	 */
	public double [][] getdPCFractions_Old(){
		DecimalFormat aFormat = new DecimalFormat();
			aFormat.setDecimalSeparatorAlwaysShown(true);
			aFormat.setMaximumFractionDigits(3); aFormat.setMinimumFractionDigits(3);

		// Calculate terms in:
		// PC
		// V/R: k*k									aArea1 * aArea2
		// A: 2*k*Nj								1_Connectivity
		// B: Rjk									2_Flow
		// C: 2*Vikj B(k,i,j)) -2*Aij B(k,i,j))		B_Correction
		// D: PCr									5_Residual network
		// E: k/(N-1) * sum(for l,eq.<>1&k)(PCcl)	3_ (- in paper) 5-2
		// F: R'k									6_ (- in paper) 5-3
		// G: Centrality component					8_Centrality
		double [][] aPCFractions = new double[myNodes.size()][9];

		// PC sums, over ordered pairs (i, j) with i = j included at path value 1, the Dijkstra
		// path value times both Area values. Example: areas 2 and 3 with path value 0.5 each way
		// give 4 + 9 + 3 + 3 = 19.
		double [][] aPaths = new double[myNodes.size()][myNodes.size()];
		double aPC = 0;

		double aPath = 0;

		double [] aCorrectionTerm = new double[myNodes.size()];
		for (int i=0;i<myNodes.size();i++) // For each source, calc PC
		{
			for (int j=0;j<myNodes.size();j++)
			{
				if (i != j)
				{	aPath = Dijkstra.getInstance().getShortestPath(i,j);	}
				else
				{	aPath = 1;	}

				double aArea1 = Double.parseDouble(getAttributes().getAttribute(getNodeFromIndex(i),"Area"));
				double aArea2 = Double.parseDouble(getAttributes().getAttribute(getNodeFromIndex(j),"Area"));
				aPath = aPath*aArea1*aArea2; aPaths[i][j] = aPath;
				aPC += aPaths[i][j];
			}
		}

		// Column 0 is the node's area squared and column 1 the sum of aPaths to and from the other
		// nodes, both from the full network.
		for (int i=0;i<myNodes.size();i++) // For each source
		{
			// PC area component create
			double aArea1 = Double.parseDouble(getAttributes().getAttribute(getNodeFromIndex(i),"Area"));
			aPCFractions[i][0] = aArea1*aArea1;

			// PC connectivity component
			for (int j=0;j<myNodes.size();j++) // For each destination
			{
				if (i != j)
				{
					aPCFractions[i][1] = aPCFractions[i][1]+aPaths[i][j];
					aPCFractions[i][1] = aPCFractions[i][1]+aPaths[j][i];
				}
			}
		}

		// Add flow (BC)
		double[]aBCs = getBetweennessCentrality_Old(null,true, true);
		for (int i=0;i<myNodes.size();i++) aPCFractions[i][3] = aBCs[i];

		// Per node, pair lookup and correction use the full network, then removeNode switches
		// Dijkstra to the residual network for the later terms, and initDjikstraClass at the end
		// of the round restores it so the next node starts from the full network.
		for (int i=0;i<myNodes.size();i++)
		{
			int[][]aPairs = getWithinShortestPaths_Old(i);

			if (aPairs != null)
			for (int s=0;s<aPairs.length;s++)	// A: 2*k*Nj, remove dead count
			{
				aPath = Dijkstra.getInstance().getShortestPath(aPairs[s][0],aPairs[s][1]);
				List aList = Dijkstra.getInstance().getShortestPathways(aPairs[s][0],aPairs[s][1]);
				int aCount = 0;

				if (aList != null)
				{
					for (int k=0;k<aList.size();k++)
					{
						int []aSecList = (int[])aList.get(k);
						boolean aHit = false;
						for (int l=0;l<aSecList.length;l++)
						{
							int aNId = aSecList[l];
							// aCount is how many of the pair's pathways pass through i; the share
							// (size − count)/size of the area-weighted path value goes into column
							// 5. Example: 4 pathways, 3 through i, path 0.2, areas 1 and 5 add
							// 0.2·1/4·5 = 0.25.
							if ((aNId != aPairs[s][0]) && (aNId != aPairs[s][1]) && (i == aNId))
							{
								aHit = true;
							}
						}
						if (aHit) aCount++;
					}
					if (aList.size() != aCount)
					{
						double aArea1 = Double.parseDouble(getAttributes().getAttribute(getNodeFromIndex(aPairs[s][0]),"Area"));
						double aArea2 = Double.parseDouble(getAttributes().getAttribute(getNodeFromIndex(aPairs[s][1]),"Area"));
						aPCFractions[i][5] = aPCFractions[i][5]+aPath*(aList.size()-aCount)/aList.size()*aArea1*aArea2;
					}
				}
			}

			// Create residual network (remove all links from node i)
			Dijkstra d = Dijkstra.getInstance();
			// Paths from here on leave node i out, so the PC sum, betweenness and R'k below are
			// measured on the residual network.
			d.removeNode(i,getNodeFromIndex(i).Name);
			d.calcEdges(this,d.myIsLog); // Recalc shortest path (from scratch)

			// Calc PCk on residual network
			double [][]aSecPaths = new double[myNodes.size()][myNodes.size()];
			double aSecPC = 0;
			for (int k=0;k<myNodes.size();k++) // For each source
			{
				for (int l=0;l<myNodes.size();l++) // For each target
				{
					// Pairs involving i are left out, so aSecPC covers the remaining nodes.
					if ((k != i) && (l != i))
					{
						if (k != l)
						{	aPath = Dijkstra.getInstance().getShortestPath(k,l);	}
						else
						{	aPath = 1;	}

						double aArea1 = Double.parseDouble(getAttributes().getAttribute(getNodeFromIndex(k),"Area"));
						double aArea2 = Double.parseDouble(getAttributes().getAttribute(getNodeFromIndex(l),"Area"));
						aPath = aPath*aArea1*aArea2; aSecPaths[k][l] = aPath;
						aSecPC += aSecPaths[k][l];
					}
				}
			}
			// PC component centrality 2
			double []bc = getBetweennessCentrality_Old(aPairs,true, true);
			// Mean of 1 − bc/max over nodes other than i, divided by the full node count, using
			// residual betweenness over the pairs through i. Example: bc = [0, 4, 2] with i = 0
			// gives (0 + 0.5)/3 ≈ 0.167; with max 0 the term is 0.
			double aMax = 0;
			double aCentralization = 0;
			if (bc.length > 1)
			{
				for (int s=0;s<bc.length;s++)
				{
					if (bc[s] > aMax) aMax = bc[s];
				}
				if (aMax > 0) // avoid NaN
				{
					for (int s=0;s<bc.length;s++)
						if (s != i) aCentralization = aCentralization + (1-(bc[s]/aMax));
					aCentralization = aCentralization/(double)bc.length;
				}else aCentralization = 0;
			}
			aPCFractions[i][6] = aCentralization;

			// Calc term R'k
			double aTst = 0;
			// Column 4 (R'k) sums the residual, area-weighted path values of the pairs that passed
			// through i.
			for (int s=0;s<aPairs.length;s++)
			{
				double aArea1 = Double.parseDouble(getAttributes().getAttribute(getNodeFromIndex(aPairs[s][0]),"Area"));
				double aArea2 = Double.parseDouble(getAttributes().getAttribute(getNodeFromIndex(aPairs[s][1]),"Area"));
				aTst = aTst + Dijkstra.getInstance().getShortestPath(aPairs[s][0],aPairs[s][1])*aArea1*aArea2;
			}
			aPCFractions[i][4] = aTst;

			// PC component (5-3) R'k
			aPCFractions[i][2] = (aPC-aSecPC)-aPCFractions[i][0]-aPCFractions[i][1];

			// Calc PCk on residual network
			aPCFractions[i][7] = aPC-aSecPC;

			// PC fraction k
			aPCFractions[i][8] = aPCFractions[i][3]-aPCFractions[i][4]+aPCFractions[i][5]-aPCFractions[i][2];

			// Restore the network
			initDjikstraClass(Dijkstra.getInstance().myIsLog);
		}

		// One row per node; the last value recomputes columns 3 + 5 − 4 − 2 as a check.
		System.out.println("Name; Area (sqr); flow; dPCconn; BC; Res network; corr term; central; dPC(k); checksum");
		for (int i=0;i<myNodes.size();i++) // For each source
		{
			System.out.print(getNodeFromIndex(i).Name+" ; ");
			System.out.print(aFormat.format(aPCFractions[i][0])+" ; ");
			System.out.print(aFormat.format(aPCFractions[i][1])+" ; ");
			System.out.print(aFormat.format(aPCFractions[i][2])+" ; ");
			System.out.print(aFormat.format(aPCFractions[i][3])+" ; ");
			System.out.print(aFormat.format(aPCFractions[i][4])+" ; ");
			System.out.print(aFormat.format(aPCFractions[i][5])+" ; ");

			System.out.print(aFormat.format(aPCFractions[i][6])+" ; ");
			System.out.print(aFormat.format(aPCFractions[i][7])+" ; ");

			System.out.println(aFormat.format(aPCFractions[i][3]+aPCFractions[i][5]-aPCFractions[i][4]-aPCFractions[i][2]));
		}

		return aPCFractions;
	}

	/**
	 * Runs the full version with progress and table printing on.
	 */
	public double [][] getdPCFractions(){ return getdPCFractions(true); }

	/**
	 * Returns a node × 10 table: 0 own area², 1 area-weighted paths to and from others, 2 (PC −
	 * residual PC) minus columns 0 and 1, 3 full-network betweenness, 4 R'k on the residual
	 * network, 5 correction term, 6 C50 count, 7 PC − residual PC, 8 total PC, 9 columns 3 − 4 + 5
	 * − 2. The shared Dijkstra instance must hold this network on entry, and it is rebuilt after
	 * each node.
	 */
	public double [][] getdPCFractions(boolean doPrint){
		DecimalFormat aFormat = new DecimalFormat();
			aFormat.setDecimalSeparatorAlwaysShown(true);
			aFormat.setMaximumFractionDigits(3); aFormat.setMinimumFractionDigits(3);

		// Calculate terms in:
		// PC
		// V/R: k*k									aArea1 * aArea2
		// A: 2*k*Nj								1_Connectivity
		// B: Rjk									2_Flow
		// C: 2*Vikj B(k,i,j)) -2*Aij B(k,i,j))		*3_Correction (not in  PC debug)
		// D: PCr									*4_Residual network (not in  PC debug)
		// E: k/(N-1) * sum(for l,eq.<>1&k)(PCcl)	*5_Centralization(50)
		// F: R'k									-6_PCk
		// G: Centrality component					-7_PC fraction
		// H1:Correct PC without partition					8
		// H2:Correct Partition aPCK component				9

		double [][] aPCFractions = new double[myNodes.size()][7+3];

		double [][] aPaths = new double[myNodes.size()][myNodes.size()];
		double aPC = 0;

		double aPath = 0;

		double [] aCorrectionTerm = new double[myNodes.size()];
		boolean doPrintAll = doPrint;
		for (int i=0;i<myNodes.size();i++) // For each source, calc PC
		{
			for (int j=0;j<myNodes.size();j++)
			{
				if (i != j)
				{	aPath = Dijkstra.getInstance().getShortestPath(i,j);	}
				else
				{	aPath = 1;	}

				double aArea1 = Double.parseDouble(getAttributes().getAttribute(getNodeFromIndex(i),"Area"));
				double aArea2 = Double.parseDouble(getAttributes().getAttribute(getNodeFromIndex(j),"Area"));
				aPath = aPath*aArea1*aArea2; aPaths[i][j] = aPath;
				aPC += aPaths[i][j];
			}
		}

		for (int i=0;i<myNodes.size();i++) // For each source
		{
			// PC area component create
			double aArea1 = Double.parseDouble(getAttributes().getAttribute(getNodeFromIndex(i),"Area"));
			aPCFractions[i][0] = aArea1*aArea1;
			// Column 8 repeats the network-wide PC on every row.
			aPCFractions[i][8] = aPC;

			// PC connectivity component (1_)
			for (int j=0;j<myNodes.size();j++) // For each destination
			{
				if (i != j)
				{
					aPCFractions[i][1] = aPCFractions[i][1]+aPaths[i][j];
					aPCFractions[i][1] = aPCFractions[i][1]+aPaths[j][i];
				}
			}
		}

		// Add flow (BC) (2_)
		double[]aBCs = getBetweennessCentrality(null,true, true);
		// Betweenness over all ordered pairs, queried live from Dijkstra before any node is
		// removed.
		for (int i=0;i<myNodes.size();i++) aPCFractions[i][3] = aBCs[i];

		// The share table aHash is filled once, on node 0 where i == 0 passes isInit, and reused
		// for later nodes; this holds because the network is restored at the end of each round.
		// Pair lookup, correction and bck use the full network; the residual PC, bc and R'k come
		// after removeNode.
		for (int i=0;i<myNodes.size();i++)
		{
			// Calc correction term (*3_); aPairs contains the pairs whose shortest paths pass through i
			int[][]aPairs = getWithinShortestPaths(i==0,i); // Precalc all pairs on the first node

			if (doPrintAll) System.out.println("Within shortest path finished for node: "+i+" num of pairs "+aPairs.length);
			if (aPairs != null)
			for (int s=0;s<aPairs.length;s++)	// A: 2*k*Nj, remove dead count
			{	// For each pair (j/k) that has i on the btw-path
				aPath = Dijkstra.getInstance().getShortestPath(aPairs[s][0],aPairs[s][1]);
				double aBCPair;
				// getBC reads i's precomputed share on the pair's shortest paths; a share below 1
				// means some shortest paths avoid i.
				aBCPair = getBC(false,aPairs[s][0],aPairs[s][1],i);

				if (aBCPair < 1)
				{
					double aArea1 = Double.parseDouble(getAttributes().getAttribute(getNodeFromIndex(aPairs[s][0]),"Area"));
					double aArea2 = Double.parseDouble(getAttributes().getAttribute(getNodeFromIndex(aPairs[s][1]),"Area"));
					// Adds the part of the area-weighted path value not carried by i. Example:
					// path 0.4, share 0.75, areas 2 and 3 add 0.4·0.25·6 = 0.6.
					aPCFractions[i][5] = aPCFractions[i][5]+aPath*(1-aBCPair)*aArea1*aArea2;
				}
			}
			if (doPrintAll) System.out.println("Correction term finished for node: "+i);

			// BC over the pairs through i, using the precalculated values
			double []bck = getBetweennessCentrality(true,aPairs,true, true);

			// Create residual network (remove all links from node i) (*4_)
			Dijkstra d = Dijkstra.getInstance();
			// Queries from here until the restore see the network without i; bck was taken just
			// before, on the full network.
			d.removeNode(i,getNodeFromIndex(i).Name);
			d.calcEdges(this,d.myIsLog); // Recalc shortest path (from scratch)

			// Calc PCk on residual network, excluding i (6_)
			double [][]aSecPaths = new double[myNodes.size()][myNodes.size()];
			double aSecPC = 0;
			for (int k=0;k<myNodes.size();k++) // For each source
			{
				for (int l=0;l<myNodes.size();l++) // For each target
				{
					if ((k != i) && (l != i))
					{
						if (k != l)
						{	aPath = Dijkstra.getInstance().getShortestPath(k,l);	}
						else
						{	aPath = 1;	}

						double aArea1 = Double.parseDouble(getAttributes().getAttribute(getNodeFromIndex(k),"Area"));
						double aArea2 = Double.parseDouble(getAttributes().getAttribute(getNodeFromIndex(l),"Area"));
						aPath = aPath*aArea1*aArea2; aSecPaths[k][l] = aPath;
						aSecPC += aSecPaths[k][l];
					}
				}
			}
			if (doPrintAll) System.out.println("PCk finished for node: "+i);

			// PC component centrality (*5_)
			double []bc = getBetweennessCentrality(aPairs,true, true);
			if (doPrintAll) System.out.println("BC finished for node: "+i);
			// C50 counts how many nodes, taken from the largest betweenness gain downward, are
			// needed to make up half of i's own betweenness bck[i]; a node's gain is its residual
			// bc minus its bck, with i set to 0. Example: bck[i] = 10 and sorted gains [0, 1, 2,
			// 3, 4]: 4 then 3 reach 7 ≥ 5, so C50 = 2. If half is not reached, C50 stays 0.
			int aC50 = 0;
			double aSum = 0;
			if ((bc.length > 1) && (bck[i] > 0)) // avoid NaN
			{
				// Correct for this components bc in bc
				for (int s=0;s<bc.length;s++)
					if (s != i) bc[s] = bc[s]-bck[s]; else bc[s] = 0;

				int s = bc.length;
				Arrays.sort(bc); // smallest [0] to largest [length-1]
				do
				{
					s--;
					aSum += bc[s];
				}while ((aSum < bck[i]*0.5) && (s > 0));
				if (aSum >= bck[i]*0.5) aC50 = bc.length-s;
			}
			aPCFractions[i][6] = aC50;
			if (doPrintAll) System.out.println("Centralization finished for node: "+i);

			// Calc term R'k (i is excluded)
			double aTst = 0;
			// Same R'k term as in column 4: residual path values of the pairs through i,
			// area-weighted, queried after removal.
			for (int s=0;s<aPairs.length;s++)
			{
				double aArea1 = Double.parseDouble(getAttributes().getAttribute(getNodeFromIndex(aPairs[s][0]),"Area"));
				double aArea2 = Double.parseDouble(getAttributes().getAttribute(getNodeFromIndex(aPairs[s][1]),"Area"));
				aTst = aTst + Dijkstra.getInstance().getShortestPath(aPairs[s][0],aPairs[s][1])*aArea1*aArea2;
			}
			if (doPrintAll) System.out.println("Residual NW finished for node: "+i);
			aPCFractions[i][4] = aTst;

			// PC component (*(5-3)_) R'k
			aPCFractions[i][2] = (aPC-aSecPC)-aPCFractions[i][0]-aPCFractions[i][1];

			// Calc PCk on residual network, (- in paper) 5-2
			aPCFractions[i][7] = aPC-aSecPC;

			// Column 9 combines flow − R'k + correction − column 2.
			aPCFractions[i][9] = aPCFractions[i][3]-aPCFractions[i][4]+aPCFractions[i][5]-aPCFractions[i][2];

			// Restore the network
			initDjikstraClass(Dijkstra.getInstance().myIsLog);
		}

		if (doPrintAll)
			printdPCFractions(aPCFractions);

		return aPCFractions;
	}

	/**
	 * Prints the table from getdPCFractions: node name and columns 0..9 to three decimals.
	 */
	public void printdPCFractions(double [][]thePCFractions){
		DecimalFormat aFormat = new DecimalFormat();
		aFormat.setDecimalSeparatorAlwaysShown(true);
		aFormat.setMaximumFractionDigits(3); aFormat.setMinimumFractionDigits(3);
		System.out.println("Name; Area (sqr); flow; dPCconn; BC; Res network; corr term; central(C(50%)); dPC(k); PC; checksum");
		for (int i=0;i<myNodes.size();i++) // For each source
		{
			System.out.print(getNodeFromIndex(i).Name+" ; ");
			System.out.print(aFormat.format(thePCFractions[i][0])+" ; ");
			System.out.print(aFormat.format(thePCFractions[i][1])+" ; ");
			System.out.print(aFormat.format(thePCFractions[i][2])+" ; ");
			System.out.print(aFormat.format(thePCFractions[i][3])+" ; ");
			System.out.print(aFormat.format(thePCFractions[i][4])+" ; ");
			System.out.print(aFormat.format(thePCFractions[i][5])+" ; ");

			System.out.print(aFormat.format(thePCFractions[i][6])+" ; ");
			System.out.print(aFormat.format(thePCFractions[i][7])+" ; ");
			System.out.print(aFormat.format(thePCFractions[i][8])+" ; ");
			System.out.println(aFormat.format(thePCFractions[i][9])+" ; ");
		}
	}

	/**
	 * Fills (i, j) and (j, i) for i < j with area_i·area_j·w(i→j); only the i→j weight is read and
	 * the diagonal stays 0. Returns the largest absolute real eigenvalue from Jama's eig(). With
	 * no links every eigenvalue is 0 and the start value Double.MIN_VALUE is returned.
	 */
	public double getMetapopulationCapacity(){
		Matrix aM = new Matrix(myNodes.size(),myNodes.size());

		for (int i=0;i<myNodes.size();i++)
		{
			for (int j=i+1;j<myNodes.size();j++)
			{
				double aArea1 = Double.parseDouble(getAttributes().getAttribute(getNodeFromIndex(i),"Area"));
				double aArea2 = Double.parseDouble(getAttributes().getAttribute(getNodeFromIndex(j),"Area"));

				// Symmetrize and multiply with area
				aM.set(i,j,aArea1*aArea2*getNodeFromIndex(i).getEdgeWeight(getNodeFromIndex(j).Id));
				aM.set(j,i,aM.get(i,j));
			}
		}
		double []aEigRE = aM.eig().getRealEigenvalues();

		double aMax = Double.MIN_VALUE; // smallest positive double
		// Get maximum absolute eigenvalue
		for (int i=0;i<aEigRE.length;i++)
		{
			aEigRE[i] = Math.abs(aEigRE[i]);
			if (aEigRE[i] > aMax) aMax = aEigRE[i];
		}
		return aMax;
	}

	/**
	 * Same PC sum as in getdPCFractions: path value from the shared Dijkstra instance, 1 on the
	 * diagonal, times both areas, over ordered pairs.
	 */
	public double getPC(){
		// Calculate PC
		double [][]aPaths = new double[myNodes.size()][myNodes.size()];
		double aPC = 0;

		double aPath = 0;
		for (int i=0;i<myNodes.size();i++) // For each source
		{
			for (int j=0;j<myNodes.size();j++)
			{
				if (i != j)
				{
					aPath = Dijkstra.getInstance().getShortestPath(i,j);
				}
				else
				{	aPath = 1;	}

				double aArea1 = Double.parseDouble(getAttributes().getAttribute(getNodeFromIndex(i),"Area"));
				double aArea2 = Double.parseDouble(getAttributes().getAttribute(getNodeFromIndex(j),"Area"));
				aPath = aPath*aArea1*aArea2;
				aPaths[i][j] = aPath;

				aPC += aPaths[i][j];
			}
		}
		return aPC;
	}

	/**
	 * Betweenness by pathway enumeration: for each ordered pair i ≠ j, each interior node of each
	 * shortest pathway gets path/number-of-pathways, or 1/number when isWeighted is false, with
	 * the path value area-weighted if asked. A null pair list means all n² ordered pairs.
	 */
	public double[] getBetweennessCentrality_Old(int [][]theListOfPair, boolean isWeighted, boolean isAreaWeighted){
		double []aBC = new double[myNodes.size()];

		int [][]aPairList = theListOfPair;
		if (aPairList == null)
		{
			aPairList = new int [myNodes.size()*myNodes.size()][2];
			for (int i=0;i<myNodes.size();i++)
				for (int j=0;j<myNodes.size();j++)
				{
					// Pair (i, j) sits at row j + i·n; with n = 3, pair (1, 2) is row 5.
					aPairList[j+i*myNodes.size()][0] =	i;
					aPairList[j+i*myNodes.size()][1] =	j;
				}
		}

		Dijkstra d = Dijkstra.getInstance();
		for (int s=0;s<aPairList.length;s++)
		{
			int i = aPairList[s][0];
			int j = aPairList[s][1];

			if (i != j)
			{
				double aPath = d.getShortestPath(i,j);

				// Calc Vikj
				List aList = d.getShortestPathways(i,j);

				if (aList != null)
				{	//get the value for between(k)
					if (isAreaWeighted){
						double aArea1 = Double.parseDouble(getAttributes().getAttribute(getNodeFromIndex(i),"Area"));
						double aArea2 = Double.parseDouble(getAttributes().getAttribute(getNodeFromIndex(j),"Area"));
						aPath = aPath*aArea1*aArea2;
					}

					for (int k=0;k<aList.size();k++)
					{

						int []aSecList = (int[])aList.get(k);
						for (int l=0;l<aSecList.length;l++)
						{
							int aNId = aSecList[l];
							if ((aNId != i) && (aNId != j))
							{
								if (isWeighted)
									aBC[aNId] +=  aPath/aList.size();
								else
									aBC[aNId] +=  1/(double)(aList.size());
							}
						}
					}
				}
			}
		}

		return aBC;
	}

	public double[] getBetweennessCentrality(int [][]theListOfPair, boolean isWeighted, boolean isAreaWeighted){
		return getBetweennessCentrality(false,theListOfPair,isWeighted,isAreaWeighted);
	}

	/**
	 * Betweenness by pair shares: for each ordered pair i ≠ j and each other node k, k's share
	 * comes from the aHash cache (usePrevCalc) or from Dijkstra.getBCPair, is multiplied by both
	 * areas when isAreaWeighted and by the path value when isWeighted, and is added to k. A null
	 * pair list means all ordered pairs.
	 */
	public double[] getBetweennessCentrality(boolean usePrevCalc, int [][]theListOfPair, boolean isWeighted, boolean isAreaWeighted){
		double []aBC = new double[myNodes.size()];

		int [][]aPairList = theListOfPair;
		if (aPairList == null)
		{
			aPairList = new int [myNodes.size()*myNodes.size()][2];
			for (int i=0;i<myNodes.size();i++)
				for (int j=0;j<myNodes.size();j++)
				{
					aPairList[j+i*myNodes.size()][0] =	i;
					aPairList[j+i*myNodes.size()][1] =	j;
				}
		}

		Dijkstra d = Dijkstra.getInstance();
		for (int s=0;s<aPairList.length;s++)
		{
			int i = aPairList[s][0];
			int j = aPairList[s][1];

			if (i != j)
			{
				double aPath = d.getShortestPath(i,j);

				// With the full pair list this makes about n³ share look-ups.
				for (int k=0;k<myNodes.size();k++) // For each node k, but exclude i and j
				{
					if ((k != i) && (k != j))
					{
						double aBCPair = 0;
						// Use precalculated bcpair or ask Dijkstra
						if (usePrevCalc)
							aBCPair = getBC(false,i,j,k);

						if (!usePrevCalc)
							aBCPair = d.getBCPair(i,j,k);

						// An infinite share is counted as 0.
						if (aBCPair == Double.POSITIVE_INFINITY) aBCPair = 0;
						if (isAreaWeighted){
							double aArea1 = Double.parseDouble(getAttributes().getAttribute(getNodeFromIndex(i),"Area"));
							double aArea2 = Double.parseDouble(getAttributes().getAttribute(getNodeFromIndex(j),"Area"));
							aBCPair = (aArea1*aArea2)*aBCPair;
						}

						if (isWeighted)
							aBC[k] +=  aBCPair*aPath;
						else
							aBC[k] +=  aBCPair;
					}
				}
			}
		}

		return aBC;
	}

	/**
	 * Returns k's stored share for pair (i, j), or 0 when none is stored. aHash is created only in
	 * getWithinShortestPaths(true, …), so isInit or an earlier such call is needed first; isInit
	 * rebuilds the whole table.
	 */
	public double getBC(boolean isInit, int i, int j, int k){
		double aBC = 0;

		if (isInit) getWithinShortestPaths(true,k);

		if (aHash[i][j] != null && aHash[i][j].get(new Integer(k)) != null)
		{
			aBC = ((Double)aHash[i][j].get(new Integer(k))).doubleValue();
		}

		return aBC;
	}

	// Per pair (i,j): the BC share of every node k on their shortest paths.
	private Hashtable [][]aHash;
	/**
	 * With isInit, rebuilds aHash from Dijkstra.getBCPair for every ordered pair and every third
	 * node, keeping only positive shares, which costs about n³ calls. Then returns, from aHash,
	 * the pairs (i, j) with i ≠ j in which theNode has a share; the result can be empty.
	 */
	public int[][]getWithinShortestPaths(boolean isInit,int theNode){

		if (isInit){
			aHash=null;
			aHash = new Hashtable[myNodes.size()][myNodes.size()];

			// For all pairs
			for (int i=0;i<myNodes.size();i++)
			{
				for (int j=0;j<myNodes.size();j++)
				{
					if (i != j)
					{
						// For all nodes check if on shortest path
						for (int k=0;k<myNodes.size();k++)
						{
							if ((k != i) && (k != j))
							{
								double aBC = Dijkstra.getInstance().getBCPair(i,j,k);
								if (aBC > 0)
								{
									if (aHash[i][j] == null)
									{ aHash[i][j] = new Hashtable(); }
									aHash[i][j].put(new Integer(k),new Double(aBC));
								}
							}
						}
					}
				}
			}
		}

		Vector aPairs = new Vector();

		for (int i=0;i<myNodes.size();i++)
		{
			for (int j=0;j<myNodes.size();j++)
			{
				if (i != j)
				{
					if ((aHash[i][j] != null) && (aHash[i][j].get(new Integer(theNode)) != null))
					{
						int []aPair = new int[2];
							aPair[0] = i; aPair[1] = j;
						aPairs.add(aPair);
					}
				}
			}
		}

		int [][]aList = new int [aPairs.size()][2];
		for (int i=0;i<aPairs.size();i++)
		{
			int []aPair = (int [])aPairs.elementAt(i);
				aList[i][0] = aPair[0];
				aList[i][1] = aPair[1];
		}

		return aList;
	}

	// Find all pathways through theNode and return all possible pairs
	public int[][]getWithinShortestPaths(int theNode){
		// For all distinct pairs
		Vector aPairs = new Vector();
		// Same selection as the cached version, asking Dijkstra.getBCPair directly for each
		// ordered pair and leaving aHash untouched.
		for (int i=0;i<myNodes.size();i++)
		{
			for (int j=0;j<myNodes.size();j++)
			{
				if (i != j)
				{
					if (Dijkstra.getInstance().getBCPair(i,j,theNode) > 0)
					{
							int []aPair = new int[2];
								aPair[0] = i; aPair[1] = j;
							aPairs.add(aPair);
					}
				}
			}
		}

		int [][]aList = new int [aPairs.size()][2];
		for (int i=0;i<aPairs.size();i++)
		{
			int []aPair = (int [])aPairs.elementAt(i);
				aList[i][0] = aPair[0];
				aList[i][1] = aPair[1];
		}

		return aList;
	}

	// Find all pathways through theNode and return all possible pairs
	public int[][]getWithinShortestPaths_Old(int theNode){
		// Enumerates each pair's shortest pathways and records the pair when theNode appears as an
		// interior node.
		Vector aPairs = new Vector();

		Dijkstra d = Dijkstra.getInstance();

		// For all distinct pairs
		for (int i=0;i<myNodes.size();i++)
		{
			for (int j=0;j<myNodes.size();j++)
			{
				if (i != j)
				{
					// Calc Vikj
					List aList;
					aList = d.getShortestPathways(i,j);

					if (aList != null)
					{	//get the value for between(k)
						for (int k=0;k<aList.size();k++)
						{

							int []aSecList = (int[])aList.get(k);
							for (int l=0;l<aSecList.length;l++)
							{
								int aNId = aSecList[l]; // aNId are the nodes on the path, aList are the different paths from node i to node j.
								if ((aNId != i) && (aNId != j))
								{
									if (aNId == theNode)
									{
										int []aPair = new int[2];
											aPair[0] = i; aPair[1] = j;
										aPairs.add(aPair);
										// Setting l and k to their limits ends both loops, so a
										// pair is added once even when several of its pathways
										// pass through theNode.
										l = aSecList.length; k = aList.size();
									}
								}
							}
						}
					}
				}
			}
		}

		int [][]aList = new int [aPairs.size()][2];
		for (int i=0;i<aPairs.size();i++)
		{
			int []aPair = (int [])aPairs.elementAt(i);
				aList[i][0] = aPair[0];
				aList[i][1] = aPair[1];
		}

		return aList;
	}

	/**
	 * n×n matrix in myNodes order holding the getEdgeWeight value from node i to node j.
	 */
	public Matrix getMatrix(){
		Matrix aMatrix = new Matrix(myNodes.size(),myNodes.size());

		for (int i=0;i<myNodes.size();i++)
		{
			for (int j=0;j<myNodes.size();j++)
			{
				// Set weight in matrix
				aMatrix.set(i,j,getNodeFromIndex(i).getEdgeWeight(getNodeFromIndex(j).Id));
			}
		}

		return aMatrix;
	}

	/**
	 * Edge betweenness by breadth-first search from each node, level by level, carrying every
	 * shortest path as a list of Ids. When a node of the current level is handled, its Id is
	 * appended to each path that reached it and each edge of those paths gets 1/(number of paths).
	 * Unexplored neighbours receive copies of the paths, merged when several parents in one level
	 * reach them. Cells are (from, to) positions; row sums and the matrix are printed.
	 */
	public Matrix getEdgeBetweenness(){
		// For each vertex
		Hashtable aCheckedList = new Hashtable();
		Hashtable aToCheckList = new Hashtable();
		Hashtable aNextCheckList = new Hashtable();
		Matrix aEdgeBetweenMatrix = new Matrix(myNodes.size(),myNodes.size());

		int aCurrId = 0;

		for (int n=0;n<myNodes.size();n++)
		{//foreach vertex in the set of N
		 	int aSteps = 0;
			aCurrId = ((NodeStruct)((NodeStruct)myNodes.elementAt(n))).Id;
			aCheckedList.clear();
			aToCheckList.clear();
			aNextCheckList.clear();

			aToCheckList.put(new Integer(aCurrId),new Vector());

			//explore the whole graph, one depth level at one time
			while (aToCheckList.size() > 0)
			{
				//traverse the whole nodes in the aToCheckList
				Enumeration aEnum = aToCheckList.keys();

				while (aEnum.hasMoreElements()) {
					int aNodeId = (Integer)aEnum.nextElement();
					//get paths leading up to the current node
					Vector aLst = (Vector)aToCheckList.get(new Integer(aNodeId));

					if(aLst.size()!=0){
						for(int i=0;i<aLst.size();i++)
						{
							Vector aMp = (Vector)aLst.elementAt(i);
							aMp.add(new Integer(aNodeId));

							for(int j=0;j<aMp.size();j++){
							}
						}
					}
					//first node...
					else
					{
						// The start node has no incoming paths, so it gets the single path
						// [start], which marks no edge.
						Vector aMapList = new Vector();
						Vector aMap = new Vector();
						aMap.add(new Integer(aCurrId));
						aMapList.add(aMap);
						aLst = aMapList;
					}

					//for every shortest path found from aCurrId to this node
					double aShare = 1.0/(double)aLst.size();
					// Example: a node reached by 2 shortest paths adds 0.5 to each edge of both,
					// so an edge both paths share gets 1.
					for (int i=0;i<aLst.size();i++)
					{
						//get one shortest path from the aLst and mark each edge aShare on aEdgeBetweenMatrix
						Vector aMp = (Vector)aLst.elementAt(i);

						for(int j=aMp.size()-1;j>0;j--)
						{
							int aTo = ((Integer)aMp.elementAt(j)).intValue();
							int aFrm = ((Integer)aMp.elementAt(j-1)).intValue();
							aTo = getNodeIndex(aTo);
							aFrm = getNodeIndex(aFrm);
							//mark
							double aVal = aEdgeBetweenMatrix.get(aFrm,aTo);
							aEdgeBetweenMatrix.set(aFrm,aTo,aShare+aVal);
						}
					}

					//get the list of neighbours of the current node.
					Vector aNodeList = getNode(aNodeId).Links;

					for (int i=0;i<aNodeList.size();i++)
					{	// For each child of this parent, check if not already checked and not in aToCheckList
						Integer aInt = new Integer(((Link)aNodeList.elementAt(i)).Id);
						// Nodes of the current level are excluded, so only next-level nodes, one
						// step further from the start, receive paths.
						if (!(aCheckedList.containsKey(aInt)) && !(aToCheckList.containsKey(aInt)))
						{
							Vector aList = new Vector();	// Add route list
							for (int j=0;j<aLst.size();j++)
							{// copy each partial path
								// Each path is cloned so that appending a child's Id later does
								// not change the lists passed to its siblings.
								aList.add(((Vector)aLst.elementAt(j)).clone());
							}
							 Object aObj = aNextCheckList.get(aInt);
							// If not found in nextcheckedlist create new, else add route map to existing route maps
							if (aObj != null)
							{
								for (int j=0;j<aList.size();j++)
									((Vector)aObj).add(aList.elementAt(j));
							}
							else
								aObj = aList;
							aNextCheckList.put(aInt,(Vector)aObj);
						}
					}

					// Mark this node as explored
					aCheckedList.put(new Integer(aNodeId),new Integer(aNodeId));
					}

					// The next level becomes the current one, and the search ends when a level is
					// empty.
					aToCheckList.clear();
					aToCheckList = (Hashtable)aNextCheckList.clone();
					aNextCheckList.clear();

					aSteps++;
					}
		}

		for (int n=0;n<myNodes.size();n++){
			aCurrId = ((NodeStruct)((NodeStruct)myNodes.elementAt(n))).Id;
			System.out.print(((NodeStruct)myNodes.elementAt(n)).Name+";");
		}

		for (int i=0;i<aEdgeBetweenMatrix.getColumnDimension();i++)
		{
			double aSum = 0;
			for (int j=0;j<aEdgeBetweenMatrix.getColumnDimension();j++)
			{
				aSum += aEdgeBetweenMatrix.get(i,j);
			}
			System.out.println("Sum row: "+i+" "+aSum);
		}

		aEdgeBetweenMatrix.print(4,2);

		return aEdgeBetweenMatrix;
	}

	/**
	 * Replaces the network with aNumOfNodes nodes (Id i, name i+1) and adds random links until
	 * aNumOfLinks is reached. Because isSymm is true, each accepted draw adds a reciprocal pair
	 * counted as two, so an odd aNumOfLinks ends one above. With isOneComponent, components are
	 * chained together afterwards.
	 */
	public void makeRandom(int aNumOfNodes, int aNumOfLinks,boolean isOneComponent){
		myNodes.clear();

		Vector aCompList = null;
		int aLinkNum = 0;
		boolean isSymm = true;

		// Add N nodes
		for (int i=0;i<aNumOfNodes;i++)
			addNode(i,(i+1)+"",0,0);

		Random aRandGen = new Random();

		while (aLinkNum < aNumOfLinks)
		{
			// A draw in [0, n²) gives row = draw / n and column = draw % n; with n = 4, draw 9
			// gives row 2, column 1. Ids equal positions here, so row and column serve as Ids.
			int aRand = aRandGen.nextInt(aNumOfNodes*aNumOfNodes);
			int aCol = aRand%aNumOfNodes;
			int aRow = aRand/aNumOfNodes;

			// Self-links and existing links are drawn again, so a request above n(n−1) directed
			// links cannot be met.
			if (!hasLink(getNode(aRow),aCol) && (aRow != aCol))	// No self-links
			{
				addLink(aRow,aCol,1);
				aLinkNum++;
				if (isSymm)
				{
					addLink(aCol,aRow,1);
					aLinkNum++;
				}
			}
		}

		if (isOneComponent)
		{
			// Get components
			int aNum = findAndSymmComponents();
			// Node Ids are grouped by their compnum value into one list per component; component
			// numbers run from 0 to aNum−1, so they index aCompList directly.
			aCompList = new Vector();
			for (int i=0;i<aNum;i++)
			{
				aCompList.add(null);
			}

			for (int i=0;i<myNodes.size();i++)
			{
				String aStr = myAttributes.getAttribute(getNode(i),"compnum");
				int aCompNum = 0;

				try{ aCompNum = Integer.parseInt(aStr); } catch(Exception e){System.err.println(e);}

				Object aObj = aCompList.elementAt(aCompNum);
				if (aObj == null)
				{
					Vector aList = new Vector();
						aList.add(new Integer(i));
					aCompList.removeElementAt(aCompNum);
					aCompList.add(aCompNum,aList);
				}
				else
				{
					Vector aList = (Vector)aObj;
						aList.add(new Integer(i));
				}
			}

			// Component k is joined to component k+1 by a reciprocal link between one random
			// member of each, so k components need k−1 joins.
			for (int aIndex=0;aIndex+1 < aCompList.size();aIndex++)
			{
				Vector aComp1 = (Vector)aCompList.elementAt(aIndex);
				Vector aComp2 = (Vector)aCompList.elementAt(aIndex+1);

				int aNode1 = aRandGen.nextInt(aComp1.size());
				int aNode2 = aRandGen.nextInt(aComp2.size());

				addLink(((Integer)aComp1.elementAt(aNode1)).intValue(),((Integer)aComp2.elementAt(aNode2)).intValue(),1);
				addLink(((Integer)aComp2.elementAt(aNode2)).intValue(),((Integer)aComp1.elementAt(aNode1)).intValue(),1);
			}
		}
	}

	/**
	 * Returns a copy whose links are this network's relabelled by a random permutation of
	 * positions: copy node i takes the links of original node aSwap[i], and each target moves to
	 * the position k with aSwap[k] equal to the target's original position. Names stay in place;
	 * HasResponded, when present, follows the permutation.
	 */
	public NetFileLoader makeRandomQAP(){
		int aNum = myNodes.size();
		int []aSwap = new int[aNum];
		int aRand = 0;
		NetFileLoader aRandNFL = this.clone();

		// The permutation is built by rejection: a draw is repeated until it differs from every
		// earlier entry, so each position appears once.
		for (int aCurrIndex=0;aCurrIndex<aNum;aCurrIndex++)
		{
			Random aRandGen = new Random();
			boolean isAlreadyTaken = false;
			do
			{
				isAlreadyTaken = false;
				aRand = aRandGen.nextInt(aNum);
				for (int j=0;((j<aCurrIndex) && (!isAlreadyTaken));j++)
				{
					if (aSwap[j] == aRand)
						isAlreadyTaken = true;
				}
			}
			while (isAlreadyTaken);

			aSwap[aCurrIndex] = aRand;
		}

		for (int i=0;i<aNum;i++)
		{
			NodeStruct aNode = aRandNFL.getNodeFromIndex(i);
			aNode.Links = null;
			aNode.Links = new Vector();	// Reset random network

			// Update random networks attribute Y/N:
			if (aRandNFL.getAttributes().getAttribute("HasResponded") != null)
			{
				String aAttrValue = this.getAttributes().getAttribute(getNodeFromIndex(aSwap[i]),"HasResponded");
				aRandNFL.getAttributes().setAttribute(aNode,"HasResponded",aAttrValue);
			}

			// Update random networks links:
			Vector aLinks = getNodeFromIndex(aSwap[i]).Links; // Get original network
			for (int j=0;j<aLinks.size();j++)
			{
				Link aLink = (Link)aLinks.elementAt(j);
				// Example: with aSwap = [2, 0, 1], copy node 0 takes original node 2's links, and
				// a link to original position 0 becomes a link to copy position 1, since aSwap[1]
				// = 0.
				int aIndex = getNodeIndex(aLink.Id);
				int aNewIndex = -1;
				for (int k=0;(aNewIndex < 0);k++) // Find replacement node in original network (to original node)
				{
					if (aSwap[k]==aIndex) aNewIndex = k;
				}
				aRandNFL.addLink(aNode.Id,getNodeFromIndex(aNewIndex).Id,aLink.Weight);
			}
		}

		return aRandNFL;
	}

	// Finds components, symmetrizes links within them and returns the number of components
	public int findAndSymmComponents(){
		// Flood fill: aList holds unvisited nodes and aStack the frontier, a Hashtable, so
		// visiting order is unspecified. For a frontier node every node is checked for a link in
		// either direction; one not yet in the current component joins the frontier and the pair
		// is set to weight 1 both ways. A finished node gets its component number in compnum.
		Hashtable aStack = new Hashtable();
		Hashtable aComp = new Hashtable();
		Hashtable aList = new Hashtable();
		Hashtable aAllList = new Hashtable();
		int aNodeNum = 0;
		int aCompNum = 0;
		int aCompMax = 0;
		int aNodeId = 0;

		if (getAttributes() == null)
		{
			NodeAttributes aNodeAttr = new NodeAttributes();
			setAttributes(aNodeAttr);
		}
		// Components are numbered 0, 1, 2 in the order they are found.
		myAttributes.addAttribute("compnum","0");

		Vector aCompSizeList = new Vector();

		// Populate hash with all nodes
		for (int i=0;i<myNodes.size();i++)
		{
			aNodeId = ((NodeStruct)myNodes.elementAt(i)).Id;
			aList.put(new Integer(aNodeId),new Integer(aNodeId));
			aAllList.put(new Integer(aNodeId),new Integer(aNodeId));
		}

		while (!aList.isEmpty())
		{
			if (aStack.isEmpty())
			{	// Locate node, add to stack
				aNodeId = ((Integer)aList.elements().nextElement()).intValue();
				aStack.put(new Integer(aNodeId),new Integer(aNodeId));
			}

			// Edge from i to j and edge from j to i both become one undirected edge with weight 1
			while (!aStack.isEmpty())
			{	// Get first element in stack
				aNodeId = ((Integer)aStack.elements().nextElement()).intValue();

				// Cycle all nodes
				Enumeration aEnum = aAllList.elements();
				while (aEnum.hasMoreElements())	// For each potential link
				{
					int aNode2Id = ((Integer)aEnum.nextElement()).intValue();

					if ((getNode(aNode2Id).getEdgeWeight(aNodeId) > 0) || (getNode(aNodeId).getEdgeWeight(aNode2Id) > 0))
					{
						if (aComp.get(new Integer(aNode2Id)) == null) // Not yet in component
						{
							double aMean = (getNode(aNodeId).getEdgeWeight(aNode2Id)+getNode(aNode2Id).getEdgeWeight(aNodeId))/(double)2;
							aStack.put(new Integer(aNode2Id),new Integer(aNode2Id));
							// Add links
							getNode(aNode2Id).setEdgeWeight(aNodeId,1);
							getNode(aNodeId).setEdgeWeight(aNode2Id,1);
						}
					}
				}
				// After last link, add node to comp and remove node from stack
				aStack.remove(new Integer(aNodeId));
				aComp.put(new Integer(aNodeId),new Integer(aNodeId));
				aList.remove(new Integer(aNodeId));

				// Example: A and B linked with C isolated give A and B one number and C the other
				// (which is 0 depends on the Hashtable order), and a return value of 2.
				myAttributes.setAttribute(getNode(aNodeId),"compnum",aCompNum+"");
			}

			aNodeNum += aComp.size();
			aCompNum++;
			aCompSizeList.add(new Integer(aComp.size()));

			if (aComp.size() > aCompMax)
				aCompMax = aComp.size();

			aComp.clear();
		}

		int aNumOfLinks = 0;
		for (int i=0;i<myNodes.size();i++)
		{
			NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
			aNumOfLinks += aNode.Links.size();
		}

		int aSecondLargest = 0;
		int aLessThan = 0;
		boolean doPrint = false;
		for (int i=0;i<aCompSizeList.size();i++)
		{
			if (doPrint) System.out.println("Component size: "+aCompSizeList.elementAt(i).toString());
			int aCSize = ((Integer)aCompSizeList.elementAt(i)).intValue();

			if ((aCSize > aSecondLargest) && (aCSize < aCompMax))
				aSecondLargest = aCSize;
		}

		return aCompNum;
	}

	/**
	 * Same flood fill and symmetrizing as findAndSymmComponents, returning a copy of the Hashtable
	 * of Ids of the largest component: by node count, or with isArea by the sum of members' Area
	 * values each truncated to int. On a tie the first component found is kept. null is returned
	 * with no nodes, or under isArea when every component sums to 0.
	 */
	public Hashtable symmAndGetLargestComponent(boolean isArea){
		Hashtable aStack = new Hashtable();
		Hashtable aComp = new Hashtable();
		Hashtable aList = new Hashtable();
		Hashtable aAllList = new Hashtable();
		Hashtable aRet = null;
		int aNodeNum = 0;
		int aCompNum = 0;
		int aCompMax = 0;
		int aCompArea = 0;
		int aNodeId = 0;

		if (getAttributes() == null)
		{
			NodeAttributes aNodeAttr = new NodeAttributes();
			setAttributes(aNodeAttr);
		}
		myAttributes.addAttribute("compnum","0");

		Vector aCompSizeList = new Vector();

		// Populate hash with all nodes
		for (int i=0;i<myNodes.size();i++)
		{
			aNodeId = ((NodeStruct)myNodes.elementAt(i)).Id;
			aList.put(new Integer(aNodeId),new Integer(aNodeId));
			aAllList.put(new Integer(aNodeId),new Integer(aNodeId));
		}

		while (!aList.isEmpty())
		{
			if (aStack.isEmpty())
			{	// Locate node, add to stack
				aNodeId = ((Integer)aList.elements().nextElement()).intValue();
				aStack.put(new Integer(aNodeId),new Integer(aNodeId));
			}

			// Edge from i to j and edge from j to i both become one undirected edge with weight 1
			while (!aStack.isEmpty())
			{	// Get first element in stack
				aNodeId = ((Integer)aStack.elements().nextElement()).intValue();

				// Cycle all nodes
				Enumeration aEnum = aAllList.elements();
				while (aEnum.hasMoreElements())	// For each potential link
				{
					int aNode2Id = ((Integer)aEnum.nextElement()).intValue();

					if ((getNode(aNode2Id).getEdgeWeight(aNodeId) > 0) || (getNode(aNodeId).getEdgeWeight(aNode2Id) > 0))
					{
						if (aComp.get(new Integer(aNode2Id)) == null) // Not yet in component
						{
							double aMean = (getNode(aNodeId).getEdgeWeight(aNode2Id)+getNode(aNode2Id).getEdgeWeight(aNodeId))/(double)2;
							aStack.put(new Integer(aNode2Id),new Integer(aNode2Id));
							// Add links
							getNode(aNode2Id).setEdgeWeight(aNodeId,1);
							getNode(aNodeId).setEdgeWeight(aNode2Id,1);
						}
					}
				}
				// After last link, add node to comp and remove node from stack
				aStack.remove(new Integer(aNodeId));
				aComp.put(new Integer(aNodeId),new Integer(aNodeId));
				aList.remove(new Integer(aNodeId));

				myAttributes.setAttribute(getNode(aNodeId),"compnum",aCompNum+"");

				if (isArea)
				{
					double aArea = Double.parseDouble(getAttributes().getAttribute(getNode(aNodeId),"Area"));
					aCompArea += (int)aArea;
				}
			}

			aNodeNum += aComp.size();
			aCompNum++;
			aCompSizeList.add(new Integer(aComp.size()));

			if (isArea)
			{
				if (aCompArea > aCompMax)
				{
					aCompMax = aCompArea;
					aRet = (Hashtable)aComp.clone();
				}
			}
			else
			{
				if (aComp.size() > aCompMax)
				{
					aCompMax = aComp.size();
					aRet = (Hashtable)aComp.clone();
				}
			}

			aCompArea = 0;
			aComp.clear();
		}

		int aNumOfLinks = 0;
		for (int i=0;i<myNodes.size();i++)
		{
			NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
			aNumOfLinks += aNode.Links.size();
		}

		return aRet;
	}

	/**
	 * For each link i→j adds j→i with the same weight through addLink, which leaves an existing
	 * reverse link and its weight as they are.
	 */
	public void symmetrize(){
		for (int i=0;i<myNodes.size();i++)
		{
			// Symmetrize i -> j
			NodeStruct aNode1 = getNodeFromIndex(i);
			for (int j=0;j<aNode1.Links.size();j++)
			{
				addLink(((Link)aNode1.Links.elementAt(j)).Id, aNode1.Id,((Link)aNode1.Links.elementAt(j)).Weight);
			}
		}
	}

	/**
	 * Breadth-first hop count along outgoing links; returns 0 when both Ids are the same and -1
	 * when the target cannot be reached. Example: links 1→2→3 give 2 from 1 to 3 and -1 from 3 to
	 * 1.
	 */
	public int getNetworkDistance(int theFromNodeId, int theToNodeId){
		Hashtable aCheckedList = new Hashtable();
		Hashtable aToCheckList = new Hashtable();
		Hashtable aNextCheckList = new Hashtable();
		int aSteps = 0;
		boolean isMatch = false;

		aToCheckList.put(new Integer(theFromNodeId),new Integer(1));

		while ((aToCheckList.size() > 0) && (!isMatch))
		{	// While candidate nodelist not empty check if top node
			if (aToCheckList.containsKey(new Integer(theToNodeId)))
				isMatch = true;
			else
			{
				// Add all children to nextchecklist
				Enumeration aEnum = aToCheckList.keys();
				while (aEnum.hasMoreElements())
				{
					int aNodeId = ((Integer)aEnum.nextElement()).intValue();

					// For each node add all targetnodes, i.e, go depth 1 and add all
					Vector aNodeList = getNode(aNodeId).Links;
					for (int i=0;i<aNodeList.size();i++)
					{	// For each child of this parent, check if not already checked and not in aNextCheckList
						Integer aInt = new Integer(((Link)aNodeList.elementAt(i)).Id);
						if (!(aCheckedList.containsKey(aInt)) && !(aNextCheckList.containsKey(aInt)))
							aNextCheckList.put(aInt,aInt);
					}

					// Mark this node as explored
					aCheckedList.put(new Integer(aNodeId),new Integer(aNodeId));
				}
				aToCheckList.clear();
				aToCheckList = (Hashtable)aNextCheckList.clone();
				aNextCheckList.clear();

				aSteps++;
			}
		}

		if (!isMatch) aSteps = -1;

		return aSteps;
	}

	/**
	 * Largest hop count over ordered pairs of distinct nodes; unreachable pairs (-1) do not raise
	 * it, so a network without links gives 0. Each pair runs its own search.
	 */
	public int getMaxDistance(){
		int aMax = 0;
		for (int i=0;i<myNodes.size();i++)
		{
			NodeStruct aNode1 = (NodeStruct)myNodes.elementAt(i);
			for (int j=0;j<myNodes.size();j++)
			{
				NodeStruct aNode2 = (NodeStruct)myNodes.elementAt(j);
				if (aNode1.Id != aNode2.Id)
				{
					int aDist = getNetworkDistance(aNode1.Id,aNode2.Id);
					if (aDist > aMax)
						aMax = aDist;
				}
			}
		}
		System.out.println(aMax);
		return aMax;
	}

	// for every node: Silhouette(i) = bi - ai / max{ai, bi}; ai is mean of in-distance; bi is minimum mean of betw-distance.
	public double getSilhouette(int theNodeId, String theAttributeName){
		// Hop counts come from getNetworkDistance; members that cannot be reached drop out of both
		// sum and count. Example: home group distances 1 and 2 give a = 1.5, another group at
		// distances 3 and 3 gives b = 3, result 0.5. A node alone in its group gets a = 0/0, so
		// the result is NaN; a group with no reachable member gives NaN and is passed over for b.
		Hashtable aList = new Hashtable();
		double aj = 0;
		double bj = Double.MAX_VALUE;

		// Find groupnames
		for (int i=0;i<myNodes.size();i++){
			NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
			String aValue = myAttributes.getAttribute(aNode,theAttributeName);
			if (!(aList.containsKey(aValue)))
			{
				aList.put(aValue,new Integer(1));
			}
			else
			{
				int aInt = ((Integer)aList.get(aValue)).intValue()+1;
				aList.put(aValue,new Integer(aInt));
			}
		}

		// Get correct groupname
		String aHomeGrp = myAttributes.getAttribute(getNode(theNodeId),theAttributeName);

		// Loop over all groupnames
		Enumeration aEnum = aList.keys();  // get a collection of the keys
		// 	Loop over all nodes
		while(aEnum.hasMoreElements()){
			String aGrp = (String)aEnum.nextElement();

			int aGrpDist = 0;
			int aUnreached = 0;
			for (int i=0;i<myNodes.size();i++){
				NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);

				if (myAttributes.getAttribute(aNode,theAttributeName).equals(aGrp)){
					// Members that cannot be reached (distance -1) are left out of the mean.
					int aDist = getNetworkDistance(theNodeId,aNode.Id);
					if (aDist < 0) aUnreached++;
					else aGrpDist += aDist;
				}
			}
			// Divide this by num of psns in grp
			int aGrpNum = ((Integer)aList.get(aGrp)).intValue() - aUnreached;
			// Compare with home group or find minimum
				if (aHomeGrp.equals(aGrp)){
					aGrpNum--; // Don't count self
					aj = aGrpDist/(double)aGrpNum;
				}
				else if (aGrpDist/(double)aGrpNum < bj)
					bj = aGrpDist/(double)aGrpNum;
		}
		return (bj-aj)/Math.max(aj,bj);
	}

	/**
	 * Averages getSilhouette over nodes, leaving NaN values out of the sum but still dividing by
	 * the full node count. Example: 0.5, NaN and 0.2 give 0.7/3 ≈ 0.233.
	 */
	public double getMeanSilhouette(String theAttributeName){
		double aMean = 0;

		for (int i=0;i<myNodes.size();i++){
			double aSilhouette = getSilhouette(((NodeStruct)myNodes.elementAt(i)).Id, theAttributeName);
			if (!(Double.isNaN(aSilhouette))) aMean += aSilhouette;
		}

		return aMean/(double)myNodes.size();
	}

	/**
	 * Divides each node's link weights by the integer in its theNumAttr attribute and multiplies
	 * by theNorm; when theThreshold is positive, links that end below it are dropped. Example:
	 * weight 6, count 3, theNorm 10 gives 20. Nodes with a count of 0 or less are left unchanged.
	 */
	public void normalize(String theNumAttr,double theNorm, double theThreshold){
		// aNum is not reset per node, so when parsing fails the previous node's count is used (1
		// for the first node).
		int aNum = 1;

		for (int i=0;i<myNodes.size();i++){
			NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);

			try{
				aNum = Integer.parseInt(myAttributes.getAttribute(aNode,theNumAttr));
			} catch(Exception e){ System.out.println(i+" "+e); }

			if (aNum > 0){
				Vector aRemoveList = new Vector();
				for (int j=0;j<aNode.Links.size();j++)
				{
					Link aLink = ((Link)aNode.Links.elementAt(j));
					aLink.Weight = aLink.Weight/aNum*theNorm;
					if ((theThreshold > 0) && (aLink.Weight < theThreshold)) aRemoveList.add(aLink);
				}

				// Links are dropped after the loop so the index j is not disturbed.
				for (int j=0;j<aRemoveList.size();j++)
				{
					aNode.Links.remove(aRemoveList.elementAt(j));
				}
			}
		}
	}

	/**
	 * Runs the full analysis with no file, no outlink list and binary links.
	 */
	public Matrix groupCalc(String theAttributeName, Hashtable theIncludeList){
		return groupCalc(theAttributeName,theIncludeList,null,false,false);
	}

	// Construct hash with groups + numbers of nodes within the group
	// Count links distribution
	public Matrix groupCalc(String theAttributeName, Hashtable theIncludeList, String theFile, boolean useListOfNodeWithNoOutLinks, boolean useLinkWeights){
		// Counts nodes per value of theAttributeName, tallies links between groups, tests them
		// against random placement with a hypergeometric test and, without the outlink list,
		// prints the modularity Q. Group values must parse as numbers, since they are stored in a
		// Matrix. theIncludeList limits the groups and, with useListOfNodeWithNoOutLinks, gives
		// each group's number of nodes with outgoing links. Returns observed group×group link
		// counts in the groups' Hashtable order.
		Hashtable aList = new Hashtable();
		int aTotNodes = 0;
		int aTotOutlinkNodes = 0;
		int aTotOmittedLinks = 0;
		int aTotZeroLinks = 0;
		int aTotLinks = 0;
		int aMaxLinkStrength = 0;
		boolean doPrint = true;
		boolean useListNodeNum = useListOfNodeWithNoOutLinks; // Use the excList for surveybased qap/hyp-tests
		boolean useWeightedLinks = useLinkWeights; // Use link intensities otherwise binary links
		NetFileLoader aNet = new NetFileLoader();

		DecimalFormat aFormat = new DecimalFormat();
		aFormat.setDecimalSeparatorAlwaysShown(true);
		aFormat.setMaximumFractionDigits(2); aFormat.setMinimumFractionDigits(2);

		final int M_GROUP = 0;
		final int M_GROUPLINKS = 1;
		final int M_GROUPNUM = 2;

		// With no list, each value seen is added with count 1, so no node is filtered out; with a
		// list, nodes whose value is absent from it are not counted.
		boolean useExcList = theIncludeList != null;
		Hashtable aExcList = theIncludeList;
		if (aExcList == null) aExcList = new Hashtable();

		// For all nodes, find attribute and count # groups + # nr in each group
		for (int i=0;i<myNodes.size();i++)
		{	// if exclude list, include only nodes that are included in that list
			NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
			String aValue = myAttributes.getAttribute(aNode,theAttributeName);

			// If no exclude list specified, populate excludelist
			if (!useExcList) aExcList.put(aValue,new Integer(1));

			if (!(aList.containsKey(aValue)) && aExcList.containsKey(aValue))
			{
				aList.put(aValue,new Integer(1));
			}
			else if (aExcList.containsKey(aValue))
			{
				int aInt = ((Integer)aList.get(aValue)).intValue()+1;
				aList.put(aValue,new Integer(aInt));
			}
		}
		if (doPrint) System.out.println("Num of nodes in each group: "+aList);

		Matrix aLinksObserved = new Matrix(aList.size(),aList.size()); // Observed group links (from row to columns)
		Matrix aBinLinksObserved = new Matrix(aList.size(),aList.size()); // Number of bins containing at least one link (compared to omitted links)
		Matrix aLinksOmitted = new Matrix(aList.size(),aList.size()); // Omitted links based on strength
		Matrix aGroups = new Matrix(aList.size(),3); // Constructed of: attributename,linknum,nodenum

		int c = 0;
		int r = 0;
		Enumeration aEnum = null;

		//for each group (rows)
		aEnum = aList.keys();
		while(aEnum.hasMoreElements())
		{
			String aGrp1 = (String)aEnum.nextElement();

			int aGrp1Links = 0;
			// Column M_GROUP stores the group value itself as a number.
			aGroups.set(r,M_GROUP,Double.parseDouble(aGrp1));

			// Get the total num of outlinks for each group
			if (useListNodeNum){
				// Here the list's value for the group is its number of nodes with outgoing links,
				// summed into aTotOutlinkNodes.
				aTotOutlinkNodes += ((Integer)aExcList.get(aGrp1)).intValue();
				if ((doPrint) && (!aEnum.hasMoreElements())) System.out.println("Total number of nodes with outgoing links: "+aTotOutlinkNodes);
			}

			//for every group
			Hashtable aList2 = (Hashtable)aList.clone();
			Enumeration aEnum2 = aList2.keys();
			while(aEnum2.hasMoreElements())
			{
				String aGrp2 = (String)aEnum2.nextElement();

				int aGrp12Links = 0;
				int aGrp12OmittedLinks = 0; // Omitted based on strength
				int aGrp12BinLinks = 0; // Links with positive strength

				for (int i=0;i<myNodes.size();i++){
					NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);

					if (myAttributes.getAttribute(aNode,theAttributeName).equalsIgnoreCase(aGrp1))
					{
						// Find zero links
						for (int j=0;j<myNodes.size();j++)
						{
							NodeStruct aNode2 = getNodeFromIndex(j);
							if (i != j)
								if (myAttributes.getAttribute(aNode2,theAttributeName).equalsIgnoreCase(aGrp2))
									if (!(hasLink(aNode,aNode2.Id)))
										aTotZeroLinks++;
						}
						//number of links to that group
						for (int j=0;j<aNode.Links.size();j++)
						{
							NodeStruct aNode2 = getNode(((Link)aNode.Links.elementAt(j)).Id);
							if (myAttributes.getAttribute(aNode2,theAttributeName).equalsIgnoreCase(aGrp2))
							{
								if (!useWeightedLinks)
									aGrp12Links++;
								else{
									// With useWeightedLinks the integer part of a positive weight
									// is added (2.8 counts 2), positive links also count in the
									// bin matrix, and negative weights count as omitted.
									int aLinkStrength = (int)((Link)aNode.Links.elementAt(j)).Weight;
									if (aLinkStrength > aMaxLinkStrength) aMaxLinkStrength = aLinkStrength;
									if (aLinkStrength > 0){
										aGrp12Links+= aLinkStrength; // get an estimate, instead of true
										aGrp12BinLinks++;
									}
									else if (aLinkStrength < 0){
										aGrp12OmittedLinks++;
										aTotOmittedLinks++;
									}
								}
							}
						}
					}
				}

				// Sum up group link density slots
				aGrp1Links += aGrp12Links;
				aLinksObserved.set(r,c,aGrp12Links);

				aLinksOmitted.set(r,c,aGrp12OmittedLinks);

				aBinLinksObserved.set(r,c,aGrp12BinLinks);

				c++;
			}
			// M_GROUPLINKS holds the group's outgoing link total and M_GROUPNUM its node count;
			// their sums give aTotLinks and aTotNodes.
			aGroups.set(r,M_GROUPLINKS,aGrp1Links);
			aTotLinks += aGroups.get(r,M_GROUPLINKS);
			aGroups.set(r,M_GROUPNUM,((Integer)aList.get(aGrp1)).intValue()); // Take from all nodes
			aTotNodes += aGroups.get(r,M_GROUPNUM);
			r++;
			// reset for next group row
			c = 0;
		}

		//**********************************RANDGRAPH TEST
		if (doPrint) System.out.println("\n\rObserved/Expected ratio within/between group links (#observed;#expected;ratio)\n\r");

		// Print header
		if (doPrint) System.out.print(";");
		for (int i=0;i<aGroups.getRowDimension();i++)
		{
			if (doPrint) System.out.print(aGroups.get(i,M_GROUP)+";;;");
			// aNet is a group-level network with one node per group, whose between-group links
			// carry observed/expected and which is written out when theFile is set.
			aNet.addNode(i,aGroups.get(i,M_GROUP)+"",0,0);
		}
		if (doPrint) System.out.println();

		// Building from random groups and random links of graph
		int aPopSize = (aTotOutlinkNodes*(aTotNodes-1)-aTotOmittedLinks)*aMaxLinkStrength;
		int aNumOfSuccessInPop = aTotLinks;
		// Default case: the population is the N(N−1) ordered node pairs and the successes are the
		// observed links.
		if ((!useListNodeNum) && (!useWeightedLinks)){
			aPopSize = aTotNodes*(aTotNodes-1);
			aNumOfSuccessInPop = aTotLinks;
		}

		if ((useListNodeNum) && (!useWeightedLinks)){
			aPopSize = aTotOutlinkNodes*(aTotNodes-1);
		}

		for (int i=0;i<aGroups.getRowDimension();i++)
		{
			if (doPrint) System.out.print(aGroups.get(i,M_GROUP)+";");
			for (int j=0;j<aGroups.getRowDimension();j++)
			{
				int aSameGroupFactor = 0;
				if (i == j) aSameGroupFactor = 1; // Within group links = 1

				// Expected links from group i to group j are n_i·(n_j − [i = j])/(N(N−1))·L.
				// Example: N = 5, L = 8 and groups of 3 and 2: between them 3·2/20·8 = 2.4, within
				// the group of 3 also 2.4, within the group of 2 it is 2·1/20·8 = 0.8.
				double aExp = aGroups.get(i,M_GROUPNUM)*(aGroups.get(j,M_GROUPNUM)-aSameGroupFactor)/aTotNodes/(aTotNodes-1) * aTotLinks;
				if (useListNodeNum){
					int aGrpID = new Double(new String(aGroups.get(i,M_GROUP)+"")).intValue();
					int Nout = ((Integer)aExcList.get(aGrpID+"")).intValue();

					// Remove in-links from same group
					if (i != j) aExp = Nout*aGroups.get(j,M_GROUPNUM)/((aTotNodes-1)*aTotOutlinkNodes)*aTotLinks;
					else aExp = Nout*(aGroups.get(j,M_GROUPNUM)-1)/((aTotNodes-1)*aTotOutlinkNodes)*aTotLinks;

				if (useWeightedLinks){
					if (i != j) aExp = (Nout*aGroups.get(j,M_GROUPNUM)-aLinksOmitted.get(i,j))/((aTotNodes-1)*aTotOutlinkNodes - aTotOmittedLinks)*aTotLinks;
					else aExp = (Nout*(aGroups.get(j,M_GROUPNUM)-1)-aLinksOmitted.get(i,j))/((aTotNodes-1)*aTotOutlinkNodes - aTotOmittedLinks)*aTotLinks;
				}
				}

				int aGroupFactor = 0;
				if (i == j) aGroupFactor = 1;
				int aGrpID = new Double(new String(aGroups.get(i,M_GROUP)+"")).intValue();
				int Nout = ((Integer)aExcList.get(aGrpID+"")).intValue();
				// The sample is the ordered node pairs from group i to group j, n_i·(n_j − [i =
				// j]) in the default case, and the successes in it are the observed links.
				int aSampleSize = (Nout*((int)aGroups.get(j,M_GROUPNUM)-aGroupFactor) - (int)aLinksOmitted.get(i,j))*aMaxLinkStrength;
				int aNumOfSuccessInSample = (int)aLinksObserved.get(i,j);

				if ((!useListNodeNum) && (!useWeightedLinks)){
					aSampleSize = (int)aGroups.get(i,M_GROUPNUM)*((int)aGroups.get(j,M_GROUPNUM)-aGroupFactor);
					aNumOfSuccessInSample = (int)aLinksObserved.get(i,j);
				}

				if ((useListNodeNum) && (!useWeightedLinks)){
					aSampleSize = Nout*((int)aGroups.get(j,M_GROUPNUM)-aGroupFactor);
				}

				double aCumProb = getHypergeometricCumulativeProbability(aPopSize,aSampleSize,aNumOfSuccessInPop,aNumOfSuccessInSample);
				// P(X <= observed) = 1 - P(X >= observed+1)
				double aLowCumProb = 1 - getHypergeometricCumulativeProbability(aPopSize,aSampleSize,aNumOfSuccessInPop,aNumOfSuccessInSample+1);
				String aSignSign = new String("");
				// A low lower-tail probability marks fewer links than expected (−), and a low
				// upper-tail one marks more (+). The 1% marks override the 5% ones because they
				// are checked later.
				if (aLowCumProb < 0.05) aSignSign = "(-)";
				if (aCumProb < 0.05) aSignSign = "(+)";
				if (aLowCumProb < 0.01) aSignSign = "(--)";
				if (aCumProb < 0.01) aSignSign = "(++)";

				if (doPrint) System.out.print((int)aLinksObserved.get(i,j) +";"+aFormat.format(aExp)+";"+aFormat.format(aLinksObserved.get(i,j)/aExp)+""+aSignSign+";");
				// Only between-group cells become links in aNet; within-group ratios are printed
				// but not stored.
				if (aSameGroupFactor==0) aNet.addLink(i,j,aLinksObserved.get(i,j)/aExp);
			}
			if (doPrint){
				System.out.print((int)aGroups.get(i,M_GROUPNUM)+";");
				if (useListNodeNum) System.out.print(((Integer)aExcList.get(new Double(new String(aGroups.get(i,M_GROUP)+"")).intValue()+"")).intValue()+";");
				System.out.println((int)aGroups.get(i,M_GROUPLINKS));
			}
		}
		// Q is computed only without the outlink list: e_ii is the share of all links staying in
		// group i, a_i the share leaving i, and Q sums e_ii − a_i². Example: 3 links within A, 1
		// A→B, 1 B→A and 3 within B (L = 8) give e = 0.375 and a = 0.5 for both groups, so Q =
		// 0.25.
		if (!useListNodeNum)
		{
			aFormat.setMaximumFractionDigits(4); aFormat.setMinimumFractionDigits(4);
			//**********************************for modularity (Q)
			if (doPrint) System.out.println("\n\rNewman/Girvan Q-value");
			double aQ = 0;

			// Print header
			if (doPrint) System.out.print("\n\r;");
			for (int i=0;i<aGroups.getRowDimension();i++)
			{
				if (doPrint) System.out.print(aGroups.get(i,M_GROUP)+";;");
			}
			if (doPrint) System.out.println();

			// Building from real data
			for (int i=0;i<aGroups.getRowDimension();i++)
			{
				double eii,aii;
				aii = eii = 0;
				if (doPrint) System.out.print(aGroups.get(i,M_GROUP)+";") ;
				for (int j=0;j<aGroups.getRowDimension();j++)
				{
					double aExp = aLinksObserved.get(i,j)/aTotLinks;
					aii += aExp;
					if (i == j) eii = aExp;
					if (doPrint) System.out.print((int)aLinksObserved.get(i,j) +";"+aFormat.format(aExp)+";") ;
				}
				if (doPrint) System.out.println(eii+";"+aii);

				aQ = aQ+eii-(aii*aii);
			}
			if (doPrint) System.out.println("Q-value:"+aFormat.format(aQ));
		}

		if (theFile != null) aNet.printNetfile(theFile);

		return aLinksObserved;
	}

	// Sums the hypergeometric densities from 0 to (sample size - successes in sample)
	public double getHypergeometricCumulativeProbability(int thePopSize, int theSampleSize, int theNumOfSuccInPop, int theNumOfSuccInSample){
		// Each term passes population minus successes, then successes, then the sample size to
		// hypergeometric.density. Example: sample 5 with 2 observed sums the terms for i = 0 to 3.
		// When the observed count exceeds the sample size the loop does not run and 0 is returned.
		double aRet = 0;
		for (int i=0;i<=theSampleSize-theNumOfSuccInSample;i++)
			aRet += hypergeometric.density(i,thePopSize-theNumOfSuccInPop,theNumOfSuccInPop,theSampleSize);

		return aRet;
	}

	/**
	 * Sorts myNodes in place by name and prints the names. Positions change, so indexes held by
	 * the Dijkstra instance and index-numbered outputs stop matching until initDjikstraClass runs
	 * again.
	 */
	public void sortByName(){
	    Collections.sort(myNodes, NodeNameComparator);

	    for (int i=0;i<myNodes.size();i++)
	    {
	    	NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
	    	System.out.println(aNode.Name);
	    }
	}

	/**
	 * Names are compared upper-cased, so "abc" equals "ABC" and "b" sorts after "A".
	 */
	public Comparator NodeNameComparator = new Comparator() {
        public int compare(Object node1, Object node2) {
		//take object and change as Nodestruct type
		    String aName1 = ((NodeStruct) node1).Name.toUpperCase();
		    String aName2 = ((NodeStruct) node2).Name.toUpperCase();
		    //ascending order
		    return aName1.compareTo(aName2);
    }};


	/**
	 * Prints on one line, per node, NumOfSelected, binary and weighted out-degree and binary and
	 * weighted in-degree, followed by binary density (links at or above theBinThreshold over
	 * n(n−1)), weighted density (sum of weights at or above theWeightedThreshold over n(n−1)) and
	 * binary and weighted degree centralization.
	 */
	public void printNetworkData(double theBinThreshold,double theWeightedThreshold){
		double aDensity = 0;

		for (int i=0;i<myNodes.size();i++)
		{
			NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);

			String aNum = myAttributes.getAttribute(aNode,"NumOfSelected");

			System.out.print(aNum+","+getOutdegreeCentrality(aNode,true,theBinThreshold)+","+getOutdegreeCentrality(aNode,false,theWeightedThreshold)+","+getIndegreeCentrality(aNode,true,theBinThreshold) + ","+getIndegreeCentrality(aNode,false,theWeightedThreshold)+",");
			if (aNode.Links.size() > 0)
			{
				for (int j=0;j<aNode.Links.size();j++)
				{
					if ((((Link)aNode.Links.elementAt(j)).Weight >= theWeightedThreshold))
						aDensity += ((Link)aNode.Links.elementAt(j)).Weight;
				}
			}
		}

		System.out.println((getNumOfLinks(theBinThreshold)/(double)(myNodes.size()*(myNodes.size()-1)))+","+(aDensity/(double)(myNodes.size()*(myNodes.size()-1)))+","+getDegreeCentralization(true,theBinThreshold)+","+getDegreeCentralization(false,theWeightedThreshold));
	}

	/**
	 * Scans every node's links for theNode's Id: the weighted form sums their weights ignoring
	 * theThreshold, the binary form counts those with weight at least theThreshold.
	 */
	public double getIndegreeCentrality(NodeStruct theNode, boolean isBinary, double theThreshold){
		double aInDeg = 0;

		// List all nodes with an edge to theNode (not empty)
		for (int i=0;i<myNodes.size();i++)
		{
			NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
			// Check if the neighbor has a link to theNode
			if (aNode.Links.size() > 0)
			{
				for (int j=0;j<aNode.Links.size();j++)
				{
					if (((Link)aNode.Links.elementAt(j)).Id == theNode.Id)
					{
						if (!isBinary)
							aInDeg += ((Link)aNode.Links.elementAt(j)).Weight;
						else{
							// Get indegree for binarized data
							if ((((Link)aNode.Links.elementAt(j)).Weight >= theThreshold))
								aInDeg++;
						}
					}
				}
			}
		}

		return aInDeg;
	}

	/**
	 * The weighted form sums the node's link weights; the binary form counts links with weight at
	 * least theThreshold.
	 */
	public double getOutdegreeCentrality(NodeStruct theNode, boolean isBinary, double theThreshold){
		double aOutDeg = 0;
		if (theNode.Links.size() > 0)
		{
			for (int j=0;j<theNode.Links.size();j++)
			{
				// Get outdegree, weighted or binarized
				if (!isBinary)
					aOutDeg += ((Link)theNode.Links.elementAt(j)).Weight;
				else{
					if ((((Link)theNode.Links.elementAt(j)).Weight >= theThreshold))
						aOutDeg++;
				}
			}
			return aOutDeg;
		}
		else
			return aOutDeg;
	}

	/**
	 * A node's degree is the mean of its in- and out-degree; centralization sums max − degree over
	 * nodes and divides by (n−2)(n−1), and for weighted links also by the mean weight of the
	 * counted links. Example (binary): n = 4 with degrees 3, 1, 1, 1 gives 6/(2·3) = 1.0. With n =
	 * 2 the divisor is 0, giving NaN or infinity.
	 */
	public double getDegreeCentralization(boolean isBinary, double theThreshold){
		double aCentrality = 0;
		double aMax = 0;
		double aMin = Double.MAX_VALUE;
		double aLinkMax = 0;
		double aLinkSum = 0;
		int aNumLink = 0;

		// Find maximum degree
		for (int i=0;i<myNodes.size();i++)
		{
			NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
			double aDegree = (getOutdegreeCentrality(aNode,isBinary,theThreshold) + getIndegreeCentrality(aNode,isBinary,theThreshold))/2;
			if (aDegree > aMax) aMax = aDegree;
			if (aDegree < aMin) aMin = aDegree;
		}

		// Summarize differences in degree
		for (int i=0;i<myNodes.size();i++)
		{
			NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
			aCentrality += aMax-(getOutdegreeCentrality(aNode,isBinary,theThreshold) + getIndegreeCentrality(aNode,isBinary,theThreshold))/2;

			if (aNode.Links.size() > 0)
				for (int j=0;j<aNode.Links.size();j++){
					// Counted links are the positive ones when weighted and those at or above
					// theThreshold when binary; their count and sum give the mean weight.
					if ((((Link)aNode.Links.elementAt(j)).Weight > 0) && !isBinary || ((((Link)aNode.Links.elementAt(j)).Weight >= theThreshold) && isBinary)){
						aLinkSum += ((Link)aNode.Links.elementAt(j)).Weight;
						aNumLink++;
					}
				}
		}

		if (isBinary)
			aCentrality = aCentrality/(double)((myNodes.size()-2)*(myNodes.size()-1));
		else
			aCentrality = aCentrality/((myNodes.size()-2)*aLinkSum/aNumLink*(myNodes.size()-1));

		return aCentrality;
	}

	/**
	 * Cross-tabulates two attributes: for each value of thePartitionAttrName it counts nodes per
	 * value of theSummarizeAttrName, matched ignoring case, and prints one row per partition with
	 * a running group number, the counts and their total. Rows follow Hashtable order.
	 */
	public void printPartitionInfo(String thePartitionAttrName, String theSummarizeAttrName){
		Hashtable aHash = new Hashtable();
		String []aAttrValues = myAttributes.getAllAttributeValues(theSummarizeAttrName,myNodes);

		// Count the summarized attribute values per partition
		for (int i=0;i<myNodes.size();i++)
		{
			NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);

			String aPStr = myAttributes.getAttribute(aNode,thePartitionAttrName);
			String aVStr = myAttributes.getAttribute(aNode,theSummarizeAttrName);

			if (aHash.get(aPStr) == null)
			{
				aHash.put(aPStr,new int[aAttrValues.length]);
			}

			int []aAttrCountList = (int[])aHash.get(aPStr);
			for (int j=0;j<aAttrValues.length;j++)
			{
				if (aAttrValues[j].equalsIgnoreCase(aVStr)) aAttrCountList[j]++;
			}
		}

		// Print to console
		System.out.print("group#,groupname");
		for (int j=0;j<aAttrValues.length;j++)
			System.out.print(","+aAttrValues[j]);
		System.out.println(",num");

		Enumeration e = aHash.keys();
		int aGroupNum = 1;
		while (e.hasMoreElements())
		{
			String aPartitionName = (String)e.nextElement();
			int []aAttrCountList = (int[])aHash.get(aPartitionName);
			int aGroupSize = 0;
			System.out.print(aGroupNum++); // Print grp number
			System.out.print(","+aPartitionName); // Print grp name
			for (int j=0;j<aAttrCountList.length;j++)
			{
				aGroupSize += aAttrCountList[j];
				System.out.print(","+aAttrCountList[j]);
			}
			System.out.println(","+aGroupSize);
		}
	}

	// This dissimilarity structure has the same number of nodes as the original,
	// remember to re-calculate the similarity/dissimilarity if that changes...
	public NetFileLoader getSEDissimilarity(){
		// Uses link weights rather than binary presence.
		return getSEDissimilarity(false);
	}

	/**
	 * Structural-equivalence distances, returned as a new loader with the same nodes in which link
	 * u→v carries the distance. The sum compares u's and v's outgoing and incoming cells over each
	 * third node, adds p = 1 times the self-loop and reciprocal differences, and takes the square
	 * root. Example: u and v both linked only to w with weight 1, not to each other, get 0. The u
	 * = v pair is stored too, with 0.
	 */
	public NetFileLoader getSEDissimilarity(boolean useBin){
		NetFileLoader aDisMatrix = new NetFileLoader();
		Matrix aMatrix = new Matrix(myNodes.size(),myNodes.size());
		double p = 1;
		double aMax = 0;
		double aMin = Double.MAX_VALUE;

		// Build the adjacency matrix
		for (int i=0;i<myNodes.size();i++)
		{
			NodeStruct aNode1 = (NodeStruct)myNodes.elementAt(i);

			for (int j=0;j<aNode1.Links.size();j++)
			{
				Link aLink = ((Link)aNode1.Links.elementAt(j));
				if (useBin)
					aMatrix.set(getNodeIndex(aNode1.Id),getNodeIndex(aLink.Id),1);
				else
					aMatrix.set(getNodeIndex(aNode1.Id),getNodeIndex(aLink.Id),aLink.Weight);
			}
		}

		for (int i=0;i<myNodes.size();i++)
		{
			NodeStruct aNode = (NodeStruct)myNodes.elementAt(i);
			aDisMatrix.addNode(aNode.Id,aNode.Name,aNode.x,aNode.y);
		}

		for (int u=0;u<myNodes.size();u++)
		{
			for (int v=0;v<myNodes.size();v++)
			{
				double aSum = 0;
				for (int i=0;i<myNodes.size();i++)
				{
					if ((i != u) && (i != v)){
						aSum = aSum + Math.pow((aMatrix.get(u,i)-aMatrix.get(v,i)),2)+Math.pow((aMatrix.get(i,u)-aMatrix.get(i,v)),2);
					}
				}
				aSum = aSum + p*(Math.pow((aMatrix.get(u,u)-aMatrix.get(v,v)),2)+Math.pow((aMatrix.get(u,v)-aMatrix.get(v,u)),2));
				aSum = Math.sqrt(aSum);

				if (aSum > aMax) aMax = aSum;
				// The minimum skips the zero self-distances.
				if ((aSum < aMin) && (u != v)) aMin = aSum;

				aDisMatrix.addLink(getNodeFromIndex(u).Id,getNodeFromIndex(v).Id,aSum);
			}
		}

		System.out.println("Max dissimilarity: "+aMax+" Min dissimilarity: "+aMin);
		return aDisMatrix;
	}

	/**
	 * Loads FishermenTies.csv and FishermenAttributes.csv from the working directory, computes
	 * observed group link counts for Gear, then over 100 random QAP copies counts per cell how
	 * often the random count is higher (aMh) or lower (aMl) than observed, and prints both count
	 * matrices.
	 */
	public static void main(String[] args){
		NetFileLoader aNFL = new NetFileLoader();
		aNFL.loadMatrixFile("FishermenTies.csv",";");
        aNFL.loadMatrixAttributeFile("FishermenAttributes.csv",";");
        Matrix aM = aNFL.groupCalc("Gear",null,null,false,false);

        Matrix aMl = new Matrix(aM.getRowDimension(),aM.getColumnDimension());
        Matrix aMh = new Matrix(aM.getRowDimension(),aM.getColumnDimension());

		for (int i=0;i<100;i++){
			NetFileLoader aRandNFL = aNFL.makeRandomQAP();
				Matrix aRandM = aRandNFL.groupCalc("Gear",null,null,false,false);

				for (int r=0;r<aM.getRowDimension();r++)
				{
					for (int c=0;c<aM.getColumnDimension();c++)
					{
						if (aRandM.get(r,c) > aM.get(r,c)) aMh.set(r,c,aMh.get(r,c)+1);
						else if (aRandM.get(r,c) < aM.get(r,c)) aMl.set(r,c,aMl.get(r,c)+1);
					}
				}
		}
		// Runs the observed analysis again so its printed tables come after the output of the 100
		// random runs.
		aNFL.groupCalc("Gear",null,null,false,false);
		aMh.print(3,0);
		aMl.print(3,0);
	}
}
