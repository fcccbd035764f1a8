/*
 * Stand-in for the Windows service manager host (jsrvany): the start event it delivers to a service.
 */
package net.sourceforge.jsrvany;

public class StartServiceControlEvent
{
}
