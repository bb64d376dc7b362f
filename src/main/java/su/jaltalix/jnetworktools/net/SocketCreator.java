/*
 * Drives two plain-text protocols over one socket at a time: a POP3 routine that trims a mailbox
 * by size, and an HTTP GET to a local page whose result section is logged. The socket, reader and
 * writer are replaced by each connect call, while the append-mode log "Log.txt" is opened once in
 * the constructor and closed by close() or cleanMails(), so an instance serves a single run. The
 * POP3 path must go connect, login, calcRemoveMessages, removeMessages, close, which checkMailbox
 * does in that order; main picks the POP3 or HTTP path by port number. Errors are printed and
 * swallowed, so failures show up as null or partial responses rather than exceptions.
 */
package su.jaltalix.jnetworktools.net;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Date;

import javax.net.ssl.SSLSocketFactory;

public class SocketCreator {
    private Socket       mySocket;
    private BufferedReader myReader;
    private PrintWriter   myWriter;
    private FileWriter   myFileWriter;
    private boolean      debug=true;
    
    public SocketCreator(){
       try {
          // Opened in append mode, so each run adds to the existing log; if opening fails the
          // field stays null and later log writes throw inside their own catch blocks.
          myFileWriter = new FileWriter("Log.txt",true);
        }catch (Exception e){System.err.print(e);}
    }//constructor
    
    
   /*************************************************************/
    /*Connects (without login)                                   */
    public void connectRaw(String theIp, int thePort){
        try { 
            // Port 995 gets a TLS socket from the default SSL factory; every other port gets a
            // plain socket.
            if (thePort !=995)
               mySocket = new Socket(theIp, thePort);
            else{
               SSLSocketFactory sslFact =    (SSLSocketFactory) SSLSocketFactory.getDefault();
               mySocket = sslFact.createSocket(theIp, thePort);
            }//if-else
            
            
            myWriter = new PrintWriter(mySocket.getOutputStream());
            myReader = new BufferedReader(
                       new InputStreamReader (mySocket.getInputStream()));
            
        } catch(Exception e) {
            System.err.print(e);
        } //catch
    }//connectRaw
    /*************************************************************/
    
    
    
    
    public void connect(String theIp, int thePort){
        try { 
            if (thePort !=995)
               mySocket = new Socket(theIp, thePort);
            else{
               SSLSocketFactory sslFact =    (SSLSocketFactory) SSLSocketFactory.getDefault();
               mySocket = sslFact.createSocket(theIp, thePort);
            }//if-else
            
            
            myWriter = new PrintWriter(mySocket.getOutputStream());
            myReader = new BufferedReader(
                       new InputStreamReader (mySocket.getInputStream()));
            
            // POP3 greetings start with "+OK", so "OK" sits at index 1 and index 0 is deliberately
            // not accepted; the check only prints a message, and a null greeting ends in the
            // catch.
            if (myReader.readLine().toUpperCase().indexOf("OK")>0 && debug) 
                System.out.println("Connection ok");
        } catch(Exception e) {
            System.err.print(e);
        } //catch
    }//connect
    
    
    
    
    public String issueCommand(String theCommand, boolean isMultiLine) {
        String aRespond    = null;
        String aTmp        = null; 
        try {
            myWriter.println(theCommand);
            myWriter.flush();
            // The first line is read even for multi-line replies, so it stays at the front of the
            // returned text.
            aRespond=myReader.readLine();
            if ( isMultiLine ) {
                // A line holding only "." ends a multi-line POP3 reply; if the stream ends first,
                // readLine returns null and the catch returns what was gathered so far.
                while(!(aTmp=myReader.readLine()).equalsIgnoreCase(".")) {
                    aRespond=aRespond.concat("\n" + aTmp);
                    if (debug) System.out.println(aTmp);
                }//while
     
                
                aRespond=aRespond.concat("\n");
                
                return(aRespond);
            }//if multiline
        }catch (Exception e) {
            System.err.print(e);
        } //catch
     return(aRespond);
    }//issueCommand
    
    
     public String issueHttpGet(String theHost, String Url){
        String aRespond    = null;
        String aTmp        = null; 
        int    aChar;
        try {
            myWriter.println("GET " + Url + " HTTP/1.1");
            myWriter.println("host: " + theHost);
            myWriter.println("Connection: close"); // the response ends where the server closes
            myWriter.println();
            myWriter.flush();
            // No status line or header parsing is done; the whole raw response, headers included,
            // is returned as one string.
            aRespond=String.valueOf((char)myReader.read());
            
            
            while((aChar=myReader.read()) != -1) {
                aRespond=aRespond.concat(String.valueOf((char)aChar));
            }//while
                aRespond=aRespond.concat("\n");
                
                return(aRespond);
             
        }catch (Exception e) {
            System.err.print(e);
        } //catch
     return(aRespond);
    }//issueHttpGet
     
         
    
   
    /* Login to a server with a given pop3 user name and password                         */ 
    public boolean login(String theUserName, String thePassWord){
        String    aRespond    = null; 
        boolean aStatus    = false;
        // String.valueOf turns a null reply into "null", so a failed command reads as a missing
        // "OK" instead of throwing.
        aRespond=String.valueOf(issueCommand("user "+theUserName, false)).toUpperCase();
        if (aRespond.indexOf("OK")>0) 
            aRespond=String.valueOf(issueCommand("pass " + thePassWord, false)).toUpperCase();
        if (aRespond.indexOf("OK")>0)
            aStatus=true;
        return(aStatus);
    }//login
   
    
 
       /* Calculates if removes messages and how many of them                               */
     public int calcRemoveMessages(int theHighWaterMark, int theLowWaterMark){
        int aNr            = 0; 
        String aRespond    = issueCommand("stat",false);
        
        // STAT answers "+OK count size", for example "+OK 3 5000": the text between the first and
        // second space gives 3 messages and the rest gives 5000 bytes.
        int aStartPos    = aRespond.indexOf(" ");
        int aStopPos    = aRespond.indexOf(" ", aStartPos+1);
        
        int aMaxNum        = Integer.parseInt(aRespond.substring(aStartPos+1,aStopPos));
      
        int aCurrMem    = Integer.parseInt(aRespond.substring(aStopPos+1,aRespond.length()));
       
        
        // Nothing is deleted until the mailbox exceeds the high mark; then enough bytes are chosen
        // to bring it down to the low mark.
        if(aCurrMem>theHighWaterMark) {
            int aRemMem        = aCurrMem-theLowWaterMark;
            aRespond            = issueCommand("list", true);
            aStartPos        = aRespond.indexOf("\n");
            aStopPos        = aStartPos;
            int aMem        = 0;
            
            
            // Sizes are added from message 1 upward until the total reaches the target; with a
            // high mark of 4000, a low mark of 3000 (target 2000) and LIST sizes 1200 and 900, the
            // loop stops after message 2 with 2100 bytes.
            while( aNr<aMaxNum  && aMem < aRemMem) {
                aNr++;
                // Finds the message number from the previous position, then the space after it, so
                // the size is the text between that space and the line end.
                aStartPos    = aRespond.indexOf(aNr + "", aStartPos);
                aStartPos    = aRespond.indexOf(" ",aStartPos);
                aStopPos    = aRespond.indexOf("\n",aStartPos);
                aMem+= Integer.parseInt(aRespond.substring(aStartPos+1,aStopPos));
                if (debug) System.out.println("Mail num: " + aNr + " (byte): " + aRespond.substring(aStartPos+1,aStopPos)+ " totalt mem hittills: " + aMem); 
            }//while
            try {
                myFileWriter.write("Remove mails from number 1 to " +  aNr + " of a total of: " +
              aMaxNum + " that constitute(bytes): " +
              aCurrMem+ "\r\n");
            }catch(Exception e){
                System.out.println(e);
            }//cath
        }//if
        else {
            try {
                myFileWriter.write("No mails removed\r\n");
            }catch(Exception e){
                System.out.println(e);
            }//cath
        }//else
        
        if (debug) System.out.println("Tar bort tom nr: " + aNr + " av totalt: " + aMaxNum + " som utg\u02c6r (bytes): " + aCurrMem);
        // Returns how many of the lowest-numbered messages to delete, 0 when under the high mark.
        return(aNr);
    }//calcRemoveMessages
    
    
    
    
     /* Removes the messages based on the number                                           */
    public void removeMessages (int theStopNrOfMsg){
       // POP3 message numbers start at 1, so DELE is sent for 1 through the count.
       for (int i=0; i<theStopNrOfMsg; i++)
          issueCommand("dele "+(i+1),false);
    }//removeMessages
    
    
     /*closes a connection                                                                */
    public void close(){
        // Under POP3, messages marked by DELE are only removed once QUIT ends the session, so this
        // command must come before the socket closes.
        issueCommand("quit",false);
        try {
            myReader.close();
            myWriter.close();
            mySocket.close();
            myFileWriter.close();
        } catch(Exception e){
            System.err.print(e);
        }//catch
    }//close
    
    public void checkMailbox(String theIp, String theUserName, String thePassWord, int theHighWaterMark, 
                                 int theLowWaterMark, int thePop3Port)
     {
      
        
       try {
            connect(theIp, thePop3Port);
            myFileWriter.write("Connected to "+theIp + " at "+ new java.util.Date().toString() + " ");
            if (login(theUserName,thePassWord))
                removeMessages(calcRemoveMessages(theHighWaterMark, theLowWaterMark));
       }catch(Exception e){
           System.out.println(e);
       }
       // Runs after any exception too, so QUIT is attempted and the streams and log are closed
       // even when login or parsing fails.
       close();
   }//checkMailbox
   
   
   public void cleanMails(){
       String aResp=null;
       String aRes =new String();
       connectRaw("localhost", 80);
       aResp=issueHttpGet("localhost","/webbmail/clean.aspx");
       if (aResp !=null){
            int  aStartPos    = aResp.indexOf("RESULTS:",0);
            int  aStopPos     = aResp.indexOf("END RESULTS",aStartPos+8);
            // The results are the text after "RESULTS:" plus one more character, up to "END
            // RESULTS"; a marker at index 0 or a missing end marker counts as an error.
            if (aStopPos>aStartPos && aStartPos>0){
             aRes=aResp.substring(aStartPos+9,aStopPos);
            }else
             aRes="Error in clean mailboxes";
        }else
            aRes="Error in clean mailboxes -  could not connect to webserver";
            
      try{
          myFileWriter.write(aRes + "\r\n");
          myFileWriter.flush();
          myFileWriter.close();
          mySocket.close();
       }catch(Exception e ){
           System.out.print(e);
       }//try
   }//cleanMails
            
        
    
    public static void main (String args[ ]) throws Exception { 
       SocketCreator aSocketCreator= new SocketCreator(); 
       String aPop;
       String aUName;
       String aUPass;
       int     aHigh;
       int     aLow;
       int     aPop3Port;
       // One to four arguments are incomplete, so the usage text is printed; five arguments use
       // port 110, and a sixth sets the port.
       if (args.length>0 && args.length<5){
            System.out.println("Usage: SocketCreator server user password highwatermark lowwatermark [port]");
            return;
       }//if
       if (args.length>0){
            aPop        = args[0];
            aUName    = args[1];
            aUPass    =args[2];
            aHigh    =Integer.parseInt(args[3]);
            aLow    =Integer.parseInt(args[4]);
            if (args.length>5)
                aPop3Port= Integer.parseInt(args[5]);
            else
                aPop3Port=110;
        } else {
            // With no arguments a built-in server and account are used, with watermarks of 1000000
            // and 800000 bytes on port 110.
            aPop         = "pop.chello.se";
            aUName         ="exampleuser";
            aUPass         ="PASSWORD_PLACEHOLDER";
            aHigh         =1000000;
            aLow         =800000;
            aPop3Port    =110;
            
       }//if-else
       // Port 80 runs the local HTTP clean-up instead of POP3 and ignores the other arguments.
       if ( aPop3Port!=80)
            aSocketCreator.checkMailbox(aPop, aUName, aUPass, aHigh, aLow,aPop3Port);
       else
           aSocketCreator.cleanMails();
    }//main
   
    
    
    
}//SocketCreator
