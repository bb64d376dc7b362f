/*
 * Builds weighted, directed occupation networks from household survey tables and computes summary
 * measures from them. Each of the three builder methods first creates nodes from LK_Occupations.
 * It then reads each household's occupation rows sorted by household and importance rank, and
 * buffers one household at a time in three parallel lists. When the household key changes, the
 * buffered entries update per-node counters and raise link weights between that household's
 * occupations, and the buffers are cleared; the last household is flushed after the row loop.
 * categories, getSensitivityScore and getRelativeCentrality work on a finished NetFileLoader, and
 * main feeds makeFisherNFLCategories into getSensitivityScore once per site.
 */
package su.jaltalix.jnetworktools.apps;

import java.sql.ResultSet;
import java.util.Vector;

import su.jaltalix.jnetworktools.DataBase;
import su.jaltalix.jnetworktools.Link;
import su.jaltalix.jnetworktools.NetFileLoader;
import su.jaltalix.jnetworktools.NodeAttributes;
import su.jaltalix.jnetworktools.NodeStruct;

/**
 * Has no fields; each method works only on its arguments, the DataBase instance it fetches and the
 * NetFileLoader it builds or receives.
 */
public class Josh {
	
	/**
	 * Returns a network with one node per occupation and a link from an occupation to each later,
	 * strictly higher-ranked occupation of the same household, weighted by how many households
	 * show that pair. A non-null theCountry or theEnvVulnSite narrows the households; theThreshold
	 * is only passed to normalize at the end.
	 */
	public NetFileLoader makeFisherNFL ( String theCountry, String theEnvVulnSite, double theThreshold ) throws Exception {
		NetFileLoader aNFL = new NetFileLoader();
		NodeAttributes aNodeAttr = new NodeAttributes();
		aNFL.setAttributes( aNodeAttr );
		DataBase aDb = DataBase.getInstance("fisher");
		NodeStruct aNode = null;
		boolean useSubCat=false;
		int aSubCatId=100000;

		ResultSet aRs=null, aRs2=null;
		
		// Every counter starts as the string "0" because the flush code reads it back with
		// Integer.parseInt and stores the new value as a string.
		aNodeAttr.addAttribute( "NumOfSelected", "0" );
		aNodeAttr.addAttribute( "NumOfFirstSelected", "0" );
		aNodeAttr.addAttribute( "NumOfInvolved", "0" );
		aNodeAttr.addAttribute( "NumOfFirstInvolved", "0" );
		aNodeAttr.addAttribute( "TotNumOfSelected", "0" );
		aNodeAttr.addAttribute( "TotNumOfFirstSelected", "0" );
		aNodeAttr.addAttribute( "Fisher", "0" );
		
		aRs = aDb.getRs( "SELECT * from LK_Occupations order by Sort" );
		while( aRs.next() ) {
			int aOrgID = aRs.getInt("Sort");
			if(aOrgID == 1 && useSubCat) {
				aRs2 = aDb.getRs("Select * from LK_Gears");
				while( aRs2.next() ) {
					String aName = aRs2.getString("GearCode");
					aNode = aNFL.addNode( aSubCatId, aName, 0, 0 );
					aNodeAttr.setAttribute( aNode, "Fisher", "1" );
					aSubCatId++;
				}
				aRs2.close();
			}
			String aName = aRs.getString("OccupCode");
			// Node ids are the Sort values, the same column the household query returns as sort,
			// so getNode(sort) later finds the node made here; only Sort 1 gets Fisher=1.
			aNode = aNFL.addNode(  aOrgID, aName, 0, 0 );
			if( aOrgID == 1 ) {
				aNodeAttr.setAttribute( aNode, "Fisher", "1" );
			} else {
				aNodeAttr.setAttribute( aNode, "Fisher", "0" );
			}
		}
		aRs.close();
		
		// aGeoLimit begins with a space so it can follow the subquery's last condition, and each
		// added filter starts with " and ". Single quotes in the value are doubled so it stays
		// inside its SQL string literal.
		String aGeoLimit = " ";
		String aEnvVuln = "";
		if ( theCountry != null ) {
			aGeoLimit += " and community.country='" + theCountry.replace("'", "''") + "' ";
		}
		if ( theEnvVulnSite != null ) {
			// CalcCommunity must join the subquery's FROM list for the join condition appended to
			// aGeoLimit just below.
			aEnvVuln = ",CalcCommunity ";
			aGeoLimit += " and community.community = CalcCommunity.Community and " +  
					     "CalcCommunity.EnvVulnSite='" + theEnvVulnSite.replace("'", "''") + "' ";
		}
		
		// Rows come grouped by household sample id and, within a household, ordered by IsNumeric
		// of the rank and then by rank ascending, so the buffered lists follow that order. Only
		// households that pass the optional filters in the IN subquery are read.
		String aSql=new String(
			  "SELECT distinct houseoccup.sampleid as myid, sort, communityid, ([households.#AdultsM] + [households.#AdultsF]) AS Adults," +
			  " houseoccup.*,IsNumeric(houseoccup.rankimpor) " +
			  "FROM LK_Occupations, houseoccup, sample, households " +
			  "WHERE sample.DataType='HS' and sample.sampleid=houseoccup.sampleid and houseoccup.occupcode=LK_Occupations.OccupCode and"+
			  " households.sampleid=sample.sampleid and " +
			  "houseoccup.sampleid in "+
			  "(select households.sampleid from households,sample,community " + aEnvVuln +
			  " where community.communityid=sample.communityid and sample.sampleid=households.sampleid "+ aGeoLimit +" ) " + 
			  "ORDER BY houseoccup.sampleid,IsNumeric(houseoccup.rankimpor),HouseOccup.rankimpor asc"
		);
		// Prints the generated SQL to standard output before running it.
		System.out.println(aSql);
		aRs=aDb.getRs( aSql ); 
		int aNodeId1=0,aNodeId2=0;
		int aCounter=0;   
		// Parallel buffers for the current household: entry k of each list describes the same
		// occupation (node id, rank, #Involved).
		Vector aListOfJobs=new Vector();
		Vector aListOfRank=new Vector();  
		Vector aListOfInvolved=new Vector();  
		double aRankNum=0.0;
		int aHouseholdsize=0;     
		// Starting at Integer.MAX_VALUE makes the first row count as a new household; that first
		// flush runs over empty lists and only initializes the buffers.
		int aId1=Integer.MAX_VALUE;
		while ( aRs.next() ) {
			int aId2=aRs.getInt("myid");
			// A change of sample id closes the previous household: its buffered entries become
			// counters and links, then the buffers restart with the current row.
			if ( aId1 != aId2 ) {
				// make edges                  
				for ( int i=0; i<aListOfJobs.size(); ++i ) {
					aNodeId1=((Integer)aListOfJobs.elementAt(i)).intValue();
					aNode = aNFL.getNode(aNodeId1);
					double aRank=((Double)aListOfRank.elementAt(i)).doubleValue();  
					int aInvolved=((Integer)aListOfInvolved.elementAt(i)).intValue();  
					int aNum=0;
					// NumOfSelected adds 1 per entry, TotNumOfSelected adds the household's adults
					// and NumOfInvolved adds #Involved; the First variants do the same only for
					// the entry at position 0. If a value fails to parse, the remaining counters
					// of that entry stay as they were, and link building still runs.
					try {
						aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfSelected"));
						aNodeAttr.setAttribute(aNode,"NumOfSelected",String.valueOf(aNum+1));
						aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"TotNumOfSelected"));
						aNodeAttr.setAttribute(aNode,"TotNumOfSelected",String.valueOf(aNum+aHouseholdsize));
						aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfInvolved"));
						aNodeAttr.setAttribute(aNode,"NumOfInvolved",String.valueOf(aNum+aInvolved));
						if ( i==0 ) {
							aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfFirstSelected"));
							aNodeAttr.setAttribute(aNode,"NumOfFirstSelected",String.valueOf(aNum+1));
							aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"TotNumOfFirstSelected"));
							aNodeAttr.setAttribute(aNode,"TotNumOfFirstSelected",String.valueOf(aNum+aHouseholdsize));
							aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfFirstInvolved"));
							aNodeAttr.setAttribute(aNode,"NumOfFirstInvolved",String.valueOf(aNum+aInvolved));
						}                        
					} catch ( Exception e ) {}
					for ( int j=i+1; j<aListOfJobs.size(); ++j ) {
						aNodeId2=((Integer)aListOfJobs.elementAt(j)).intValue();
						if ( !useSubCat ) {
							double aRank2=((Double)aListOfRank.elementAt(j)).doubleValue();
							// Only a strictly higher rank value creates a link, from the earlier
							// entry to the later one; ties create none. Example: ranks 1, 2, 100
							// in list order give links 1→2, 1→100 and 2→100, each raised by 1.
							if(aRank2 > aRank) {
								double aWeight=aNode.getEdgeWeight( aNodeId2 );
								// A weight of 0 is taken as no link yet, so the first occurrence
								// creates the link with weight 1 and each later occurrence adds 1.
								if(aWeight==0) {
									aNFL.addLink( aNodeId1, aNodeId2, 1 );
								} else {
									aNode.setEdgeWeight( aNodeId2, aWeight+1);
								}
							}
						} else {
							double aWeight=aNode.getEdgeWeight( aNodeId2 );
							if(aWeight==0) {
								aNFL.addLink( aNodeId1, aNodeId2, 1 );
							} else {
								aNode.setEdgeWeight( aNodeId2, aWeight+1);
							}
						}
					}
				}
				// init                 
				aListOfJobs.removeAllElements();
				// The current row's occupation becomes position 0, and its Adults value is used as
				// the household size for every entry of this household.
				aNodeId2=aRs.getInt("sort");     
				aHouseholdsize= aRs.getInt("Adults");                   
				aListOfRank.removeAllElements();                    
				if ( aNodeId2==1   && useSubCat == true ) { 
					aRs2=aDb.getRs("Select * from FishersQuestions Where sampleID="+aId2+" and PrincipleGear in (select GearCode from LK_Gears)");
					if (aRs2.next()) {
						String aStr=aRs2.getString("PrincipleGear");
						if ( aStr!=null ) {
							aNode = aNFL.getNode(aStr);
							aListOfJobs.add(0, new Integer( aNode.Id )); 
						} else 	{                                  
							aNode = aNFL.getNode(1);
							aListOfJobs.add(0, new Integer( aNode.Id ));   
						}                    
					} else {
						aNode = aNFL.getNode(1);
						aListOfJobs.add(0, new Integer( aNode.Id ));                    	
					}     
					aRs2.close();
				} else {     
					aListOfJobs.add(0,new Integer(aNodeId2));
					aRankNum=aRs.getDouble("RankImpor");
					// A rank of 0 is stored as 100, so in the comparisons it ranks above any value
					// under 100; e.g. ranks 2 and 0 become 2 and 100, giving a link from the
					// rank-2 occupation when it comes first in the list.
					if( aRankNum==0 )  aRankNum=100;
					aListOfRank.add(0,new Double(aRankNum));
					int aInv=aRs.getInt("#Involved");
					aListOfInvolved.add(0,new Integer(aInv));
				} 
				// aCounter is the next insertion index, so rows keep their query order within the
				// household.
				aCounter=1;                               
			} else {
				aNodeId2=aRs.getInt("sort");
				if ( aNodeId2==1  && useSubCat == true ) {
					aRs2=aDb.getRs("Select * from FishersQuestions Where sampleID="+aId2+" and PrincipleGear in (select GearCode from LK_Gears)");
					if (aRs2.next()) {
						String aStr=aRs2.getString("PrincipleGear");
						if ( aStr!=null )  {
							aNode = aNFL.getNode(aStr);
							if(!aListOfJobs.contains(new Integer(aNode.Id))){
								aListOfJobs.add(aCounter,new Integer(aNode.Id));
								++aCounter;
							}
						} else {                                  
							aNode = aNFL.getNode(1);
							if(!aListOfJobs.contains(new Integer(aNode.Id))){
								aListOfJobs.add(aCounter,new Integer(aNode.Id));
								++aCounter;
							}
						}
					} else {
						aNode = aNFL.getNode(1);
						if(!aListOfJobs.contains(new Integer(aNode.Id))){
							aListOfJobs.add(aCounter,new Integer(aNode.Id));
							++aCounter;
						}
					}
					aRs2.close();
				} else {
					// An occupation already buffered for this household is ignored, so repeated
					// rows add neither counters nor links twice.
					if(!aListOfJobs.contains(new Integer(aNodeId2))){
						aListOfJobs.add(aCounter,new Integer(aNodeId2));
						aRankNum=aRs.getDouble("RankImpor");
						if( aRankNum==0 )  aRankNum=100;
						aListOfRank.add(aCounter,new Double(aRankNum));
						int aInv=aRs.getInt("#Involved");
						aListOfInvolved.add(aCounter,new Integer(aInv));
						++aCounter;
					}
				}
			}
			aId1=aId2;
		}
		aRs.close();
		// make edges                  
		for ( int i=0; i<aListOfJobs.size(); ++i ) {
			aNodeId1=((Integer)aListOfJobs.elementAt(i)).intValue();
			aNode = aNFL.getNode(aNodeId1);
			double aRank=((Double)aListOfRank.elementAt(i)).doubleValue();  
			int aInvolved=((Integer)aListOfInvolved.elementAt(i)).intValue();  
			int aNum=0;
			try {
				aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfSelected"));
				aNodeAttr.setAttribute(aNode,"NumOfSelected",String.valueOf(aNum+1));
				aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"TotNumOfSelected"));
				aNodeAttr.setAttribute(aNode,"TotNumOfSelected",String.valueOf(aNum+aHouseholdsize));
				aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfInvolved"));
				aNodeAttr.setAttribute(aNode,"NumOfInvolved",String.valueOf(aNum+aInvolved));
				if ( i==0 ) {
					aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfFirstSelected"));
					aNodeAttr.setAttribute(aNode,"NumOfFirstSelected",String.valueOf(aNum+1));
					aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"TotNumOfFirstSelected"));
					aNodeAttr.setAttribute(aNode,"TotNumOfFirstSelected",String.valueOf(aNum+aHouseholdsize));
					aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfFirstInvolved"));
					aNodeAttr.setAttribute(aNode,"NumOfFirstInvolved",String.valueOf(aNum+aInvolved));
				}                        
			} catch ( Exception e ) {}
			for ( int j=i+1; j<aListOfJobs.size(); ++j ) {
				aNodeId2=((Integer)aListOfJobs.elementAt(j)).intValue();
				if ( !useSubCat ) {
					double aRank2=((Double)aListOfRank.elementAt(j)).doubleValue();
					if(aRank2 > aRank) {
						double aWeight=aNode.getEdgeWeight( aNodeId2 );
						if(aWeight==0) {
							aNFL.addLink( aNodeId1, aNodeId2, 1 );
						} else {
							aNode.setEdgeWeight( aNodeId2, aWeight+1);
						}
					}
				} else {
					double aWeight=aNode.getEdgeWeight( aNodeId2 );
					if(aWeight==0) {
						aNFL.addLink( aNodeId1, aNodeId2, 1 );
					} else {
						aNode.setEdgeWeight( aNodeId2, aWeight+1);
					}
				}
			}
		}
		
		// Normalization runs once, after the counters of every household are in place.
		aNFL.normalize("NumOfSelected",1.0,theThreshold);
		
		return aNFL;
	}

	/**
	 * Same construction over the "fisher-new" database, with two differences. A household is keyed
	 * by sample id and dbID together. A pair whose later rank is not strictly higher is linked in
	 * both directions instead of not at all.
	 */
	public NetFileLoader makeFisherNFL_NewDB ( String theCountry, String theEnvVulnSite, double theThreshold ) throws Exception {
		NetFileLoader aNFL = new NetFileLoader();
		NodeAttributes aNodeAttr = new NodeAttributes();
		aNFL.setAttributes( aNodeAttr );
		DataBase aDb = DataBase.getInstance("fisher-new");
		NodeStruct aNode = null;

		ResultSet aRs=null, aRs2=null;
		
		aNodeAttr.addAttribute( "NumOfSelected", "0" );
		aNodeAttr.addAttribute( "NumOfFirstSelected", "0" );
		aNodeAttr.addAttribute( "NumOfInvolved", "0" );
		aNodeAttr.addAttribute( "NumOfFirstInvolved", "0" );
		aNodeAttr.addAttribute( "TotNumOfSelected", "0" );
		aNodeAttr.addAttribute( "TotNumOfFirstSelected", "0" );
		aNodeAttr.addAttribute( "Fisher", "0" );
		
		aRs = aDb.getRs( "SELECT * from LK_Occupations order by Sort" );
		while( aRs.next() ) {
			int aOrgID = aRs.getInt("Sort");
			String aName = aRs.getString("OccupCode");
			aNode = aNFL.addNode(  aOrgID, aName, 0, 0 );
			if( aOrgID == 1 ) {
				aNodeAttr.setAttribute( aNode, "Fisher", "1" );
			} else {
				aNodeAttr.setAttribute( aNode, "Fisher", "0" );
			}
		}
		aRs.close();
		
		String aGeoLimit = " ";
		String aEnvVuln = "";
		if ( theCountry != null ) {
			aGeoLimit += " and community.country='" + theCountry.replace("'", "''") + "' ";
		}
		if ( theEnvVulnSite != null ) {
			// Here ComgmtSiteCommID joins the main FROM list, because this query filters
			// households directly rather than through a subquery.
			aEnvVuln = ",ComgmtSiteCommID ";
			aGeoLimit += " and community.communityid = ComgmtSiteCommID.CommunityID and " +  
					     "ComgmtSiteCommID.CoMgmtSite='" + theEnvVulnSite.replace("'", "''") + "' ";
		}
		
		// Ordering by dbID first, then sample id, then rank keeps each household's rows together,
		// which the key comparison in the loop relies on.
		String aSql=new String(
				"select houseoccup.sampleid as mysampleid,houseoccup.dbID as mydbid, sort, community.communityid," +
				 "houseoccup.*,([houshold.#AdultsM] + [houshold.#AdultsF]) AS Adults," +
				 "IsNumeric(houseoccup.rankimpor) " +
				 "from houseoccup,houshold,sample,community,LK_Occupations" + aEnvVuln +
				 " where community.communityid=sample.communityid " +
				 "and sample.sampleid=houshold.sampleid and sample.dbID=houshold.dbID  " +
				 "and houseoccup.sampleid=sample.sampleid " +
				 "and houseoccup.dbID=sample.dbID " +
				 "and sample.DataType='HS' " +
				 "and houseoccup.occupcode=LK_Occupations.OccupCode " +
				 aGeoLimit +
				 " order by houseoccup.dbID,houseoccup.sampleid,IsNumeric(houseoccup.rankimpor),rankimpor asc"			  
		);
		aRs=aDb.getRs( aSql ); 
		int aNodeId1=0,aNodeId2=0;
		int aCounter=0;   
		Vector aListOfJobs=new Vector();
		Vector aListOfRank=new Vector();  
		Vector aListOfInvolved=new Vector();  
		double aRankNum=0.0;
		int aHouseholdsize=0;     
		// Both keys start at Integer.MAX_VALUE so the first row always opens a household.
		int aSampleId1=Integer.MAX_VALUE;
		int aDbId1=Integer.MAX_VALUE;
		while ( aRs.next() ) {
			int aSampleId2=aRs.getInt("mysampleid");
			int aDbId2=aRs.getInt("mydbid");
			// a household is identified by sample id and database id together
			if ( aSampleId1 != aSampleId2  ||  aDbId1 != aDbId2 ) {
				// make edges                  
				for ( int i=0; i<aListOfJobs.size(); ++i ) {
					aNodeId1=((Integer)aListOfJobs.elementAt(i)).intValue();
					aNode = aNFL.getNode(aNodeId1);
					double aRank=((Double)aListOfRank.elementAt(i)).doubleValue();  
					int aInvolved=((Integer)aListOfInvolved.elementAt(i)).intValue();  
					int aNum=0;
					try {
						aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfSelected"));
						aNodeAttr.setAttribute(aNode,"NumOfSelected",String.valueOf(aNum+1));
						aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"TotNumOfSelected"));
						aNodeAttr.setAttribute(aNode,"TotNumOfSelected",String.valueOf(aNum+aHouseholdsize));
						aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfInvolved"));
						aNodeAttr.setAttribute(aNode,"NumOfInvolved",String.valueOf(aNum+aInvolved));
						if ( i==0 ) {
							aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfFirstSelected"));
							aNodeAttr.setAttribute(aNode,"NumOfFirstSelected",String.valueOf(aNum+1));
							aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"TotNumOfFirstSelected"));
							aNodeAttr.setAttribute(aNode,"TotNumOfFirstSelected",String.valueOf(aNum+aHouseholdsize));
							aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfFirstInvolved"));
							aNodeAttr.setAttribute(aNode,"NumOfFirstInvolved",String.valueOf(aNum+aInvolved));
						}                        
					} catch ( Exception e ) {}
					for ( int j=i+1; j<aListOfJobs.size(); ++j ) {
						aNodeId2=((Integer)aListOfJobs.elementAt(j)).intValue();
						double aRank2=((Double)aListOfRank.elementAt(j)).doubleValue();
						// Example: A with rank 1 and B with rank 3 add 1 to A→B only; A and B both
						// with rank 2 add 1 to A→B and 1 to B→A.
						if(aRank2 > aRank) {
							double aWeight=aNode.getEdgeWeight( aNodeId2 );
							if(aWeight==0) {
								aNFL.addLink( aNodeId1, aNodeId2, 1 );
							} else {
								aNode.setEdgeWeight( aNodeId2, aWeight+1);
							}
						} else {
							double aWeight=aNode.getEdgeWeight( aNodeId2 );
							if(aWeight==0) {
								aNFL.addLink( aNodeId1, aNodeId2, 1 );
							} else {
								aNode.setEdgeWeight( aNodeId2, aWeight+1);
							}							
							// The reverse link belongs to the other node, so its weight is read
							// and updated through that node.
							NodeStruct aNode2 = aNFL.getNode( aNodeId2 ); 							
							aWeight=aNode2.getEdgeWeight( aNodeId1 );
							if(aWeight==0) {
								aNFL.addLink( aNodeId2, aNodeId1, 1 );
							} else {
								aNode2.setEdgeWeight( aNodeId1, aWeight+1);
							}
						}
					}
				}
				// init                 
				aListOfJobs.removeAllElements();
				aNodeId2=aRs.getInt("sort");     
				aHouseholdsize= aRs.getInt("Adults");                   
				aListOfRank.removeAllElements();                    
				aListOfJobs.add(0,new Integer(aNodeId2));
				aRankNum=aRs.getDouble("RankImpor");
				if( aRankNum==0 )  aRankNum=100;
				aListOfRank.add(0,new Double(aRankNum));
				int aInv=aRs.getInt("#Involved");
				aListOfInvolved.add(0,new Integer(aInv));
				aCounter=1;                               
			} else {
				aNodeId2=aRs.getInt("sort");
				// As in makeFisherNFL, an occupation already in the household's list is skipped.
				if(!aListOfJobs.contains(new Integer(aNodeId2))){
					aListOfJobs.add(aCounter,new Integer(aNodeId2));
					aRankNum=aRs.getDouble("RankImpor");
					if( aRankNum==0 )  aRankNum=100;
					aListOfRank.add(aCounter,new Double(aRankNum));
					int aInv=aRs.getInt("#Involved");
					aListOfInvolved.add(aCounter,new Integer(aInv));
					++aCounter;
				}
			}
			aSampleId1=aSampleId2;
			aDbId1=aDbId2;
		}
		aRs.close();
		// make edges                  
		for ( int i=0; i<aListOfJobs.size(); ++i ) {
			aNodeId1=((Integer)aListOfJobs.elementAt(i)).intValue();
			aNode = aNFL.getNode(aNodeId1);
			double aRank=((Double)aListOfRank.elementAt(i)).doubleValue();  
			int aInvolved=((Integer)aListOfInvolved.elementAt(i)).intValue();  
			int aNum=0;
			try {
				aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfSelected"));
				aNodeAttr.setAttribute(aNode,"NumOfSelected",String.valueOf(aNum+1));
				aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"TotNumOfSelected"));
				aNodeAttr.setAttribute(aNode,"TotNumOfSelected",String.valueOf(aNum+aHouseholdsize));
				aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfInvolved"));
				aNodeAttr.setAttribute(aNode,"NumOfInvolved",String.valueOf(aNum+aInvolved));
				if ( i==0 ) {
					aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfFirstSelected"));
					aNodeAttr.setAttribute(aNode,"NumOfFirstSelected",String.valueOf(aNum+1));
					aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"TotNumOfFirstSelected"));
					aNodeAttr.setAttribute(aNode,"TotNumOfFirstSelected",String.valueOf(aNum+aHouseholdsize));
					aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfFirstInvolved"));
					aNodeAttr.setAttribute(aNode,"NumOfFirstInvolved",String.valueOf(aNum+aInvolved));
				}                        
			} catch ( Exception e ) {}
			for ( int j=i+1; j<aListOfJobs.size(); ++j ) {
				aNodeId2=((Integer)aListOfJobs.elementAt(j)).intValue();
				double aRank2=((Double)aListOfRank.elementAt(j)).doubleValue();
				if(aRank2 > aRank) {
					double aWeight=aNode.getEdgeWeight( aNodeId2 );
					if(aWeight==0) {
						aNFL.addLink( aNodeId1, aNodeId2, 1 );
					} else {
						aNode.setEdgeWeight( aNodeId2, aWeight+1);
					}
				} else {
					double aWeight=aNode.getEdgeWeight( aNodeId2 );
					if(aWeight==0) {
						aNFL.addLink( aNodeId1, aNodeId2, 1 );
					} else {
						aNode.setEdgeWeight( aNodeId2, aWeight+1);
					}							
					NodeStruct aNode2 = aNFL.getNode( aNodeId2 ); 							
					aWeight=aNode2.getEdgeWeight( aNodeId1 );
					if(aWeight==0) {
						aNFL.addLink( aNodeId2, aNodeId1, 1 );
					} else {
						aNode2.setEdgeWeight( aNodeId1, aWeight+1);
					}
				}
			}
		}
		
		aNFL.normalize("NumOfSelected",1.0,theThreshold);
		
		return aNFL;
	}

	/**
	 * Builds a network where each occupation row collapses into one of two category nodes, Fish or
	 * Non-Fish. Counters are added once per category per household, and links join only
	 * neighbouring entries of different categories.
	 */
	public NetFileLoader makeFisherNFLCategories ( String theCountry, String theEnvVulnSite, double theThreshold ) throws Exception {
		NetFileLoader aNFL = new NetFileLoader();
		NodeAttributes aNodeAttr = new NodeAttributes();
		aNFL.setAttributes( aNodeAttr );
		DataBase aDb = DataBase.getInstance("fisher");
		NodeStruct aNode = null;
		
		// Categorybased
		int[] aOccupationIDToNodeIDMapping;
		String[] aCategoryName;

		// The index is the occupation Sort value. Sorts 1 and 4 map to node 1 (Fish), Sorts 2, 3
		// and 5 to 11 map to node 2 (Non-Fish), and Sort 0 maps to node 0, which gets a null name.
		// A Sort above 11 throws ArrayIndexOutOfBoundsException.
		aOccupationIDToNodeIDMapping = new int[12];
		aCategoryName = new String[3];

		aOccupationIDToNodeIDMapping[0] = 0;
		aOccupationIDToNodeIDMapping[1] = 1;		
		aOccupationIDToNodeIDMapping[2] = 2;
		aOccupationIDToNodeIDMapping[3] = 2;
		aOccupationIDToNodeIDMapping[4] = 1;
		aOccupationIDToNodeIDMapping[5] = 2;
		aOccupationIDToNodeIDMapping[6] = 2;
		aOccupationIDToNodeIDMapping[7] = 2;
		aOccupationIDToNodeIDMapping[8] = 2;
		aOccupationIDToNodeIDMapping[9] = 2;
		aOccupationIDToNodeIDMapping[10] = 2;
		aOccupationIDToNodeIDMapping[11] = 2;
				
		aCategoryName[1] = "Fish";
		aCategoryName[2] = "Non-Fish";
		
		boolean useSubCat=false;
		int aSubCatId=100000;

		ResultSet aRs=null, aRs2=null;
		
		aNodeAttr.addAttribute( "NumOfSelected", "0" );
		aNodeAttr.addAttribute( "NumOfFirstSelected", "0" );
		aNodeAttr.addAttribute( "NumOfInvolved", "0" );
		aNodeAttr.addAttribute( "NumOfFirstInvolved", "0" );
		aNodeAttr.addAttribute( "TotNumOfSelected", "0" );
		aNodeAttr.addAttribute( "TotNumOfFirstSelected", "0" );
		aNodeAttr.addAttribute( "Fisher", "0" );
		
		aRs = aDb.getRs( "SELECT * from LK_Occupations order by Sort" );
		while( aRs.next() ) {
			int aOrgID = aRs.getInt("Sort");
			aRs.getString("OccupCode");			
			// Several Sorts share a node id; when addNode returns null the existing node with that
			// id is fetched instead, so later occupations reuse one node per category.
			aNode = aNFL.addNode(  aOccupationIDToNodeIDMapping[aOrgID], aCategoryName[aOccupationIDToNodeIDMapping[aOrgID]], 0, 0 );
			if (aNode == null) {
				aNode = aNFL.getNode( aOccupationIDToNodeIDMapping[aOrgID] );
			}
			
			// Fisher follows the category, so node 1 ends with 1 and node 2 with 0 whichever
			// occupation created it.
			if( aOccupationIDToNodeIDMapping[aOrgID] == 1 ) {
				aNodeAttr.setAttribute( aNode, "Fisher", "1" );
			} else {
				aNodeAttr.setAttribute( aNode, "Fisher", "0" );
			}
		}
		aRs.close();
		
		String aGeoLimit = " ";
		String aEnvVuln = "";
		if ( theCountry != null ) {
			aGeoLimit += " and community.country='" + theCountry.replace("'", "''") + "' ";
		}
		if ( theEnvVulnSite != null ) {
			aEnvVuln = ",CalcCommunity ";
			aGeoLimit += " and community.community = CalcCommunity.Community and " +  
					     "CalcCommunity.EnvVulnSite='" + theEnvVulnSite.replace("'", "''") + "' ";
		}
		
		String aSql=new String(
			  "SELECT distinct houseoccup.sampleid as myid, sort, communityid, ([households.#AdultsM] + [households.#AdultsF]) AS Adults," +
			  " houseoccup.*,IsNumeric(houseoccup.rankimpor) " +
			  "FROM LK_Occupations, houseoccup, sample, households " +
			  "WHERE sample.DataType='HS' and sample.sampleid=houseoccup.sampleid and houseoccup.occupcode=LK_Occupations.OccupCode and"+
			  " households.sampleid=sample.sampleid and " +
			  "houseoccup.sampleid in "+
			  "(select households.sampleid from households,sample,community " + aEnvVuln +
			  " where community.communityid=sample.communityid and sample.sampleid=households.sampleid "+ aGeoLimit +" ) " + 
			  "ORDER BY houseoccup.sampleid,IsNumeric(houseoccup.rankimpor),HouseOccup.rankimpor asc"
		);
		aRs=aDb.getRs( aSql ); 
		int aNodeId1=0,aNodeId2=0;
		int aCounter=0;   
		Vector aListOfJobs=new Vector();
		Vector aListOfRank=new Vector();  
		Vector aListOfInvolved=new Vector();  
		double aRankNum=0.0;
		int aHouseholdsize=0;     
		int aId1=Integer.MAX_VALUE;
		// Records which categories of the current household have already updated the Selected and
		// Involved counters; slots 1 and 2 are reset to -1 at each flush.
		int[] aCategoryTaken = new int[3];
		while ( aRs.next() ) {
			int aId2=aRs.getInt("myid");
			if ( aId1 != aId2 ) {
				// make edges   
				
				aCategoryTaken[1] = -1;				
				aCategoryTaken[2] = -1;
				for ( int i=0; i<aListOfJobs.size(); ++i ) {
					aNodeId1=((Integer)aListOfJobs.elementAt(i)).intValue();
					// List entries already hold category ids, and the mapping sends 0, 1 and 2 to
					// themselves, so applying it again yields the same node id.
					aNode = aNFL.getNode( aOccupationIDToNodeIDMapping[aNodeId1] );
					double aRank=((Double)aListOfRank.elementAt(i)).doubleValue();  
					int aInvolved=((Integer)aListOfInvolved.elementAt(i)).intValue();  
					int aNum=0;
					try {
						// Only the first entry of each category in a household updates these three
						// counters. For example, a household with Fish, Fish, Non-Fish adds 1 to
						// each node's NumOfSelected, not 2 to Fish. The First counters still go to
						// position 0 only.
						if (aCategoryTaken[ aOccupationIDToNodeIDMapping[aNodeId1] ] != 1) {
							aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfSelected"));
							aNodeAttr.setAttribute(aNode,"NumOfSelected",String.valueOf(aNum+1));
							aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"TotNumOfSelected"));
							aNodeAttr.setAttribute(aNode,"TotNumOfSelected",String.valueOf(aNum+aHouseholdsize));
							aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfInvolved"));
							aNodeAttr.setAttribute(aNode,"NumOfInvolved",String.valueOf(aNum+aInvolved));
						}
						if ( i==0 ) {
							aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfFirstSelected"));
							aNodeAttr.setAttribute(aNode,"NumOfFirstSelected",String.valueOf(aNum+1));
							aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"TotNumOfFirstSelected"));
							aNodeAttr.setAttribute(aNode,"TotNumOfFirstSelected",String.valueOf(aNum+aHouseholdsize));
							aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfFirstInvolved"));
							aNodeAttr.setAttribute(aNode,"NumOfFirstInvolved",String.valueOf(aNum+aInvolved));
						}                        
					} catch ( Exception e ) {}
					aCategoryTaken[ aOccupationIDToNodeIDMapping[aNodeId1] ] = 1;						
					// Only the next entry is compared, and a link needs both a strictly higher
					// rank and a different category. Example: Fish r1, Fish r2, Non-Fish r3 yields
					// only Fish→Non-Fish, from the second pair.
					int j = i+1;
					if (j < aListOfJobs.size()) {							
						aNodeId2=((Integer)aListOfJobs.elementAt(j)).intValue();
						if ( !useSubCat ) {
							double aRank2=((Double)aListOfRank.elementAt(j)).doubleValue();
							if(aRank2 > aRank && aOccupationIDToNodeIDMapping[aNodeId1] != aOccupationIDToNodeIDMapping[aNodeId2]) {
								double aWeight=aNode.getEdgeWeight( aOccupationIDToNodeIDMapping[aNodeId2] );
								if(aWeight==0) {
									aNFL.addLink( aOccupationIDToNodeIDMapping[aNodeId1], aOccupationIDToNodeIDMapping[aNodeId2], 1 );
								} else {
									aNode.setEdgeWeight( aOccupationIDToNodeIDMapping[aNodeId2], aWeight+1);
								}
							}
						}
					}
				}
				// init                 
				aListOfJobs.removeAllElements();
				aNodeId2=aRs.getInt("sort");     
				aHouseholdsize= aRs.getInt("Adults");                   
				aListOfRank.removeAllElements();                    
				// Rows are stored as category ids at once, with no duplicate check, so one
				// household can list the same category several times.
				aListOfJobs.add(0,new Integer(aOccupationIDToNodeIDMapping[aNodeId2]));
				aRankNum=aRs.getDouble("RankImpor");
				if( aRankNum==0 )  aRankNum=100;
				aListOfRank.add(0,new Double(aRankNum));
				int aInv=aRs.getInt("#Involved");
				aListOfInvolved.add(0,new Integer(aInv));
				aCounter=1;                               
			} else {
				aNodeId2=aRs.getInt("sort");
				aListOfJobs.add(aCounter,new Integer(aOccupationIDToNodeIDMapping[aNodeId2]));
				aRankNum=aRs.getDouble("RankImpor");
				if( aRankNum==0 )  aRankNum=100;
				aListOfRank.add(aCounter,new Double(aRankNum));
				int aInv=aRs.getInt("#Involved");
				aListOfInvolved.add(aCounter,new Integer(aInv));
				++aCounter;
			}
			aId1=aId2;
		}
		aRs.close();
		// make edges                  
		
		aCategoryTaken[1] = -1;		
		aCategoryTaken[2] = -1;
		for ( int i=0; i<aListOfJobs.size(); ++i ) {
			aNodeId1=((Integer)aListOfJobs.elementAt(i)).intValue();
			aNode = aNFL.getNode( aOccupationIDToNodeIDMapping[aNodeId1] );
			double aRank=((Double)aListOfRank.elementAt(i)).doubleValue();  
			int aInvolved=((Integer)aListOfInvolved.elementAt(i)).intValue();  
			int aNum=0;
			try {
				if (aCategoryTaken[ aOccupationIDToNodeIDMapping[aNodeId1] ] != 1) {				
					aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfSelected"));
					aNodeAttr.setAttribute(aNode,"NumOfSelected",String.valueOf(aNum+1));
					aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"TotNumOfSelected"));
					aNodeAttr.setAttribute(aNode,"TotNumOfSelected",String.valueOf(aNum+aHouseholdsize));
					aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfInvolved"));
					aNodeAttr.setAttribute(aNode,"NumOfInvolved",String.valueOf(aNum+aInvolved));
				}
				if ( i==0 ) {
					aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfFirstSelected"));
					aNodeAttr.setAttribute(aNode,"NumOfFirstSelected",String.valueOf(aNum+1));
					aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"TotNumOfFirstSelected"));
					aNodeAttr.setAttribute(aNode,"TotNumOfFirstSelected",String.valueOf(aNum+aHouseholdsize));
					aNum=Integer.parseInt(aNodeAttr.getAttribute(aNode,"NumOfFirstInvolved"));
					aNodeAttr.setAttribute(aNode,"NumOfFirstInvolved",String.valueOf(aNum+aInvolved));
				}                        
			} catch ( Exception e ) {}
			
			aCategoryTaken[ aOccupationIDToNodeIDMapping[aNodeId1] ] = 1;						
			int j = i+1;
			if (j < aListOfJobs.size()) {				
				aNodeId2=((Integer)aListOfJobs.elementAt(j)).intValue();
				if ( !useSubCat ) {
					double aRank2=((Double)aListOfRank.elementAt(j)).doubleValue();
					if(aRank2 > aRank && aOccupationIDToNodeIDMapping[aNodeId1] != aOccupationIDToNodeIDMapping[aNodeId2]) {
						double aWeight=aNode.getEdgeWeight( aOccupationIDToNodeIDMapping[aNodeId2] );
						if(aWeight==0) {
							aNFL.addLink( aOccupationIDToNodeIDMapping[aNodeId1], aOccupationIDToNodeIDMapping[aNodeId2], 1 );
						} else {
							aNode.setEdgeWeight( aOccupationIDToNodeIDMapping[aNodeId2], aWeight+1);
						}
					}
				}
			}
		}
		
		aNFL.normalize("NumOfSelected",1.0,theThreshold);
		
		return aNFL;
	}
	
	/**
	 * Labels each node with Category 1 if its name is FISH in any letter case and 0 otherwise. It
	 * then tallies nodes, selection counters and links per category pair, and prints raw and
	 * random-baseline matrices. It returns the same loader, now carrying the Category attribute.
	 */
	public NetFileLoader categories( NetFileLoader theNFL ) {
		// Build binary an weighted network mat for categories
		final int NUMCAT = 2;
		int[] aNumOfCategory = new int[NUMCAT];
		int[] aNumOfFirstSelect = new int[NUMCAT];
		int[] aNumOfSelect = new int[NUMCAT];
		int[][] aNumOfLinks = new int[NUMCAT][NUMCAT];
		double[][] aSumOfLinkWeight = new double[NUMCAT][NUMCAT];
		int aSumOfAllLinks = 0;
		double aSumOfAllLinkWeights = 0;
		
		int aCategory = 0;
		NodeAttributes aNodeAttr = theNFL.getAttributes();
		aNodeAttr.addAttribute("Category", "0");
		
		// Assign category id to NodeAttribute for nodes
		for (int i = 0; i < theNFL.myNodes.size(); i++) {
			NodeStruct aNode = theNFL.getNodeFromIndex(i);
			if (aNode.Name.equalsIgnoreCase("FISH")) {
				aCategory = 1;
			} else {
				aCategory = 0;
			}
			aNodeAttr.setAttribute(aNode, "Category", String.valueOf(aCategory));			

			// inc to node count category
			++ aNumOfCategory[aCategory];
		}

		// Count
		for (int i = 0; i < theNFL.myNodes.size(); i++) {
			NodeStruct aNode = theNFL.getNodeFromIndex(i);
			aCategory = Integer.parseInt(aNodeAttr.getAttribute(aNode, "Category"));
			aNumOfFirstSelect[aCategory] += Integer.parseInt(aNodeAttr.getAttribute(aNode, "NumOfFirstSelected"));
			aNumOfSelect[aCategory] += Integer.parseInt(aNodeAttr.getAttribute(aNode, "NumOfSelected"));
			// Links are read as outgoing from aNode, so aNumOfLinks[a][b] counts directed links
			// from category a to category b, and each link is counted once in aSumOfAllLinks.
			for (int j = 0; j < aNode.Links.size(); j++) {
				NodeStruct aAlter = theNFL.getNode( ((Link) aNode.Links.elementAt(j)).Id );
				int aAlterCategory = Integer.parseInt(aNodeAttr.getAttribute(aAlter, "Category"));
				++ aNumOfLinks[aCategory][aAlterCategory];
				++ aSumOfAllLinks;
				aSumOfLinkWeight[aCategory][aAlterCategory] += ((Link) aNode.Links.elementAt(j)).Weight;
				aSumOfAllLinkWeights += ((Link) aNode.Links.elementAt(j)).Weight;
			}
		}
		
		// Report the results
		for (int i = 0; i < NUMCAT; i++) {
			System.out.println("Num of first choice category [" + i + "]: " + aNumOfFirstSelect[i]);
			System.out.println("Num of scores for category [" + i + "]: " + aNumOfSelect[i]);
		}
		
		// report Fish vs Fish and others using binary links
		System.out.println("Binary network matrix");
		for (int i = 0; i < NUMCAT; i++) {
			for (int j = 0; j < NUMCAT; j++) {
				System.out.print(aNumOfLinks[i][j] + ";");
			}
			System.out.println();
		}
		System.out.println();

		// report Fish vs Fish and others using weighted links
		System.out.println("Weighted network matrix");
		for (int i = 0; i < NUMCAT; i++) {
			for (int j = 0; j < NUMCAT; j++) {
				System.out.print(aSumOfLinkWeight[i][j] + ";");
			}
			System.out.println();
		}
		System.out.println();
		
		// report Fish vs Fish and others using binary links vs random
		System.out.println("Binary network matrix (vs random network)");
		// Divides each observed count by the count expected if all links were spread evenly over
		// ordered pairs of distinct nodes: category pairs over n(n-1), times the total. Example: 3
		// nodes in category 0, 1 in category 1, 6 links: expected 0→1 is 3·1/12·6 = 1.5, while 1→1
		// expects 1·0 = 0. Dividing by that 0 prints Infinity, or NaN when the observed count is 0
		// too.
		for (int i = 0; i < NUMCAT; i++) {
			for (int j = 0; j < NUMCAT; j++) {
				double aExpNum = 0;
				if (i != j) {
					aExpNum = aNumOfCategory[i] * aNumOfCategory[j];
				} else {
					aExpNum = aNumOfCategory[i] * (aNumOfCategory[i] - 1);
				}
				aExpNum = aExpNum / (((double)theNFL.myNodes.size()) * (theNFL.myNodes.size() - 1)) * aSumOfAllLinks;
				System.out.print(aNumOfLinks[i][j] / aExpNum + ";");
			}
			System.out.println();
		}
		System.out.println();
		
		// report Fish vs Fish and others using weighted links vs random
		System.out.println("Weighted network matrix (vs random network)");
		// Same baseline, with total link weight in place of link count.
		for (int i = 0; i < NUMCAT; i++) {
			for (int j = 0; j < NUMCAT; j++) {
				double aExpNum = 0;
				if (i != j) {
					aExpNum = aNumOfCategory[i] * aNumOfCategory[j];
				} else {
					aExpNum = aNumOfCategory[i] * (aNumOfCategory[i] - 1);
				}
				aExpNum = aExpNum / (((double)theNFL.myNodes.size()) * (theNFL.myNodes.size() - 1)) * aSumOfAllLinkWeights;
				System.out.print(aSumOfLinkWeight[i][j] / aExpNum + ";");
			}
			System.out.println();
		}
		System.out.println();
		
		return theNFL;
	}
	
	/**
	 * Expects nodes named Fish and Non-Fish, as makeFisherNFLCategories builds them. It combines
	 * their selection counters and the weight of each node's first outgoing link into one score.
	 */
	public double getSensitivityScore ( NetFileLoader theNFL ) {
		double aScore=0;
		int aHH=0;
		
		NodeAttributes aNodeAttr = theNFL.getAttributes();		
		
		NodeStruct aNode = theNFL.getNode("Fish");
		double aF = Double.parseDouble( aNodeAttr.getAttribute( aNode, "NumOfSelected") );
		aHH = Integer.parseInt( aNodeAttr.getAttribute( aNode, "NumOfFirstSelected") );
		double aFn = 0;
		// Only the first link is read. In the category network links join only different
		// categories, so with just these two nodes it is the link to the other one.
		if (aNode.Links.size() > 0) {
			aFn = ((Link) aNode.Links.elementAt(0)).Weight;
		}

		aNode = theNFL.getNode("Non-Fish");
		double aN = Double.parseDouble( aNodeAttr.getAttribute( aNode, "NumOfSelected") );
		aHH += Integer.parseInt( aNodeAttr.getAttribute( aNode, "NumOfFirstSelected") );
		double aNf = 0;
		if (aNode.Links.size() > 0 ) {
			aNf = ((Link) aNode.Links.elementAt(0)).Weight;
		}
		
		// Example: F=30, N=10, HH=25, Fn=4, Nf=2 gives 30/40 × 25/40 × 3/7 = 0.75 × 0.625 × 0.4286
		// ≈ 0.201; F+N of 0 makes the result NaN.
		aScore = aF / (aF + aN) * aHH / (aF+aN) * (aFn/2 + 1) / (aFn + aNf + 1);
		// Prints F, N, HH, Nf and Fn without a line break; main appends the score to the same
		// line.
		System.out.print(aF + ", " + aN + ", " + aHH + ", " + aNf + ", " + aFn);
		return aScore;
	} 

	/**
	 * Returns theNode's indegree centrality divided by the mean of all other nodes' values,
	 * matched by Id. Example: 6 against others of 2 and 4 gives 6/3 = 2.0. A one-node network
	 * divides 0 by 0, giving NaN.
	 */
	public double getRelativeCentrality( NetFileLoader theNFL, NodeStruct theNode ) {
		double aSum = 0;
		for ( int i = 0; i < theNFL.myNodes.size(); i++ ) {
			NodeStruct aNode = theNFL.getNodeFromIndex(i);
			if (aNode.Id != theNode.Id) {
				aSum += theNFL.getIndegreeCentrality(aNode, false, 0);
			}
		}
		return (theNFL.getIndegreeCentrality( theNode, false, 0 ) / (aSum / (theNFL.myNodes.size() - 1)));
	}
	
	/**
	 * Prints one CSV row per distinct non-null EnvVulnSite in calccommunity: the site, the values
	 * getSensitivityScore prints, then the score. Each row uses the category network with no
	 * country filter and threshold 0.05.
	 */
	public static void main(String[] args) throws Exception {
		Josh aMain = new Josh();
		DataBase aDb = DataBase.getInstance("fisher");
		ResultSet aRs = aDb.getRs("Select distinct EnvVulnSite from calccommunity where EnvVulnSite is not null");
		System.out.println("Site,F,NF,NN,Rnf,Rfn,S");
		while (aRs.next()) {
			String aEnvVulnSite = aRs.getString("EnvVulnSite");
			System.out.print(aEnvVulnSite + ",");
			NetFileLoader aNFL = aMain.makeFisherNFLCategories(null, aEnvVulnSite, 0.05);
			System.out.println(", " + aMain.getSensitivityScore(aNFL));
		}
	}

}
