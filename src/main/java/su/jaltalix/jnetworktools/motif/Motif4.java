/*
 * Classifies a four-node subgraph by the 0/1 type of each node and by which of the six node pairs
 * are linked, then gives each node position a role constant. A constructor fills myNodes, myTypes
 * and myLinks. sort() counts the type-1 nodes into myType and moves the minority-type nodes to the
 * front. evaluateMotifType() then reorders the nodes until the link pattern is canonical and names
 * the class in myMotif. Every reordering goes through swap(), which moves nodes, types and links
 * together so the three arrays keep describing one subgraph; getPosition() reads MOTIFPOSITIONS by
 * class ordinal, so sort() and evaluateMotifType() must run first, in that order.
 */
package su.jaltalix.jnetworktools.motif;

import Jama.Matrix;

import su.jaltalix.jnetworktools.NetFileLoader;
import su.jaltalix.jnetworktools.NodeAttributes;

public class Motif4 extends Motif {

    /**
     * Category codes that sort() stores in myType, chosen by how many nodes have type 1: zero
     * gives S0, one S1, two S2, three E1 and four E0. evaluateMotifType() turns the same code into
     * the two-letter prefix of the MotifQuartet name.
     */
    public static final int S0 = 0;
    public static final int S1 = 1;
    public static final int S2 = 2;
    public static final int E1 = 3;
    public static final int E0 = 4;
    /**
     * Four nodes have six node pairs, which is why myLinks always has six slots.
     */
    public static final int MOTIFSIZE = 4;
    
	/**
	 * Role of each node position for each class: the row is picked by MotifQuartet ordinal and the
	 * column by node position. Rows run in five groups of 11, 20, 28, 20 and 11, matching in order
	 * the canonical patterns that evaluateMotifType() names for S0, S1, S2, E1 and E0, so
	 * MotifQuartet must declare its constants in this same order. Positions sharing a constant are
	 * one role; in the second row positions 0 and 1 share one entry and 2 and 3 another. S2 rows
	 * have only two columns, so getPosition() reaches positions 2 and 3 by mirroring the motif.
	 */
	public static PMotifQuartet[][] MOTIFPOSITIONS = new PMotifQuartet[][]{
    	{
    		PMotifQuartet.X0R000000ABCD,
    		PMotifQuartet.X0R000000ABCD,
    		PMotifQuartet.X0R000000ABCD,
    		PMotifQuartet.X0R000000ABCD},
    	{
    		PMotifQuartet.X0R100000AB,
    		PMotifQuartet.X0R100000AB,
    		PMotifQuartet.X0R100000CD,
    		PMotifQuartet.X0R100000CD},
    	{
    		PMotifQuartet.X0R100100A,
    		PMotifQuartet.X0R100100BD,
    		PMotifQuartet.X0R100100C,
    		PMotifQuartet.X0R100100BD},
    	{
    		PMotifQuartet.X0R101000AB,
    		PMotifQuartet.X0R101000AB,
    		PMotifQuartet.X0R101000CD,
    		PMotifQuartet.X0R101000CD},
    	{
    		PMotifQuartet.X0R100101ABD,
    		PMotifQuartet.X0R100101ABD,
    		PMotifQuartet.X0R100101C,
    		PMotifQuartet.X0R100101ABD},
    	{
    		PMotifQuartet.X0R100110A,
    		PMotifQuartet.X0R100110BCD,
    		PMotifQuartet.X0R100110BCD,
    		PMotifQuartet.X0R100110BCD},
    	{
    		PMotifQuartet.X0R101100AD,
    		PMotifQuartet.X0R101100BC,
    		PMotifQuartet.X0R101100BC,
    		PMotifQuartet.X0R101100AD},
    	{
    		PMotifQuartet.X0R110110A,
    		PMotifQuartet.X0R110110BC,
    		PMotifQuartet.X0R110110BC,
    		PMotifQuartet.X0R110110D},
    	{
    		PMotifQuartet.X0R111100ABCD,
    		PMotifQuartet.X0R111100ABCD,
    		PMotifQuartet.X0R111100ABCD,
    		PMotifQuartet.X0R111100ABCD},
    	{
    		PMotifQuartet.X0R111110AC,
    		PMotifQuartet.X0R111110BD,
    		PMotifQuartet.X0R111110AC,
    		PMotifQuartet.X0R111110BD},
    	{
    		PMotifQuartet.X0R111111ABCD,
    		PMotifQuartet.X0R111111ABCD,
    		PMotifQuartet.X0R111111ABCD,
    		PMotifQuartet.X0R111111ABCD},
		{
			PMotifQuartet.X3R000000A,
    		PMotifQuartet.X3R000000BCD,
    		PMotifQuartet.X3R000000BCD,
    		PMotifQuartet.X3R000000BCD},
        {
			PMotifQuartet.X3R001000A,
    		PMotifQuartet.X3R001000B,
    		PMotifQuartet.X3R001000CD,
    		PMotifQuartet.X3R001000CD},
        {
			PMotifQuartet.X3R100000A,
    		PMotifQuartet.X3R100000B,
    		PMotifQuartet.X3R100000CD,
    		PMotifQuartet.X3R100000CD},
        {
			PMotifQuartet.X3R100100A,
    		PMotifQuartet.X3R100100BD,
    		PMotifQuartet.X3R100100C,
    		PMotifQuartet.X3R100100BD},
        {
			PMotifQuartet.X3R011000A,
    		PMotifQuartet.X3R011000BD,
    		PMotifQuartet.X3R011000C,
    		PMotifQuartet.X3R011000BD},
        {
			PMotifQuartet.X3R101000A,
    		PMotifQuartet.X3R101000B,
    		PMotifQuartet.X3R101000CD,
    		PMotifQuartet.X3R101000CD},
        {
			PMotifQuartet.X3R110000A,
    		PMotifQuartet.X3R110000B,
    		PMotifQuartet.X3R110000C,
    		PMotifQuartet.X3R110000D},
        {
			PMotifQuartet.X3R100101A,
    		PMotifQuartet.X3R100101BD,
    		PMotifQuartet.X3R100101C,
    		PMotifQuartet.X3R100101BD},
        {
			PMotifQuartet.X3R011001A,
    		PMotifQuartet.X3R011001BCD,
    		PMotifQuartet.X3R011001BCD,
    		PMotifQuartet.X3R011001BCD},
        {
			PMotifQuartet.X3R110001A,
    		PMotifQuartet.X3R110001B,
    		PMotifQuartet.X3R110001CD,
    		PMotifQuartet.X3R110001CD},
        {
			PMotifQuartet.X3R100110A,
    		PMotifQuartet.X3R100110BCD,
    		PMotifQuartet.X3R100110BCD,
    		PMotifQuartet.X3R100110BCD},
        {
			PMotifQuartet.X3R110100A,
    		PMotifQuartet.X3R110100B,
    		PMotifQuartet.X3R110100C,
    		PMotifQuartet.X3R110100D},
        {
			PMotifQuartet.X3R111000A,
    		PMotifQuartet.X3R111000BD,
    		PMotifQuartet.X3R111000C,
    		PMotifQuartet.X3R111000BD},
        {
			PMotifQuartet.X3R111001A,
    		PMotifQuartet.X3R111001B,
    		PMotifQuartet.X3R111001CD,
    		PMotifQuartet.X3R111001CD},
        {
			PMotifQuartet.X3R110110A,
    		PMotifQuartet.X3R110110BC,
    		PMotifQuartet.X3R110110BC,
    		PMotifQuartet.X3R110110D},
        {
			PMotifQuartet.X3R111010A,
    		PMotifQuartet.X3R111010B,
    		PMotifQuartet.X3R111010C,
    		PMotifQuartet.X3R111010D},
        {
			PMotifQuartet.X3R111100A,
    		PMotifQuartet.X3R111100BD,
    		PMotifQuartet.X3R111100C,
    		PMotifQuartet.X3R111100BD},
        {
			PMotifQuartet.X3R111101A,
    		PMotifQuartet.X3R111101BD,
    		PMotifQuartet.X3R111101C,
    		PMotifQuartet.X3R111101BD},
        {
			PMotifQuartet.X3R111110A,
    		PMotifQuartet.X3R111110BD,
    		PMotifQuartet.X3R111110C,
    		PMotifQuartet.X3R111110BD},
        {
			PMotifQuartet.X3R111111A,
    		PMotifQuartet.X3R111111BCD,
    		PMotifQuartet.X3R111111BCD,
    		PMotifQuartet.X3R111111BCD},
    	{
    		PMotifQuartet.X2R000000AB,
    		PMotifQuartet.X2R000000AB},
    	{
    		PMotifQuartet.X2R000100A,
    		PMotifQuartet.X2R000100B},
    	{
    		PMotifQuartet.X2R001000AB,
    		PMotifQuartet.X2R001000AB},
    	{
    		PMotifQuartet.X2R100000AB,
    		PMotifQuartet.X2R100000AB},
    	{
    		PMotifQuartet.X2R000101AB,
    		PMotifQuartet.X2R000101AB},
    	{
    		PMotifQuartet.X2R000110A,
    		PMotifQuartet.X2R000110B},
    	{
    		PMotifQuartet.X2R010100AB,
    		PMotifQuartet.X2R010100AB},
    	{
    		PMotifQuartet.X2R001100A,
    		PMotifQuartet.X2R001100B},
    	{
    		PMotifQuartet.X2R100100A,
    		PMotifQuartet.X2R100100B},
    	{
    		PMotifQuartet.X2R101000AB,
    		PMotifQuartet.X2R101000AB},
    	{
    		PMotifQuartet.X2R001101AB,
    		PMotifQuartet.X2R001101AB},
    	{
    		PMotifQuartet.X2R100101AB,
    		PMotifQuartet.X2R100101AB},
    	{
    		PMotifQuartet.X2R101100A,
    		PMotifQuartet.X2R101100B},
    	{
    		PMotifQuartet.X2R001110A,
    		PMotifQuartet.X2R001110B},
    	{
    		PMotifQuartet.X2R010110A,
    		PMotifQuartet.X2R010110B},
    	{
    		PMotifQuartet.X2R100110A,
    		PMotifQuartet.X2R100110B},
    	{
    		PMotifQuartet.X2R011100AB,
    		PMotifQuartet.X2R011100AB},
    	{
    		PMotifQuartet.X2R110100AB,
    		PMotifQuartet.X2R110100AB},
    	{
    		PMotifQuartet.X2R010111AB,
    		PMotifQuartet.X2R010111AB},
    	{
    		PMotifQuartet.X2R101101AB,
    		PMotifQuartet.X2R101101AB},
    	{
    		PMotifQuartet.X2R011110AB,
    		PMotifQuartet.X2R011110AB},
    	{
    		PMotifQuartet.X2R101110A,
    		PMotifQuartet.X2R101110B},
    	{
    		PMotifQuartet.X2R110110A,
    		PMotifQuartet.X2R110110B},
    	{
    		PMotifQuartet.X2R111100AB,
    		PMotifQuartet.X2R111100AB},
    	{
    		PMotifQuartet.X2R011111AB,
    		PMotifQuartet.X2R011111AB},
    	{
    		PMotifQuartet.X2R110111AB,
    		PMotifQuartet.X2R110111AB},
    	{
    		PMotifQuartet.X2R111110A,
    		PMotifQuartet.X2R111110B},
    	{
    		PMotifQuartet.X2R111111AB,
    		PMotifQuartet.X2R111111AB},
        {
			PMotifQuartet.X3R000000A,
    		PMotifQuartet.X3R000000BCD,
    		PMotifQuartet.X3R000000BCD,
    		PMotifQuartet.X3R000000BCD},
        {
			PMotifQuartet.X3R001000A,
    		PMotifQuartet.X3R001000B,
    		PMotifQuartet.X3R001000CD,
    		PMotifQuartet.X3R001000CD},
        {
			PMotifQuartet.X3R100000A,
    		PMotifQuartet.X3R100000B,
    		PMotifQuartet.X3R100000CD,
    		PMotifQuartet.X3R100000CD},
        {
			PMotifQuartet.X3R100100A,
    		PMotifQuartet.X3R100100BD,
    		PMotifQuartet.X3R100100C,
    		PMotifQuartet.X3R100100BD},
        {
			PMotifQuartet.X3R011000A,
    		PMotifQuartet.X3R011000BD,
    		PMotifQuartet.X3R011000C,
    		PMotifQuartet.X3R011000BD},
        {
			PMotifQuartet.X3R101000A,
    		PMotifQuartet.X3R101000B,
    		PMotifQuartet.X3R101000CD,
    		PMotifQuartet.X3R101000CD},
        {
			PMotifQuartet.X3R110000A,
    		PMotifQuartet.X3R110000B,
    		PMotifQuartet.X3R110000C,
    		PMotifQuartet.X3R110000D},
        {
			PMotifQuartet.X3R100101A,
    		PMotifQuartet.X3R100101BD,
    		PMotifQuartet.X3R100101C,
    		PMotifQuartet.X3R100101BD},
        {
			PMotifQuartet.X3R011001A,
    		PMotifQuartet.X3R011001BCD,
    		PMotifQuartet.X3R011001BCD,
    		PMotifQuartet.X3R011001BCD},
        {
			PMotifQuartet.X3R110001A,
    		PMotifQuartet.X3R110001B,
    		PMotifQuartet.X3R110001CD,
    		PMotifQuartet.X3R110001CD},
        {
			PMotifQuartet.X3R100110A,
    		PMotifQuartet.X3R100110BCD,
    		PMotifQuartet.X3R100110BCD,
    		PMotifQuartet.X3R100110BCD},
        {
			PMotifQuartet.X3R110100A,
    		PMotifQuartet.X3R110100B,
    		PMotifQuartet.X3R110100C,
    		PMotifQuartet.X3R110100D},
        {
			PMotifQuartet.X3R111000A,
    		PMotifQuartet.X3R111000BD,
    		PMotifQuartet.X3R111000C,
    		PMotifQuartet.X3R111000BD},
        {
			PMotifQuartet.X3R111001A,
    		PMotifQuartet.X3R111001B,
    		PMotifQuartet.X3R111001CD,
    		PMotifQuartet.X3R111001CD},
        {
			PMotifQuartet.X3R110110A,
    		PMotifQuartet.X3R110110BC,
    		PMotifQuartet.X3R110110BC,
    		PMotifQuartet.X3R110110D},
        {
			PMotifQuartet.X3R111010A,
    		PMotifQuartet.X3R111010B,
    		PMotifQuartet.X3R111010C,
    		PMotifQuartet.X3R111010D},
        {
			PMotifQuartet.X3R111100A,
    		PMotifQuartet.X3R111100BD,
    		PMotifQuartet.X3R111100C,
    		PMotifQuartet.X3R111100BD},
        {
			PMotifQuartet.X3R111101A,
    		PMotifQuartet.X3R111101BD,
    		PMotifQuartet.X3R111101C,
    		PMotifQuartet.X3R111101BD},
        {
			PMotifQuartet.X3R111110A,
    		PMotifQuartet.X3R111110BD,
    		PMotifQuartet.X3R111110C,
    		PMotifQuartet.X3R111110BD},
        {
			PMotifQuartet.X3R111111A,
    		PMotifQuartet.X3R111111BCD,
    		PMotifQuartet.X3R111111BCD,
    		PMotifQuartet.X3R111111BCD},
    	{
    		PMotifQuartet.X0R000000ABCD,
    		PMotifQuartet.X0R000000ABCD,
    		PMotifQuartet.X0R000000ABCD,
    		PMotifQuartet.X0R000000ABCD},
    	{
    		PMotifQuartet.X0R100000AB,
    		PMotifQuartet.X0R100000AB,
    		PMotifQuartet.X0R100000CD,
    		PMotifQuartet.X0R100000CD},
    	{
    		PMotifQuartet.X0R100100A,
    		PMotifQuartet.X0R100100BD,
    		PMotifQuartet.X0R100100C,
    		PMotifQuartet.X0R100100BD},
    	{
    		PMotifQuartet.X0R101000AB,
    		PMotifQuartet.X0R101000AB,
    		PMotifQuartet.X0R101000CD,
    		PMotifQuartet.X0R101000CD},
    	{
    		PMotifQuartet.X0R100101ABD,
    		PMotifQuartet.X0R100101ABD,
    		PMotifQuartet.X0R100101C,
    		PMotifQuartet.X0R100101ABD},
    	{
    		PMotifQuartet.X0R100110A,
    		PMotifQuartet.X0R100110BCD,
    		PMotifQuartet.X0R100110BCD,
    		PMotifQuartet.X0R100110BCD},
    	{
    		PMotifQuartet.X0R101100AD,
    		PMotifQuartet.X0R101100BC,
    		PMotifQuartet.X0R101100BC,
    		PMotifQuartet.X0R101100AD},
    	{
    		PMotifQuartet.X0R110110A,
    		PMotifQuartet.X0R110110BC,
    		PMotifQuartet.X0R110110BC,
    		PMotifQuartet.X0R110110D},
    	{
    		PMotifQuartet.X0R111100ABCD,
    		PMotifQuartet.X0R111100ABCD,
    		PMotifQuartet.X0R111100ABCD,
    		PMotifQuartet.X0R111100ABCD},
    	{
    		PMotifQuartet.X0R111110AC,
    		PMotifQuartet.X0R111110BD,
    		PMotifQuartet.X0R111110AC,
    		PMotifQuartet.X0R111110BD},
    	{
    		PMotifQuartet.X0R111111ABCD,
    		PMotifQuartet.X0R111111ABCD,
    		PMotifQuartet.X0R111111ABCD,
    		PMotifQuartet.X0R111111ABCD}};
	
	/**
	 * Seven groups of four S2 classes. Within each of the first five groups the patterns differ
	 * only in links 0 and 2, the links inside the front pair and inside the back pair; within the
	 * last two groups they differ only in links 2 and 4.
	 */
	public static MotifQuartet[][] MOTIFFAMILIES = new MotifQuartet[][]{
		{
			MotifQuartet.S2R010100,
			MotifQuartet.S2R110100,
			MotifQuartet.S2R011100,
			MotifQuartet.S2R111100},
		{
			MotifQuartet.S2R000101,
			MotifQuartet.S2R100101,
			MotifQuartet.S2R001101,
			MotifQuartet.S2R101101},
		{
			MotifQuartet.S2R010111,
			MotifQuartet.S2R110111,
			MotifQuartet.S2R011111,
			MotifQuartet.S2R111111},
		{
			MotifQuartet.S2R000000,
			MotifQuartet.S2R100000,
			MotifQuartet.S2R001000,
			MotifQuartet.S2R101000},
		{
			MotifQuartet.S2R010110,
			MotifQuartet.S2R110110,
			MotifQuartet.S2R011110,
			MotifQuartet.S2R111110},
		{
			MotifQuartet.S2R100100,
			MotifQuartet.S2R101100,
			MotifQuartet.S2R100110,
			MotifQuartet.S2R101110},
		{
			MotifQuartet.S2R000100,
			MotifQuartet.S2R001100,
			MotifQuartet.S2R000110,
			MotifQuartet.S2R001110}
	};

	/**
	 * Class set by the last matching evaluateMotifType() call, read by getType() and
	 * getPosition(); it is null until a pattern has matched.
	 */
	MotifQuartet myMotif;

	/**
	 * Keeps the three arrays as given, without copying, so swap() reorders the caller's node and
	 * type arrays in place, while myLinks is replaced by a new array on each swap of distinct
	 * positions. Links must use the six-slot layout described in the loader constructor, and types
	 * should be 0 or 1, since sort() counts only entries equal to 1.
	 */
	public Motif4(int[] theNodes, int[] theLinks, int[] theTypes) {
		myNodes = theNodes;
		myLinks = theLinks;
		myTypes = theTypes;
	}

	/**
	 * Builds the motif from loaded network data: theSetOfNodes holds four node indices, which
	 * getNodeFromIndex() resolves to nodes for the attribute and link lookups.
	 */
	public Motif4(int[] theSetOfNodes, NetFileLoader theNFL) {
		myNodes = theSetOfNodes;
		// Slots 0 to 3 are the ring links 0-1, 1-2, 2-3 and 3-0, slot 4 is the diagonal 0-2 and
		// slot 5 the diagonal 1-3. For nodes a, b, c, d with links a-b, b-c and a-c the array
		// becomes 1,1,0,0,1,0, which compare() matches as "110010".
		myLinks = new int[6];
		myTypes = new int[MOTIFSIZE];
		NodeAttributes aAttr = theNFL.getAttributes();
		for (int i = 0; i < MOTIFSIZE; i++) {
			// A node gets type 1 only when its "soc" attribute equals "1", ignoring case; any
			// other value gives type 0.
			if(aAttr.
					getAttribute(theNFL.getNodeFromIndex(theSetOfNodes[i]),
					"soc").equalsIgnoreCase("1"))
				myTypes[i] = 1;
			else
				myTypes[i] = 0;
			// The next position wraps from 3 to 0, so iteration 3 fills ring slot 3, the link
			// between positions 3 and 0.
			int aNextNode = i + 1;
			if (aNextNode == Motif4.MOTIFSIZE)
				aNextNode = 0;
			// Ring links are tested only from position i toward position i+1.
			if (theNFL.hasLink(theNFL.getNodeFromIndex(theSetOfNodes[i]),
					theNFL.getNodeFromIndex(theSetOfNodes[aNextNode]).Id))
				myLinks[i] = 1;
			// Diagonals are tested from both ends: slot 4 at i equal to 0 and again at i equal to
			// 2, so a link found in either direction sets it.
			if(i == 0 && theNFL.hasLink(theNFL.getNodeFromIndex(theSetOfNodes[i]),
					theNFL.getNodeFromIndex(theSetOfNodes[2]).Id))
				myLinks[4] = 1;
			if(i == 2 && theNFL.hasLink(theNFL.getNodeFromIndex(theSetOfNodes[i]),
					theNFL.getNodeFromIndex(theSetOfNodes[0]).Id))
				myLinks[4] = 1;
			// Same two-ended test for the 1-3 diagonal in slot 5, at i equal to 1 and 3.
			if(i == 1 && theNFL.hasLink(theNFL.getNodeFromIndex(theSetOfNodes[i]),
					theNFL.getNodeFromIndex(theSetOfNodes[3]).Id))
				myLinks[5] = 1;
			if(i == 3 && theNFL.hasLink(theNFL.getNodeFromIndex(theSetOfNodes[i]),
					theNFL.getNodeFromIndex(theSetOfNodes[1]).Id))
				myLinks[5] = 1;
		}
	}
	
	/**
	 * Same slot layout as the loader constructor, but types come from theList and links from
	 * theMatrix, both indexed directly by the node indices in theSetOfNodes.
	 */
	public Motif4(int[] theSetOfNodes, int[] theList, Matrix theMatrix) {
		myNodes = theSetOfNodes;
		myLinks = new int[6];
		myTypes = new int[MOTIFSIZE];
		for (int i = 0; i < MOTIFSIZE; i++) {
			// Only an entry equal to 1 marks a node as type 1.
			if(theList[theSetOfNodes[i]] == 1)
				myTypes[i] = 1;
			else
				myTypes[i] = 0;
			int aNextNode = i + 1;
			if (aNextNode == Motif4.MOTIFSIZE)
				aNextNode = 0;
			// A matrix entry counts as a link only when strictly positive, so zero or negative
			// weights leave the slot at 0; ring links read only the entry from row i to column
			// i+1.
			if (theMatrix.get(theSetOfNodes[i], theSetOfNodes[aNextNode]) > 0.0)
				myLinks[i] = 1;
			// Diagonal slots read both the upper and the lower matrix entry, so a positive value
			// in either one sets them.
			if(i == 0 && theMatrix.get(theSetOfNodes[i], theSetOfNodes[2]) > 0.0)
				myLinks[4] = 1;
			if(i == 2 && theMatrix.get(theSetOfNodes[i], theSetOfNodes[0]) > 0.0)
				myLinks[4] = 1;
			if(i == 1 && theMatrix.get(theSetOfNodes[i], theSetOfNodes[3]) > 0.0)
				myLinks[5] = 1;
			if(i == 3 && theMatrix.get(theSetOfNodes[i], theSetOfNodes[1]) > 0.0)
				myLinks[5] = 1;
		}
	}

	/**
	 * Exchanges two node positions and rewrites the link slots so each still names the same node
	 * pair; links are treated as undirected, so a slot only has to follow the two nodes it joins.
	 * The six branches cover the six unordered position pairs, each accepting either argument
	 * order.
	 */
	@Override
	public void swap(int thePos1, int thePos2) {
		// Equal positions are a no-op; sort() relies on this when it calls swap(0,0) for a node
		// already in front.
		if(thePos1 == thePos2)
			return;
		// Nodes and types are swapped in the existing arrays.
		int aTmp = myNodes[thePos1];
		myNodes[thePos1] = myNodes[thePos2];
		myNodes[thePos2] = aTmp;
		aTmp = myTypes[thePos1];
		myTypes[thePos1] = myTypes[thePos2];
		myTypes[thePos2] = aTmp;
		// A separate array is needed because every new slot is read from the old slots while the
		// new ones are being filled.
		int[] aLinks = new int[6];
		// Exchanging 0 and 1: new slot 1 joins new positions 1 and 2, the old nodes 0 and 2, so it
		// takes old slot 4; new slot 4 joins old nodes 1 and 2, so it takes old slot 1. Slots 0
		// and 2 keep their pairs.
		if((thePos1 == 0 && thePos2 == 1) || (thePos1 == 1 && thePos2 == 0)) {
			aLinks[0] = myLinks[0];
			aLinks[1] = myLinks[4];
			aLinks[2] = myLinks[2];
			aLinks[3] = myLinks[5];
			aLinks[4] = myLinks[1];
			aLinks[5] = myLinks[3];
		}
		// Exchanging 1 and 2 trades ring slot 0 with diagonal slot 4 and ring slot 2 with diagonal
		// slot 5.
		if((thePos1 == 1 && thePos2 == 2) || (thePos1 == 2 && thePos2 == 1)) {
			aLinks[0] = myLinks[4];
			aLinks[1] = myLinks[1];
			aLinks[2] = myLinks[5];
			aLinks[3] = myLinks[3];
			aLinks[4] = myLinks[0];
			aLinks[5] = myLinks[2];
		}
		// Exchanging 2 and 3 keeps slots 0 and 2, trades slot 1 with 5 and slot 3 with 4.
		if((thePos1 == 2 && thePos2 == 3) || (thePos1 == 3 && thePos2 == 2)) {
			aLinks[0] = myLinks[0];
			aLinks[1] = myLinks[5];
			aLinks[2] = myLinks[2];
			aLinks[3] = myLinks[4];
			aLinks[4] = myLinks[3];
			aLinks[5] = myLinks[1];
		}
		// Exchanging 3 and 0 keeps slots 1 and 3, trades slot 0 with 5 and slot 2 with 4.
		if((thePos1 == 3 && thePos2 == 0) || (thePos1 == 0 && thePos2 == 3)) {
			aLinks[0] = myLinks[5];
			aLinks[1] = myLinks[1];
			aLinks[2] = myLinks[4];
			aLinks[3] = myLinks[3];
			aLinks[4] = myLinks[2];
			aLinks[5] = myLinks[0];
		}
		// Exchanging the diagonal ends 0 and 2 keeps both diagonals and trades ring slot 0 with 1
		// and 2 with 3; the 1-3 case below keeps the diagonals too but trades slot 0 with 3 and 1
		// with 2.
		if((thePos1 == 0 && thePos2 == 2) || (thePos1 == 2 && thePos2 == 0)) {
			aLinks[0] = myLinks[1];
			aLinks[1] = myLinks[0];
			aLinks[2] = myLinks[3];
			aLinks[3] = myLinks[2];
			aLinks[4] = myLinks[4];
			aLinks[5] = myLinks[5];
		}
		if((thePos1 == 1 && thePos2 == 3) || (thePos1 == 3 && thePos2 == 1)) {
			aLinks[0] = myLinks[3];
			aLinks[1] = myLinks[2];
			aLinks[2] = myLinks[1];
			aLinks[3] = myLinks[0];
			aLinks[4] = myLinks[4];
			aLinks[5] = myLinks[5];
		}
		// The previous array is dropped, so any reference to the old myLinks no longer follows
		// this motif.
		myLinks = aLinks;
	}

	/**
	 * Sets myType from the count of type-1 nodes and moves the minority nodes to the front: the
	 * single type-1 node for S1, both type-1 nodes to positions 0 and 1 for S2, the single type-0
	 * node for E1. S0 and E0 keep their order. evaluateMotifType() depends on this layout, since
	 * its S1, E1 and S2 cases never swap the front nodes with the others.
	 */
	@Override
	public void sort() {
        // Counts only entries equal to 1.
        int aSocType = 0;
        for (int i = 0; i < MOTIFSIZE; i++) {
            if (myTypes[i] == 1)
                aSocType++;
        }
        // With four nodes the count is 0 to 4, so exactly one of these tests assigns myType.
        if(aSocType==0) myType=S0;
        if(aSocType==1) myType=S1;
        if(aSocType==2) myType=S2;
        if(aSocType==3) myType=E1;
        if(aSocType==4) myType=E0;
        // Swapping the type-1 node into position 0 puts the former front node at aPos, which the
        // loop has already passed, so it is not moved again.
        if(myType == S1) {
            int aPos = 0;
            do {
                if(myTypes[aPos]==1) {
                    swap(0,aPos);
                }
            } while (++aPos<MOTIFSIZE);
        }
        // aCurrPlaceholder is the next front slot to fill. With types 0,1,0,1, swap(0,1) at aPos 1
        // gives 1,0,0,1 and swap(1,3) at aPos 3 gives 1,1,0,0.
        if(myType == S2) {
            int aPos = 0;
            int aCurrPlaceholder = 0;
            do {
                if(myTypes[aPos]==1) {
                    swap(aCurrPlaceholder,aPos);
                    aCurrPlaceholder++;
                }
            } while (++aPos<MOTIFSIZE);
        }
        // The reverse of the S1 case, for the single type-0 node: types 1,0,1,1 become 0,1,1,1 by
        // swap(0,1).
        if(myType == E1) {
            int aPos = 0;
            do {
                if(myTypes[aPos]==0) {
                    swap(0, aPos);
                }
            } while (++aPos<MOTIFSIZE);
        }
    }

	/**
	 * Finds the canonical link pattern for the current category and stores the class as prefix
	 * plus "R" plus that pattern, e.g. S0 with "100000" gives S0R100000. Each block lists every
	 * pattern of one class and swaps nodes until the links match the first, canonical string. The
	 * blocks are plain ifs, so a block's swaps must leave a pattern no later block lists, and
	 * inner tests see the links as each swap changes them. If no block matches, myMotif keeps its
	 * previous value; sort() must have set myType first.
	 */
	@Override
	public void evaluateMotifType() {
		// The prefix follows myType only, not the current node types; getPosition() relies on this
		// when it reclassifies a mirrored S2 motif.
		String aTypePrefix = null;
		if(myType==S0)
			aTypePrefix = new String("S0");
		if(myType==S1)
			aTypePrefix = new String("S1");
		if(myType==S2)
			aTypePrefix = new String("S2");
		if(myType==E1)
			aTypePrefix = new String("E1");
		if(myType==E0)
			aTypePrefix = new String("E0");
		// All four nodes share one type here, so any two positions may be swapped. The eleven
		// blocks give 11 classes, and their pattern counts add up to 64, the number of six-slot
		// link patterns.
		if(myType==S0 || myType==E0) {
			// With no links every node order is already canonical.
			if(compare("000000")) {
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R000000");
			}
			// One link is moved into slot 0. For "001000", the link 2-3, swap(0,3) moves it to
			// slot 4, giving "000010", and swap(1,2) then moves it to slot 0, giving "100000".
			if(compare("100000") || compare("000010") || compare("000100") || compare("001000") || compare("010000") || compare("000001")) {
				if(compare("000010")) swap(1,2);
				if(compare("000100")) swap(1,3);
				if(compare("001000")) {swap(0,3); swap(1,2);}
				if(compare("010000")) swap(0,2);
				if(compare("000001")) swap(0,3);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R100000");
			}
			// Two links sharing a node. For "110000", swap(0,1) gives "100010" and swap(2,3) then
			// gives "100100"; both swaps sit in one if, so the later test for "100010" never sees
			// the middle step.
			if(compare("100100") || compare("001100") || compare("000101") || compare("000110") || compare("011000") || compare("110000") || compare("010010") || compare("010001") || compare("001010") || compare("100010") || compare("001001") || compare("100001")) {
				if(compare("001100")) {swap(1,2); swap(0,3);}
				if(compare("000101")) swap(0,3);
				if(compare("000110")) swap(1,2);
				if(compare("011000")) swap(0,2);
				if(compare("110000")) {swap(0,1); swap(2,3);}
				if(compare("010010")) {swap(0,3); swap(0,2);}
				if(compare("010001")) {swap(0,1); swap(1,2);}
				if(compare("001010")) {swap(0,1); swap(0,2);}
				if(compare("100010")) swap(2,3);
				if(compare("001001")) {swap(0,3); swap(2,3);}
				if(compare("100001")) {swap(0,1);}
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R100100");
			}
			// Two links with no shared node; each of the three such patterns is brought to slots 0
			// and 2.
			if(compare("101000") || compare("010100") || compare("000011")) {
				if(compare("010100")) swap(1,3);
				if(compare("000011")) swap(1,2);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R101000");
			}
			// Three links forming a triangle, one pattern for each node left out; each is brought
			// to the triangle on positions 0, 1 and 3.
			if(compare("100101") || compare("001110") || compare("011001") || compare("110010")) {
				if(compare("001110")) swap(1,2);
				if(compare("011001")) swap(0,2);
				if(compare("110010")) swap(2,3);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R100101");
			}
			// Three links meeting at one node; each of the four centres is brought to position 0.
			if(compare("100110") || compare("001101") || compare("110001") || compare("011010")) {
				if(compare("001101")) swap(0,3);
				if(compare("110001")) swap(0,1);
				if(compare("011010")) swap(0,2);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R100110");
			}
			// For "011100", swap(0,2) trades ring slot 0 with 1 and 2 with 3, giving "101100".
			if(compare("101100") || compare("011100") || compare("111000") || compare("110100") || compare("010101") || compare("010110") || compare("000111") || compare("101010") || compare("101001") || compare("010011") || compare("100011") || compare("001011")) {
				if(compare("011100")) swap(0,2);
				if(compare("111000")) {swap(0,1); swap(2,3);}
				if(compare("110100")) swap(1,3);
				if(compare("010101")) {swap(0,1); swap(1,2);}
				if(compare("010110")) {swap(2,3); swap(1,2);}
				if(compare("000111")) swap(1,2);
				if(compare("101010")) swap(2,3);
				if(compare("101001")) swap(0,1);
				if(compare("010011")) {swap(0,2); swap(1,3); swap(1,2);}
				if(compare("100011")) {swap(1,3); swap(1,2);}
				if(compare("001011")) {swap(0,2); swap(1,2);}
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R101100");
			}
			if(compare("110110") || compare("101101") || compare("101110") || compare("011101") || compare("110101") || compare("111010") || compare("111001") || compare("011110") || compare("100111") || compare("110011") || compare("011011") || compare("001111")) {
				if(compare("101101")) {swap(0,3); swap(2,3);}
				if(compare("101110")) {swap(0,1); swap(2,3);}
				if(compare("011101")) swap(0,3);
				if(compare("110101")) {swap(0,1); swap(2, 3);}
				if(compare("111010")) swap(0,2);
				if(compare("111001")) {swap(0,3); swap(0,1);}
				if(compare("011110")) {swap(1,3); swap(0,2);}
				if(compare("100111")) swap(2,3);
				if(compare("110011")) swap(0,1);
				if(compare("011011")) {swap(0,3); swap(0,2);}
				if(compare("001111")) {swap(0,3); swap(1,3);}
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R110110");
			}
			if(compare("111100") || compare("101011") || compare("010111")) {
				if(compare("101011")) swap(0,1);
				if(compare("010111")) swap(1,2);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R111100");
			}
			if(compare("111110") || compare("111011") || compare("101111") || compare("111101") || compare("011111") || compare("110111")) {
				if(compare("111011")) swap(0,1);
				if(compare("101111")) swap(2,3);
				if(compare("111101")) {swap(0,1); swap(2,3);}
				if(compare("011111")) swap(0,3);
				if(compare("110111")) swap(1,2);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R111110");
			}
			// With all six links every node order is already canonical.
			if(compare("111111")) {
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R111111");
			}
		}
		// One node differs in type, and sort() put it at position 0; every swap here exchanges
		// only positions 1 to 3, so it stays there. The 20 blocks' pattern counts again add up to
		// 64.
		if(myType==S1 || myType==E1) {
			if(compare("000000")) {
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R000000");
			}
			// Patterns with one link not touching position 0. For "010000", the link 1-2,
			// swap(1,3) gives "001000", the link 2-3.
			if(compare("001000") || compare("010000") || compare("000001")) {
				if(compare("010000")) swap(1,3);
				if(compare("000001")) swap(1,2);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R001000");
			}
			if(compare("100000") || compare("000100") || compare("000010")) {
				if(compare("000100")) swap(1,3);
				if(compare("000010")) swap(1,2);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R100000");
			}
			if(compare("100100") || compare("100010") || compare("000110")) {
				if(compare("100010")) swap(2,3);
				if(compare("000110")) swap(1,2);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R100100");
			}
			if(compare("011000") || compare("010001") || compare("001001")) {
				if(compare("010001")) swap(1,2);
				if(compare("001001")) swap(2,3);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R011000");
			}
			if(compare("101000") || compare("000011") || compare("010100")) {
				if(compare("000011")) swap(1,2);
				if(compare("010100")) swap(1,3);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R101000");
			}
			if(compare("110000") || compare("000101") || compare("100001") || compare("010010") || compare("001010") || compare("001100")) {
				if(compare("000101")) {swap(1,3); swap(2,3);}
				if(compare("100001")) swap(2,3);
				if(compare("010010")) swap(1,2);
				if(compare("001010")) {swap(1,2); swap(2,3);}
				if(compare("001100")) swap(1,3);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R110000");
			}
			if(compare("100101") || compare("110010") || compare("001110")) {
				if(compare("110010")) swap(2,3);
				if(compare("001110")) swap(1,2);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R100101");
			}
			// Links 1-2, 2-3 and 1-3 form the only pattern of this class, so nothing is swapped.
			if(compare("011001")) {
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R011001");
			}
			if(compare("110001") || compare("011010") || compare("001101")) {
				if(compare("011010")) swap(1,2);
				if(compare("001101")) swap(1,3);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R110001");
			}
			// The three links from position 0 likewise form a single pattern.
			if(compare("100110")) {
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R100110");
			}
			if(compare("110100") || compare("100011") || compare("101010") || compare("000111") ||  compare("101100") || compare("010110")) {
				if(compare("100011")) swap(2,3);
				if(compare("101010")) {swap(1,3); swap(1,2);}
				if(compare("000111")) {swap(2,3); swap(1,2);}
				if(compare("101100")) swap(1,3);
				if(compare("010110")) swap(1,2);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R110100");
			}
			if(compare("111000") || compare("001011") || compare("101001") || compare("010011") || compare("011100") || compare("010101")) {
				if(compare("001011")) {swap(1,3); swap(1,2);}
				if(compare("101001")) swap(2,3);
				if(compare("010011")) swap(1,2);
				if(compare("011100")) swap(1,3);
				if(compare("010101")) {swap(1,3); swap(2,3);}
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R111000");
			}
			if(compare("111001") || compare("011011") || compare("011101")) {
				if(compare("011011")) swap(1,2);
				if(compare("011101")) swap(1,3);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R111001");
			}
			if(compare("110110") || compare("100111") || compare("101110")) {
				if(compare("100111")) swap(2,3);
				if(compare("101110")) swap(1,3);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R110110");
			}
			if(compare("111010") || compare("011110") || compare("110011") || compare("001111") || compare("110101") || compare("101101")) {
				if(compare("011110")) swap(1,3);
				if(compare("110011")) swap(1,2);
				if(compare("001111")) {swap(1,3); swap(1,2);}
				if(compare("110101")) swap(1,3);
				if(compare("101101")) swap(2,3);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R111010");
			}
			if(compare("111100") || compare("101011") || compare("010111")) {
				if(compare("101011")) swap(2,3);
				if(compare("010111")) swap(1,2);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R111100");
			}
			if(compare("111101") || compare("111011") || compare("011111")) {
				if(compare("111011")) swap(2,3);
				if(compare("011111")) swap(1,2);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R111101");
			}
			if(compare("111110") || compare("110111") || compare("101111")) {
				if(compare("110111")) swap(1,2);
				if(compare("101111")) swap(2,3);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R111110");
			}
			if(compare("111111")) {
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R111111");
			}
		}
		// sort() put both type-1 nodes at positions 0 and 1; this case only swaps 0 with 1 or 2
		// with 3, so each pair stays within its own type. The 28 blocks' pattern counts add up to
		// 64.
		if(myType==S2) {
			if(compare("000000")) {
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R000000");
			}
			// For "010000", the link 1-2, swap(0,1) gives "000010" and swap(2,3) then gives
			// "000100", the link 3-0.
			if(compare("000100") || compare("010000") || compare("000001") || compare("000010")) {
				if(compare("010000")) {swap(0,1); swap(2,3);}
				if(compare("000001")) swap(0,1);
				if(compare("000010")) swap(2,3);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R000100");
			}
			// A link inside the back pair, like one inside the front pair below, has no other form
			// under these swaps.
			if(compare("001000")) {
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R001000");
			}
			if(compare("100000")) {
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R100000");
			}
			if(compare("000101") || compare("010010")) {
				if(compare("010010")) swap(2,3);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R000101");
			}
			if(compare("000110") || compare("010001")) {
				if(compare("010001")) swap(0,1);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R000110");
			}
			if(compare("010100") || compare("000011")) {
				if(compare("000011")) swap(2,3);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R010100");
			}
			if(compare("001100") || compare("011000") || compare("001010") || compare("001001")) {
				if(compare("011000")) {swap(0,1); swap(2,3);}
				if(compare("001010")) swap(2,3);
				if(compare("001001")) swap(0,1);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R001100");
			}
			if(compare("100100") || compare("100001") || compare("100010") || compare("110000")) {
				if(compare("100001")) swap(0,1);
				if(compare("100010")) swap(2,3);
				if(compare("110000")) {swap(0,1); swap(2,3);}
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R100100");
			}
			if(compare("101000")) {
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R101000");
			}
			if(compare("001101") || compare("011010")) {
				if(compare("011010")) swap(2,3);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R001101");
			}
			if(compare("100101") || compare("110010")) {
				if(compare("110010")) swap(2,3);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R100101");
			}
			if(compare("101100") || compare("111000") || compare("101001") || compare("101010")) {
				if(compare("111000")) {swap(0,1); swap(2,3);}
				if(compare("101001")) swap(0,1);
				if(compare("101010")) swap(2,3);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R101100");
			}
			if(compare("001110") || compare("011001")) {
				if(compare("011001")) swap(0,1);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R001110");
			}
			if(compare("010110") || compare("010011") || compare("010101") || compare("000111")) {
				if(compare("010011")) swap(0,1);
				if(compare("010101")) {swap(0,1); swap(2,3);}
				if(compare("000111")) swap(2,3);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R010110");
			}
			if(compare("100110") || compare("110001")) {
				if(compare("110001")) swap(0,1);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R100110");
			}
			if(compare("011100") || compare("001011")) {
				if(compare("001011")) swap(0,1);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R011100");
			}
			if(compare("110100") || compare("100011")) {
				if(compare("100011")) swap(0,1);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R110100");
			}
			if(compare("010111")) {
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R010111");
			}
			if(compare("101101") || compare("111010")) {
				if(compare("111010")) swap(2,3);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R101101");
			}
			if(compare("011110") || compare("011011") || compare("011101") || compare("001111")) {
				if(compare("011011")) swap(0,1);
				if(compare("011101")) {swap(0,1); swap(2,3);}
				if(compare("001111")) swap(2,3);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R011110");
			}
			if(compare("101110") || compare("111001")) {
				if(compare("111001")) swap(0,1);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R101110");
			}
			if(compare("110110") || compare("110011") || compare("110101") || compare("100111")) {
				if(compare("110011")) swap(0,1);
				if(compare("110101")) {swap(0,1); swap(2,3);}
				if(compare("100111")) swap(2,3);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R110110");
			}
			if(compare("111100") || compare("101011")) {
				if(compare("101011")) swap(0,1);
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R111100");
			}
			if(compare("011111")) {
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R011111");
			}
			if(compare("110111")) {
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R110111");
			}
			if(compare("111110") || compare("101111") || compare("111011") || compare("111101")) {
				if(compare("101111")) swap(2,3);
				if(compare("111011")) swap(0,1);
				if(compare("111101")) {swap(0,1); swap(2,3);}
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R111110");
			}
			if(compare("111111")) {
				myMotif=MotifQuartet.valueOf(aTypePrefix + 
						"R111111");
			}
		}
	}

	/**
	 * Returns the class stored by evaluateMotifType(), or null if none has been stored yet.
	 */
	@Override
	public MotifQuartet getType() {
		return myMotif;
	}

	/**
	 * Tests whether myLinks starts with the digits of theCompLinks, slot by slot, stopping at the
	 * first mismatch. A shorter string compares only its prefix, and an empty one returns true. If
	 * a character is not a number or the string is longer than six, the exception is printed to
	 * standard output and the result stands as found before it, which is true when no mismatch
	 * came first.
	 */
	@Override
	public boolean compare(String theCompLinks) {
		boolean isSame = true;
		int i = 0;		
		try {
			while(isSame && i < theCompLinks.length()) {
				if(myLinks[i] != Integer.parseInt(theCompLinks.substring(i, i+1)))
					isSame = false;
				i++;
			}
		} catch (Exception e) {
			System.out.println(e);
		}		
		return isSame;
	}

	/**
	 * Returns the role of the node at thePosition from the MOTIFPOSITIONS row of the current
	 * myMotif. For S2, positions 2 and 3 are not in the two-column row, so they are looked up on
	 * the mirrored, reclassified motif.
	 */
	@Override
	public PMotifQuartet getPosition(int thePosition) {
		if(myType == S2) {
			if(thePosition < 2)
				return MOTIFPOSITIONS[myMotif.ordinal()][thePosition];
			else {
				// Mirror the motif so the non-social pair takes positions 0 and 1, then restore it
				PMotifQuartet aRet = null;
				// The node is remembered rather than the position because the reclassification may
				// swap positions 0 and 1.
				int aNode = myNodes[thePosition];
				// swap(0,3) then swap(1,2) turns the order a,b,c,d into d,c,b,a, putting the
				// former positions 2 and 3 in front while myType stays S2.
				swap(0,3);
				swap(1,2);
				// With the S2 prefix unchanged, the front pair is classified as if it were the
				// type-1 pair.
				evaluateMotifType();
				// After mirroring, and any swap of 0 and 1 by the reclassification, the node of the
				// old position sits at index 0 or 1.
				aRet=MOTIFPOSITIONS[myMotif.ordinal()][myNodes[0] == aNode ? 0 : 1];
				// The reverse swaps and a second evaluateMotifType() bring the real type-1 pair
				// back to the front and recompute myMotif for it before returning.
				swap(0,3);
				swap(1,2);
				evaluateMotifType();
				return aRet;
			}
		}
		else {
			// Four-column rows cover every position directly.
			return MOTIFPOSITIONS[myMotif.ordinal()][thePosition];
		}
	}
}
