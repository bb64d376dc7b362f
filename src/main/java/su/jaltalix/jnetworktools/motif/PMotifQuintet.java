package su.jaltalix.jnetworktools.motif;

/*
This specifies all potential 5-motifs with a focal nodes, either selfSelf is a paralogous neighbors. where the two components are self-self,self and others ,others  (such as 0R00 means X0 can Not reach Y without going over Y unless Y==X)
It is necessary to track all potential 5-motifs as they include more than 4 nodes (and at least one is a focal node). Since one of the connections of self-self, self-others have not been identified, there are three options for those edges.
*/

public enum PMotifQuintet {
X2R0001110000A,
X2R0001110000BC,
X2R0001111000A,
X2R0001111000B,
X2R0001111000C,
X2R0001111100A,
X2R0001111100BC,
X2R1101110000A,
X2R1101110000BC,
X2R1101111000A,
X2R1101111000B,
X2R1101111000C,
X2R1101111100A,
X2R1101111100BC,
X2R1111110000A,
X2R1111110000BC,
X2R1111111000A,
X2R1111111000B,
X2R1111111000C,
X2R1111111100A,
X2R1111111100BC,
/**
 * This catch-all constant is counted in length.
 */
X2RXXXXXXXXXXABC;
/**
 * Kept by hand. It equals the 22 constants above (21 specific ones plus the catch-all) and must be
 * updated with them.
 */
public static final int length = 22; // how many items
};
