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
		assertEquals((byte) 0xFE, buf[0]);
	}
}
