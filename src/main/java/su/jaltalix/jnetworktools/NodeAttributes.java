/*
 * Keeps named per-node string attributes, each with a default that a node reports until a value is
 * set for it. Attributes live in an ordered list; each holds its own table that maps node objects
 * to values. Values are read and written by attribute name, and names are matched without regard
 * to case. An attribute must be added before any value is set, read or merged for it.
 */
package su.jaltalix.jnetworktools;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * enables a flexible system to store node Attributes
 * @see NodeStruct
 * @see Network
 * @see NetFileLoader
 */

public class NodeAttributes
{
	/**
	 * Holds Attribute objects in the order they were added, which fixes the order of
	 * getAllAttributes and getAttributeNames.
	 */
	private Vector myAttributes;
	private NetFileLoader myFileLoader;
	
	public NodeAttributes()
	{
		myAttributes = new Vector();
	}
		
	/**
	 * A second add under the same name in any letter case is ignored, so the first default is
	 * kept.
	 */
	public void addAttribute(String theName, String theDefault)
	{
		if (getAttribute(theName)==null)
		{
			Attribute aAttr = new Attribute(theName, theDefault);
			myAttributes.addElement(aAttr);
		}
	}
	
	public void removeAttribute(String theAttribute)
	{
		int aNum = -1;
		for (int i=0;i<myAttributes.size();i++)
		{
			Attribute aAttr = (Attribute)myAttributes.elementAt(i);
			if (aAttr.Name.equalsIgnoreCase(theAttribute)) aNum=i;
		}
		if (aNum>-1) myAttributes.removeElementAt(aNum);
	}
	
	/**
	 * Any earlier value for the node is replaced.
	 */
	public void setAttribute(NodeStruct theNode, String theAttribute, String theValue)
	{
		Attribute aAttr = getAttribute(theAttribute);
		Hashtable aTable = aAttr.Table;
		if (aTable.get(theNode) != null) aTable.remove(theNode);
		aTable.put(theNode, theValue);
	}
         
         /**
         * bulk change values for one named attibute, supply the attribute name, the <i><b>to</b></i> value, and the <i><b>from</b></i> value.
         */         
         public void mergeAttributeValues(String theAttribute, String theToValue, String theFromValue)
         {
             // Only nodes with a stored value are scanned, so a node still showing the default is
             // left unchanged even when the default equals the from value.
             Attribute aAttr = getAttribute(theAttribute);
             Hashtable aTable = aAttr.Table;
             java.util.Enumeration aEnum = aTable.keys();
             while (aEnum.hasMoreElements())
             {
                 NodeStruct aNode = (NodeStruct)aEnum.nextElement();
                 if (((String)aTable.get(aNode)).equalsIgnoreCase(theFromValue)) this.setAttribute(aNode, theAttribute, theToValue);
             }
         }
	
	public Attribute getAttribute(String theName)
	{
		for (int i=0;i<myAttributes.size();i++)
		{
			Attribute aAttr = (Attribute)myAttributes.elementAt(i);
			if (aAttr.Name.equalsIgnoreCase(theName)) return aAttr;
		}
		return null;
	}
	
	/**
	 * A node with no stored value gets the attribute's default.
	 */
	public String getAttribute(NodeStruct theNode, String theName)
	{
		Attribute aAttr = getAttribute(theName);
		String aStr = (String)aAttr.Table.get(theNode);
		
		if (aStr == null) aStr = aAttr.Default;
		return aStr;
	}
	
	/**
	 * Slot i holds the value of the i-th added attribute.
	 */
	public String[] getAllAttributes(NodeStruct theNode)
	{
		String aList[] = new String[myAttributes.size()];
		for (int i=0;i<myAttributes.size();i++)
		{
			Attribute aAttr = (Attribute)myAttributes.elementAt(i);
			aList[i] = this.getAttribute(theNode, aAttr.Name);
		}
		return aList;
	}

	public Vector getAttributeNames()
	{
		Vector aList = new Vector();
		for (int i=0;i<myAttributes.size();i++)
		{
			Attribute aAttr = (Attribute)myAttributes.elementAt(i);
			aList.add(aAttr.Name);
		}
		return aList;
	}

	/**
	 * Each value counts once, with defaults included, and key order follows the Hashtable, not the
	 * node order; for example, nodes valued "1.0", "2.0" and "1.0" give two strings.
	 */
	public String[] getAllAttributeValues(String theName, Vector theNodes)
	{
		Hashtable aList = new Hashtable();
		for (int i=0;i<theNodes.size();i++)
		{
			NodeStruct aNode = (NodeStruct)theNodes.elementAt(i);
			String aValue = getAttribute(aNode, theName);
			
			if (!aList.containsKey(aValue)) aList.put(aValue, new Integer(1));
			else
			{
				int aInt = ((Integer)aList.get(aValue)).intValue();
				aInt+=1;
				aList.put(aValue, new Integer(aInt));
			}
		}
		
		Object[] aObj = aList.keySet().toArray();
		String[] aTmpArr = new String[aObj.length];
		for (int i=0;i<aObj.length;i++)
		{
			aTmpArr[i] = aObj[i].toString();
		}
		return aTmpArr;
	}

	public class Attribute
	{
		String Name;
		String Default;
		/**
		 * Keyed by NodeStruct, which does not override equals or hashCode, so a cloned node is a
		 * separate key.
		 */
		Hashtable Table;
	
		Attribute(String theName, String theDefault)
		{
			Name = theName;
			Default = theDefault;
			Table = new Hashtable();
		}
	}
}
