/*
 * Checks ReaderAndroidCom using a temporary file as the port, so whatever it writes can be read
 * back from the same path. A path that cannot be opened must throw SecurityException.
 */
package com.landenix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ReaderAndroidCom under Robolectric, on a plain file standing for the serial device. */
@RunWith(RobolectricTestRunner.class)
public class ReaderAndroidComTest {
	@Test
	public void movesRawBytesThroughTheDeviceFile() throws Exception {
		File port = File.createTempFile("ttyS", null);
		port.deleteOnExit();
		ReaderAndroidCom reader = new ReaderAndroidCom(port.getPath(), "");
		reader.openReader(port.getPath(), "115200");
		byte[] frame = {0x02, 0x00, 0x04, 0x03};
		assertEquals(0, reader.writeBlueTooth(frame, 100));
		assertArrayEquals(frame, reader.readBlueTooth(4, 100));
		// All four bytes were consumed by the previous read, so nothing remains and this read
		// gives null.
		assertNull(reader.readBlueTooth(4, 100));
		assertEquals(0, reader.writeBlueTooth(new byte[1600], 100));
		// 1600 bytes were written, but one read returns at most 1500 of them.
		assertEquals(1500, reader.readBlueTooth(1600, 100).length);
		assertEquals(0, reader.closeReader());
	}

	@Test
	public void pathThatCannotBeMadeReadableFails() {
		ReaderAndroidCom reader = new ReaderAndroidCom();
		assertThrows(SecurityException.class, () -> reader.openReader("/nonexistent/ttyS9", ""));
	}
}
