/*
 * A trie node that holds an id, one value slot per series and a Hashtable of children keyed by
 * boxed Integer id. addChildNode returns an existing child unchanged, or creates one sized like
 * its parent.
 */
package su.jaltalix.jnetworktools.path;

import java.util.Hashtable;

public class Node
{
    int NodeId;
    double[] Value;
    Hashtable Set;

    Node(int theId, int theNumOfValues, int theNumOfValue, double theValue)
    {
        NodeId = theId;
        Value = new double[theNumOfValues];
        // Only this slot gets theValue; Java leaves the other slots at 0.0.
        Value[theNumOfValue] = theValue;
        Set = new Hashtable();

    }

    public Node addChildNode(int theId, int theNumOfValue, double theValue)
    {
        Node aNew = null;
        if (!Set.containsKey(new Integer(theId)))
        {
            Node aNode = new Node(theId, Value.length, theNumOfValue, theValue);
            Set.put(new Integer(theId), aNode);
            aNew = aNode;
        }
        else
        {
            aNew = (Node)Set.get(new Integer(theId));
        }
        return aNew;
    }
}
