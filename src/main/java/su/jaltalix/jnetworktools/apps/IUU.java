/*
 * Builds weighted organization networks from a survey stored in an Access database, filling in
 * per-node attributes as it goes. makeSurveyNFL turns organizations into nodes with response,
 * importance and type attributes, then adds a link for each answered relation above a threshold. A
 * separate path first matches category rows to organizations (getOrgCategories), then groups
 * organizations into aggregates of a chosen type (makeAggreggatedParentOrganizations), and finally
 * makeSurveyNFLFromAggOrg builds a network of those aggregates, with link weights normalized by
 * size and response counts. Each method opens the same database through DataBase.getInstance on
 * myDb, and the aggregate path relies on the tables written by the earlier steps.
 */
package su.jaltalix.jnetworktools.apps;

import java.sql.ResultSet;
import java.util.Hashtable;

import su.jaltalix.jnetworktools.DataBase;
import su.jaltalix.jnetworktools.NetFileLoader;
import su.jaltalix.jnetworktools.NodeAttributes;
import su.jaltalix.jnetworktools.NodeStruct;

/**
 * Loads the project survey from the mdb file and creates a NetFileLoader
 */
public class IUU  {
  /**
   * Path of the Access file that every method opens, so all queries and updates go to this one
   * database.
   */
  private String myDb="C:\\Documents and Settings\\user\\My Documents\\Projects\\survey\\Global network\\Survey-2011-01-26.mdb";

  //Escapes single quotes for use inside SQL string literals
  private static String sqlQuote(String theValue) {
    if (theValue==null)
      return null;
    // Example: d'Or becomes d''Or, so the value can sit between single quotes in the queries
    // below; null passes through as null.
    return theValue.replace("'", "''");
  }
  
  /**
   * Builds the organization-level network: nodes come from tblOrganization rows with sortorder
   * above 0, links from tblOrganizationRelation rows of relation theRelationID whose Weight is
   * strictly above theRelationThreshold. Each call creates its own NodeAttributes, so attributes
   * are not shared between returned loaders.
   */
  public NetFileLoader makeSurveyNFL(int theRelationID,int theRelationThreshold) throws Exception {
    NetFileLoader aNFL=new NetFileLoader();
    NodeAttributes aNodeAttr=new NodeAttributes();
    aNFL.setAttributes(aNodeAttr);
    
    DataBase aDb=DataBase.getInstance(myDb, "access");
    
    String aQuestionID=theRelationID+"";

    
    ResultSet aRs=null;
    ResultSet aRs2=null;
    // Defaults are registered first, so a node reads "0" for any attribute the queries below never
    // set, for instance an organization with no category row.
    aNodeAttr.addAttribute("OrgID","0");
    aNodeAttr.addAttribute("Importance","0");
    aNodeAttr.addAttribute("HasResponded","0");
    aNodeAttr.addAttribute("Type","0");
    aNodeAttr.addAttribute("Type2","0");
    
    aRs=aDb.getRs("SELECT * from tblOrganization");
    aRs.close();
    // Only organizations with a positive sortorder become nodes, and ties touching the others are
    // dropped at the link step.
    aRs=aDb.getRs("SELECT * from tblOrganization where sortorder>0");
    while (aRs.next()) {
      int aOrgID=aRs.getInt("OrganizationID");
      NodeStruct aNode=aNFL.addNode(aOrgID,aRs.getString("OrganizationName").replace(",", " "),0,0);
      aNodeAttr.setAttribute(aNode,"OrgID",aOrgID+"");
      // An organization counts as responded when it gave at least one positive weight in any
      // relation, not only theRelationID.
      aRs2=aDb.getRs("SELECT count(*) as resp from tblOrganizationRelation Where Weight>0 and FromOrganizationID="+aOrgID);
      if (aRs2.next()) {
        int aNumOfResp=aRs2.getInt("resp");
        if (aNumOfResp>0)
          aNodeAttr.setAttribute(aNode,"HasResponded","1");
      }
      aRs2.close();
      aRs2=null;
      System.gc();
      // Importance always uses relation 202, whatever theRelationID is: the sum of positive
      // weights others gave this organization. With no such rows the SUM is SQL NULL and getInt
      // returns 0, so Importance is "0"; received weights 3 and 4 give "7".
      aRs2=aDb.getRs("SELECT sum(Weight) as resp from tblOrganizationRelation Where RelationID=202 and Weight > 0 and ToOrganizationID="+aOrgID);
      if (aRs2.next()) {
        int aRes=aRs2.getInt("resp");
        aNodeAttr.setAttribute(aNode,"Importance",aRes+"");
        System.out.println(aOrgID+";"+aNode.Name+";"+aNodeAttr.getAttribute(aNode, "Importance"));
      }
      aRs2.close();
      String aType1=null;
      String aType2=null;
      // Only the first category row is used, and its Type and Type2 names are mapped to numeric
      // TypeIDs through tblTypes; a name missing there leaves the default "0".
      aRs2=aDb.getRs("Select * from tblOrganizationCategory Where OrganizationID="+aOrgID);
      if (aRs2.next()) {
        aType1=aRs2.getString("Type");
        aType2=aRs2.getString("Type2");
      }
      aRs2.close();
      if (aType1!=null) {
        aRs2=aDb.getRs("Select * from tblTypes where TypeName='"+sqlQuote(aType1)+"'");
        if (aRs2.next()) {
          aNodeAttr.setAttribute(aNode,"Type",aRs2.getInt("TypeID")+"");
        }
        aRs2.close();
      }
      if (aType2!=null) {
        aRs2=aDb.getRs("Select * from tblTypes where TypeName='"+sqlQuote(aType2)+"'");
        if (aRs2.next()) {
          aNodeAttr.setAttribute(aNode,"Type2",aRs2.getInt("TypeID")+"");
        }
        aRs2.close();
      }
    }
    aRs.close();
    
    // The comparison is strict: with the -2 that main passes, rows of Weight -1 and up pass, while
    // a threshold of 0 keeps only positive weights.
    aRs=aDb.getRs("SELECT * from tblOrganizationRelation Where Weight> "+theRelationThreshold+" and RelationID="+aQuestionID);
    int aC=0;
    while (aRs.next()) {
      int aId=aRs.getInt("FromOrganizationID");
      int aAltId=aRs.getInt("ToOrganizationID");
      // Self-ties are skipped, and so are ties whose ends were not loaded as nodes above, so only
      // ties between loaded organizations become links.
      if (aId!=aAltId && aNFL.getNode(aId)!=null && aNFL.getNode(aAltId)!=null)
        aNFL.addLink(aId, aAltId, aRs.getInt("Weight"));
    }
    aRs.close();
    return aNFL;
  }
  
 
  /**
   * Counts, per value of theAttribute, the nodes whose HasResponded is exactly "1"; a value
   * matching none of getAllAttributeValues is not counted. Matching ignores case, but keys keep
   * the node's own spelling. Example: responded nodes with Type "2", "2" and "5" give {2=2, 5=1}.
   */
  public Hashtable calcAttributeList(NetFileLoader theNFL,String theAttribute) {
    NodeAttributes aAttr=theNFL.getAttributes();
    String[] aValues=aAttr.getAllAttributeValues(theAttribute,theNFL.myNodes);
    Hashtable aList=new Hashtable();
    for (int i=0;i<theNFL.myNodes.size();i++) {
      if (aAttr.getAttribute(((NodeStruct) theNFL.myNodes.elementAt(i)),"HasResponded").equalsIgnoreCase("1")) {
        String aValue=aAttr.getAttribute((NodeStruct) theNFL.myNodes.elementAt(i),theAttribute);
            for (int j=0;j<aValues.length;j++)
              if (aValue.equalsIgnoreCase(aValues[j])) {
                if (aList.containsKey(aValue)) {
                  int aCount=((Integer) aList.get(aValue)).intValue();
                  aList.put(aValue, new Integer(aCount+1));
                } else {
                  aList.put(aValue, new Integer(1));
                }
              }
      }
    }
    return aList;
  }
  
  /**
   * Links each tblOrganizationCategory row to tblOrganization by exact name and country, writing
   * the matched OrganizationID, or 0 when none matches, and prints each unmatched name. It then
   * lists organizations that no category row points to. makeAggreggatedParentOrganizations reads
   * only rows with OrganizationID above 0, so it depends on this step.
   */
  public void getOrgCategories() throws Exception {
    DataBase aDb=DataBase.getInstance(myDb,"access");
    ResultSet aRs=null;
    ResultSet aRs2=null;
    System.out.println("Organizations in tblOrganizationCategory with umbigouities:");
    aRs=aDb.getRs("SELECT * from tblOrganizationCategory");
    while (aRs.next()) {
      String aName=aRs.getString("OrganizationName");
      String aCountry=aRs.getString("Country");
      int aID=aRs.getInt("ID");
      aRs2=aDb.getRs("SELECT * from tblOrganization where OrganizationName='"+sqlQuote(aName)+"' and Country='"+sqlQuote(aCountry)+"'");
      // When several organizations share a name and country, the first row returned wins.
      if (aRs2.next()) {
        aDb.edit("Update tblOrganizationCategory set OrganizationID="+aRs2.getInt("OrganizationID")+" where ID="+aID);
      } else {
        aDb.edit("Update tblOrganizationCategory set OrganizationID=0 where ID="+aID);
        System.out.println(aName);
      }
      aRs2.close();
    }
    aRs.close();
    if (aRs2!=null)
      aRs2.close();
    System.out.println();
    System.out.println("Organizations in tblOrganization that are not catgorized:");
    aRs=aDb.getRs("SELECT * from tblOrganization where OrganizationID not in (Select OrganizationID from tblOrganizationCategory)");
    while (aRs.next()) {
      System.out.println(aRs.getString("OrganizationName")+", "+aRs.getInt("OrganizationID"));
    }    
    aRs.close();
  }
  
  
  /**
   * Groups categorized organizations into tblAggOrg entries of type theParentType, which is also
   * the category column read for each organization's parent. A null parent falls back to a name,
   * so every categorized organization lands in some aggregate. Deleting before each insert keeps
   * one mapping row per aggregate and organization, so the method can be rerun.
   */
  public void makeAggreggatedParentOrganizations(String theParentType) throws Exception {
    DataBase aDb=DataBase.getInstance(myDb,"access");
    ResultSet aRs=null;
    ResultSet aRs2=null;
    aRs=aDb.getRs("SELECT * from tblOrganizationCategory where OrganizationID > 0");
    while (aRs.next()) {
      int aOrgID=aRs.getInt("OrganizationID");
      int aAggOrgID=0;
      String aName=aRs.getString("OrganizationName");
      // For TYPE2 the fallback is the organization's TYPE column rather than its name.
      if (theParentType.equalsIgnoreCase("TYPE2"))
        aName=aRs.getString("TYPE");
      String aParent=aRs.getString(theParentType);
      
      if (aParent==null)
        aParent=aName;
      String aParentName=aParent;
      
      // For Parent, the aggregate is identified by the short parent name, when there is one,
      // which also becomes AggOrgName.
      if (theParentType.equalsIgnoreCase("Parent") && aRs.getString("PARENT_SHORT_NAME")!=null)
        aParentName=aRs.getString("PARENT_SHORT_NAME");
      aRs2=aDb.getRs("Select * from tblAggOrg where AggOrgName='"+sqlQuote(aParentName)+"' and OrgType='"+sqlQuote(theParentType)+"'");
      
      if (!aRs2.next()) {
        // The value edit returns is used as the new aggregate's AggOrgID.
        aAggOrgID=aDb.edit("insert into tblAggOrg (AggOrgName,OrgType) Values ('"+sqlQuote(aParentName)+"','"+sqlQuote(theParentType)+"')");
        System.out.println("Added "+aParentName+" with id: "+aAggOrgID);
      } else {
        aAggOrgID=aRs2.getInt("AggOrgID");
      }
      aDb.edit("delete from tblAggOrgToOrg where AggOrgID="+aAggOrgID+" and OrganizationID="+aOrgID);
      aDb.edit("insert into tblAggOrgToOrg (AggOrgID,OrganizationID) Values ("+aAggOrgID+","+aOrgID+")");
      aRs2.close();
    }    
    aRs.close();
  }

   /**
    * Builds a network whose nodes are the tblAggOrg aggregates of theOrgType, with Size,
    * HasResponded, Importance and Type per node, then folds organization ties of relation
    * theRelationID with Weight strictly above 2 into aggregate links. It relies on tblAggOrg and
    * tblAggOrgToOrg as filled by makeAggreggatedParentOrganizations.
    */
   public NetFileLoader makeSurveyNFLFromAggOrg(int theRelationID,String theOrgType) throws Exception {
    NetFileLoader aNFL=new NetFileLoader();
    NodeAttributes aNodeAttr=new NodeAttributes();
    aNFL.setAttributes(aNodeAttr);
    
    DataBase aDb=DataBase.getInstance(myDb, "access");
    
    //IMPORTANT: the threshold
    String aQuestionID=theRelationID+"";
    int aRelationThreshold=2;
    // Quoted once here because the value is spliced into many of the queries below.
    String aOrgType=sqlQuote(theOrgType);
    
    ResultSet aRs=null;
    ResultSet aRs2=null;
    
    aNodeAttr.addAttribute("Importance","0");
    aNodeAttr.addAttribute("HasResponded","0");
    aNodeAttr.addAttribute("Size","0");
    aNodeAttr.addAttribute("Type","0");
    
    aRs=aDb.getRs("SELECT * from tblAggOrg where OrgType='"+aOrgType+"'");
    while (aRs.next()) {
      int aAggOrgID=aRs.getInt("AggOrgID");
      NodeStruct aNode=aNFL.addNode(aAggOrgID, aRs.getString("AggOrgName").replace(","," "),0,0);
      aRs2=aDb.getRs("SELECT count(*) as resp from tblAggOrgToOrg where AggOrgID="+aAggOrgID);
      if (aRs2.next()) {
        aNodeAttr.setAttribute(aNode,"Size",aRs2.getInt("resp")+"");
      }
      aRs2.close();
      //Sets "HasResponded"
      aRs2=aDb.getRs(
      "Select count(*) as resp from (Select Distinct FromOrganizationID from tblOrganizationRelation where Weight>0 and FromOrganizationID IN ( "
              + "select tblAggOrgToOrg.OrganizationID from tblAggOrgToOrg,tblAggOrg Where tblAggOrg.AggOrgID=tblAggOrgToOrg.AggOrgID and tblAggOrg.OrgType='"+aOrgType+"' "
              + "and tblAggOrgToOrg.AggOrgID="+aAggOrgID+"))");
      // Unlike makeSurveyNFL, HasResponded here holds the number of distinct members that gave any
      // positive weight, and the link weights below multiply by it.
      if (aRs2.next()) {
        int aResp=aRs2.getInt("resp");
        if (aResp>0)
          aNodeAttr.setAttribute(aNode,"HasResponded",aResp+"");
      }
      aRs2.close();
      
      aRs2=aDb.getRs("SELECT sum(Weight) as resp from tblOrganizationRelation Where RelationID=202 and Weight>0 and ToOrganizationID in "
              + "(select tblAggOrgToOrg.OrganizationID from tblAggOrgToOrg,tblAggOrg Where tblAggOrg.AggOrgID=tblAggOrgToOrg.AggOrgID and tblAggOrg.OrgType='"+aOrgType+"' and tblAggOrgToOrg.AggOrgID="+aAggOrgID+") "
              + "and FromOrganizationID not in (select tblAggOrgToOrg.OrganizationID from tblAggOrgToOrg,tblAggOrg "
              + "Where tblAggOrg.AggOrgID=tblAggOrgToOrg.AggOrgID "
              + "and tblAggOrg.OrgType='"+aOrgType+"' and tblAggOrgToOrg.AggOrgID="+aAggOrgID+")");
      if (aRs2.next()) {
        // Importance is the relation 202 weight received from outside the aggregate, divided by
        // its size; ties between members are excluded. Example: outside weights summing to 9 into
        // a 3-member aggregate give 3.0.
        double aImp=((double)aRs2.getInt("resp"))/Double.valueOf(aNodeAttr.getAttribute(aNode,"Size"));
        aNodeAttr.setAttribute(aNode,"Importance",aImp+"");
      }
      aRs2.close();
        // Takes the TypeID of the first member category row the query returns, so an aggregate
        // whose members differ in type gets only one of them.
        aRs2=aDb.getRs("SELECT tblTypes.*  from tblOrganizationCategory,tblTypes,tblAggOrgToOrg  "
                + "Where tblTypes.TypeName=tblOrganizationCategory.type and tblAggOrgToOrg.OrganizationID=tblOrganizationCategory.OrganizationID "
                + "and tblAggOrgToOrg.OrganizationID=tblAggOrgToOrg.OrganizationID and tblAggOrgToOrg.AggOrgID="+aAggOrgID);
        if (aRs2.next()) {
          int aImp=aRs2.getInt("TypeID");
          aNodeAttr.setAttribute(aNode,"Type",aImp+"");
        }
        aRs2.close();
      System.out.println(aAggOrgID+","+aNode.Name+", size: "+aNodeAttr.getAttribute(aNode, "Size")+", importance: "+aNodeAttr.getAttribute(aNode,"Importance"));
    }
    aRs.close();
    
    
    // Each organization tie is mapped to the aggregates of both its ends; an aggregate id left at
    // 0 means the organization has none of this type.
    aRs=aDb.getRs("SELECT * from tblOrganizationRelation Where Weight>"+aRelationThreshold+" and RelationID="+aQuestionID);
    int aC=0;
    while (aRs.next()) {
      int aAggId=0;
      int aAltAggId=0;
      int aId=aRs.getInt("FromOrganizationID");
      int aAltId=aRs.getInt("ToOrganizationID");
      aRs2=aDb.getRs("SELECT tblAggOrg.AggOrgID from tblAggOrgToOrg,tblAggOrg Where tblAggOrgToOrg.AggOrgID=tblAggOrg.AggOrgID "
              + "and tblAggOrg.OrgType='"+aOrgType+"' and tblAggOrgToOrg.OrganizationID="+aId);
      if (aRs2.next())
        aAggId=aRs2.getInt("AggOrgId");
      aRs2.close();
      aRs2=aDb.getRs("SELECT tblAggOrg.AggOrgID from tblAggOrgToOrg,tblAggOrg Where tblAggOrgToOrg.AggOrgID=tblAggOrg.AggOrgID "
              + "and tblAggOrg.OrgType='"+aOrgType+"' and tblAggOrgToOrg.OrganizationID="+aAltId);
      if (aRs2.next())
        aAltAggId=aRs2.getInt("AggOrgId");
      aRs2.close();
      // Ties inside one aggregate, or with an end that has no aggregate, are skipped.
      if (aAggId!=aAltAggId && (aAggId>0 && aAltAggId>0)) {
        int aNumOfDeclineToAnswerInAggregate=0;
        // Counts answers of -1 for this relation from members of the source aggregate about
        // members of the target one; these pairs are taken out of the divisor below.
        aRs2=aDb.getRs("Select count(*) as resp from (Select FromOrganizationID from tblOrganizationRelation "
                + "Where RelationID="+aQuestionID+" and Weight=-1 and ToOrganizationID in "
                + "(select tblAggOrgToOrg.OrganizationID from tblAggOrgToOrg,tblAggOrg Where tblAggOrg.AggOrgID=tblAggOrgToOrg.AggOrgID and tblAggOrgToOrg.AggOrgID="+aAltAggId+") "
                + " and FromOrganizationID "
                + " in (select tblAggOrgToOrg.OrganizationID from tblAggOrgToOrg,tblAggOrg Where tblAggOrg.AggOrgID=tblAggOrgToOrg.AggOrgID and tblAggOrgToOrg.AggOrgID="+aAggId+"))");
        if (aRs2.next()) {
          int aResp=aRs2.getInt("resp");
          if (aResp>0) {
            System.out.println("Decline to answer from "+aId+" to "+aAltId+", the declining orgs where in aggregate "+aAggId+" towards orgs in aggregate "+aAltAggId+
                    " and there were "+aResp+" num of orgs that declined in the aggregate");
            aNumOfDeclineToAnswerInAggregate=aResp;
          }
        }
        aRs2.close();
        
        //num of weight added to the link 
        double aTieWeight=Double.valueOf(aRs.getInt("Weight"));
        // The tie is divided by the number of answered pairs: responding source members times
        // target size, minus declines. Example: weight 4, 3 responders, target size 2 and 1
        // decline give 4/(3*2-1)=0.8.
        double aWeight=aTieWeight / (Double.valueOf(aNodeAttr.getAttribute(aNFL.getNode(aAggId),"HasResponded"))*Double.valueOf(aNodeAttr.getAttribute(aNFL.getNode(aAltAggId),"Size"))-aNumOfDeclineToAnswerInAggregate);
             
        //Ties from the COLTO France aggregate are only divided by the size of the receiving aggregate
        if (theOrgType.equalsIgnoreCase("Parent2")) {
          // When no aggregate has that name, or it is not the source, aWeight keeps the value
          // computed above.
          aRs2=aDb.getRs("Select AggOrgID from tblAggOrg where AggOrgName='COLTO France'");
          if (aRs2.next() && aRs2.getInt("AggOrgID")==aAggId) {
            aWeight=aTieWeight/Double.valueOf(aNodeAttr.getAttribute(aNFL.getNode(aAltAggId),"Size"));
          }
          aRs2.close();
        } 
        // Several organization ties can fall on the same aggregate pair, so their weights add up:
        // 0.8 and 0.5 give a link of 1.3.
        if (aNFL.hasLink(aNFL.getNode(aAggId), aAltAggId)) {
          double aWeight2=aNFL.getLinkWeight(aAggId, aAltAggId);
          aNFL.setLinkWeight(aAggId, aAltAggId,aWeight+aWeight2);
        } else {
          aNFL.addLink(aAggId, aAltAggId,aWeight);
        }
        System.out.println("Added link from "+aNFL.getNode(aAggId).Name+" to "+aNFL.getNode(aAltAggId).Name+" of weight: "+aWeight+" now with total weight: "+aNFL.getLinkWeight(aAggId, aAltAggId));
      }
    }
    aRs.close();
    return aNFL;
   }
   
   
  /**
   * Builds the organization network for relation 202, keeping weights above -2, and writes it as a
   * matrix file and a node attribute list.
   */
  public static void main(String[] args) throws Exception {
    IUU aMain=new IUU();
    NetFileLoader aNFL=aMain.makeSurveyNFL(202,-2);
    aNFL.printMatrix("Importance-matrix.txt", true);
    aNFL.printNodeList("Org-att.txt", true);
  }

  
  
}
