/*
 * Loads occupation codes and tribe codes from the database into vectors. Then, for one question
 * Id, it prints one line per occupation: the code and a count of relation rows. A row is counted
 * when both the person and the related person are included household heads with that occupation.
 * fillArrays must run before getQuestionData, or the loop has no occupations to visit.
 */
package su.jaltalix.jnetworktools;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Counts relations between household heads of the same occupation
 */
public class GaziDataMiner
{

   public GaziDataMiner()
   {
      myOccupations= new Vector();
      myTribes= new Vector();      
   }


	public void fillArrays()
	{
		// The shared instance is reused; if none exists yet, it is created on the default DSN.
		DataBase aDb= DataBase.getInstance();
		try
      {
      	ResultSet aRs= aDb.getRs("select * from tblOccupation");
         
         while (aRs.next())
         {
         	String aStr= aRs.getString("Code");
         	// A null code is stored as an empty string, so it is concatenated as '' in the later
         	// query.
         	if (aStr==null) aStr="";
         	myOccupations.add(aStr);
         }
         aRs.close();	
         
         aRs= aDb.getRs("Select * from tblTribe");
         while (aRs.next())
         {
         	String aStr= aRs.getString("Code");
         	myTribes.add(aStr);
         }
         aRs.close();
      }
      catch (Exception e)
      {
      	System.err.println(e);
      }					
	}
	
	public void getQuestionData(int theId)
	{
		DataBase aDb= DataBase.getInstance();
		try
      {
      	//Generate row, i.e. occupation
      	for (int i=0;i<myOccupations.size();i++)      		
      	{
      		String aSql="SELECT count(*) as Sum FROM tblHouseholdPerson,tblRelation";
      		aSql=aSql.concat(" WHERE IsHead=true AND IsInGazi=true AND isexcluded=false AND ismissing=false");
      		aSql=aSql.concat(" AND tblRelation.HouseHoldPersonID=tblHouseholdPerson.PersonID");
      		aSql=aSql.concat(" AND tblHouseHoldPerson.Occupation='"+((String)myOccupations.elementAt(i))+"'");
      		aSql=aSql.concat(" AND tblRelation.QuestionID="+theId);
      		aSql = aSql.concat(" AND tblRelation.AlterPersonID in ");      		
      		// The subquery limits the related person to heads of the same occupation, so only ties
      		// within one occupation are counted.
      		aSql = aSql.concat("(select Personid from tblHouseholdperson WHERE IsHead=true AND IsInGazi=true AND isexcluded=false AND ismissing=false AND occupation='"+((String)myOccupations.elementAt(i))+"')");
      		ResultSet aRs= aDb.getRs(aSql);
      		
	      	// A count query yields a single row, so this prints once per occupation, for example
	      	// "X 7".
	      	while (aRs.next())
				{
					System.out.println(((String)myOccupations.elementAt(i)) + " " + aRs.getInt("Sum"));
				}
				aRs.close();
      		
      	}         
      }
      catch (Exception e)
      {
      	System.err.println(e);
      }		
	}
			
	public static void main (String[] args)
	{ 		 	
		new GaziDataMiner();		 		
	}
   
	
	String[] myQuestions={"3","4","5"};

   /**
    * Both vectors hold codes in the order the tables return them.
    */
   Vector myOccupations,myTribes;
}
