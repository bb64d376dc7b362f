/*
 * Builds a directed network of household heads from a database, one node per head with its
 * coordinates and numerically coded attributes. Most attribute values go through getNumber, so
 * they are stored as decimal text such as "1.0". Links come from relation rows, and their weight
 * is how long the two people have known each other. createGroups then builds the network again,
 * copies a partition value from a network and cluster file onto its nodes by node name, and prints
 * partition information against Tribe.
 */
package su.jaltalix.jnetworktools.apps;

import java.sql.ResultSet;
import java.util.Hashtable;

import su.jaltalix.jnetworktools.DataBase;
import su.jaltalix.jnetworktools.NetFileLoader;
import su.jaltalix.jnetworktools.NodeAttributes;
import su.jaltalix.jnetworktools.NodeStruct;

public class Gazi
{
	public NetFileLoader makeGaziNFL() throws Exception
	{
		NetFileLoader aNFL = new NetFileLoader();
		NodeAttributes aNodeAttr = new NodeAttributes();
		aNFL.setAttributes(aNodeAttr);
		DataBase aDb = DataBase.getInstance("C:\\Projects\\Gazi\\GaziDB.mdb","Access");

		ResultSet aRs = null;
		ResultSet aRs2 = null;
		// Attributes must be registered here because setAttribute looks them up by name; heads
		// that never get a value report these defaults.
		aNodeAttr.addAttribute("Gazi","");
		aNodeAttr.addAttribute("Interviewed","");
		aNodeAttr.addAttribute("Occupation","");
		aNodeAttr.addAttribute("2ndOccupation","");
		aNodeAttr.addAttribute("Religion","0");
		aNodeAttr.addAttribute("LivedInVillage","");
		aNodeAttr.addAttribute("NumOfChild","");
		aNodeAttr.addAttribute("HouseType","");
		aNodeAttr.addAttribute("Age","");
                aNodeAttr.addAttribute("Clan","0"); //Unknown
                aNodeAttr.addAttribute("Tribe","0"); //Unknown
		aNodeAttr.addAttribute("Remittance","0");
		aNodeAttr.addAttribute("OutsideRelatives","0");//Unknown
		aNodeAttr.addAttribute("FocusGroup","0");
		aNodeAttr.addAttribute("IsLeader","0");//Not Leader

		aRs = aDb.getRs("SELECT tblHouseholdPerson.* from tblHouseholdPerson where IsHead=1 and IsInGazi=1 and IsMissing = 0 and IsExcluded = 0 order by PersonID"); //only heads of households
		while (aRs.next())
		{
			int aPersonID = aRs.getInt("PersonID");
			// The node name is the PersonID as text, which createGroups uses to match nodes across
			// networks.
			NodeStruct aNode = aNFL.addNode(aPersonID, aPersonID+"", aRs.getDouble("Xcoord"), aRs.getDouble("Ycoord"));

			aNodeAttr.setAttribute(aNode,"Gazi",getNumber(aRs.getString("IsInGazi"))); 
			aNodeAttr.setAttribute(aNode,"Interviewed",getNumber(aRs.getString("IsInterviewed")));
			// A numeric occupation is kept, but text is looked up in tblOccupation by description;
			// unmatched text reaches getNumber and becomes "0.0", while "12" becomes "12.0".
			String aOccupation = aRs.getString("Occupation");
			try {
			int aInt = Integer.parseInt(aOccupation);
			aOccupation = aInt+"";
			} catch (Exception e) {
				aRs2 = aDb.getRs("Select * from tblOccupation where Description='"+ escapeSql(aOccupation)+"'");
				if (aRs2.next()) aOccupation = aRs2.getString("Code");
				aRs2.close();
			}
			aNodeAttr.setAttribute(aNode,"Occupation",getNumber(aOccupation));

			aOccupation = aRs.getString("2ndOccupation");
			try {
			int aInt = Integer.parseInt(aOccupation);
			aOccupation = aInt+"";
			} catch (Exception e) {
				aRs2 = aDb.getRs("Select * from tblOccupation where Description='"+ escapeSql(aOccupation)+"'");
				if (aRs2.next()) aOccupation = aRs2.getString("Code");
				aRs2.close();
			}
			aNodeAttr.setAttribute(aNode,"2ndOccupation",getNumber(aOccupation));

			String aReligion = aRs.getString("Religion");
			// Only "I" and "C" are mapped; any other value, or none, keeps the default "0".
			if ("I".equalsIgnoreCase(aReligion)) aNodeAttr.setAttribute(aNode,"Religion","1");
			if ("C".equalsIgnoreCase(aReligion)) aNodeAttr.setAttribute(aNode,"Religion","2");
			aNodeAttr.setAttribute(aNode,"LivedInVillage",getNumber(aRs.getString("LivedInVillage")));
			aNodeAttr.setAttribute(aNode,"NumOfChild",getNumber(aRs.getString("NumOfChild")));
			aNodeAttr.setAttribute(aNode,"HouseType",getNumber(aRs.getString("HouseType")));
			aNodeAttr.setAttribute(aNode,"Age",getNumber(aRs.getString("Age")));

                        // An unmatched clan or tribe keeps the default "0", while a matched code
                        // is stored as decimal text such as "4.0".
                        aRs2 = aDb.getRs("Select * from tblClan where Description='"+escapeSql(aRs.getString("Clan"))+"'");
                        if (aRs2.next())aNodeAttr.setAttribute(aNode,"Clan",getNumber(aRs2.getString("Code")));
                        aRs2.close();

                        aRs2 = aDb.getRs("Select * from tblTribe where Description='"+escapeSql(aRs.getString("Tribe"))+"'");
                        if (aRs2.next())aNodeAttr.setAttribute(aNode,"Tribe",getNumber(aRs2.getString("Code")));
                        aRs2.close();

			// Codes remittances over all rows for this head as 0 for none, 1 for receives only, 2
			// for gives only and 3 for both; a receive row sets 1, and a later give row then sets
			// 3.
			aRs2 = aDb.getRs("Select * from tblRelation where QuestionID=8 and HouseholdPersonID = " + aPersonID);
			int aNum = 0;
			while (aRs2.next()) {
				int aReceive = aRs2.getInt("Receives");
				int aGive = aRs2.getInt("Gives");
				if (aReceive == 1 && aNum == 0) aNum = 1;
				else if (aReceive == 1 && aNum == 2) aNum = 3;
				if (aGive == 1 && aNum == 0) aNum = 2;
				else if (aGive == 1 && aNum == 1) aNum = 3;
			}
			aNodeAttr.setAttribute(aNode,"Remittance",getNumber(aNum + ""));
			aRs2.close();
			
			// Codes 0 for no outside relatives, 1 for some, and 2 once any relative lives in one
			// of the listed places; later rows cannot lower a 2.
			aRs2 = aDb.getRs("Select * from tblOutsideFamily Where HouseholdPersonID="+aPersonID);
			aNum = 0;
			while (aRs2.next()) {
				if (aNum == 0) aNum = 1;
				String aPlace = aRs2.getString("LiveNow");
				if (aPlace.equalsIgnoreCase("Tanzania")) aNum = 2;
				if (aPlace.equalsIgnoreCase("Pemba")) aNum = 2;
				if (aPlace.equalsIgnoreCase("Dar es Salaam")) aNum = 2;
				if (aPlace.equalsIgnoreCase("Tanga")) aNum = 2;
				if (aPlace.equalsIgnoreCase("Zanzibar")) aNum = 2;
			}
			aNodeAttr.setAttribute(aNode,"OutsideRelatives",getNumber(aNum+""));
			aRs2.close();
			
			aNodeAttr.setAttribute(aNode,"FocusGroup",getNumber(aRs.getInt("FocusGroup")+""));
			aNodeAttr.setAttribute(aNode,"IsLeader",getNumber(aRs.getInt("IsLeader")+""));
		}//PersonID

		aRs.close();

		aRs = aDb.getRs("SELECT distinct PersonID,Name,AlterPersonID,Gives,Receives,KnownHowLong,QuestionID from tblHouseholdPerson,tblRelation where HouseholdPersonID=PersonID and IsHead=1 and IsMissing = 0 and IsExcluded = 0 and (QuestionID=4 or QuestionID=5)"); //heads of households labour or cranes
		int aC = 0;
		while (aRs.next())
		{
			int aId = aRs.getInt("PersonID");
			int aAltId = aRs.getInt("AlterPersonID");
			double aKnownHowLong = 0.0;
			try {
			// getNumber already turns unparseable text into "0.0", so such a link gets weight 0.0.
			aKnownHowLong = Double.parseDouble(getNumber(aRs.getString("KnownHowLong")));
			} catch (Exception e) {
				System.err.println(e);
			}
			if (aRs.getInt("QuestionID")==3) aKnownHowLong = 1.0;
			int aGives = aRs.getInt("Gives");
			int aReceives = aRs.getInt("Receives");
			// A row that marks no direction is treated as both; Gives adds a link from the head to
			// the alter, Receives the reverse, and aC counts only the calls to addLink that return
			// true.
			if ((aGives == 0) && (aReceives == 0)) { aGives = 1; aReceives = 1; }
			if ((aGives ==1) && aNFL.addLink(aId, aAltId, aKnownHowLong)) aC++;
			if ((aReceives ==1) && aNFL.addLink(aAltId, aId, aKnownHowLong)) aC++;
		}

		aRs.close();
		System.out.println("Added " + aC + " num of directed links");

		return aNFL;
	}

	public static void createGroups() throws Exception
	{
		Gazi aGazi = new Gazi();

		NetFileLoader aNFL = aGazi.makeGaziNFL();

		String aPartitionName = "Partition";
		NetFileLoader aNFL2 = new NetFileLoader();
		NodeAttributes aNodeAttr = new NodeAttributes();
		aNFL2.setAttributes(aNodeAttr);
		aNFL2.loadNetFile("C:\\Projects\\NRM Book\\Chapters\\Content chapters\\Analysis\\Q45\\network.net");
		aNFL2.loadCluFile(aPartitionName,
			"C:\\Projects\\NRM Book\\Chapters\\Content chapters\\Analysis\\Q45\\modules.clu");

		// The default "0" is what heads absent from the loaded network report.
		aNFL.getAttributes().addAttribute(aPartitionName,"0");
		Hashtable aH = new Hashtable();
		for (int i=0;i<aNFL.myNodes.size();i++)
		{
			NodeStruct aNode = (NodeStruct)aNFL.myNodes.elementAt(i);
			// Matched by name, so the loaded network must name its nodes by PersonID text.
			NodeStruct aNode2 = aNFL2.getNode(aNode.Name);
			if (aNode2 != null)
			{
				aNFL.getAttributes().setAttribute(aNode,aPartitionName,
										aNFL2.getAttributes().getAttribute(aNode2,aPartitionName));
				// Collects each distinct partition value; heads without a match are recorded under
				// "0".
				aH.put(aNFL2.getAttributes().getAttribute(aNode2,aPartitionName),new Integer(1));
			}
			else aH.put("0",new Integer(1));
		}

		aNFL.printPartitionInfo(aPartitionName,"Tribe");
	}

	/**
	 * Any failure to parse, null included, yields "0.0", and every result is in Double form, so
	 * "3" gives "3.0" and "abc" gives "0.0".
	 */
	private static String getNumber(String theValue)
	{
		double aVal = 0.0;
		try {
		aVal = Double.parseDouble(theValue);
		} catch (Exception e) {

		}

		return aVal+"";
	}

	/**
	 * doubles single quotes so a value can sit inside a quoted SQL string literal
	 */
	private static String escapeSql(String theValue)
	{
		// A null passes through, so the concatenated query then compares Description with the text
		// null.
		if (theValue == null) return null;
		return theValue.replace("'", "''");
	}

	public static void main(String args[]) throws Exception 
	{
		Gazi aGazi = new Gazi();

		// createGroups builds the network again through its own call.
		aGazi.makeGaziNFL();

		Hashtable aList = new Hashtable();
		aList.put("3.0",new Integer(1));
		aList.put("5.0",new Integer(1));
		aList.put("7.0",new Integer(1));
		aList.put("11.0",new Integer(1));
		aList.put("14.0",new Integer(1));
		aList.put("15.0",new Integer(1));
		createGroups();

		System.out.println("Finuished");
	}
}
