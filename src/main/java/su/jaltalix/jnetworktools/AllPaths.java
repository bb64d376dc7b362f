/*
 * Finds by depth-first search every path from a start node to a target that repeats no node, and
 * stores each path as a list of node Ids in allPaths. Link Ids are turned into nodes through the
 * loader.
 */
package su.jaltalix.jnetworktools;

import java.util.ArrayList;
import java.util.Vector;

public class AllPaths
{

    public AllPaths(NetFileLoader aLoader)
    {
        allPaths = new Vector();
        myNFL = aLoader;
        
        
    }

    public void findPath(NodeStruct current, NodeStruct target, ArrayList path)
    {
        if(current.equals(target))
        {
            path.add(new Integer(current.Id));
            allPaths.add(new ArrayList(path));
            // Removing this Id restores the shared path for the caller's other branches, which is
            // why a copy is stored rather than the list itself.
            path.remove(path.size() - 1);
            return;
        } else
        {
        	
            // A node already on the current path ends this branch, so cycles cannot recurse
            // forever.
            if(path.contains(new Integer(current.Id)))
            {
                return;
            }
            path.add(new Integer(current.Id));            
            for(int i = 0; i < current.Links.size(); i++)
            {
                NodeStruct v = myNFL.getNode(((Link)current.Links.elementAt(i)).Id);
                findPath(v, target, path);
                
            }

            path.remove(path.size() - 1);
            return;
        }
    }
    public Vector allPaths;
    private NetFileLoader myNFL;
}
