/*
 * Names the quintet motifs that MotifComparator resolves with valueOf; length equals the ten
 * constants.
 */
package su.jaltalix.jnetworktools.motif;

/** Possible motif quintets */
public enum MotifQuintet {

	S3R0001110000, S3R0001111000, S3R0001111100, S3R1101110000, S3R1101111000, S3R1101111100, S3R1111110000, S3R1111111000,
	S3R1111111100, S3RXXXXXXXXX; public static final int length = 10;
}
