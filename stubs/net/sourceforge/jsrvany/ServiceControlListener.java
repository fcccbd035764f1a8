/*
 * Stand-in for the Windows service manager host (jsrvany): what a service implements to receive
 * the manager's events.
 */
package net.sourceforge.jsrvany;

public interface ServiceControlListener
{
	void handleServiceControlEvent(StartServiceControlEvent event) throws ServiceControlException;
	void handleServiceControlEvent(StopServiceControlEvent event) throws ServiceControlException;
	void handleServiceControlEvent(PauseServiceControlEvent event) throws ServiceControlException;
	void handleServiceControlEvent(ContinueServiceControlEvent event) throws ServiceControlException;
	void handleServiceControlEvent(TerminateServiceControlEvent event) throws ServiceControlException;
	void handleServiceControlEvent(InterrogateServiceControlEvent event) throws ServiceControlException;
}
