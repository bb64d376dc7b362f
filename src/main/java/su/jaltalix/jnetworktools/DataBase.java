package su.jaltalix.jnetworktools;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Time;

/**
* This class handles all interaction between the farmer model and the database
*/

public class DataBase
{





    /**
     * Creates new instance of the database connected to a file through the supplied ODBC driver
     */
    private DataBase(String theFile, String theDriver)
    {
    		try
    		{    			    		
    			Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");    		
    		}
    		catch (Exception e)
    		{
    			System.out.println("Failed to load JDBC/ODBC driver.");    			
    			return;
    		}
    		
    		try
    		{
    			// Builds a DSN-less ODBC connection string from the driver name and file path; on
    			// failure myConn stays null and later calls print errors instead of throwing.
    			myConn = DriverManager.getConnection("jdbc:odbc:Driver="+theDriver+";DBQ="+theFile);
    		}		
    		catch (Exception e)
    		{
    			System.err.println("problems connecting to "+theFile+" error: " + e);    			
    		}
    }
    
    /**
     * Creates new instance of the database 
     */
    private DataBase(String theDSN, String theUsername, String thePassword)
    {
    		try
    		{    			    		
    			Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");    		
    		}
    		catch (Exception e)
    		{
    			System.out.println("Failed to load JDBC/ODBC driver.");    			
    			return;
    		}
    		
    		try
    		{
    			myConn = DriverManager.getConnection("jdbc:odbc:"+theDSN, theUsername, thePassword);
    		}		
    		catch (Exception e)
    		{
    			System.err.println("problems connecting to " + theDSN);    			
    		}
    	
    		
    }
   
    

    /**
     * Returns an instance of DataBase (singleton.)
     */
    public static synchronized DataBase getInstance()
    {
        // Only the first call creates the connection; later calls return the same instance
        // whatever arguments they pass.
        if(myRef==null)        
            myRef = new DataBase("GaziDB","","");
        
        return myRef;
    }

    /**
     * Returns an instance of DataBase (singelton) connected to the supplied DSN
     */
    public static synchronized DataBase getInstance(String theDSN)
    {
        if(myRef==null)        
            myRef = new DataBase(theDSN,"","");
        
        return myRef;
    }

    /**
     * Returns an instance of DataBase (singelton) connected to the supplied file of the supplied type
     * @param theFile The file to connect to
     * @param theFileType The type of the file, either "Access" or "Excel"
     */
    public static synchronized DataBase getInstance(String theFile, String theFileType)
    {
    		// If the file type is neither "Access" nor "Excel", aDriver stays null and the string
    		// "null" goes into the connection string.
    		String aDriver= null;
    		if(myRef==null)
        {
    			if (theFileType.equalsIgnoreCase("Access"))
    				aDriver= new String("{Microsoft Access Driver (*.mdb)}");
    			if (theFileType.equalsIgnoreCase("Excel"))
    				aDriver= new String("{Microsoft Excel Driver (*.xls)}");
    			myRef = new DataBase(theFile, aDriver);
    			
    		}
    		return myRef;
    }

    /**
    * Escapes single quotes so the value can be used inside an SQL string literal
    */
    private static String quote(String theValue)
    {
            // Doubling each single quote keeps the value inside one SQL literal; String.valueOf
            // turns a null name into the text "null".
            return String.valueOf(theValue).replace("'", "''");
    }


    /**
    * Adds an agent to the database
    */
    public int addAgent(int theRunId, String theName)
    {        
            return edit("Insert Into tblAgent (AgentName,RunID) Values ('" +  quote(theName) + "'," + theRunId +")");
    }

    /**
    * Adds an Experience (strategy data point) to the database
    */
    public int addExperience(int theRunID, String theAgentName,int theTick,double theB,double theCrop)
    {		
			int aId = 0, aUpdId = 0;
			ResultSet aRs = null;
			
    		try
    		{
    				aRs = getRs("Select * from tblAgent Where AgentName='"+quote(theAgentName)+"' And RunID="+theRunID);
    				// Assumes the agent row exists; if it does not, getInt fails and the exception
    				// is caught, so 0 is returned and nothing is inserted.
    				aRs.next();
    				aId = aRs.getInt("AgentID");
    				aRs.close();    		    		
    		    aUpdId = edit("Insert Into tblExperiences (AgentID,TimeTick,B,Crop) Values ("+aId+"," + theTick + "," + theB + "," + theCrop +")");
    		}
     		catch (Exception e) {
            System.err.println("problems in addExperience: "+e);            
        } 
         return aUpdId;
    }

    /**
    * Adds a data point (experience) for the given agent about one of his/her neighbours
    */
    public int addNeighbourExperience(int theRunID, String theAgentName, String theNeighbourAgentName, int theTick)
    {
   		int aId = 0,aNId = 0, aUpdId = 0;
			ResultSet aRs = null;
			
			try
    		{
			    	//Find the AgentID
			    	aRs = getRs("Select * from tblAgent Where AgentName='"+quote(theAgentName)+"' And RunID="+theRunID);
    				// If several rows share the name and run, only the first AgentID is used.
    				aRs.next();
    				aId = aRs.getInt("AgentID");
    				aRs.close();    		    		
    				//Find the NeighbourID
    				aRs = getRs("Select * from tblAgent Where AgentName='"+quote(theNeighbourAgentName)+"' And RunID="+theRunID);
			    	aRs.next();
	   			aNId = aRs.getInt("AgentID");
    				aRs.close();    		    		
	   			
	   			// The same agent may be its own neighbour; both lookups then return the same Id.
	   			aUpdId = edit("Insert Into tblNeighbourExperiences (AgentID,NeighbourID,TimeTick) Values ("+aId+","+ aNId+"," + theTick +")");
    		}
     		catch (Exception e) {
            System.err.println("problems in addNeighbourExperience: "+e);            
        } 
         return aUpdId;
    }

    /**
    * Add a new run to the database
    */
    public int addRun(String theDate)
    {    			
    			int aId = 0;
    			System.out.println(theDate);
    			// The date is wrapped in # delimiters, the Access date literal syntax, so theDate
    			// must be in a format the driver parses.
    			aId = edit("Insert Into tblRun ([DateTime]) Values (#"+theDate+"#)");    			    			
    			return aId;
    }
    
    /**
     * Commits changes to the database and returns the ID of the new record
     * @param theSql The supplied query which returns no records
     * @return The AutoNumber program ID of the modified/added record
     */
  public synchronized int edit(String theSql)
  {          
            Statement aStmt = null;
            ResultSet aRs = null;            
            int aId = 0;        
            try{
                aStmt = myConn.createStatement();				
                aStmt.executeUpdate(theSql);
                // @@Identity is read on the same statement right after the insert, so it yields
                // the AutoNumber just created; synchronized keeps other inserts from running in
                // between.
                aRs = aStmt.executeQuery("Select @@Identity");					
				// Failures reading the identity are ignored, leaving the returned Id at 0; the
				// statement is closed below in any case.
				try
				{
    				aRs.next();          
    				aId = aRs.getInt(1);          				    
    				aRs.close();
    			}
    			catch (Exception e)    			
    			{    				
    			}
            }
            catch (Exception e)
            {
                System.err.println("Problems in edit: "+e);
            }
            finally
            {
                try { if (aStmt != null) aStmt.close(); } catch (Exception e) {}
            }
            
            // Returns 0 when the update or the identity lookup fails, so callers cannot tell
            // failure from an Id of 0.
            return aId;            
    }
  
    /**
     * Executes an SQL query and returns the resulting RecordSet
     * @param theSql The SQL query which returns some records
     */
    public synchronized ResultSet getRs(String theSql)
    {
            Statement aStmt = null;
            ResultSet aRs = null;
                
            try
            {
                aStmt = myConn.createStatement();
                aRs = aStmt.executeQuery(theSql);                
            }            
            catch (Exception e)
            {
                System.err.println("Error in getRs: " + e);
            }
            
            // The statement is left open because closing it would close the returned ResultSet;
            // null is returned on error.
            return aRs;
    }
    
    /**
     * Creates a new DataBase object for the default DSN and does some testing
     */
    public static void main(String[] args)
    {
        int aRunId = 0;
        
        //Get timedate for the program run
        String aTime= new Date(System.currentTimeMillis()).toString() + " " + new Time(System.currentTimeMillis()).toString();
        System.out.println(aTime);
        
        DataBase aDb = DataBase.getInstance();
								  
        aRunId = aDb.addRun(aTime);
        System.out.println(aDb.addAgent(aRunId,"Kari"));
        System.out.println(aDb.addExperience(aRunId, "Kari", 1, 2.3, 4.5));
        System.out.println(aDb.addNeighbourExperience(aRunId, "Kari", "Kari", 1));
        
    }
    
  private Connection myConn = null;
  private static DataBase myRef=null;
}
