/*
 * Drives storage unit 0 of the shared platform through BasicLUN's static calls. The unit has 64
 * sectors of 512 bytes. The tests write, compare, erase and read sectors, then use open followed
 * by transfers that continue from the current position. They also check the unit's backing file
 * under target. The last test builds its own unit 5 from system properties and checks that a
 * mismatched file leaves that unit not ready.
 */
package ej.pap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ej.pap.mock.device.MockLUN;

import java.io.IOException;
import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Test;

public class BasicLUNTest {

	private static final int SECTOR = 512;

	/**
	 * Every test needs the shared platform up before calling BasicLUN, and get starts it only on
	 * the first call.
	 */
	@Before
	public void start() {
		StartedPlatform.get();
	}

	@Test
	public void sectorsAreWrittenReadAndErased() {
		assertEquals(64, BasicLUN.nbSectors(0));
		assertEquals(SECTOR, BasicLUN.sectorSize(0));
		assertTrue(BasicLUN.ready(0));
		assertFalse(BasicLUN.readOnly(0));
		assertTrue(BasicLUN.valid(0, 3));

		byte[] data = pattern(SECTOR, 1);
		assertEquals(SECTOR, BasicLUN.writeArray(0, 3, data, 0, SECTOR, false, true, false));
		byte[] read = new byte[SECTOR];
		assertEquals(SECTOR, BasicLUN.readArray(0, 3, read, 0, SECTOR, false));
		assertArrayEquals(data, read);

		byte[] other = data.clone();
		other[0]++;
		other[10]++;
		// Only bytes 0 and 10 differ from the sector's contents, and with these flags the call
		// reports 510, which is 512 minus the two changed bytes.
		assertEquals(SECTOR - 2, BasicLUN.writeArray(0, 3, other, 0, SECTOR, true, false, true));

		assertEquals(1, BasicLUN.erase(0, 3, 1));
		// After sector 3 is erased, it reads back as all zeros, the same as a freshly allocated
		// array.
		BasicLUN.readArray(0, 3, read, 0, SECTOR, true);
		assertArrayEquals(new byte[SECTOR], read);
	}

	@Test
	public void openedTransfersGoOnFromTheCurrentPosition() {
		byte[] data = pattern(20, 7);
		// Opens at sector 5 for writing, and the second 10-byte write lands right after the first.
		assertTrue(BasicLUN.open(0, 5, true));
		assertEquals(10, BasicLUN.writeImmortalArray(0, data, 0, 10, true, false));
		assertEquals(10, BasicLUN.writeImmortalArray(0, data, 10, 10, true, false));
		assertEquals(0, BasicLUN.flush(0, true, false));

		byte[] read = new byte[20];
		// Reopening for reading starts again at sector 5, so reads of 5 and then 15 bytes return
		// the 20 written bytes in order.
		BasicLUN.open(0, 5, false);
		assertEquals(5, BasicLUN.readImmortalArray(0, read, 0, 5));
		assertEquals(15, BasicLUN.readImmortalArray(0, read, 5, 15));
		assertArrayEquals(data, read);

		// past the end only what is there
		assertEquals(SECTOR, BasicLUN.readArray(0, 63, new byte[2 * SECTOR], 0, 2 * SECTOR, false));
		// Sectors run from 0 to 63, so a read starting at sector 64 returns nothing.
		assertEquals(0, BasicLUN.readArray(0, 64, read, 0, 20, false));
	}

	@Test
	public void theUserFileNamesTheBackingFile() throws IOException {
		byte[] data = pattern(SECTOR, 3);
		BasicLUN.writeArray(0, 9, data, 0, SECTOR, false, true, false);
		// Unit 0's backing file spans the whole unit, 64 × 512 = 32768 bytes, and sector 9 starts
		// at 9 × 512 = 4608.
		try (RandomAccessFile file = new RandomAccessFile("target/user.lun.0.bin", "r")) {
			assertEquals(64 * SECTOR, file.length());
			byte[] read = new byte[SECTOR];
			file.seek(9 * SECTOR);
			file.readFully(read);
			assertArrayEquals(data, read);
		}
	}

	/**
	 * The test fails after 10 seconds if initialization does not return.
	 */
	@Test(timeout = 10000)
	public void aWrongSizedFileThatCannotBeDeletedLeavesTheUnitNotReady() {
		// procfs files report length 0 and cannot be deleted
		System.setProperty("ej.pap.platform.lun.sector.5", "1");
		// These properties, keyed by unit 5, make a one-sector unit of 512 bytes backed by the
		// named user file.
		System.setProperty("ej.pap.platform.lun.size.5", "512");
		System.setProperty("ej.pap.platform.lun.file.use.5", "true");
		System.setProperty("ej.pap.platform.lun.file.5", "/proc/version");
		MockLUN lun = new MockLUN(5);
		lun.initialize();
		assertFalse(lun.ready());
	}

	/**
	 * Fills the buffer with seed + 31·i cut to a byte, so neighbouring bytes differ; seed 1 gives
	 * 1, 32, 63, 94, 125, then 156, which becomes -100.
	 */
	private static byte[] pattern(int length, int seed) {
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++) {
			data[i] = (byte) (seed + i * 31);
		}
		return data;
	}
}
