/*
 * Stand-in for the Windows service manager host (jsrvany): the error a service may raise while
 * handling an event.
 */
package net.sourceforge.jsrvany;

public class ServiceControlException extends Exception
{
}
