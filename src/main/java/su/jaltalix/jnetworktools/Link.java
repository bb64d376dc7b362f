/*
 * An edge to the node with this Id, carrying a weight.
 */
package su.jaltalix.jnetworktools;

public class Link
{  
    public int Id;
    public double Weight;

    public Link()
    {
    }
}
