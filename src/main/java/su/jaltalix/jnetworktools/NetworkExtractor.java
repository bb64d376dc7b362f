/*
 * Builds NetFileLoader graphs from databases opened through DataBase.getInstance. Each make...NFL
 * method creates a loader with a fresh NodeAttributes table, declares attributes with defaults,
 * adds nodes from one query and then links from another, so link endpoints are added as nodes
 * first. makeFisherNFL groups household occupation rows by sample id and turns each household's
 * ranked jobs into weighted links and per-occupation counters. makeFishVesselNFL reads the
 * CompanyBoat and Unknown_boat rows that loadFishVesselDatabase inserts. main loads a network file
 * and lets a user remove nodes by id while it prints connectivity measures.
 */
package su.jaltalix.jnetworktools;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.sql.ResultSet;
import java.util.StringTokenizer;
import java.util.Vector;

public class NetworkExtractor {
	
	/**
	 * Only organizations whose OrgOderInQuest is 'C' become nodes, keyed by OrgID and tagged with
	 * OrgTypID as a string; each reported relation with RelationID 4 then becomes a link of weight
	 * 1.
	 */
	public NetFileLoader makeSnpNFL() throws Exception
	{
		NetFileLoader aNFL=new NetFileLoader();
		NodeAttributes aNodeAttr=new NodeAttributes();
		aNFL.setAttributes(aNodeAttr);
		DataBase aDb=DataBase.getInstance("Snp");
		// Holds the operator as well as the value, because it is appended straight after the
		// column name in the relation query.
		String aQuestionID="=4";
		ResultSet aRs=null;
		ResultSet aRs2=null;		
		aNodeAttr.addAttribute("OrgTypID","");
		aRs=aDb.getRs("SELECT * from OrgNameList Where OrgOderInQuest = 'C' order by OrgID");
		while (aRs.next()) {
			int aOrgID=aRs.getInt("OrgID");
			NodeStruct aNode=aNFL.addNode(aOrgID,aRs.getString("OrgName"),0,0);
			aNodeAttr.setAttribute(aNode,"OrgTypID",""+aRs.getInt("OrgTypID"));
		}			
		aRs.close();
		aRs=aDb.getRs("SELECT * from ReportedRelations Where RelationID"+aQuestionID);
		int aC=0;
		while (aRs.next()) {
			int aId=aRs.getInt("FromOrgID");
			int aAltId=aRs.getInt("ToOrgID");		
			// Relations from an organization to itself are dropped, so no self-loop is added.
			if (aId!=aAltId) 
				aNFL.addLink(aId,aAltId,1);
		}
		aRs.close();		
		return aNFL;
	}	
	
	/**
	 * All organizations become nodes, with commas in their names replaced by spaces, and each
	 * relation row for theRelationID with a positive Weight becomes a link carrying that weight.
	 */
	public NetFileLoader makeSurveyNFL(int theRelationID) throws Exception
	{
		NetFileLoader aNFL=new NetFileLoader();
		NodeAttributes aNodeAttr=new NodeAttributes();
		aNFL.setAttributes(aNodeAttr);
		DataBase aDb=DataBase.getInstance("C:\\Projects\\ProjectA\\Survey.mdb","access");
		String aQuestionID=theRelationID+"";
		ResultSet aRs=null;
		ResultSet aRs2=null;		
		aNodeAttr.addAttribute("Importance","0");
		aNodeAttr.addAttribute("HasResponded","0");
		aRs=aDb.getRs("SELECT * from tblOrganization");
		while (aRs.next()) {
			int aOrgID=aRs.getInt("OrganizationID");
			NodeStruct aNode=aNFL.addNode(aOrgID,aRs.getString("OrganizationName").replace(',',' '),0,0);
			// See if the organization has Responded
			aRs2=aDb.getRs("SELECT count(*) as resp from tblOrganizationRelation Where FromOrganizationID="+aOrgID);
			// An organization counts as having responded if it is the source of at least one
			// relation of any question; otherwise it keeps the default 0.
			if (aRs2.next()) {
				if (aRs2.getInt("resp")>0) aNodeAttr.setAttribute(aNode,"HasResponded","1");
			}				
			aRs2.close();
			// See how important this organization is
			aRs2=aDb.getRs("SELECT count(*) as resp from tblOrganizationRelation Where RelationID=202 and ToOrganizationID="+aOrgID);
			if (aRs2.next()) {
				// Importance is the number of RelationID 202 rows pointing at this organization,
				// whatever theRelationID is; three such incoming rows store "3".
				aNodeAttr.setAttribute(aNode,"Importance",""+aRs2.getInt("resp"));
			}							
			aRs2.close();
		}			
		aRs.close();
		// Rows with zero or negative Weight are filtered out in SQL, so only positive weights
		// reach addLink.
		aRs=aDb.getRs("SELECT * from tblOrganizationRelation Where Weight>0 and RelationID="+aQuestionID);
		int aC=0;
		while (aRs.next()) {
			int aId=aRs.getInt("FromOrganizationID");
			int aAltId=aRs.getInt("ToOrganizationID");		
			if (aId!=aAltId) 
				aNFL.addLink(aId,aAltId,aRs.getInt("Weight"));
		}
		aRs.close();		
		return aNFL;
	}	

	
	/**
	 * Each LK_Occupations row becomes a node keyed by its Sort value, and only Sort 1 is marked
	 * Fisher. theCountry and theEnvVulnSite, when not null, narrow the households considered;
	 * theThreshold goes to normalize at the end.
	 */
	public NetFileLoader makeFisherNFL(String theCountry,String theEnvVulnSite,double theThreshold) throws Exception
	{
		NetFileLoader aNFL=new NetFileLoader();
		NodeAttributes aNodeAttr=new NodeAttributes();
		aNFL.setAttributes(aNodeAttr);
		DataBase aDb=DataBase.getInstance("fisherdb");
		NodeStruct aNode=null;	
		boolean useSubCat=false;
		int aSubCatId=100000;
		ResultSet aRs=null;
		ResultSet aRs2=null;				
		// Per-occupation counters, stored as strings: NumOf counters count households, TotNumOf
		// counters sum their adults, Involved counters sum the #Involved column, and First
		// variants count only the job at the head of a household's list.
		aNodeAttr.addAttribute("NumOfSelected","0");
		aNodeAttr.addAttribute("NumOfFirstSelected","0");
		aNodeAttr.addAttribute("NumOfInvolved","0");
		aNodeAttr.addAttribute("NumOfFirstInvolved","0");		
		aNodeAttr.addAttribute("TotNumOfSelected","0");
		aNodeAttr.addAttribute("TotNumOfFirstSelected","0");				
		aNodeAttr.addAttribute("Fisher","0");
		// load all occupation sorts
		aRs=aDb.getRs("SELECT * from LK_Occupations order by Sort");
		while (aRs.next()) {
			int aOrgID=aRs.getInt("Sort");
			if (aOrgID==1&&useSubCat) { // SubCat all Fishers, based on main gear used.
				aRs2=aDb.getRs("Select * from LK_Gears");
				while (aRs2.next()) {
					String aName=aRs2.getString("GearCode");
					aNode=aNFL.addNode(aSubCatId,aName,0,0);
					aNodeAttr.setAttribute(aNode,"Fisher","1");	
					aSubCatId++;		
				}
				aRs2.close();				
			}
			String aName=aRs.getString("OccupCode");
			aNode=aNFL.addNode(aOrgID,aName,0,0);
			if (aOrgID==1)
				aNodeAttr.setAttribute(aNode,"Fisher","1");	
			else
				aNodeAttr.setAttribute(aNode,"Fisher","0");					
		}
		aRs.close();
		// Filters are built as extra AND clauses for the subquery; single quotes in the inputs are
		// doubled so each value stays within its SQL string literal.
		String aGeoLimit=" ";
		String aEnvVuln="";
		if (theCountry!=null) {
			aGeoLimit+=" and community.country='"+theCountry.replace("'","''")+"' ";		
		}
		if (theEnvVulnSite!=null) {
			// CalcCommunity joins the FROM list only when filtering by site, because the join
			// condition added next refers to it.
			aEnvVuln=",CalcCommunity ";	
			aGeoLimit+=" and community.community = CalcCommunity.Community and "
				+"CalcCommunity.EnvVulnSite='"+theEnvVulnSite.replace("'","''")+"' ";
		}
		// Sorting by sample id makes all jobs of one household consecutive, and within a household
		// rows follow whether rankimpor is numeric and then its ascending value. Adults adds the
		// male and female adult columns.
		String aSql=new String("SELECT distinct houseoccup.sampleid as myid, sort, communityid, "
				+"([households.#AdultsM] + [households.#AdultsF]) AS Adults, houseoccup.*,IsNumeric(houseoccup.rankimpor) FROM LK_Occupations, "
				+"houseoccup, sample, households "
				+"WHERE sample.DataType='HS' "
				+"and sample.sampleid=houseoccup.sampleid "
				+"and houseoccup.occupcode=LK_Occupations.OccupCode "
				+"and households.sampleid=sample.sampleid "
				+"and houseoccup.sampleid in (select households.sampleid "
				+"from households,sample,community "+aEnvVuln
				+" where community.communityid=sample.communityid and sample.sampleid=households.sampleid "+aGeoLimit+" ) "
				+"ORDER BY houseoccup.sampleid,IsNumeric(houseoccup.rankimpor),HouseOccup.rankimpor asc");
		aRs=aDb.getRs(aSql);
		int aNodeId1=0;
		int aNodeId2=0;
		int aCounter=0;
		Vector aListOfJobs=new Vector();
		Vector aListOfRank=new Vector();
		Vector aListOfInvolved=new Vector();
		double aRankNum=0;
		int aHouseholdsize=0;
		// Differs from any sample id below Integer.MAX_VALUE, so the first row starts a household
		// and the flush below runs on empty lists.
		int aId1=Integer.MAX_VALUE;
		while (aRs.next()) {			
			int aId2=aRs.getInt("myid");
			// A new sample id means the previous household is complete: its jobs are counted and
			// linked, then the lists restart with this row.
			if (aId1!=aId2) {
				// For job i, the counters gain 1 household, the household's adult count and its
				// #Involved value; the job at index 0 also updates the First counters. Example: a
				// household of 3 adults with jobs [fishing, farming] adds 1 and 3 to both jobs'
				// NumOfSelected and TotNumOfSelected, and the same to fishing's First counters.
				for (int i=0;i<aListOfJobs.size();i++) {
					aNodeId1=((Integer)aListOfJobs.elementAt(i)).intValue();
					aNode=aNFL.getNode(aNodeId1);
					double aRank=((Double)aListOfRank.elementAt(i)).doubleValue();
					int aInvolved=((Integer)aListOfInvolved.elementAt(i)).intValue();
					int aNum=0;
					try {
						aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfSelected"));
						aNodeAttr.setAttribute(aNode,"NumOfSelected",""+(aNum+1));
						aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"TotNumOfSelected"));
						aNodeAttr.setAttribute(aNode,"TotNumOfSelected",""+(aNum+aHouseholdsize));
						aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfInvolved"));
						aNodeAttr.setAttribute(aNode,"NumOfInvolved",""+(aNum+aInvolved));
						if (i==0) {
							aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfFirstSelected"));
							aNodeAttr.setAttribute(aNode,"NumOfFirstSelected",""+(aNum+1));
							aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"TotNumOfFirstSelected"));
							aNodeAttr.setAttribute(aNode,"TotNumOfFirstSelected",""+(aNum+aHouseholdsize));							
							aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfFirstInvolved"));
							aNodeAttr.setAttribute(aNode,"NumOfFirstInvolved",""+(aNum+aInvolved));							
						}
					}
					catch (Exception e) {
					}
					// Job i is linked to each later job j whose rank is strictly larger; ranks 1
					// and 2 give a link from the rank-1 job to the rank-2 job, equal ranks give
					// none. A zero weight from getEdgeWeight leads to addLink, otherwise the
					// stored weight grows by 1, so repeated pairs across households accumulate.
					for (int j=i+1;j<aListOfJobs.size();j++) {
						aNodeId2=((Integer)aListOfJobs.elementAt(j)).intValue();
						if (!useSubCat) {
							double aRank2=((Double)aListOfRank.elementAt(j)).doubleValue();
							if (aRank2>aRank) {
								double aWeight=aNode.getEdgeWeight(aNodeId2);
								if (aWeight==0)	
									aNFL.addLink(aNodeId1,aNodeId2,1);
								else
									aNode.setEdgeWeight(aNodeId2,aWeight+1);			
							}
						}
						else { // use sub catetgory
							double aWeight=aNode.getEdgeWeight(aNodeId2);
							if (aWeight==0)	
								aNFL.addLink(aNodeId1,aNodeId2,1);						
							else
								aNode.setEdgeWeight(aNodeId2,aWeight+1);			
						}
					}
				}
				// The household size is read from the row that starts the household and is used
				// for every job in it.
				aListOfJobs.removeAllElements();
				aNodeId2=aRs.getInt("sort");		
				aHouseholdsize=aRs.getInt("Adults");				
				aListOfRank.removeAllElements();
				if (aNodeId2==1&&useSubCat) { // fisher as main occupation				
					aRs2=aDb.getRs("Select * from FishersQuestions Where sampleID="+aId2
							+" and PrincipleGear in (select GearCode from LK_Gears)");
					if (aRs2.next()) {				
						String aStr=aRs2.getString("PrincipleGear");
						if (aStr!=null) {
							aNode=aNFL.getNode(aStr);
							aListOfJobs.add(0,new Integer(aNode.Id));						
						}
						else {
							aNode=aNFL.getNode(1);
							aListOfJobs.add(0,new Integer(aNode.Id));											
						}
					}
					else {
						aNode=aNFL.getNode(1);
						aListOfJobs.add(0,new Integer(aNode.Id));											
					}
					aRs2.close();
				}
				else {
					aListOfJobs.add(0,new Integer(aNodeId2));	
					aRankNum=aRs.getDouble("RankImpor");
					// getDouble gives 0 for a NULL rank as well as for 0, and either becomes 100
					// so the job compares as larger than any rank below 100 and receives links
					// rather than giving them.
					if (aRankNum==0) aRankNum=100;
					aListOfRank.add(0,new Double(aRankNum));
					int aInv=aRs.getInt("#Involved");	
					aListOfInvolved.add(0,new Integer(aInv));					
				}
				// Index at which the next job of the same household is inserted, keeping the lists
				// in query order.
				aCounter=1;
			}
			else {
				aNodeId2=aRs.getInt("sort");		
				if (aNodeId2==1&&useSubCat) { // fisher as main occupation				
					aRs2=aDb.getRs("Select * from FishersQuestions Where sampleID="+aId2
							+" and PrincipleGear in (select GearCode from LK_Gears)");
					if (aRs2.next()) {				
						String aStr=aRs2.getString("PrincipleGear");
						if (aStr!=null) {
							aNode=aNFL.getNode(aStr);
							if (!aListOfJobs.contains(new Integer(aNode.Id))) {
								aListOfJobs.add(aCounter,new Integer(aNode.Id));						
								aCounter++;
							}
						}
						else {
							aNode=aNFL.getNode(1);
							if (!aListOfJobs.contains(new Integer(aNode.Id))) {
								aListOfJobs.add(aCounter,new Integer(aNode.Id));											
								aCounter++;
							}
						}
					}
					else {
						aNode=aNFL.getNode(1);
						if (!aListOfJobs.contains(new Integer(aNode.Id))) {
							aListOfJobs.add(aCounter,new Integer(aNode.Id));											
							aCounter++;
						}
					}
					aRs2.close();
				}
				else if (!aListOfJobs.contains(new Integer(aNodeId2))) {
					aListOfJobs.add(aCounter,new Integer(aNodeId2));
					aRankNum=aRs.getDouble("RankImpor");
					if (aRankNum==0) aRankNum=100;
					aListOfRank.add(aCounter,new Double(aRankNum));
					int aInv=aRs.getInt("#Involved");	
					aListOfInvolved.add(aCounter,new Integer(aInv));
					aCounter++;
				}
			}
			// Remembered so the next row can tell whether it belongs to the same household.
			aId1=aId2;
		}
		aRs.close();
		// Add the sum of the last set of occupations
		for (int i=0;i<aListOfJobs.size();i++) {
			aNodeId1=((Integer)aListOfJobs.elementAt(i)).intValue();
			aNode=aNFL.getNode(aNodeId1);
			double aRank=((Double)aListOfRank.elementAt(i)).doubleValue();
			int aInvolved=((Integer)aListOfInvolved.elementAt(i)).intValue();
			int aNum=0;
			try {		
				aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfSelected"));
				aNodeAttr.setAttribute(aNode,"NumOfSelected",""+(aNum+1));
				aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"TotNumOfSelected"));
				aNodeAttr.setAttribute(aNode,"TotNumOfSelected",""+(aNum+aHouseholdsize));			
				aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfInvolved"));
				aNodeAttr.setAttribute(aNode,"NumOfInvolved",""+(aNum+aInvolved));
				if (i==0) {
					aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfFirstSelected"));
					aNodeAttr.setAttribute(aNode,"NumOfFirstSelected",""+(aNum+1));
					aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"TotNumOfFirstSelected"));
					aNodeAttr.setAttribute(aNode,"TotNumOfFirstSelected",""+(aNum+aHouseholdsize));	
					aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfFirstInvolved"));
					aNodeAttr.setAttribute(aNode,"NumOfFirstInvolved",""+(aNum+aInvolved));
				}
			}
			catch (Exception e) {
			}
			for (int j=i+1;j<aListOfJobs.size();j++) {
				aNodeId2=((Integer)aListOfJobs.elementAt(j)).intValue();
				if (!useSubCat) {
					double aRank2=((Double)aListOfRank.elementAt(j)).doubleValue();
					if (aRank2>aRank) {
						double aWeight=aNode.getEdgeWeight(aNodeId2);
						if (aWeight==0)	
							aNFL.addLink(aNodeId1,aNodeId2,1);
						else
							aNode.setEdgeWeight(aNodeId2,aWeight+1);										
					}
				}
				else { // use sub catetgory
					double aWeight=aNode.getEdgeWeight(aNodeId2);
					if (aWeight==0)	
						aNFL.addLink(aNodeId1,aNodeId2,1);						
					else
						aNode.setEdgeWeight(aNodeId2,aWeight+1);			
				}
			}
		}
		// Runs after the final flush so NumOfSelected holds the complete counts when normalize
		// uses it with theThreshold.
		aNFL.normalize("NumOfSelected",1,theThreshold);
		
		return aNFL;
	}	
	
	/**
	 * Each company becomes a node with Company 1, linked with weight 1 to its boats: those in
	 * CompanyBoat, matched by name to Boat details, get RegistredBoat 1, and those in Unknown_boat
	 * get RegistredBoat 0. Boat nodes use the boat number as id, in the same id space as company
	 * ids.
	 */
	public NetFileLoader makeFishVesselNFL() throws Exception
	{
		NetFileLoader aNFL=new NetFileLoader();
		NodeAttributes aNodeAttr=new NodeAttributes();
		aNFL.setAttributes(aNodeAttr);
		aNodeAttr.addAttribute("RegistredBoat","0");
		aNodeAttr.addAttribute("Company","0");
		DataBase aDb=DataBase.getInstance("C:\\UserA\\SU\\P\u00c2g\u00c2ende forskningst\u2030nk\\ProjectA\\Isofish_converted.mdb","access");
		ResultSet aRs=null;
		ResultSet aRs2=null;
		aRs=aDb.getRs("SELECT * from Companies");
		while (aRs.next()) {
			String aCompanyname=aRs.getString("Company");
			int aCompanyID=aRs.getInt("ID");
			aNFL.addNode(aCompanyID,aCompanyname,0,0);
			aNodeAttr.setAttribute(aNFL.getNode(aCompanyID),"Company","1");
			aRs2=aDb.getRs("SELECT * from [Boat details],CompanyBoat Where "
					+"[Boat details].[Boat name] = CompanyBoat.Boatname and CompanyID="+aCompanyID);
			while (aRs2.next()) {
				String aBoatname=aRs2.getString("Boat name");
				int aBoatnumber=aRs2.getInt("Boat number");
				aNFL.addNode(aBoatnumber,aBoatname,0,0);
				aNodeAttr.setAttribute(aNFL.getNode(aBoatnumber),"Company","0");
				aNodeAttr.setAttribute(aNFL.getNode(aBoatnumber),"RegistredBoat","1");
				aNFL.addLink(aCompanyID,aBoatnumber,1);
			}
			aRs2.close();
			aRs2=aDb.getRs("SELECT * from Unknown_boat where CompanyID="+aCompanyID);
			while (aRs2.next()) {
				String aBoatname=aRs2.getString("Boatname");
				int aBoatnumber=aRs2.getInt("Boatnumber");
				aNFL.addNode(aBoatnumber,aBoatname,0,0);
				aNodeAttr.setAttribute(aNFL.getNode(aBoatnumber),"Company","0");
				aNodeAttr.setAttribute(aNFL.getNode(aBoatnumber),"RegistredBoat","0");
				aNFL.addLink(aCompanyID,aBoatnumber,1);
			}
			aRs2.close();
		}
		aRs.close();
		return aNFL;
	}	
	
	/** Should load in the database on a list of fishing vessels belonging to a company
	*/
	public void loadFishVesselDatabase() throws Exception {
		// Splits each company's comma-separated Assoc Boats text and records every name with the
		// company id: in CompanyBoat when Boat details has that name, otherwise in Unknown_Boat. A
		// null list adds nothing for that company.
		DataBase aDb=DataBase.getInstance("C:\\UserA\\SU\\P\u00c2g\u00c2ende forskningst\u2030nk\\ProjectA\\Isofish_converted.mdb","access");
		ResultSet aRs=null;
		ResultSet aRs2=null;
		aRs=aDb.getRs("SELECT * from Companies");
		while (aRs.next()) {
			int aId=aRs.getInt("ID");
			aRs.getString("Company");
			String aBoatList=aRs.getString("Assoc Boats");
			if (aBoatList!=null) {
				StringTokenizer aStrTok=new StringTokenizer(aBoatList,",");
				while (aStrTok.hasMoreElements()) {
					String aBoat=(String)aStrTok.nextElement();		
					System.out.println(aBoat.trim());					
					// Apostrophes become hyphens in both the lookup and the insert, so the same
					// name is used for both and stays within the quoted literal; O'Neil is stored
					// as O-Neil.
					aRs2=aDb.getRs("SELECT * from [Boat details] Where [Boat name] = '"+(aBoat.trim()).replace('\'','-')+"'");	
					if (aRs2.next()) {
						System.out.println(aRs2.getString("Lloyds number"));	
						aDb.edit("Insert into CompanyBoat (CompanyID,Boatname) VALUES ("+aId+",'"+aBoat.trim().replace('\'','-')+"')");
					}
					else {
						System.out.println("No hit on "+aBoat.trim());
						aDb.edit("Insert into Unknown_Boat (CompanyID,Boatname) VALUES ("+aId+",'"+aBoat.trim().replace('\'','-')+"')");
					}
					aRs2.close();
				}				
			}
			System.out.println(aId);
		}		
		aRs.close();
	}
	
	/**
	 * For each AgentData row whose ID does not end in 'a', X is divided by 718 and Y by 945 and
	 * written to the person whose id is ten times the numeric ID. The divisors are double
	 * literals, so the result keeps fractions: ID "12" with X 359 sets Personid 120 to Xcoord 0.5.
	 */
	public static void setxy() throws Exception {
		DataBase aDb=DataBase.getInstance(); 
		ResultSet aRs=null;
		ResultSet aRs2=null;		
		aRs=aDb.getRs("SELECT * from AgentData where ID not like '%a'");
		while (aRs.next()) {
			aDb.edit("Update tblHouseholdPerson set Xcoord="+aRs.getInt("X")/718.+",Ycoord="+aRs.getInt("Y")/945.+" where Personid="+Integer.parseInt(aRs.getString("ID"))*10);			
		}
		aRs.close();
	}
	
	/**
	 * Loads Saura.net, gives every node Area 1.0, lists node names with ids, then removes nodes
	 * entered by id one at a time, printing metapopulation capacity and PC before each prompt.
	 */
	public static void main(String[] args) throws Exception {
		
		new NetworkExtractor();
		NetFileLoader aNFL=new NetFileLoader();
		aNFL.loadNetFile("Saura.net");	
		boolean isPC=true;
		NodeAttributes aNodeAttr=new NodeAttributes();
		aNFL.setAttributes(aNodeAttr);
		aNodeAttr.addAttribute("Area","0");
		// Called before the first measures are printed and again after every removal, so each
		// printed value reflects the current graph.
		aNFL.initDjikstraClass(isPC);
		for (int i=0;i<aNFL.myNodes.size();i++) {
			NodeStruct aNode=(NodeStruct)aNFL.myNodes.elementAt(i);
			aNodeAttr.setAttribute(aNode,"Area","1.0");
		}
		System.out.println(aNFL.getMetapopulationCapacity());
		System.out.println("Node name and node ID");
		for (int i=0;i<aNFL.myNodes.size();i++) System.out.println(aNFL.getNodeFromIndex(i).Name+" = "+aNFL.getNodeFromIndex(i).Id);
		int aRemID=0;
		// One reader for the whole run, so lines it has buffered are not lost between prompts
		BufferedReader is=new BufferedReader(new InputStreamReader(System.in));
		System.out.println("Remove nodes by the ID. Stop removing nodes by typing -1");
		// Entering -1 ends the loop after one more removal attempt; the end of the input ends it at
		// once. Input that does not parse is ignored, and the prompt is shown again.
		while (aRemID>=0) {
			System.out.println("MPC: "+aNFL.getMetapopulationCapacity()+" PC/IIC: "+aNFL.getPC());
			try {
				String line=is.readLine();				
				if (line==null) break;
				aRemID=Integer.parseInt(line);
				System.out.println(aRemID);
				aNFL.removeNode(aRemID);
				aNFL.initDjikstraClass(isPC);
			}
			catch (Exception e) {
			}
		}
		System.out.println("Program stopped");		
	}		
	
		/** Load the lines of a file listing nodes to be removed from the graph
		 * 
		 * @param theFile
		 * @return a vector containing each line of the file as String
		 */
		public Vector loadNodesToRemove(String theFile) {
			Vector aRemoves=new Vector();		
			// The FileReader is closed by try-with-resources even when reading fails; any error is
			// printed and the lines read so far are returned, so a missing file gives an empty
			// vector.
			try (FileReader aFi=new FileReader(theFile)) {		
				BufferedReader afr=new BufferedReader(aFi);	
				String aLine="";
				while ((aLine = afr.readLine()) != null) {			
					aRemoves.add(aLine);
				}
			}
			catch (Exception e) {
				System.err.println("Error in load removes file: " + e);
			}	
			return aRemoves;
		}

	
}
