package com.genexus.distributed.visibroker.interfaces;

import java.util.Arrays;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Helper class for the bytearray IDL alias, a sequence of octets
 * mapped to Java's byte[]. */

public final class bytearrayHelper {
	/**
	 * Caps the first allocation, so a large length read from the wire does not allocate everything
	 * before any data has arrived.
	 */
	private static final int CHUNK_SIZE = 8192;

	private static TypeCode _type;
	private static boolean _initializing;

	private static ORB _orb() {
		return ORB.init();
	}

    /** Reads an octet array from an InputStream */
	public static byte[] read(InputStream in) {
		byte[] tmp;
		// The length is a 32-bit prefix. A negative value is corrupt input and is rejected as
		// MARSHAL.
		int size = in.read_long();
		if (size < 0)
			throw new MARSHAL("Invalid sequence length: " + size);
		tmp = new byte[Math.min(size, CHUNK_SIZE)];
		int done = 0;
		// The buffer doubles up to size as data is read. For example, with size 20000 the buffer
		// grows from 8192 to 16384 and then to 20000. A size of 0 returns an empty array.
		while (done < size) {
			if (done == tmp.length)
				tmp = Arrays.copyOf(tmp, (int) Math.min((long) size, (long) tmp.length * 2));
			int n = tmp.length - done;
			in.read_octet_array(tmp, done, n);
			done += n;
		}
		return tmp;
	}

    /** Writes the given octet array to an OutputStream */
	public static void write(OutputStream out, byte[] thing) {
		// The length prefix must come before the octets, because read expects that order.
		out.write_long(thing.length);
		out.write_octet_array(thing, 0, thing.length);
	}

    /** Adds the given octet array to the given Any. */
	public static void insert(Any a, byte[] that) {
		a.type(type());
		a.insert_Streamable(new bytearrayHolder(that));
	}

    /** Extracts an octet array from the given any. */
	public static byte[] extract(Any a) {
		byte[] value;
		// The VisiBroker Any can extract the value through a holder. Any other Any is decoded by
		// reading its stream.
		if ((Object) a instanceof com.inprise.vbroker.CORBA.Any) {
			bytearrayHolder h = new bytearrayHolder();
			((com.inprise.vbroker.CORBA.Any) (Object) a).extract_Streamable(h);
			value = h.value;
		} else
			value = read(a.create_input_stream());
		return value;
	}

    /** Return the type of an octet array. */
	public static TypeCode type() {
		// Double-checked lazy initialisation, with the lock held on the TypeCode class object.
		// _type is not volatile.
		if (_type == null) {
			synchronized (TypeCode.class) {
				if (_type == null) {
					TypeCode seq;
					// The bound 0 makes this an unbounded octet sequence, which is wrapped in an
					// alias named by id().
					seq = _orb().create_sequence_tc(0,
							_orb().get_primitive_tc(TCKind.tk_octet));
					_type = _orb().create_alias_tc(id(), "bytearray", seq);
				}
			}
		}
		return _type;
	}

    /** Returns the IR Id for the idl bytearray definition. */
	public static String id() {
		return "IDL:com/genexus/distributed/visibroker/interfaces/bytearray:1.0";
	}
}
