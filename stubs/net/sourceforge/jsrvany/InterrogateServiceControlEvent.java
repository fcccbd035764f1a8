/*
 * Stand-in for the Windows service manager host (jsrvany): the interrogate event it delivers to a service.
 */
package net.sourceforge.jsrvany;

public class InterrogateServiceControlEvent
{
}
