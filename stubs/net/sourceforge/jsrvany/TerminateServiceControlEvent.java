/*
 * Stand-in for the Windows service manager host (jsrvany): the terminate event it delivers to a service.
 */
package net.sourceforge.jsrvany;

public class TerminateServiceControlEvent
{
}
