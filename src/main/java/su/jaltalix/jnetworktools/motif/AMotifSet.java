package su.jaltalix.jnetworktools.motif;

import java.io.FileWriter;
import java.math.BigInteger;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import su.jaltalix.jnetworktools.NetFileLoader;

public abstract class AMotifSet {
	public final static int SOC = 1;
	public final static int ECO = 2;
	public final static int BOTH = 3;
	
	protected Hashtable[] myHashList = null;
	protected Hashtable[] myHashListForPositions = null;
	protected Hashtable[] myHashListForSocPositions = null;
	protected Hashtable[] myHashListForEcoPositions = null;
	
	protected static int MOTIFSIZE =0;
	
	public abstract int getMotifOccurance(Object theByMotif);
	
	/**
	 * Add a network to the motif set and find all motifs from this network
	 * 
	 * @param theLoader the loaded pajek network
	 */
	public abstract void addNetwork(NetFileLoader theLoader, boolean isLinkProduct);

	/**
	 * Prints all the motifs and their occurrence
	 */
	public abstract void printMotifStatistics();
	
	
	/**
	 * prints all the positions of each motif
	 * 
	 * @param theNumOfEcoNodes the number of nodes from the ecological network
	 */
	public abstract void printPositionStatistics(int theNumOfEcoNodes);
	
	/**
	 * prints a histogram for a specific motif giving all the number of times
	 * that motif was related to another motif over the set of networks
	 * 
	 * @param theByMotifOccurance the motif 0 based index
	 * @param theBins the number of bins in the histogram
	 */
	public abstract void printMotifHistogram(Object theByMotifOccurance, int theBins);
	
	
	/**
	 * prints a histogram for a specific motif giving the occurance of times a specific motif interacts with
	 * another motif from another set
	 * 
	 * @param theByMotifOccurance the motif 0 based index
	 * @param theBins the number of bins in the histogram
	 * @param theInteractMotif the motif from the other set to print against
	 */
	public abstract void printMotifHistogram(Object theByMotifOccurance, int theBins, int theInteractMotif);
	
	/**
	 * prints max number of occurances of a motif interacting with another motif to a file
	 * 
	 * @param theByMotifOccurance the motif 0 based index
	 * @param theInteractMotif the motif from the other set to print against
	 * @param theFile the file to write to
	 */
	public abstract void printHistogramToFile(Object theByMotifOccurance,int theInteractMotif, String theFile);
	
	/**
	 * prints a histogram for a specific motif giving the positions of each motif 
	 * and the number of times a specific motif takes on that position
	 * 
	 * @param theByMotifOccurance the motif 0 based index
	 * @param theBins the number of bins in the histogram
	 */
	public abstract void printPositionHistogram(Object theByMotifOccurance, int theBins);
	
	/**
	 * Calucluates binomial coefficients
	 * 
	 * @param N the number of objects
	 * @param M the number of objects to choose from the set N 
	 * @return the binomial coefficient N choose M
	 */
	public BigInteger binomial(int N, int M){
		  BigInteger ret = BigInteger.ONE;
		  for(int k = 0; k < M; k++){
		    // Multiplying before dividing keeps each step exact: after step k the value is N
		    // choose (k+1), an integer.
		    ret = ret.multiply(BigInteger.valueOf(N-k))
		          .divide(BigInteger.valueOf(k+1));
		  }
		  return ret;
	}
	
	/**
	 * creates all the possible combinations of M objects chosen from N objects
	 * 
	 * @param theN the number of objects
	 * @param theM the number of objects to choose from the set N 
	 * @return one row per combination holding the chosen object indices
	 */
	public int[][] NchooseM(int theN, int theM){

	    int n = theN;
	   
	    int m = theM;
	    
	    int[] a = new int[n];
	    int[] p = new int[m];
	    // intValue truncates silently if the count exceeds int range, so large N and M give a
	    // wrong array size.
	    int[][] aResults= new int[binomial(theN,theM).intValue()][m];
	    
	    int aNum = 0;
	    int i, j, k;

	    boolean move_found;

	    
	    for (i = 0; i < n; i++)
	        a[i] = i;

	    for (j = 0; j < m; j++)
	        p[j] = j;

	    boolean done = false;
	    while (!done) {
	        for (j = 0; j < m; j++)
	           aResults[aNum][j] = a[p[j]];
	        aNum++;
	        j = m-1;
	        i = 1;
	        move_found = false;
	        while (j >= 0 && !move_found) {
	            // Position j from the right may advance while it stays below n-i; e.g. n=4, m=2
	            // gives rows 01,02,03,12,13,23 in lexicographic order.
	            if (p[j] < n-i) {
	                /* p[j] can be incremented. */
	                move_found = true;
	                p[j]++;
	                for (k = j+1; k < m; k++)
	                    p[k] = p[j] + (k-j);
	            }
	            else {
	                j--;
	                i++;
	            }
	        }
	        if (!move_found)
	            /* All possible samples have been generated. */
	            done = true;
	    }
	    
	    return aResults;
	}
	
	/**
	 * Method that prints the histogram for a hash table
	 * @param theHash the hash table to use to generate histogram from
	 * @param theBins the number of bins to print the histogram
	 */
	protected void printHistogram(Hashtable theHash,int theBins, int thePoint){
		Vector aVector = new Vector(theHash.keySet());
		Collections.sort(aVector);
		Iterator aIter = aVector.iterator();
		int aNumOfBins = theBins;
		int[] aNumOfOccur = new int[aNumOfBins];
		
		Integer aInt;
		// The keys must be Integers and the table non-empty, or these calls fail.
		int aMax = ((Integer)aVector.lastElement()).intValue();
		int aMin = ((Integer)aVector.firstElement()).intValue();
		int aMaxOccurrances=0;
		// If all keys are equal the interval is 0 and every key stays in bin 0.
		double aInterval = (double)(aMax-aMin)/(double)aNumOfBins;
		int b=0;
		Integer aOccur;
		while(aIter.hasNext()){
			aInt = (Integer)aIter.next();
			// Keys are sorted, so the bin index only moves forward; a key exactly on a boundary
			// goes to the lower bin.
			while(aInt.intValue()>(aMin+((b+1)*aInterval))){
				b++;
			}
			aOccur = (Integer)theHash.get(aInt);
			aNumOfOccur[b] = aNumOfOccur[b]+aOccur.intValue();
		}
		int aValue;
		for(int i=0;i<aNumOfOccur.length;i++){
			aValue = aNumOfOccur[i];
			if(aValue>aMaxOccurrances) aMaxOccurrances=aValue;
		}
		for(int i=0;i<aNumOfBins;i++){
			if(thePoint>=0)
		 	   if(aMin+(i*aInterval)<=thePoint && aMin+((i+1)*aInterval)>thePoint)
		 		   System.out.print(">");
			// The marker for thePoint is also drawn when the range is zero, and at the upper edge
			// of the last bin, which the half-open test above misses.
			if(aInterval < 1e-6 && i==0 && thePoint == aMin)
				System.out.print(">");
			if(aInterval > 1e-6 && i+1==aNumOfBins && thePoint == aMin+((i+1)*aInterval))
				System.out.print(">");
			System.out.printf("%.2f-%.2f ",aMin+(i*aInterval),aMin+((i+1)*aInterval));
			// Bars are scaled so the largest bin is 40 stars wide.
			for(int j=0;j<(aNumOfOccur[i]*40/aMaxOccurrances);j++){
				System.out.print("*");
			}
			System.out.print("("+aNumOfOccur[i]+")");
			System.out.println();
		}
		if(thePoint>=0)
			System.out.println("The num of motif in the other set: " +thePoint);
	}
	
	/**
	 * Method to create a new list for a hash
	 * @param theSize The number of rows
	 */
	protected Hashtable[] makeHistogramLists(int theSize){
		Hashtable[] aList = new Hashtable[theSize];
		//instantiate list and store
		for(int i=0;i<theSize;i++){
			aList[i] = new Hashtable();
		}
		return aList;
	}
	
	/**
	 * A protected function that is used to add values to a hash table that are to be used in creating a histogram
	 * @param theNumOfOccurance the key (number of occurrances)
	 * @param theTable the hash table used to the number of times the occurance has already occured
	 * @return aNum the number of times the occurance has occurred
	 */
	protected int addToHistogramLists(int theNumOfOccurance, Hashtable theTable){
		Integer aObj;
		int aNum = 1;
		if(theTable.containsKey(new Integer(theNumOfOccurance))){
			aObj = (Integer)theTable.get(new Integer(theNumOfOccurance));
			aNum = aObj.intValue()+1;
			theTable.put(new Integer(theNumOfOccurance), new Integer(aNum));
		}else{
			theTable.put(new Integer(theNumOfOccurance), new Integer(1));
		}
		return aNum;
	}
	
	/**
	 * method to print the occurrences of a histogram hash table to a file
	 * 
	 * @param theHash the hash table with the number of times each occurance was found
	 * @param thePoint the value written next to each occurance, ignored if negative
	 * @param theFile the file to write to
	 */
	protected void printHistogramToFile(Hashtable theHash, int thePoint, String theFile){
		Vector aVector = new Vector(theHash.keySet());
		Collections.sort(aVector); 
		Iterator aIter = aVector.iterator();
		Integer aNum;
		String aPnt = "";
		// A negative thePoint writes the key alone.
		if(thePoint >= 0)
			aPnt = " "+thePoint;
		try{
			FileWriter aFw = new FileWriter((theFile),false);
			while(aIter.hasNext()){
				Integer aOccur = (Integer)aIter.next();
				aNum = (Integer)theHash.get(aOccur);
				for(int i=0;i<aNum.intValue();i++){
					// Each key is written once per occurrence, one line each with CRLF endings.
					aFw.write(aOccur + aPnt +"\r\n");
				}
			}
			aFw.flush(); aFw.close();
		}catch(Exception e){System.out.println(e);}
	}
}
