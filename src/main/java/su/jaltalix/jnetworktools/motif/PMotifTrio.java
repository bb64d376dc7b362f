package su.jaltalix.jnetworktools.motif;

/*This specifies all potential 3-motifs which does not involve both of themself. 
*/



public enum PMotifTrio {
X0R000ABC,X0R001AC,X0R001B,
X0R011AB, X0R011C,
X0R111ABC,
X2R000A,X2R000BC,
X2R001A,X2R001B,X2R001C,
X2R010A,X2R010BC,
X2R011A,X2R011B,X2R011C,
X2R101A,X2R101BC,
X2R111A,X2R111BC;
/**
 * Kept by hand; it must equal the 20 constants above.
 */
public static final int length = 20; // how many items
};
