package com.genexus;

import java.io.File;

/**
 * Finds a configuration file: beside the file set with setConfigFilePrepend when it is there,
 * else the name as given (relative to the working directory).
 */
public class ConfigFileFinder
{
	private static String prepend;

	public static String getConfigFile(Class resourceClass, String fileName, ClassLoader loader)
	{
		if (prepend != null)
		{
			// Looks in the directory of the prepend file. A relative prepend is resolved against
			// the working directory.
			File file = new File(new File(prepend).getAbsoluteFile().getParentFile(), fileName);
			if (file.isFile())
				return file.getPath();
		}
		// The name is returned even when no such file exists, so callers check it themselves.
		return fileName;
	}

	public static void setConfigFilePrepend(String configFile)
	{
		prepend = configFile;
	}
}
