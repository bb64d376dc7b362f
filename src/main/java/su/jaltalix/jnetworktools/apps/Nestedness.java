/*
 * Builds bipartite networks from spreadsheet or Access tables, writes them as nestedness input
 * files, and turns nestedness text reports into semicolon-separated lines. doRivoNestedness loads
 * one worksheet per patch and year into its own NetFileLoader, links each animal to its patch in a
 * shared landscape network, and writes networks merged from random sets of patches.
 * doReginaNestedness builds only the patch–species landscape, from database tables. The three read
 * methods scan a report for a marker line, cut fields at fixed or space-derived positions and
 * print them to System.out, which main redirects to a CSV file. getRandomNestedness makes a random
 * plant–animal network in which every animal has links in both directions.
 */
package su.jaltalix.jnetworktools.apps;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Random;
import java.util.StringTokenizer;

import su.jaltalix.jnetworktools.DataBase;
import su.jaltalix.jnetworktools.NetFileLoader;
import su.jaltalix.jnetworktools.NodeAttributes;
import su.jaltalix.jnetworktools.NodeStruct;


public class Nestedness 
{
	/**
	 * Codes stored as strings in the TypeOfSpecies attribute; patch nodes in the landscape network
	 * are also tagged PLANT, so patches form the plant side of that bipartite matrix.
	 */
	public static int PLANT = 1;
	public static int ANIMAL = 2;
	
	public void doRivoNestedness() throws Exception
	{
		//Make a landscape
		boolean mergeYears = false;
		boolean useNames = true;
		boolean useNTC = false;

		NetFileLoader aNFLPatchSpecies = new NetFileLoader();
		NodeAttributes aNodeAttrPatchSpecies = new NodeAttributes();
		aNFLPatchSpecies.setAttributes(aNodeAttrPatchSpecies);
		aNodeAttrPatchSpecies.addAttribute("TypeOfSpecies","0"); //Must have a default value!
		
		// Rows are patches 1..15 (index patch−1) and columns are years 2005..2007 (index
		// year−2005); each filled cell holds one worksheet's network.
		NetFileLoader[][] aNFL = new NetFileLoader[15][3];
		NodeAttributes[][] aNodeAttr = new NodeAttributes[15][3];
		
		DataBase aDb = DataBase.getInstance("C:\\Projects\\Madagaskar\\StudyA\\2008-2010\\All data.xls","excel");

		// Patch nodes count down from -1, so they never share an id with a species.
		int aCurrentId = -1;
		int aCurrentPatchId = -1;
		for (int aPatchNum = 1;aPatchNum<=15;aPatchNum++)
		{
			for (int aYear=2005;aYear<=2007;aYear++)
			{
				
				// Patch 11 in 2007 has no worksheet, so cell [10][2] stays null; every later merge
				// checks for null for this reason.
				if (aYear == 2007 && aPatchNum == 11)
				{
					continue;
				}
				String aWSname = "Patch"+aPatchNum+"Yr"+aYear;
				System.out.println();
				System.out.println(aWSname);
				System.out.println();

				// The year is shortened to its last digits, so patch 3 in 2006 becomes node
				// "P3Y6".
				String aTmpYear = Integer.toString(aYear-2000);
				if (mergeYears)
					aTmpYear = "5-7";
				
				String aPatchName = "P"+aPatchNum+"Y"+aTmpYear;
				// The patch node takes the current negative id, and the counter is then
				// decremented so the next patch gets the next lower id.
				NodeStruct aPatch = aNFLPatchSpecies.addNode(aCurrentId,aPatchName,0,0);
				aNodeAttrPatchSpecies.setAttribute(aPatch,"TypeOfSpecies",PLANT + "");
				aCurrentPatchId = aCurrentId;
				aCurrentId--;

				//Make empty new folder of nets
				int aPatchIndex = aPatchNum-1;
				int aYearIndex = aYear - 2005;
				aNFL[aPatchIndex][aYearIndex] = new NetFileLoader();
				aNodeAttr[aPatchIndex][aYearIndex] = new NodeAttributes();
				aNFL[aPatchIndex][aYearIndex].setAttributes(aNodeAttr[aPatchIndex][aYearIndex]);
				aNodeAttr[aPatchIndex][aYearIndex].addAttribute("TypeOfSpecies","0"); //Must have a default value!

				ResultSet aRs = null; 
				//Extract one worksheet
				aRs = aDb.getRs("SELECT * from ["+aWSname+"$]");

				//Extract plant names
				ResultSetMetaData rsmd = aRs.getMetaData();
				int numCols = rsmd.getColumnCount();
				int i=2;
				// Column 1 holds the animal name and columns 2..numCols are plants, so there is
				// one slot per plant column; column i maps to slot i−2.
				int[] aPlantIndicies = new int[numCols-1];

				//Read plant columns first and add them as nodes
				for(;i<=numCols;i++)
				{
					String aName = rsmd.getColumnLabel(i);
					System.out.print(aName);
					// Single quotes in the name are doubled so the value stays one SQL string
					// literal; the third column of the matching species_names row supplies the
					// numeric species id.
					ResultSet aRs2 = aDb.getRs("SELECT * from [species_names$] where Species='"+String.valueOf(aName).replace("'", "''")+"'" );
					aRs2.next();
					int aSpeciesId = aRs2.getInt(3);
					
					System.out.print("(" + aSpeciesId + ") ");
					aRs2.close();
					aPlantIndicies[i-2] = aSpeciesId;
					// A species that already has a node in this network keeps it and is not added
					// again.
					if (aNFL[aPatchIndex][aYearIndex].getNode(aSpeciesId) == null)
					{
						aNFL[aPatchIndex][aYearIndex].addNode(aSpeciesId,aName,0,0);
						NodeStruct aNode = aNFL[aPatchIndex][aYearIndex].getNode(aSpeciesId);
						aNodeAttr[aPatchIndex][aYearIndex].setAttribute(aNode,"TypeOfSpecies",PLANT+"");
						aNode = null;
					}
				}
				System.out.println();
					
				while (aRs.next())
				{
					String aName = aRs.getString(1);
					System.out.print(aName+" ");
					ResultSet aRs2 = aDb.getRs("SELECT * from [species_names$] where Species='"+String.valueOf(aName).replace("'", "''")+"'" );
					aRs2.next();
					int aSpeciesId = aRs2.getInt(3);
					System.out.print("(" + aSpeciesId + ") ");
					aRs2.close();
					//Check if animal exists
					if (aNFL[aPatchIndex][aYearIndex].getNode(aSpeciesId) == null)
					{
						aNFL[aPatchIndex][aYearIndex].addNode(aSpeciesId,aName,0,0);
						NodeStruct aNode = aNFL[aPatchIndex][aYearIndex].getNode(aSpeciesId);
						aNodeAttr[aPatchIndex][aYearIndex].setAttribute(aNode,"TypeOfSpecies",ANIMAL+"");
						aNode = null;
					}
					//Also add to patch landscape
					if (aNFLPatchSpecies.getNode(aSpeciesId) == null)
					{
						aNFLPatchSpecies.addNode(aSpeciesId,aName,0,0);
					}
					NodeStruct aNode = aNFLPatchSpecies.getNode(aSpeciesId); 
					aNodeAttrPatchSpecies.setAttribute(aNode,"TypeOfSpecies",ANIMAL+"");
					// The link goes both ways so the landscape behaves as an undirected
					// patch–species matrix.
					aNFLPatchSpecies.addLink(aNode.Id,aCurrentPatchId,1);
					aNFLPatchSpecies.addLink(aCurrentPatchId,aNode.Id,1);
					aNode = null;

					// Reuses i to walk the same plant columns as the header pass, so
					// aPlantIndicies[i-2] gives the plant id for each cell.
					for(i=2;i<=numCols;i++)
					{
						String aLink = aRs.getString(i);
						if (aLink != null)
						{
							// Any positive count becomes a single link of weight 1 in each
							// direction; a count of 0 adds nothing, and empty cells are printed as
							// 0.
							int aLinkValue = Integer.parseInt(aLink); 
							System.out.print(aLinkValue+" ");
							if (aLinkValue > 0)
							{
								//Add link
								aNFL[aPatchIndex][aYearIndex].addLink(aSpeciesId,aPlantIndicies[i-2],1);
								aNFL[aPatchIndex][aYearIndex].addLink(aPlantIndicies[i-2],aSpeciesId,1);
							}
						} 
						else
						{
							System.out.print("0 ");
						}
					}
					System.out.println();
				}
			}

		}
		
		//Merge all for per ws and also per year
		NetFileLoader[] aNet;
		// Merges each patch's yearly networks into one network per patch; the next block regroups
		// the same cells per year, and the one after that merges them all.
		aNet = new NetFileLoader[15];
		for (int i = 0;i<15;i++)
		{
			aNet[i] = new NetFileLoader();
			for (int j = 0;j<3;j++)
			{
				if (aNFL[i][j] != null)
					aNet[i].mergeNetFileLoaders(aNFL[i][j]);
			}
		}

		aNet = new NetFileLoader[3];
		for (int i = 0;i<3;i++)
		{
			aNet[i] = new NetFileLoader();
			for (int j = 0;j<15;j++)
			{
				if (aNFL[j][i] != null)
					aNet[i].mergeNetFileLoaders(aNFL[j][i]);
			}
		}

		aNet = new NetFileLoader[1];
		aNet[0] = new NetFileLoader();
		for (int i = 0;i<3;i++)
		{
			for (int j = 0;j<15;j++)
			{
				if (aNFL[j][i] != null)
					aNet[0].mergeNetFileLoaders(aNFL[j][i]);
			}
		}
		
		// Subset sizes run from 2 to 6 patches, with 120 random draws for each size, giving 600
		// output files.
		for (int numInSets=2;numInSets<7;numInSets++)
		{
			//Go through number of used patches
			int aNumOfRand = 120;
			for (int aCurrNum=0;aCurrNum<aNumOfRand;aCurrNum++)
			{
				aNet = new NetFileLoader[1];
				aNet[0] = new NetFileLoader();
				//Get random subsets
				int[] aRandPatch = new int[numInSets];
				for (int j=0;j<numInSets;j++)
				{
					boolean isUnique = false;
					while (!isUnique)
					{
						// Math.random()*15 gives an index from 0 to 14; the draw repeats until it
						// differs from every earlier pick in this subset, so the patches are
						// distinct.
						aRandPatch[j] = (int)(Math.random() * 15.0);
						isUnique = true;
						for (int k=0;k<j;k++)
						{
							if (aRandPatch[k] == aRandPatch[j])
								isUnique = false;
						}
					}
					// Only the 2005 network (column 0) of each chosen patch is merged into the
					// subset network.
					if (aNFL[aRandPatch[j]][0] != null)
						aNet[0].mergeNetFileLoaders(aNFL[aRandPatch[j]][0]);
					else
						j--;
				}

				//Build a name for the subset
				String aPName = new String();
				for (int k=0;k<numInSets;k++)
				{
					aPName = aPName.concat(("" + (aRandPatch[k]+1)));
					if (k < numInSets - 1)
						aPName = aPName.concat("-");
				}

				// The file name is subset size, plant count, animal count and link count; for
				// example 3 patches with 12 plants, 40 animals and 85 links give "3-12-40-85.txt".
				aPName = numInSets + "-" +aNet[0].getNumberOfNodes("TypeOfSpecies",PLANT + "") + "-"+
				aNet[0].getNumberOfNodes("TypeOfSpecies",ANIMAL + "") + "-" + aNet[0].getNumOfLinks();
				aNet[0].printNestednessfile(aPName + ".txt", useNames, useNTC);
			}
		}

		aNet = new NetFileLoader[1];
		aNet[0] = new NetFileLoader();
		// Merges the 2005 networks of patches 1 to 4 into one fixed network named only by its
		// plant, animal and link counts.
		aNet[0].mergeNetFileLoaders(aNFL[0][0]);
		aNet[0].mergeNetFileLoaders(aNFL[1][0]);
		aNet[0].mergeNetFileLoaders(aNFL[2][0]);
		aNet[0].mergeNetFileLoaders(aNFL[3][0]);

		String aPName = aNet[0].getNumberOfNodes("TypeOfSpecies",PLANT + "") + "-"+
		aNet[0].getNumberOfNodes("TypeOfSpecies",ANIMAL + "") + "-" + aNet[0].getNumOfLinks();
		aNet[0].printNestednessfile(aPName + ".txt", useNames, useNTC);
		// Writes the landscape built across all worksheets, where patches are plants and species
		// are animals.
		aNFLPatchSpecies.printNestednessfile("P_S.txt", useNames, useNTC);
	}
	
	
	public void doReginaNestedness() throws Exception
	{
		//Make a landscape
		boolean useNames = true;
		boolean useNTC = false;
		// When false, the main patch itself gets no node, and only the patches listed under it
		// enter the landscape.
		boolean inclMainPatch = false;

		NetFileLoader aNFLPatchSpecies = new NetFileLoader();
		NodeAttributes aNodeAttrPatchSpecies = new NodeAttributes();
		aNFLPatchSpecies.setAttributes(aNodeAttrPatchSpecies);
		aNodeAttrPatchSpecies.addAttribute("TypeOfSpecies","0"); //Must have a default value!
		
		
		DataBase aDb = DataBase.getInstance("C:\\Projects\\StudyB\\Data\\Landscape.mdb","access");
		ResultSet aRs = null; 
		//Extract the main patch
		aRs = aDb.getRs("SELECT * from tblPatch Where MainPatchID=0 AND PatchID=80");
		
		while (aRs.next())
		{
			String aMainPatchName = aRs.getString("PatchName");
			String aPatchName = aMainPatchName;
 			// Patch node ids are the table PatchID plus 1000, and each query subtracts 1000 to get
 			// the table id back.
 			int aPatchID = aRs.getInt("PatchID") + 1000;
			System.out.println("Main patch: " + aPatchName);

			//Get species from patch
			//Add nodes to net structure
			if (inclMainPatch)
			{				
				NodeStruct aPatch = aNFLPatchSpecies.addNode(aPatchID,aPatchName,0,0);
				System.out.println(aPatch);
				aNodeAttrPatchSpecies.setAttribute(aPatch,"TypeOfSpecies",PLANT + "");
	
				ResultSet aRs3 = aDb.getRs("SELECT * from tblSpeciesPatch,tblSpecies Where tblSpeciesPatch.PatchID=" +(aPatchID-1000)+ " AND tblSpeciesPatch.SpeciesID = tblSpecies.SpeciesID");
	
				while (aRs3.next())
				{
					String aName = aRs3.getString("SpeciesName");
					int aSpeciesId = aRs3.getInt("SpeciesID");
					System.out.print(aName+" ");
					
					//Also add to patch landscape
					if (aNFLPatchSpecies.getNode(aSpeciesId) == null)
					{
						aNFLPatchSpecies.addNode(aSpeciesId,aName,0,0);
					}
					NodeStruct aNode = aNFLPatchSpecies.getNode(aSpeciesId); 
					aNodeAttrPatchSpecies.setAttribute(aNode,"TypeOfSpecies",ANIMAL+"");
					aNFLPatchSpecies.addLink(aNode.Id,aPatchID,1);
					aNFLPatchSpecies.addLink(aPatchID,aNode.Id,1);
					aNode = null;
					System.out.println();
				}
				aRs3.close();
			}

			// Selects the sub-patches whose MainPatchID is the current main patch.
			ResultSet aRs2 = aDb.getRs("SELECT * from tblPatch Where MainPatchID=" + (aPatchID-1000));

			while (aRs2.next())
			{
				aPatchName = aRs2.getString("PatchName");
	 			// aPatchID now holds the sub-patch id, so the species query and the links below
	 			// refer to this sub-patch.
	 			aPatchID = aRs2.getInt("PatchID") + 1000;
				System.out.println(aPatchID);
	
				//Get species from patch
				//Add nodes to net structure
				NodeStruct aPatch = aNFLPatchSpecies.addNode(aPatchID,aPatchName,0,0);
				System.out.println(aPatch);
				aNodeAttrPatchSpecies.setAttribute(aPatch,"TypeOfSpecies",PLANT + "");
	
				ResultSet aRs3 = aDb.getRs("SELECT * from tblSpeciesPatch,tblSpecies Where tblSpeciesPatch.PatchID=" +(aPatchID-1000)+ " AND tblSpeciesPatch.SpeciesID = tblSpecies.SpeciesID");
	
				while (aRs3.next())
				{
					String aName = aRs3.getString("SpeciesName");
					int aSpeciesId = aRs3.getInt("SpeciesID");
					System.out.print(aName+" ");
					
					//Also add to patch landscape
					if (aNFLPatchSpecies.getNode(aSpeciesId) == null)
					{
						aNFLPatchSpecies.addNode(aSpeciesId,aName,0,0);
					}
					// A species found in several patches shares one node, which gets one link pair
					// to each patch.
					NodeStruct aNode = aNFLPatchSpecies.getNode(aSpeciesId); 
					aNodeAttrPatchSpecies.setAttribute(aNode,"TypeOfSpecies",ANIMAL+"");
					aNFLPatchSpecies.addLink(aNode.Id,aPatchID,1);
					aNFLPatchSpecies.addLink(aPatchID,aNode.Id,1);
					aNode = null;
					System.out.println();
				}
				aRs3.close();
					
			}
			aRs2.close();

		}
		aRs.close();
		aNFLPatchSpecies.printNestednessfile("P_S.txt", useNames,useNTC);

	}

		
	public void readNestednessFile(String theFile)
	{
		// Header of the CSV rows printed below; the last column is true when the matrix
		// temperature falls outside the confidence interval.
		System.out.println("File;Matrix temp;Sim temp;Z-score;95LowConf;95HighConf;Sign");

		try (FileReader aFi = new FileReader(theFile))
		{
			BufferedReader afr = new BufferedReader(aFi);
			String aLine;
			while((aLine = afr.readLine()) != null)
			{
				//Read until next, from the line just read
				while(aLine != null)
				{
					// Only result lines contain "MT "; all other lines are skipped until one is
					// found or the file ends.
					if (aLine.indexOf("MT ") >= 0)
						break;
					aLine = afr.readLine();
				}
				if (aLine == null) break; // no more results
				
				//Extract Specific information
				int aStartPos = 3;
				int aStopPos = aLine.indexOf(".");
				// The name runs from column 3 up to the first dot, so a line naming
				// "3-12-40-85.txt" gives "3-12-40-85".
				String aFile = aLine.substring(aStartPos,aStopPos);
				
				aStartPos = 45;
				aStopPos = 54;

				// Values are read from fixed character columns of the report line, so a different
				// report layout shifts every field.
				double aTemp = Double.parseDouble(aLine.substring(aStartPos,aStopPos));

				aStartPos = 55;
				aStopPos = 64;

				double aSimTemp = Double.parseDouble(aLine.substring(aStartPos,aStopPos));

				//Extract Specific information
				aStartPos = 72;
				aStopPos = 81;
				double aZscore = Double.parseDouble(aLine.substring(aStartPos,aStopPos));

				//Extract Specific information
				aStartPos = 90;
				aStopPos = 99;
				double aLowC = Double.parseDouble(aLine.substring(aStartPos,aStopPos));

				//Extract Specific information
				aStartPos = 98;
				aStopPos = 107;
				double aHighC = Double.parseDouble(aLine.substring(aStartPos,aStopPos));

				boolean isSign = false;
				
				// The result counts as significant when the observed temperature lies below the
				// low bound or above the high bound.
				if (aTemp < aLowC || aTemp > aHighC)
					isSign = true;
				
				System.out.println(aFile+";"+aTemp+";"+aSimTemp + ";" +aZscore + ";" + aLowC +
						";"+aHighC+";"+isSign);		
			}
		}
		catch(Exception e)
		{
			//Signalera filen inte är en fil eller felaktigt filnamn
			System.err.println(e);
		}
	}

	
	public void readNestednessMatrixFile(String theFile)
	{

		try (FileReader aFi = new FileReader(theFile))
		{
			BufferedReader afr = new BufferedReader(aFi);
			String aLine;
			while((aLine = afr.readLine()) != null)
			{
				//Read until next
				while(aLine != null)
				{
					// Each block starts at a line containing "Packed matrix:"; the name after it
					// runs from column 15 to the first dot.
					if (aLine.indexOf("Packed matrix:") >= 0)
						break;
					aLine = afr.readLine();
				}
				
				//Extract Specific information
				int aStartPos = 15;
				int aStopPos = aLine.indexOf(".");
				String aFile = aLine.substring(aStartPos,aStopPos);
				System.out.println(aFile);
				
				//Plant
				System.out.println("plants");
				// The line after the header is skipped; the next one holds the space-separated
				// plant labels, each printed on its own line.
				aLine = afr.readLine();
				aLine = afr.readLine();
				//Get tokens
				StringTokenizer aTok = new StringTokenizer(aLine," ");
				while(aTok.hasMoreElements())
					System.out.println(aTok.nextElement());
					
				//Get animals
				System.out.println("animals");
				aLine = afr.readLine();
				aLine = afr.readLine();
				
				// Each animal row is printed by its first four characters, and the block ends at
				// the first line of two characters or fewer.
				while ( aLine.length() > 2)
				{
					//Get 4 first digits
					System.out.println(aLine.substring(0,4));				
					aLine = afr.readLine();
				}
			}
		}
		catch(Exception e)
		{
			//Signalera filen inte är en fil eller felaktigt filnamn
			System.err.println(e);
		}
	}
	
	
	public void readAninhadoFile(String theFile)
	{
		System.out.println("File;patchnum;plant;animal;interactions;Matrix temp;Sim temp;p");
				
		try (FileReader aFi = new FileReader(theFile))
		{
			BufferedReader afr = new BufferedReader(aFi);
			String aLine;
			while((aLine = afr.readLine()) != null)
			{
				//Skip lines containing the T(M) header, from the line just read
				while(aLine != null)
				{
					// A line whose "T(M)" occurs after its first character is skipped; the first
					// line where it is absent, or starts the line, is parsed.
					if (aLine.indexOf("T(M)") <= 0)
						break;
					aLine = afr.readLine();
				}
				
				//Extract Specific information
				
				
				int aStartPos = 0;
				int aStopPos = aLine.indexOf(" ");
				// The file name runs up to the first space; the two temperatures and p are then
				// found by searching for spaces from fixed offsets after it.
				String aFile = aLine.substring(aStartPos,aStopPos);

				
				aStartPos = aLine.indexOf(" ",aStopPos+5)+1;
				aStopPos = aLine.indexOf(" ",aStartPos+1);

				double aTemp = Double.parseDouble(aLine.substring(aStartPos,aStopPos));

				aStartPos = aLine.indexOf(" ",aStopPos+2);
				aStartPos = aLine.indexOf(" ",aStartPos+2)+1;
				aStopPos = aLine.indexOf(" ",aStartPos+2);
				
				double aSimTemp = Double.parseDouble(aLine.substring(aStartPos,aStopPos));

				aStartPos = aStopPos+1;
				aStopPos = aLine.length();
				
				double aPscore = Double.parseDouble(aLine.substring(aStartPos,aStopPos));

				
				//Get patch number
				aStartPos = 0;
				aStopPos = aFile.indexOf("-",aStartPos);
				
				// The name is split at dashes, so "3-12-40-85.txt" yields 3 (subset size, printed
				// as patchnum), 12 plants, 40 animals and 85 interactions; the last number ends at
				// the dot.
				int aPatchNum = Integer.parseInt(aFile.substring(aStartPos,aStopPos));
								
				aStartPos = aStopPos + 1;
				aStopPos = aFile.indexOf("-",aStartPos);

				int aPlant = Integer.parseInt(aFile.substring(aStartPos,aStopPos));

				aStartPos = aStopPos + 1;
				aStopPos = aFile.indexOf("-",aStartPos);

				int aAnimal = Integer.parseInt(aFile.substring(aStartPos,aStopPos));

				aStartPos = aStopPos + 1;
				aStopPos = aFile.indexOf(".",aStartPos);

				int aInteraction = Integer.parseInt(aFile.substring(aStartPos,aStopPos));
				
				
				//Store value
				System.out.println(aFile+";"+aPatchNum + ";"+aPlant + ";" + aAnimal + ";" + aInteraction + ";" + aTemp + ";" + aSimTemp + ";" + aPscore);
			}
		}
		catch(Exception e)
		{
			//Signalera filen inte är en fil eller felaktigt filnamn
			System.err.println(e);
		}
	}

	/**
	 * Returns a network whose first aNumOfNodes−aNumOfAnimals nodes are plants and whose last
	 * aNumOfAnimals are animals, with exactly aNumOfLinks distinct plant–animal pairs, each linked
	 * both ways. aNumOfLinks must not exceed plants × animals, or the link loop cannot finish. The
	 * whole network is rebuilt until every animal has at least one link to and from a plant.
	 */
	public static NetFileLoader getRandomNestedness(int aNumOfNodes,int aNumOfAnimals,int aNumOfLinks)
	{
		NetFileLoader aNFL = new NetFileLoader();
		aNFL.makeRandom(aNumOfNodes, 0, false);  
		boolean aRerun = false;
		int aLinkCount = 0;
		// The first nodes are the plants, the last aNumOfAnimals nodes the animals.
		int theNumberOfSocNodes = aNumOfNodes - aNumOfAnimals;
		int theNumberOfSocEcoLinks = aNumOfLinks;

		//Rerun as long as some animal lacks links
		while (true)
		{
			//Generate new				
			aNFL = new NetFileLoader();
			aNFL.makeRandom(aNumOfNodes, 0, false);  
			aRerun = false;

			NodeAttributes aNodeAttrPatchSpecies = new NodeAttributes();
			aNFL.setAttributes(aNodeAttrPatchSpecies);
			aNodeAttrPatchSpecies.addAttribute("TypeOfSpecies","0"); //Must have a default value!

			//Create attributes => some plants and animals
			for (int i=0;i<aNumOfNodes;i++)
			{
				//Plants
				aNodeAttrPatchSpecies.setAttribute(aNFL.getNodeFromIndex(i),"TypeOfSpecies",PLANT + "");
				//Animals
				if (i >= theNumberOfSocNodes)
					aNodeAttrPatchSpecies.setAttribute(aNFL.getNodeFromIndex(i),"TypeOfSpecies",ANIMAL + "");
			}

			//Add links randomly between plants and animals
			aLinkCount = 0;
			Random aRandGen = new Random();

			while (aLinkCount < theNumberOfSocEcoLinks)
			{
				// One draw in [0, n²) picks a cell of the n×n matrix; with n = 10, 37 gives row 3
				// and column 7.
				int aRand = aRandGen.nextInt(aNFL.myNodes.size()*aNFL.myNodes.size());
				int aCol = aRand % aNFL.myNodes.size();
				int aRow = aRand/aNFL.myNodes.size();

				// A draw is kept only if the row is a plant, the column is an animal and that link
				// does not exist yet; other draws are discarded without counting.
				if ((aCol >= theNumberOfSocNodes) && 
						(aRow < theNumberOfSocNodes) &&
						(!aNFL.hasLink(aNFL.getNode(aRow),aCol)) && 
						(aRow != aCol)) 
				{
					aNFL.addLink(aRow,aCol,1);
					aNFL.addLink(aCol,aRow,1);
					aLinkCount++;
				}
			}

			//Loop through animals and check if they have 0 outgoing links
			for (int i=theNumberOfSocNodes;i<aNumOfNodes;i++)
			{
				int aRowCount = 0;
				for (int j=0;j<theNumberOfSocNodes;j++)
				{
					if (aNFL.hasLink(aNFL.getNodeFromIndex(i),aNFL.getNodeFromIndex(j).Id))
						aRowCount++;
				}

				if (aRowCount == 0)
					aRerun = true;
			}

			//Loop through animals and check if they have 0 incoming links
			for (int i=theNumberOfSocNodes;i<aNumOfNodes;i++)
			{
				int aRowCount = 0;
				for (int j=0;j<theNumberOfSocNodes;j++)
				{
					if (aNFL.hasLink(aNFL.getNodeFromIndex(j),aNFL.getNodeFromIndex(i).Id))
						aRowCount++;
				}
				if (aRowCount == 0)
					aRerun = true;
			}

			if (!aRerun)
				return aNFL;
		}
		
	}
	
    public static void main(String[] args) throws Exception 
    {
    	Nestedness aNest = new Nestedness();
    	
    	try
    	{
    		// The PrintStream wraps this file, so anything printed to System.out while it is
    		// installed is written as CSV rows.
    		FileOutputStream fs = new FileOutputStream("C:\\Documents and Settings\\Jane Roe\\Desktop\\Nestedness\\Results.csv");
    		PrintStream aStream = new PrintStream(fs);
    		PrintStream aConsole = System.out;
    		
    		// Output from readNestednessFile goes to the results file, then back to the console.
    		System.setOut(aStream);
    		    	
	    	//Read data
	    	aNest.readNestednessFile("C:\\Documents and Settings\\Jane Roe\\Desktop\\Nestedness\\Output.txt");
	    	
	    	// The console stream is put back before the results stream is closed, so later prints
	    	// do not go to a closed stream.
	    	System.setOut(aConsole);
	    	aStream.close();
    	}
    	catch(Exception e)
    	{
    		System.err.println(e);
    	}
    }

}
