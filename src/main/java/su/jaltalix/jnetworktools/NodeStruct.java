package su.jaltalix.jnetworktools;

import java.util.Vector;

/**
 * node data structure
 * a node is basically nothing more than an id number, name, and coordinates in a 2 or 3d system
 * @see Network
 * @see Link
 */

public class NodeStruct
{
	public int Id;
	public String Name;
	public double x;
	public double y;
	public double z;
	public Vector Links = new Vector();

	/**
	 * Copies links as new Link objects so changing a clone's weights leaves this node's links
	 * unchanged.
	 */
	public Object clone()
	{
		NodeStruct aNode = new NodeStruct();
		aNode.Id = Id;
		// Throws NullPointerException when Name is null.
		aNode.Name = new String(Name);
		aNode.x = x;
		aNode.y = y;
		aNode.z = z;
		for (int i=0;i<Links.size();i++)
		{
			Link aLink = new Link();
			aLink.Id = ((Link)Links.elementAt(i)).Id;
			aLink.Weight = ((Link)Links.elementAt(i)).Weight;
			aNode.Links.add(aLink);
		}
		return aNode;
	}

    /**
     * finds the weight of the edge to the alter (linked) node
     */    
	public double getEdgeWeight(int theAlterId)
	{
		// 0.0 means no link; if several links share the id, the last one's weight wins.
		double aWeight = 0.0;
		for (int i=0;i<Links.size();i++)
		{
			if (theAlterId == ((Link)Links.elementAt(i)).Id) aWeight = ((Link)Links.elementAt(i)).Weight;
		}
		return aWeight;
	}
	
    /**
     * sets the weight of the edge, if it does not exist a new link is created.
     */    
	public void setEdgeWeight(int theAlterId, double theWeight)
	{
		// A weight of zero or less deletes the link instead of storing it.
		boolean isMatch = false;
		for (int i=0;i<Links.size();i++)
		{
			if (theAlterId == ((Link)Links.elementAt(i)).Id)
			{
				if (theWeight > 0)
				{
					((Link)Links.elementAt(i)).Weight = theWeight;
					isMatch = true;
				}
				else
				{
					// The element that slides into slot i is checked next.
					Links.remove(i--);
				}
			}
		}
		
		// Only a positive weight creates a new link.
		if (!(isMatch) && (theWeight > 0))
		{
			Link aLink = new Link();
			aLink.Id = theAlterId;
			aLink.Weight = theWeight;
			Links.add(aLink);
		}
	}
}
