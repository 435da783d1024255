/*
 * Static facade that forwards each LUN operation by id to the MockLUN that
 * Platform.Platform.luns(id) returns. Variants with a true flush flag, and the immortal variants,
 * call HIL's refreshImmortalContent on the buffer range before the transfer. After a read that
 * returned bytes, they call flushImmortalContent or flushContent on those bytes. Sector variants
 * first place the LUN at sector * sectorSize. The sector-less immortal variants continue from
 * wherever the previous open, read or write left the position.
 */
package ej.pap;

public class BasicLUN {

	// ==========================================================================
	// interface
	// ==========================================================================

	public static int nbSectors(int id) {

		return Platform.Platform.luns(id).nbSectors();
	}

	public static int sectorSize(int id) {

		return Platform.Platform.luns(id).sectorSize();
	}

	public static boolean ready(int id) {

		return Platform.Platform.luns(id).ready();
	}

	public static boolean readOnly(int id) {

		return Platform.Platform.luns(id).readOnly();
	}

	public static boolean valid(int id, int sector) {

		return Platform.Platform.luns(id).valid(sector);
	}

	public static int erase(int id, int sector, int nb) {

		return Platform.Platform.luns(id).erase(sector, nb);
	}

	public static int readArray(int id, int sector, byte[] buf, int off, int len, boolean flush) {
		int done;
		if (flush) {
			com.fenreren.hil.HIL.getInstance().refreshImmortalContent(buf, off, len);
		}

		// The LUN seeks to sector * sectorSize and clamps to the backing file, so with 512-byte
		// sectors, sector 2 starts at byte 1024. It returns 0 when the LUN is not ready or the
		// start is past the end.
		done = Platform.Platform.luns(id).readArray(sector, buf, off, len);

		// The flush covers only done bytes, not len, so only bytes actually filled are handed to
		// HIL; a zero result skips it.
		if (done > 0) {
			if (flush) {
				com.fenreren.hil.HIL.getInstance().flushImmortalContent(buf, off, done);
			} else {
				com.fenreren.hil.HIL.getInstance().flushContent(buf, off, done);
			}
		}

		return done;
	}

	public static int writeArray(int id, int sector, byte[] buf, int off, int len, boolean flush, boolean write,
			boolean check) {
		if (flush) {
			com.fenreren.hil.HIL.getInstance().refreshImmortalContent(buf, off, len);
		}

		// The result is 0 when the LUN is not ready or write is set on a read-only LUN. With write
		// false and check true, it is the count of bytes matching the file.
		return Platform.Platform.luns(id).writeArray(sector, buf, off, len, write, check);
	}

	public static boolean open(int id, int sector, boolean write) {

		return Platform.Platform.luns(id).open(sector, write);
	}

	public static int writeImmortalArray(int id, byte[] buf, int off, int len, boolean write, boolean check) {

		com.fenreren.hil.HIL.getInstance().refreshImmortalContent(buf, off, len);

		// No sector is given, so writing starts at the position left by the last open, read or
		// write.
		return Platform.Platform.luns(id).writeArray(buf, off, len, write, check);
	}

	public static int readImmortalArray(int id, byte[] buf, int off, int len) {
		int done;

		com.fenreren.hil.HIL.getInstance().refreshImmortalContent(buf, off, len);

		done = Platform.Platform.luns(id).readArray(buf, off, len);

		if (done > 0) {
			com.fenreren.hil.HIL.getInstance().flushImmortalContent(buf, off, done);
		}

		return done;
	}

	public static int flush(int id, boolean write, boolean check) {

		return Platform.Platform.luns(id).flush(write, check);
	}
}
