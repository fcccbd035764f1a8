/*
 * Holds one connected user's record as ClientAdmin.getUserInfo reads it from the admin stream.
 */
package com.genexus.distributed;

import java.util.Date;

public class AdminUserInfo{
	public int handle;
	public String IP;
	public Date connTime;
	public long idleTime;
	public String protocol;
}
