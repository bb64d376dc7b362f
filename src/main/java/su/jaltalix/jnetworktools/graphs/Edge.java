package su.jaltalix.jnetworktools.graphs;

/**
 * A weighted link to a target vertex for the Dijkstra calculation
 */
public class Edge {
	/**
	 * Both fields are final, so an edge never changes its target or weight once made.
	 */
	public final Vertex target;
	public final double weight;

	public Edge(Vertex theTarget, double theWeight){
		target = theTarget;
		weight = theWeight;
	}
}
