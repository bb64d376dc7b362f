package su.jaltalix.jnetworktools.motif;

/*This specifies all 3-motifs. Each motif has two self-self parameters (S0, S1) as it starts with S but could be either 0 or 1, 
three self-others (R000 means X0 can Not reach Y without going over Y unless Y==X), and three others-others (000 means Y can NOT reach
 X0 without going over X0) */


public enum MotifTrio {
/**
 * MotifSelector needs S0R000 to S1R111 to be the first ten constants, with S0R111 at ordinal 3.
 */
S0R000,S0R001,S0R011,S0R111,
S1R000,S1R001,S1R010,S1R011,S1R101,S1R111,
E1R000,E1R001,E1R010,E1R011,E1R101,E1R111,
E0R000,E0R001,E0R011,E0R111;
/**
 * Kept by hand; it must equal the 20 constants above.
 */
public static final int length = 20; // how many items
};
