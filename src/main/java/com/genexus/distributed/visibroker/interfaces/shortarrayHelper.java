/*
 * Converts the shortarray alias between Java short[] and CORBA streams or Any values. read and
 * write share one layout: a 32-bit count, then that many shorts. insert and extract carry the same
 * array in an Any through shortarrayHolder. type() builds the alias TypeCode on first use, and
 * insert stamps it on the Any.
 */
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
 * Helper class for the shortarray IDL alias, a sequence of shorts
 * mapped to Java's short[].
 */
public final class shortarrayHelper {

	/**
	 * Most shorts allocated before any data is read; the buffer grows beyond this only as reads
	 * succeed.
	 */
	private static final int CHUNK_SIZE = 4096;

	private static TypeCode _type;
	private static boolean _initializing;

	private static ORB _orb() {
		return ORB.init();
	}

    public static short[] read(InputStream in) {
		short[] tmp;
		int size = in.read_long();
		if (size < 0)
			throw new MARSHAL("Invalid sequence length: " + size);
		tmp = new short[Math.min(size, CHUNK_SIZE)];
		int done = 0;
		while (done < size) {
			if (done == tmp.length)
				tmp = Arrays.copyOf(tmp, (int) Math.min((long) size, (long) tmp.length * 2));
			int n = tmp.length - done;
			in.read_short_array(tmp, done, n);
			done += n;
		}
		return tmp;
	}

	public static void write(OutputStream out, short[] thing) {
		out.write_long(thing.length);
		out.write_short_array(thing, 0, thing.length);
	}

	public static void insert(Any a, short[] that) {
		a.type(type());
		a.insert_Streamable(new shortarrayHolder(that));
	}

	public static short[] extract(Any a) {
		short[] value;
		// A VisiBroker Any hands the value to a holder directly; any other Any is read back from
		// its input stream with the same layout as read.
		if ((Object) a instanceof com.inprise.vbroker.CORBA.Any) {
			shortarrayHolder h = new shortarrayHolder();
			((com.inprise.vbroker.CORBA.Any) (Object) a).extract_Streamable(h);
			value = h.value;
		} else
			value = read(a.create_input_stream());
		return value;
	}

	public static TypeCode type() {
		if (_type == null) {
			synchronized (TypeCode.class) {
				if (_type == null) {
					TypeCode seq;
					// Bound 0 makes the sequence unbounded.
					seq = _orb().create_sequence_tc(0,
							_orb().get_primitive_tc(TCKind.tk_short));
					_type = _orb().create_alias_tc(id(), "shortarray", seq);
				}
			}
		}
		return _type;
	}

	public static String id() {
		return "IDL:com/genexus/distributed/visibroker/interfaces/shortarray:1.0";
	}
}
