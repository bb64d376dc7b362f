/*
 * Reads a separator-delimited actor-by-event matrix into a NetFileLoader network, then folds it
 * into an actor-only network whose link weights count shared events. loadTwoModeFile tags every
 * node with the IsEvent attribute and links actors and events in both directions.
 * MakeOneModeNetwork uses that tag to tell the two kinds apart, so it expects a network built this
 * way. main chains the two steps, writes the result and tallies nodes per Type3 value for
 * groupCalc.
 */
package su.jaltalix.jnetworktools.apps;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Hashtable;

import su.jaltalix.jnetworktools.Link;
import su.jaltalix.jnetworktools.NetFileLoader;
import su.jaltalix.jnetworktools.NodeAttributes;
import su.jaltalix.jnetworktools.NodeStruct;

public class TwoMode {

    /**
     * Returns null when any read or parse step throws, so callers must check the result. Each
     * parsed field is echoed to standard output.
     */
    public NetFileLoader loadTwoModeFile(String theFile, String theSeparator) {
        int aStartPos = 0, aStopPos = 0;
        NetFileLoader aNFL = new NetFileLoader();
        NodeAttributes aNFLAttr = new NodeAttributes();
        aNFL.setAttributes(aNFLAttr);
        aNFLAttr.addAttribute("IsEvent", "0");
        boolean isFirstRow = true;
        // events get ids starting at this offset
        int aIdOffset = 1000;
        try (FileReader aFi = new FileReader(theFile)) {
            BufferedReader afr = new BufferedReader(aFi);

            String aLine;
            NodeStruct aNode;
            while ((aLine = afr.readLine()) != null) {
                aStartPos = -1;
                // Header row: the event in field k, counting from 0, gets id aIdOffset + k. For
                // example, the third header name becomes node 1002.
                if (isFirstRow) {
                    // header row: event names begin after the first 16 characters
                    aStartPos = 15;
                    int aNum = aIdOffset;
                    // Consumes a run of separators, so consecutive separators act as one and empty
                    // cells are passed over rather than read.
                    do {
                        aStartPos++;
                    } while (aLine.substring(aStartPos, aStartPos + 1).equalsIgnoreCase(theSeparator));
                    while (true) {
                        aStopPos = aLine.indexOf(theSeparator, aStartPos);
                        if (aStopPos == -1) {
                            aStopPos = aLine.length();
                        }
                        String aNodeName = aLine.substring(aStartPos, aStopPos);
                        aNode = aNFL.addNode(aNum, aNodeName, 0, 0);
                        aNFL.getAttributes().setAttribute(aNFL.getNode(aNum), "IsEvent", "1");
                        aNum++;
                        aStartPos = aStopPos;
                        System.out.print(aNodeName + " ");
                        if (aStopPos >= aLine.length() || aStartPos >= aLine.length()) {
                            break;
                        }
                        do {
                            aStartPos++;
                        } while (aLine.substring(aStartPos, aStartPos + 1).equalsIgnoreCase(theSeparator));
                    }
                    isFirstRow = false;
                } else {
                    // Data row: the actor name comes first, then its numeric node id, then one tie
                    // value per event column in header order. aStartPos was reset to -1, so the
                    // first skip starts at index 0.
                    do {
                        aStartPos++;
                    } while (aLine.substring(aStartPos, aStartPos + 1).equalsIgnoreCase(theSeparator));
                    aStopPos = aLine.indexOf(theSeparator, aStartPos);
                    String aNodeName = aLine.substring(aStartPos, aStopPos);
                    aStartPos = aStopPos;
                    System.out.print(aNodeName + " ");
                    do {
                        aStartPos++;
                    } while (aLine.substring(aStartPos, aStartPos + 1).equalsIgnoreCase(theSeparator));
                    aStopPos = aLine.indexOf(theSeparator, aStartPos);
                    String aNodeId = aLine.substring(aStartPos, aStopPos);
                    aStartPos = aStopPos;
                    System.out.print(aNodeId + " ");
                    aNode = aNFL.addNode(Integer.parseInt(aNodeId), aNodeName, 0, 0);
                    aNFL.getAttributes().setAttribute(aNFL.getNode(Integer.parseInt(aNodeId)), "IsEvent", "0");
                    int aCol = 0;
                    while (true) {
                        do {
                            aStartPos++;
                        } while (aLine.substring(aStartPos, aStartPos + 1).equalsIgnoreCase(theSeparator));
                        aStopPos = aLine.indexOf(theSeparator, aStartPos);
                        if (aStopPos == -1) {
                            aStopPos = aLine.length();
                        }
                        // Tie column aCol maps to event id aCol + aIdOffset, so the first tie
                        // column always belongs to node 1000.
                        double aTie = Double.parseDouble(aLine.substring(aStartPos, aStopPos));
                        // Only positive ties create links, and a zero or negative cell leaves the
                        // pair unlinked. The value becomes the weight of both directed links,
                        // which keeps the two-mode graph symmetric.
                        if (aTie > 0) {
                            aNFL.addLink(aNode.Id, aCol + aIdOffset, aTie);
                            aNFL.addLink(aCol + aIdOffset, aNode.Id, aTie);
                        }
                        System.out.print(aTie + " " + "(" + aNFL.getNode(aCol + aIdOffset).Name + ") ");
                        aStartPos = aStopPos;
                        aCol++;
                        if (aStopPos >= aLine.length()) {
                            break;
                        }
                    }
                }
                System.out.println();
            }
            return aNFL;
        } catch (Exception e) {
            System.err.println("Error in loadTwoModeFile: " + e);
        }
        // a file that cannot be read whole gives no network
        return null;
    }

    /**
     * Removes events from a1ModeNFL and clears each actor's event links. Then each shared event
     * adds 1 to an actor-to-actor link, so the weight equals the number of shared events and the
     * tie values are ignored. Each actor's Events attribute holds its link count in the two-mode
     * graph.
     */
    public NetFileLoader MakeOneModeNetwork(NetFileLoader theNFL) {
        NetFileLoader a2ModeNFL = theNFL.clone();
        NetFileLoader a1ModeNFL = theNFL.clone();
        a1ModeNFL.getAttributes().addAttribute("Events", "0");
        NodeStruct aNode, aEvent;
        for (int i = 0; i < theNFL.myNodes.size(); i++) {
            aNode = (NodeStruct) theNFL.myNodes.elementAt(i);
            if (theNFL.getAttributes().getAttribute(aNode, "IsEvent").equalsIgnoreCase("1")) {
                a1ModeNFL.removeNode(aNode.Id);
            } else {
                a1ModeNFL.getNode(aNode.Id).Links.clear();
            }
        }
        // This loop reads a2ModeNFL while all edits go to a1ModeNFL.
        for (int i = 0; i < a2ModeNFL.myNodes.size(); i++) {
            aNode = (NodeStruct) a2ModeNFL.myNodes.elementAt(i);
            if (a2ModeNFL.getAttributes().getAttribute(aNode, "IsEvent").equalsIgnoreCase("0")) {
                a1ModeNFL.getAttributes().setAttribute(a1ModeNFL.getNode(aNode.Id), "Events", aNode.Links.size() + "");
                for (int j = 0; j < aNode.Links.size(); j++) {
                    aEvent = a2ModeNFL.getNode(((Link) aNode.Links.elementAt(j)).Id);
                    for (int k = 0; k < aEvent.Links.size(); k++) {
                        int aAltId = ((Link) aEvent.Links.elementAt(k)).Id;
                        // Skipping the actor itself prevents self-loops. Example: actors 5 and 7
                        // both attend events 1000 and 1001. Visiting 5 reaches 7 once per event,
                        // so link 5→7 ends at weight 2, and visiting 7 builds 7→5 the same way.
                        if (aAltId != aNode.Id) {
                            // A non-positive weight is taken to mean no link yet and starts a new
                            // link at 1; a positive weight is raised by 1.
                            double aLinkWeight = a1ModeNFL.getLinkWeight(aNode.Id, aAltId);
                            if (aLinkWeight > 0) {
                                a1ModeNFL.setLinkWeight(aNode.Id, aAltId, 1 + aLinkWeight);
                            } else {
                                a1ModeNFL.addLink(aNode.Id, aAltId, 1);
                            }
                        }
                    }
                }
            }
        }

        return a1ModeNFL;
    }

    public static void main(String[] args) {
        NetFileLoader aNFL1, aNFL2;
        TwoMode t = new TwoMode();
        aNFL2 = t.loadTwoModeFile("networkdata-mls.csv", ";");
        // Stops here if the two-mode file could not be loaded.
        if (aNFL2 == null) return;
        aNFL2.loadMatrixAttributeFile("networkdata-mls-attr.csv", ";");
        aNFL1 = t.MakeOneModeNetwork(aNFL2);
        aNFL1.printNetMinerfile("Test.ntf", true);
        aNFL1.printMatrix("Test.txt", false);
        aNFL1.groupCalc("Type3",null);

        // Counts nodes per Type3 value, keyed by each node's own spelling. A node is counted for
        // each entry of aValues that matches its value, ignoring case. For example, three nodes
        // with Type3 "A" give {A=3}.
        Hashtable aList = new Hashtable();
        NodeAttributes aAttr = aNFL1.getAttributes();
        String[] aValues = aAttr.getAllAttributeValues("Type3", aNFL1.myNodes);
        NodeStruct aNode;
        String aValue;
        for (int i = 0; i < aNFL1.myNodes.size(); i++) {
            aNode = (NodeStruct) aNFL1.myNodes.elementAt(i);
            aValue = aAttr.getAttribute(aNode, "Type3");
            for (int j = 0; j < aValues.length; j++) {
                if (aValue.equalsIgnoreCase(aValues[j])) {
                    if (aList.containsKey(aValue)) {
                        int aCount = ((Integer) aList.get(aValue)).intValue();
                        aList.put(aValue, new Integer(aCount + 1));
                    } else {
                        aList.put(aValue, new Integer(1));
                    }
                }
            }
        }
        System.out.println(aList);
        aNFL1.groupCalc("Type3", aList, null, true, true);
    }
}
