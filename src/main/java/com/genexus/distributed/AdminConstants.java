/*
 * Integer codes and markers shared by the admin client and the admin process. Each request opens
 * with one int code, grouped in hundreds by what it addresses: main commands, namespaces, users,
 * data sources, read-write and read-only connections, and their pools. Answers of variable length
 * end with one of two end markers, one for int lists and one for string lists.
 */
package com.genexus.distributed;

/** Esta clase contiene las definiciones de las opciones, usadas durante la
    comunicacion remota entre el Host de los servers y el Proceso Admin
*/

public interface AdminConstants{
	
	/**
	 * Port that the no-argument ClientAdmin constructor connects to.
	 */
	public static final int defaultPort = 1989;
	
	// Main execution commands
	public static final int QUIT              = 0,
							MAIN_SHUTDOWN     = 1,
							MAIN_CD           = 2,
							MAIN_DIR_NS       = 3,
							MAIN_CD_NS        = 4,
							MAIN_RESTART      = 5,
							CONN_TOTAL 		  = 6;
	
	
	// End of enumeration marker
	public static final String END_OF_STR_COMMAND = "_^_;_<_";
	/**
	 * ClientAdmin reads int lists until -1 and string lists until the string above, so an item
	 * equal to either marker would end its list early.
	 */
	public static final int END_OF_INT_COMMAND = -1;
	
	/**
	 * Each *_BASE value equals its group's first code or sits just below it, e.g. NS_BASE equals
	 * NS_QUIT and US_BASE sits one below US_ID.
	 */
	public static final int NS_BASE = 100,
							NS_QUIT     = 100,
							NS_DIR_DS   = 102,
							NS_CD_USERS = 103,
							NS_CD_DS    = 104,
							NS_RESET     = 105,
							NS_ALL_USERS = 106;
							
	public static final int US_BASE = 200,
							US_ID = 201,
							US_IP = 202,
							US_CONN_TIME = 203,
							US_LAST_TIME = 204,
							US_PROTOCOL = 205,
							US_DISCONNECT = 206;
	
	public static final int DS_BASE = 300,
							DS_DIRRO = 301,
							DS_CDRO = 302,
							DS_DIRRW = 303,
							DS_CDRW = 304,
							DS_DIRROPOOL = 305,
					 		DS_DIRRWPOOL = 306,
							DS_CDROPOOL = 307,
					 		DS_CDRWPOOL = 308;	
	
	public static final int RW_BASE = 400,
							RW_IDLE = 401,
							RW_USERID = 402,
							RW_CLOSE = 403,
							RW_LOCKED = 404,
							RW_TIME = 405;
	
	public static final int RO_BASE = 500,
							RO_COUNT = 501,
							RO_CLOSE = 502,
							RO_USERS = 503;

	public static final int ROP_BASE = 600,
							ROP_CD = 601,
							ROP_DIR = 602;

	public static final int RWP_BASE = 700,
							RWP_CD = 701,
							RWP_DIR = 702;
							
							
}
