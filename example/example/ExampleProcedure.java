package example;

import com.genexus.GXParameterPacker;
import com.genexus.GXParameterUnpacker;
import com.genexus.distributed.IRemoteProcedureWrapper;

/**
 * The example's remote procedure, run on the application server: given a name and two numbers
 * it answers a greeting and their sum.
 */
public class ExampleProcedure implements IRemoteProcedureWrapper
{
	public ExampleProcedure(int handle)
	{
	}

	public byte[] execute_r(byte[] parms)
	{
		// Reads in the order the client packed: string, int, int. Fewer values throw
		// GXRuntimeException.
		GXParameterUnpacker in = new GXParameterUnpacker(parms);
		String name = in.readString();
		int a = in.readInt();
		int b = in.readInt();
		GXParameterPacker out = new GXParameterPacker();
		out.writeString("Hello, " + name);
		// The int sum wraps on overflow. 20 + 22 gives 42.
		out.writeInt(a + b);
		return out.toByteArray();
	}

	public void release()
	{
	}
}
