/*
 * The steps run in a fixed order. Application.init fills the namespaces, the ORB client is built
 * from namespace "example", and the handle from getNewHandle goes into every call up to
 * disconnect. Each request is a byte array packed by GXParameterPacker, and each reply is read
 * with GXParameterUnpacker in exactly the order the server wrote it. The file transfer uses
 * ClientContext's handle rather than the one from getNewHandle, which is why disconnectORBs runs
 * last.
 */
package example;

import com.genexus.Application;
import com.genexus.ClientContext;
import com.genexus.GXParameterPacker;
import com.genexus.GXParameterUnpacker;
import com.genexus.ModelContext;
import com.genexus.db.IRemoteServerDataStoreProvider;
import com.genexus.db.Namespace;
import com.genexus.distributed.FileTransferClient;
import com.genexus.distributed.IORBClient;
import com.genexus.distributed.IRemoteProcedureWrapper;
import com.genexus.distributed.ORBClientFactory;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;

/**
 * The example's client: runs every operation of the application server client against the
 * server of namespace "example" (Application.init reads it from client.cfg) and prints each
 * result.
 * Arguments (optional): RemoteCalls NAME_HOST, in place of client.cfg's, then "hold": keep the
 * handles open (the remote administration sees them) until Enter ends the program.
 */
public class ExampleClient
{
	public static void main(String[] args) throws Exception
	{
		// Must come before getNamespace, because createNamespaces is what reads client.cfg into
		// the namespaces.
		Application.init(ExampleClient.class);
		Namespace namespace = Namespace.getNamespace("example");
		// Both arguments are needed; with only one, the values from client.cfg stay in force.
		if (args.length >= 2)
		{
			namespace.remoteCalls = Integer.parseInt(args[0]);
			namespace.nameHost = args[1];
		}
		System.out.println("Server: " + namespace.nameHost + " (RemoteCalls " + namespace.remoteCalls + ")");
		ModelContext context = new ModelContext(ExampleClient.class);
		IORBClient client = ORBClientFactory.getORBClient(namespace, context.getGXDB_LOCATION());

		int handle = client.getNewHandle(namespace.getName(), true);
		System.out.println("Handle: " + handle);

		// The locale is one packed record read in the order written: a char, two strings, an int,
		// then a string. Reordering the writes would misread every field after the change.
		GXParameterPacker locale = new GXParameterPacker();
		locale.writeChar('.');
		locale.writeString("MDY");
		locale.writeString("12");
		locale.writeInt(1940);
		locale.writeString("eng");
		client.setLocaleInfo(handle, locale.toByteArray());
		System.out.println("Locale set");

		// Properties are packed as alternating key and value strings, and the loop below reads
		// them back in pairs. An odd count would make the second readString throw "No more
		// parameters to read".
		GXParameterPacker properties = new GXParameterPacker();
		properties.writeString("user");
		properties.writeString("ana");
		properties.writeString("color");
		properties.writeString("blue");
		client.setProperties(handle, properties.toByteArray());
		GXParameterUnpacker back = new GXParameterUnpacker(client.getProperties(handle));
		while (!back.eof())
			System.out.println("Property: " + back.readString() + " = " + back.readString());
		System.out.println("Property color: " + client.getProperty(handle, "color"));

		IRemoteProcedureWrapper procedure = client.getRemoteProcedure("example.ExampleProcedure", handle);
		GXParameterPacker parms = new GXParameterPacker();
		parms.writeString("world");
		parms.writeInt(20);
		parms.writeInt(22);
		// The request is a string and two ints, matching ExampleProcedure's reads, and the reply
		// is a string then an int. For example, ("world", 20, 22) gives "Hello, world", 42.
		GXParameterUnpacker result = new GXParameterUnpacker(procedure.execute_r(parms.toByteArray()));
		System.out.println("Procedure (world, 20, 22): " + result.readString() + ", " + result.readInt());
		procedure.release();

		IRemoteServerDataStoreProvider items = client.getDataStoreProvider("example.ExampleItems", handle);
		GXParameterPacker cursor = new GXParameterPacker();
		// The request begins with int 0, the same number that readNext and close take, followed by
		// the price bound as a string for the cursor's single placeholder.
		cursor.writeInt(0);
		cursor.writeString("2.00");
		items.execute(cursor.toByteArray());
		System.out.println("Items with price <= 2.00:");
		// Each row reply starts with a boolean: true means three strings follow (ID, NAME, PRICE),
		// false ends the loop. Every row needs a fresh unpacker over a new readNext reply.
		GXParameterUnpacker row = new GXParameterUnpacker(items.readNext(0));
		while (row.readBoolean())
		{
			System.out.println("  " + row.readString() + " " + row.readString() + " " + row.readString());
			row = new GXParameterUnpacker(items.readNext(0));
		}
		items.close(0);
		items.release();

		System.out.println("DB user: " + client.getDBUser(handle, "Default"));
		System.out.println("Server date-time: " + new Date(client.getServerDateTime(handle, "Default")));
		client.commit(handle, "Default");
		System.out.println("Committed");
		client.rollback(handle, "Default");
		System.out.println("Rolled back");
		client.keepAlive(handle);
		System.out.println("Keep-alive sent");

		// The original bytes are kept so the copy brought back can be compared with them;
		// createTempFile gives the copy a unique path.
		byte[] sent = Files.readAllBytes(new File("client.cfg").toPath());
		File copy = File.createTempFile("example", ".cfg");
		System.out.println("Put client.cfg as transfer.cfg: " + FileTransferClient.putRemoteFile("client.cfg", "transfer.cfg", context, ClientContext.getHandle()));
		System.out.println("Got transfer.cfg back: " + FileTransferClient.getRemoteFile("transfer.cfg", copy.getPath(), context, ClientContext.getHandle())
			+ ", " + sent.length + " bytes, same bytes: " + Arrays.equals(sent, Files.readAllBytes(copy.toPath())));
		copy.delete();

		// With "hold", System.exit ends the program without disconnecting, so the handles stay
		// visible to the remote administration.
		if (args.length > 2 && args[2].equals("hold"))
		{
			System.out.println("Holding handle " + handle + "; press Enter to end");
			System.in.read();
			System.exit(0);
		}
		client.disconnect(handle);
		System.out.println("Disconnected");
		// the handles opened for the file transfer
		ORBClientFactory.disconnectORBs();
	}
}
