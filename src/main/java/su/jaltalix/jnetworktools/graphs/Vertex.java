package su.jaltalix.jnetworktools.graphs;

/**
 * A node for the Dijkstra calculation, ordered by its distance from the source
 */
public class Vertex implements Comparable<Vertex> {
	public final int id;
	public final String name;
	public Edge[] adjacencies = new Edge[0]; //the links leaving this vertex
	/**
	 * Starts at infinity so that any path found is shorter.
	 */
	public double minDistance = Double.POSITIVE_INFINITY; //distance from the source
	public Vertex previous; //the last predecessor on a shortest path
	public Vertex[] prevList; //all predecessors on shortest paths
	public int Nk; //number of shortest paths through this vertex, used for betweenness

	public Vertex(int theId, String theName){
		id = theId;
		name = theName;
	}

	public String toString(){
		return name;
	}

	/**
	 * Orders by minDistance alone, so two different vertices at the same distance compare as
	 * equal, and a sorted set would keep only one of them.
	 */
	public int compareTo(Vertex other){
		return Double.compare(minDistance, other.minDistance);
	}
}
