/*
 * Checks Bytes' byte-order helpers on small buffers, where the boolean flag set to true means
 * big-endian. With true, putInt lays 0x11223344 out as 11 22 33 44, and reading those bytes with
 * false gives convertEndian of the value. The unsigned readers and writers follow the same flag,
 * so uN over 01 02 03 gives 0x010203.
 */
package com.ixbeVo.papA;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BytesTest {

	@Test
	public void writesAndReadsInBothByteOrders() {
		byte[] buf = new byte[8];
		Bytes.putInt(buf, 0, true, 0x11223344);
		assertArrayEquals(new byte[] { 0x11, 0x22, 0x33, 0x44, 0, 0, 0, 0 }, buf);
		assertEquals(Bytes.convertEndian(0x11223344), Bytes.getInt(buf, 0, false));

		Bytes.putLong(buf, 0, false, -2L);
		assertEquals(-2L, Bytes.getLong(buf, 0, false));
		// -2L written little-endian puts its low byte, 0xFE, first.
		assertEquals((byte) 0xFE, buf[0]);
	}

	@Test
	public void unsignedValuesFollowTheByteOrderFlag() {
		byte[] buf = { 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, (byte) 0x88 };
		assertEquals(0x0102, Bytes.u2(buf, 0, true));
		assertEquals(0x0201, Bytes.u2(buf, 0, false));
		assertEquals(Bytes.getInt(buf, 4, true), Bytes.u4(buf, 4, true));
		assertEquals(Bytes.getLong(buf, 0, true), Bytes.u8(buf, 0, true));
		assertEquals(0x010203L, Bytes.uN(buf, 0, 3, true));

		byte[] out = new byte[7];
		Bytes.writeU2(out, 0, true, 0x0102);
		Bytes.writeU4(out, 2, true, 0x03040506);
		Bytes.writeUN(out, 6, true, 0x07, 1);
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 6, 7 }, out);
	}
}
