/*
 * Abstract motif record holding node indices, per-node types and link values as int arrays, with
 * subclasses supplying ordering, swapping, type evaluation and positions. compare and toString
 * read the shared arrays directly.
 */
package su.jaltalix.jnetworktools.motif;

public abstract class Motif{
	public final static int ECO = 0;
	public final static int SOC = 1;
	
	protected int MOTIFSIZE = 0;
	protected int[] myNodes= null;//the index of each node
	protected int[] myLinks = null;
	protected int[] myTypes = null;
	protected int myType;
	

	abstract public void sort() ;
	
	abstract public void evaluateMotifType() ;
	
	abstract public Object getType();

	public int[] getNodes(){
			return myNodes;
	}
	
	public int[] getNodeTypes(){
			return myTypes;
	}
	
	abstract public void swap(int theFirst,int theSecond);


	/**
	 * Each character of theCompLinks is parsed as one digit and matched in order against myLinks,
	 * stopping at the first mismatch; on an exception the result covers only digits checked before
	 * it.
	 */
	public boolean compare(String theCompLinks) {
		boolean isSame = true;
		int i=0;
		try{
			while(isSame && i<theCompLinks.length()){
				if(myLinks[i] != Integer.parseInt(theCompLinks.substring(i,i+1))){
					isSame = false;
				}
				i++;
			}
		}catch(Exception e){
			System.out.println(e);
		}
		
		return isSame;
	}
	
	public abstract Object getPosition(int theIndex);
	
	/**
	 * Node indices are iterated by myTypes length; for example nodes {4,7}, types {0,1}, links
	 * {1,0} give "4(0)7(1)[10]".
	 */
	public String toString() { 
	    String aStr="";
	    
	    for(int i=0;i<myTypes.length;i++){
			aStr = aStr.concat("" + myNodes[i] + "("+myTypes[i]+")");
		}
	    aStr = aStr.concat("[");
	    for(int i=0;i<myLinks.length;i++){
			aStr = aStr.concat("" + myLinks[i]);
		}
	    aStr = aStr.concat("]");
		return aStr;
    }
}
