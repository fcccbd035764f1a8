package example;

import com.genexus.db.IRemoteDataStoreHelper;

/**
 * The example's data store: cursor 0 lists the items up to a price.
 */
public class ExampleItems implements IRemoteDataStoreHelper
{
	public String getDataSourceName()
	{
		return "Default";
	}

	public String[] getCursorsSQL()
	{
		// Cursor 0 is index 0 of this array, and its ? is the highest price.
		return new String[] { "SELECT ID, NAME, PRICE FROM ITEM WHERE PRICE <= ? ORDER BY ID" };
	}
}
