/*
 * Stand-in for the DistLib library's hypergeometric class, which no registry serves.
 * It hands the work on to jdistlib (net.sourceforge.jdistlib, Maven Central), whose
 * HyperGeometric.density(x, r, b, n) uses the same convention as R's dhyper: the probability
 * of drawing x white balls when n balls are drawn from an urn with r white and b black ones.
 */
package DistLib;

import net.sourceforge.jdistlib.HyperGeometric;

public class hypergeometric {
	public static double density(double x, double r, double b, double n) {
		return HyperGeometric.density(x, r, b, n, false);
	}
}
