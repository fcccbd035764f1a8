/*
 * Holds the library version string and prints it when run as a program.
 */
package com.genexus;

public class Version
{

	public final static String version = "9.0.6.019";
	public final static String nameSpace = "Genexus 8 Java Applications";

	public static final String getFullVersion()
	{
		return version;
	}

	public static void main( String args[])
	{
		System.out.println("Using GeneXus Standard Classes version " + Version.getFullVersion());
	}
}
