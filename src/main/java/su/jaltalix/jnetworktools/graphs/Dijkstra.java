package su.jaltalix.jnetworktools.graphs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Vector;

import su.jaltalix.jnetworktools.Link;
import su.jaltalix.jnetworktools.NetFileLoader;

/**
 * This class is used to calculate the shortest paths between nodes (vertices) using the Dijkstra algorithm 
 */
public class Dijkstra  {
	Hashtable myVertex = new Hashtable(); //the hash table of vertex
	int myLastCalcNode=-1; //the indexed node from last calculation
	public boolean myIsLog;//use log transformed costs 
	private  static Dijkstra myRef = null; //pointer for singleton pattern
	
	private int N; //used to calculate betweeness
	private int Nk;	//used to calculate betweeness
	private int myLastDestNode = -1; //the destination node from last calculation
	
	private Dijkstra(){
		myIsLog = false;
		
	}
	/**
	 * This is a singleton pattern to be shared wherever it is needed
	 * @return an instance to the Dijkstra class
	 */
	public static Dijkstra getInstance(){
		if(myRef==null)
			myRef = new Dijkstra();
		return myRef;
	}
	/**
	 * Calculates the shortest weighted paths between vertices
	 * @param source vertex that represents the source node
	 */
	public void computePaths(Vertex source){
		source.minDistance = 0.;
		PriorityQueue<Vertex> vertexQueue = new PriorityQueue<Vertex>();
		vertexQueue.add(source);
		
		while (!vertexQueue.isEmpty()) {
	        Vertex u = vertexQueue.poll();
	            // Visit each edge exiting u
	            for (Edge e : u.adjacencies)
	            {
	                Vertex v = e.target;
	                double weight = e.weight;
	                // A zero-cost edge still counts as a distinct, smallest positive step: the next
	                // double above u's distance, so two vertices joined by zero-cost edges never
	                // reach each other's equality branch below.
	                double distanceThroughU = (weight==0.0) ? Math.nextUp(u.minDistance) : u.minDistance + weight;
		    	    // Using <= instead of < keeps every predecessor that gives an equal distance,
		    	    // so prevList holds all shortest paths, not just the first one found.
		    	    if (distanceThroughU <= v.minDistance){
		                if(distanceThroughU == v.minDistance){
		                	v.prevList = addToList(u, v.prevList);//store multiple shortest path
		                }else{
		                	v.prevList = new Vertex[1];//a shorter path replaces the earlier predecessors
		                	v.prevList[v.prevList.length-1] = u;
		                }
		    	        // The queue orders by minDistance, so v must be removed before its
		    	        // distance changes and re-added after; changing it in place would leave
		    	        // the heap out of order.
		    	        vertexQueue.remove(v);
		                
		    	        v.minDistance = distanceThroughU ;
		                // previous keeps only the last predecessor seen and is what
		                // getShortestPathTo follows; prevList holds all of them.
		                v.previous = u;
		                vertexQueue.add(v);
		            }
	            }
		    }
	    }
	/**
	 * Builds the path from the source to the target by following the previous vertices
	 * 
	 * @return a list containing the path 
	 */
	
	public List<Vertex> getShortestPathTo(Vertex target)
    {
        List<Vertex> path = new ArrayList<Vertex>();
        // Walks back from target through previous until the source, whose previous is null; an
        // unreached target gives a one-element list.
        for (Vertex vertex = target; vertex != null; vertex = vertex.previous)
            path.add(vertex);
        Collections.reverse(path);
        return path;
    }
	/**
	 * Calculates all the paths from a source to an end node using a recursive technique
	 * 
	 * @param target the destination node
	 * @param theList list of nodes that are part of a single path
	 * @param theFinalList a list of lists that are the final paths
	 * @return a list containing the path 
	 */
	public List getAllShortestPaths(Vertex target,int[] theList, List theFinalList){
		int aIndex=0;
		int[] aList;
		int[] aNewList;
		// Each recursion step prepends nothing; ids are appended, so a finished path is stored
		// from destination back to source.
		aList = addToList(target.id, theList);
		if(target.prevList==null){
			theFinalList.add(aList);//A path has been found
		}else{
			do{
				Vertex prev = target.prevList[aIndex];
				// Each branch gets its own copy so sibling branches never share or overwrite one
				// path array.
				aNewList = new int[aList.length];
				for(int i=0;i<aNewList.length;i++){
					aNewList[i] = aList[i];
				}
				getAllShortestPaths(prev,aNewList, theFinalList);
				aIndex++;
			}while(target.prevList.length>aIndex);
		}
		return theFinalList;	
	}
	/**
	 * Calculates the between centrality of a node between two other nodes
	 * @param theOrgNode the source node to calculated the centrality from
	 * @param theDestNode the destination node to calculated the centrality from
	 * @param theBetweenNode the node to calculate the betweeness centrality on
	 * @return the betweeness centrality of theBetweenNode
	 */
	public double getBCPair(int theOrgNode, int theDestNode, int theBetweenNode){
		Vertex vO = (Vertex)myVertex.get(new Integer(theOrgNode));
		Vertex vD = (Vertex)myVertex.get(new Integer(theDestNode));
		Vertex vB = (Vertex)myVertex.get(new Integer(theBetweenNode));
		double aRet;
		if(vO==null || vD==null || vB==null){
			return Double.POSITIVE_INFINITY;//something went wrong
		}else{
			int aNodeIndex;
			Vertex ve;
			// Counts are cached per (source, destination) pair; only a change of either one forces
			// the per-vertex Nk values to be cleared and recounted.
			if(theDestNode != myLastDestNode || myLastCalcNode!=theOrgNode){
				//reset between centrality vectors
			    Enumeration aEnum = myVertex.keys();
			    while(aEnum.hasMoreElements()){
			    	aNodeIndex = ((Integer)aEnum.nextElement()).intValue();
			    	ve = (Vertex)myVertex.get(new Integer(aNodeIndex));
			    	ve.Nk=0;
			    }
				//reset to base values
				myLastDestNode = theDestNode;
				Nk=0;
				N=0;
				// The shortest-path tree depends only on the source, so it is rebuilt only when
				// the source changes, not for a new destination.
				if(myLastCalcNode != theOrgNode){//the current calculation does not exist
					resetVertex();
					computePaths(vO);//do the calculation for shortest path for the source
					myLastCalcNode = theOrgNode;
				}
				// The int[] null argument starts an empty path; the call fills N and every
				// vertex's Nk as a side effect, and its return value is not used.
				getAllShortestPaths(vD,vB, null);//calculate betweeness between pair and store in hash
			}else{//this calculation has already been done
				aRet=0.;
				// Share of shortest paths through vB; for example 2 of 4 paths gives 0.5, and 0
				// when no path exists.
				if(N>0)
					aRet = (double)vB.Nk/(double)N;
				return aRet;
			}
			aRet=0.;
			if(N>0)
				aRet = (double)vB.Nk/(double)N;
			return aRet;
		}
	}
	/**
	 * Calculates all the paths from a source to an end node using a recursive technique
	 * 
	 * @param target the destination node
	 * @param inbetween the node to calculate the between centrality for
	 * @param theList list of nodes that are part of a single path
	 * @return the between centrality for inbetween, the number of times the between node is found in the shortest paths
	 * divided by the total number of paths from source to destination
	 */
	public double getAllShortestPaths(Vertex target, Vertex inbetween,int[] theList){
		int aIndex=0;
		int[] aList;
		int[] aNewList;	
		aList = addToList(target.id, theList);
		if(target.prevList==null){
			//A path has been found
			if(theList!=null){
				N++;
				// Index 0 is the destination, so starting at 1 counts the source and intermediate
				// nodes but not the destination.
				for(int i =1;i<theList.length;i++){
					if(inbetween.id==theList[i]){
						Nk++;
					}
					Vertex vB = (Vertex)myVertex.get(new Integer(theList[i]));
					vB.Nk++;
				}
			}
			return 0.;
		}else{
			do{
				Vertex prev = target.prevList[aIndex];
				aNewList = new int[aList.length];
				for(int i=0;i<aNewList.length;i++){
					aNewList[i] = aList[i];
				}
				getAllShortestPaths(prev,inbetween,aNewList);
				aIndex++;
			}while(target.prevList.length>aIndex);
		}
		// Only meaningful at the top level; when N is 0 this is 0/0 and yields NaN.
		return (double)inbetween.Nk/(double)N;	
	}
	/**
	 * Add a node to the hash table of vertex. Used for later calculation
	 * 
	 * @param theIndex an integer that describes the id of the node
	 * @param theName the name of the node
	 */
	public void addNode(int theIndex, String theName){
		Vertex v = new Vertex(theIndex,theName);
		myVertex.put(new Integer(theIndex),v);
	}
	
	public void removeNode(int theIndex, String theName){
		myVertex.remove(new Integer(theIndex));
	}
	/**
	 * Generate a list of edges connected to node
	 * 
	 * @param theLoader the load of the pajek file
	 * @param isLinkProduct if True a log transformation is performed on the cost 
	 */
	public void calcEdges(NetFileLoader theLoader, boolean isLinkProduct){
		myIsLog = isLinkProduct;
		resetVertex();
		myLastCalcNode = -1;
		myLastDestNode=-1;
		int aNodeIndex;
		double aWeight;
		Vertex ve;
	    Enumeration aEnum = myVertex.keys();
	    while(aEnum.hasMoreElements()){
	    	aNodeIndex = ((Integer)aEnum.nextElement()).intValue();
	    	ve = (Vertex)myVertex.get(new Integer(aNodeIndex));
	    	Vector v = theLoader.getNodeFromIndex(aNodeIndex).Links;
	    	Vector aTmpE= new Vector();
		    for(int i=0;i<v.size();i++){
		    	aWeight = ((Link)v.elementAt(i)).Weight; 
		    	// Weights in (0,1] become non-negative costs, so a shortest sum is the largest
		    	// product; a weight of 1 costs 0.
		    	if(myIsLog) aWeight = -Math.log(aWeight);
		    	Vertex aVTmp = (Vertex)myVertex.get(theLoader.getNodeIndex(((Link)v.elementAt(i)).Id));
		    	// Links to nodes not added through addNode are dropped.
		    	if(aVTmp!=null){
			    	Edge e = new Edge(aVTmp,aWeight);
			    	aTmpE.add(e);
		    	}
		    }
	        Edge[] e = new Edge[aTmpE.size()]; //new array of edges
	        for(int i=0;i<aTmpE.size();i++){
	        	e[i] =(Edge)aTmpE.elementAt(i);
		    }
	        ve.adjacencies = e;
	    }
	}
	/**
	 * Prints all the shortest distance and the best paths to a destination
	 */
	public void compute(){
        Enumeration e = myVertex.elements();//get the first
        // The first enumerated vertex is the source; Hashtable order is not insertion order, so
        // which node that is can vary. The vertices are reset first, as for every other query.
        resetVertex();
        computePaths((Vertex)e.nextElement()); 
	    while(e.hasMoreElements()){
	    	Vertex v = (Vertex)e.nextElement();
	    	System.out.println("Distance to " + v + ": " + v.minDistance);
	        List<Vertex> path = getShortestPathTo(v);
	        System.out.println("Path: " + path);
	    }
	}
	/**
	 * Gets the shortest path (one from many)
	 * @param theOrgNode The source node from which to calculate shortest path between it and the end node
	 * @param theDestNode The node to find the shortest path from source to destination
	 */
	public double getShortestPath(int theOrgNode, int theDestNode){
		Vertex vO = (Vertex)myVertex.get(new Integer(theOrgNode));
		Vertex vD = (Vertex)myVertex.get(new Integer(theDestNode));
		double aRet;
		if(vO==null || vD==null){
			return Double.POSITIVE_INFINITY;
		}else{
			if(myLastCalcNode != theOrgNode){//the current calculation does not exist
				resetVertex();
				computePaths(vO);//do the calculation for shortest path
				myLastCalcNode = theOrgNode;
			}
			// Undoes the log transform: exp(-sum of -log w) is the product of link weights along
			// the path, and an unreachable node gives 0.
			if(myIsLog)
				aRet = Math.exp(-vD.minDistance);
			else
				aRet=1./(vD.minDistance+1.); //shift off 0 to prevent 1/0
			return aRet;
		}
	}
	/**
	 * Gets the ALL shortest path
	 * @param theOrgNode The source node from which to calculate shortest path between it and the end node
	 * @param theDestNode The node to find the shortest path from source to destination
	 */
	public List getShortestPathways(int theOrgNode, int theDestNode){
		Vertex vO = (Vertex)myVertex.get(new Integer(theOrgNode));
		Vertex vD = (Vertex)myVertex.get(new Integer(theDestNode));
		if(vO==null || vD==null){
			return null;
		}else{
			if(myLastCalcNode != theOrgNode){//the current calculation does not exist
				resetVertex();
				computePaths(vO);//do the calculation for shortest path
				myLastCalcNode = theOrgNode;
			}
			List aFinalList = new ArrayList();
			if(vD.minDistance == Double.POSITIVE_INFINITY) return aFinalList; //no path to an unreached destination
			return getAllShortestPaths(vD,null,aFinalList);
		}
	}
	
	
	/**
	 * Rests all the vertex to old values which is required for new calculation or when using Getbc
	 */
    public void resetVertex()
    {
        Enumeration e = myVertex.elements();//get the first
	    while(e.hasMoreElements()){
	    	Vertex v = (Vertex)e.nextElement();
	        v.minDistance = Double.POSITIVE_INFINITY;
	        v.previous = null;
	        v.prevList = null;
	    }
	   // Clearing the cached source and destination makes the next query recompute instead of
	   // reading reset vertices.
	   myLastDestNode = -1;
	   myLastCalcNode = -1;
    }
    /**
     * this function adds elements to a list
     * @param theVertex the new addition to the list
     * @param theList the original list to add to
     * @return aList the new list
     */
	public Vertex[] addToList(Vertex theVertex,Vertex[] theList){
		Vertex[] aList;
		if(theList!=null){
			aList = new Vertex[theList.length+1];
			for(int i=0;i<theList.length;i++){
				aList[i] = theList[i];
			}
		}else{
			aList = new Vertex[1];
		}
		aList[aList.length-1] = theVertex;
		return aList;
	}
	/**
	 * this function adds elements to a list
	 * @param theVertex the new addition to the list
	 * @param theList the original list to add to
	 * @return aList the new list
	 */
	public int[] addToList(int theVertex,int[] theList){
		int[] aList;
		if(theList!=null){
			aList = new int[theList.length+1];
			for(int i=0;i<theList.length;i++){
				aList[i] = theList[i];
			}
		}else{
			aList = new int[1];
		}
		aList[aList.length-1] = theVertex;
		return aList;
	}
	/**
	 * Clears all the calculations and vertices for Dijkstra
	 */
	public void reset(){
		myVertex.clear();
		myLastDestNode = -1;
		myLastCalcNode = -1;
		N = 0;
		Nk=0;
	}
}
