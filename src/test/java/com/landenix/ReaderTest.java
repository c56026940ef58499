/*
 * Exercises Reader in plain JUnit, giving each test a freshly opened reader. Each test drives one
 * area: identity, LCD and signals, settings, PIN pad, magnetic stripe, contact and contactless
 * cards, or one memory-card family. Results are checked either as return values or as the negative
 * code parsed from the thrown Exception's text. Keystrokes and stripe data come from the system
 * properties reader.keys and reader.magcard, which tests set before calling. Hex passes in and out
 * as uppercase text, two digits per byte.
 */
package com.landenix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Reader on the stand-in reader. */
public class ReaderTest {
	private Reader reader;

	@Before
	public void open() throws Exception {
		// Every test gets a newly opened Reader, and close() shuts it after each test, including
		// failed ones.
		reader = new Reader();
		reader.openReader();
	}

	@After
	public void close() {
		reader.closeReader();
	}

	/** The code in a wrapper's Exception text. */
	private static int code(Exception e) {
		// Takes the negative number between the last '=' and the following comma, so
		// "(openReader)错误代码=-4,错误描述:没有读写器" gives -4. Text without that shape is returned unchanged
		// by replaceAll and makes parseInt throw.
		return Integer.parseInt(e.getMessage().replaceAll(".*=(-\\d+),.*", "$1"));
	}

	@Test
	public void opensAndClosesByPortAndParameters() throws Exception {
		assertTrue(reader.getDevHandle() > 0);
		Reader usb = new Reader("COM9", "");
		// The port and parameters given to openReader override "COM9" from the constructor, and
		// the value returned is the device handle.
		assertEquals(usb.openReader("usb", "9600"), (int) usb.getDevHandle());
		assertEquals(0, usb.closeReader());
		// Once closeReader has run, a call such as getHardwareVer fails with -11.
		assertEquals(-11, code(assertThrows(Exception.class, usb::getHardwareVer)));
	}

	@Test
	public void unknownPortFailsWithCodeAndText() {
		Exception e = assertThrows(Exception.class, () -> new Reader("COM9", "").openReader());
		// The no-argument openReader uses the constructor's port. An unknown port yields code -4
		// in the fixed "(method)错误代码=code,错误描述:text" form.
		assertEquals("(openReader)错误代码=-4,错误描述:没有读写器", e.getMessage());
	}

	@Test
	public void readsIdentity() throws Exception {
		assertTrue(reader.getHardwareVer().contains("STAND-IN"));
		assertFalse(reader.getSerialNumber().isEmpty());
		assertFalse(reader.getRemark().isEmpty());
	}

	@Test
	public void signalsAndShowsOnLcd() throws Exception {
		assertEquals(0, reader.beep(2, 100, 50));
		assertEquals(0, reader.led(1, 0, 1, 0));
		assertEquals(0, reader.voice(3));
		assertEquals(0, reader.lcdShow(1, 0, "HELLO"));
		assertEquals(0, reader.lcdShow(4, 2, 1));
		assertEquals(0, reader.lcdClear(1));
		assertEquals(0, reader.lcdBackLight(1));
	}

	@Test
	public void textTooLongForTheLineFails() {
		// Eight characters placed at position 10 exceed what the line holds, so lcdShow fails with
		// -48.
		assertEquals(-48, code(assertThrows(Exception.class, () -> reader.lcdShow(2, 10, "TOO LONG"))));
	}

	@Test
	public void readsAndChangesSettings() throws Exception {
		reader.writeConfig(16, "0A0B0C");
		reader.writeConfig(200, "FF01");
		// readConfig returns as many bytes as asked for from the address, so the three bytes
		// written at 16 come back as 0A0B0C.
		assertEquals("0A0B0C", reader.readConfig(16, 3));
		assertEquals("FF01", reader.readConfig(200, 2));
		assertEquals(0, reader.setBaud(115200));
		assertEquals(0, reader.setTransferMode(1));
		assertEquals(0, reader.configBLE(1, "name=R1"));
		reader.controlRF(0);
		// After controlRF(0), request fails with -62; controlRF(1) brings back the answer 4.
		assertEquals(-62, code(assertThrows(Exception.class, () -> reader.request(1))));
		reader.controlRF(1);
		assertEquals(4, reader.request(1));
	}

	@Test
	public void baudRateItLacksFails() {
		// 12345 is not a rate the reader accepts, so setBaud fails with -10.
		assertEquals(-10, code(assertThrows(Exception.class, () -> reader.setBaud(12345))));
	}

	@Test
	public void asksWhetherACardSitsInASlot() throws Exception {
		// Slot 0 reports a card present (1) and slot 1 reports none (0).
		assertEquals(1, reader.getCardStatus(0));
		assertEquals(0, reader.getCardStatus(1));
	}

	@Test
	public void loadsAndActivatesPinPadKeys() throws Exception {
		reader.keyPadDownLoadMasterKey(1, "0123456789ABCDEF");
		reader.keyPadDownLoadWorkkey(2, "00112233445566778899AABBCCDDEEFF");
		// Activating 1 with 2 matches the keys loaded above. Master index 7 was never loaded, so
		// activating it fails with -58.
		assertEquals(0, reader.keyPadActiveKey(1, 2));
		assertEquals(-58, code(assertThrows(Exception.class, () -> reader.keyPadActiveKey(7, 2))));
	}

	@Test
	public void takesAPinAtOnceOrPolled() throws Exception {
		System.setProperty("reader.keys", "123456");
		// With keys 123456 queued, a four-digit PIN takes the first four, 1234, and a six-digit
		// PIN takes all six.
		assertEquals("1234", reader.getPassword(10, 0, 4, "6222000011112222"));
		assertEquals("123456", reader.getPassword(10, 0, 6));
		System.clearProperty("reader.keys");
		reader.beginGetPass(10, 1, 6, 0, "");
		// Polling before any keys are available throws with a message containing 等待. Once
		// reader.keys is set, getPass returns those keys.
		assertTrue(assertThrows(Exception.class, reader::getPass).getMessage().contains("等待"));
		System.setProperty("reader.keys", "9876");
		assertEquals("9876", reader.getPass());
		assertEquals(0, reader.cancelGetPass());
	}

	@Test
	public void readsAMagneticStripe() throws Exception {
		System.setProperty("reader.magcard", "B6222^CARD|6222020000001234=2512|996222");
		// The property is split on '|' into tracks 1, 2 and 3, which ReadMagCard, getStrMagCard2
		// and getStrMagCard3 return in turn.
		assertEquals("B6222^CARD", reader.ReadMagCard(10));
		assertEquals("6222020000001234=2512", reader.getStrMagCard2());
		assertEquals("996222", reader.getStrMagCard3());
	}

	@Test
	public void choosesTheMemoryCardType() throws Exception {
		assertEquals(0, reader.selectMemoryCard(2));
	}

	@Test
	public void convertsBytesAndHexText() {
		assertEquals("0AFF", Reader.byte2HexString(new byte[] {0x0A, (byte) 0xFF}));
		assertArrayEquals(new byte[] {0x1F, (byte) 0xA0}, Reader.HexString2byte("1FA0"));
		// An odd trailing hex digit is dropped, so "ABC" gives the single byte 0xAB.
		assertArrayEquals(new byte[] {(byte) 0xAB}, Reader.HexString2byte("ABC"));
	}

	@Test
	public void mainChecksAReaderByHand() {
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream(), errors = new ByteArrayOutputStream();
		// Both streams are captured, then restored in finally even if main throws, so later tests
		// print normally.
		System.setOut(new PrintStream(printed, true));
		System.setErr(new PrintStream(errors, true));
		try {
			Reader.main(new String[0]);
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		assertTrue(printed.toString().matches("STAND-IN READER.*\\R\\p{XDigit}{16}9000"));
		assertEquals("", errors.toString());
	}

	@Test
	public void talksToAContactCpuCard() throws Exception {
		assertFalse(reader.smartCardReset(0, 0).isEmpty());
		String challenge = reader.smartCardCommand(0, "00 84 00 00 08");
		// GET CHALLENGE for eight bytes, written with spaces, answers with 16 hex digits plus the
		// 9000 status word.
		assertTrue(challenge.matches("[0-9A-F]{16}9000"));
		// 6D00 is the ISO 7816 status for an unsupported instruction. Here it comes back as the
		// result, not as an Exception.
		assertEquals("6D00", reader.smartCardCommand(0, "00A4040000"));
		reader.smartCardPowerDown(0);
		// After smartCardPowerDown the same command fails with -27.
		assertEquals(-27, code(assertThrows(Exception.class, () -> reader.smartCardCommand(0, "0084000008"))));
	}

	@Test
	public void cardType0CGoesTheFelicaWay() throws Exception {
		// Overriding getiCardType to return 0x0C sends smartCardCommand down another path. On that
		// path this SELECT fails with -26 instead of returning 6D00.
		Reader felica = new Reader() {
			@Override
			public int getiCardType() {
				return 0x0C;
			}
		};
		// This subclass is opened and closed by hand, apart from the shared reader.
		felica.openReader();
		felica.smartCardReset(0, 0);
		assertEquals(-26, code(assertThrows(Exception.class, () -> felica.smartCardCommand(0, "00A4040000"))));
		felica.closeReader();
	}

	@Test
	public void findsAndSelectsAContactlessCard() throws Exception {
		assertEquals(4, reader.request(0));
		String uid = reader.anticoll();
		assertEquals(8, uid.length());
		// anticoll gives a four-byte UID as eight hex digits, and select on that UID returns 8.
		assertEquals(8, reader.select(uid));
		assertFalse(reader.rats().isEmpty());
		assertEquals(uid, reader.openCard(0));
		reader.halt();
		// After halt, a request in mode 0 finds no card (-26), while mode 1 still gets 4.
		assertEquals(-26, code(assertThrows(Exception.class, () -> reader.request(0))));
		assertEquals(4, reader.request(1));
	}

	@Test
	public void readsAndWritesMifareBlocks() throws Exception {
		// mifareAuth(0, 2, ...) lets the test write and read back both the block that
		// mifareBlockAbs(2) returns and the block after it.
		int block = reader.mifareBlockAbs(2);
		assertEquals(0, reader.mifareAuth(0, 2, "FFFFFFFFFFFF"));
		reader.mifareWrite(block, "00112233445566778899AABBCCDDEEFF");
		reader.mifareWrite(block + 1, "0102030405060708090A0B0C0D0E0F10");
		assertEquals("00112233445566778899AABBCCDDEEFF", reader.mifareRead(block));
		assertEquals("0102030405060708090A0B0C0D0E0F10", reader.mifareRead(block + 1));
		// The key given for 3 is rejected with -29.
		assertEquals(-29, code(assertThrows(Exception.class, () -> reader.mifareAuth(0, 3, "A0A1A2A3A4A5"))));
	}

	@Test
	public void keepsAMifareValueBlock() throws Exception {
		int block = reader.mifareBlockAbs(5);
		reader.mifareAuth(1, 5, "FFFFFFFFFFFF");
		// Worked values: init sets 100; adding 50 and transferring into the same block gives 150;
		// subtracting 30 from 150 and transferring into block+1 gives 120; restore reloads 150,
		// which is transferred into block+2.
		reader.mifareInitVal(block, 100);
		assertEquals(100, reader.mifareReadVal(block));
		reader.mifareIncrement(block, 50);
		reader.mifareTransfer(block);
		assertEquals(150, reader.mifareReadVal(block));
		reader.mifareDecrement(block, 30);
		reader.mifareTransfer(block + 1);
		assertEquals(120, reader.mifareReadVal(block + 1));
		reader.mifareRestore(block);
		reader.mifareTransfer(block + 2);
		assertEquals(150, reader.mifareReadVal(block + 2));
	}

	@Test
	public void keepsAnSle4442Card() throws Exception {
		reader.write4442(32, "A1A2");
		reader.write4442(100, "B1");
		assertEquals("A1A2", reader.reader4442(32, 2));
		assertEquals("B1", reader.reader4442(100, 1));
		reader.pWrite4442(0, "00FE");
		assertEquals("00FE", reader.pRead4442(0, 2));
		reader.verifyPassword4442(reader.readPassword4442());
		reader.changePassword4442("123456");
		assertEquals("123456", reader.readPassword4442());
		assertEquals(3, reader.getErrorCounter4442());
	}

	@Test
	public void wrongPscLowersTheErrorCounter() throws Exception {
		// A wrong PSC costs one attempt, taking the counter from 3 to 2, and a correct verify
		// restores it to 3.
		assertEquals(-42, code(assertThrows(Exception.class, () -> reader.verifyPassword4442("0A0B0C"))));
		assertEquals(2, reader.getErrorCounter4442());
		reader.verifyPassword4442(reader.readPassword4442());
		assertEquals(3, reader.getErrorCounter4442());
	}

	@Test
	public void keepsAnSle4428Card() throws Exception {
		reader.write4428(10, "0102");
		reader.pWriteData4428(900, "AA");
		assertEquals("0102", reader.reader4428(10, 2));
		assertEquals("AA", reader.reader4428(900, 1));
		// Per these checks, pReadData4428 reports 00 for a byte that pWriteData4428 wrote and FF
		// for one left untouched, so reading 899 and 900 gives FF00.
		assertEquals("FF00", reader.pReadData4428(899, 2));
		reader.pWrite4428(10, "00");
		assertEquals("00", reader.pReadData4428(10, 1));
		reader.changePassword4428("1234");
		assertEquals("1234", reader.readPassword4428());
		reader.verifyPassword4428("1234");
		assertEquals(8, reader.getErrorCounter4428());
	}

	@Test
	public void keepsAnAt88sc102Card() throws Exception {
		reader.write102(0, "1122");
		assertEquals("1122", reader.read102(0, 2));
		int erased = reader.readEraseCount102();
		// Erasing two bytes at 0 sets them to FF and raises the erase count by exactly one.
		reader.erase102(0, 2);
		assertEquals("FFFF", reader.read102(0, 2));
		assertEquals(erased + 1, reader.readEraseCount102());
		reader.writePartition102(1, 0, "33");
		// Partitions 1 and 2 keep separate data at the same offset 0.
		reader.writePartition102(2, 0, "44");
		assertEquals("33", reader.readPartition102(1, 0, 1));
		assertEquals("44", reader.readPartition102(2, 0, 1));
		reader.verifyPassword102(0, reader.readPassword102(0));
		reader.changePassword102(1, "ABCD");
		assertEquals("ABCD", reader.readPassword102(1));
		assertEquals(4, reader.readErrorCount102());
		assertEquals(0, reader.simulationPersonalization102(1));
		assertEquals(0, reader.personalization102());
		assertEquals(0, reader.initReadControl102(1));
		assertEquals(0, reader.initWriteControl102(2));
	}

	@Test
	public void keepsAnAt88sc1608Card() throws Exception {
		reader.selectZone1608(0);
		reader.writeUserZone1608(0, "0102");
		reader.selectZone1608(1);
		// The selected zone persists between calls, so data written at offset 0 of zone 1 leaves
		// zone 0's 0102 untouched.
		reader.writeUserZone1608(0, "0304");
		assertEquals("0304", reader.readUserZone1608(0, 2));
		reader.selectZone1608(0);
		assertEquals("0102", reader.readUserZone1608(0, 2));
		reader.writeConfigZone1608(10, "55");
		assertEquals("55", reader.readConfigZone1608(10, 1));
		int fuse = reader.readFuse1608();
		reader.writeFuse1608();
		// After writeFuse1608, the fuse value read back must be larger than before.
		assertTrue(reader.readFuse1608() > fuse);
		reader.modifyPwd1608(1, 1, "112233");
		reader.checkPwd1608(1, 1, "112233");
		assertFalse(reader.readPAC1608(1, 1).isEmpty());
		assertFalse(reader.reset1608().isEmpty());
		reader.writeAccess1608(2, 0x5A);
		assertEquals(0x5A, reader.readAccess1608(2));
	}

	@Test
	public void keepsAnAt88sc153Card() throws Exception {
		reader.write153(0, 0, "AB");
		reader.write153(3, 63, "CD");
		assertEquals("AB", reader.read153(0, 0, 1));
		assertEquals("CD", reader.read153(3, 63, 1));
		reader.writeFuse153(1);
		// writeFuse153(1) shows up as bit value 2 in readFuse153, so only that bit is checked.
		assertEquals(2, reader.readFuse153() & 2);
		reader.modifyPwd153(0, 1, "010203");
		reader.checkPwd153(0, 1, "010203");
		assertTrue(reader.readPAC153(0, 1) > 0);
		assertFalse(reader.reset153().isEmpty());
		reader.writeAccess153(1, 7);
		assertEquals(7, reader.readAccess153(1));
	}

	@Test
	public void keepsAnAt88sc1604Card() throws Exception {
		reader.write1604(600, "0102");
		assertEquals("0102", reader.read1604(600, 2));
		reader.erase1604(600, 1);
		// Erasing one byte at 600 turns it to FF and leaves the next byte as 02.
		assertEquals("FF02", reader.read1604(600, 2));
		reader.writePartition1604(2, 0, "77");
		// Partition 3 accepts offset 511.
		reader.writePartition1604(3, 511, "88");
		assertEquals("77", reader.readPartition1604(2, 0, 1));
		assertEquals("88", reader.readPartition1604(3, 511, 1));
		reader.verifyPassword1604(0, 0, reader.readPassword1604(0, 0));
		reader.changePassword1604(1, 1, "ABCD");
		assertEquals("ABCD", reader.readPassword1604(1, 1));
		assertTrue(reader.readCount1604(1, 1) > 0);
		assertEquals(0, reader.simulationPersonalization1604(0));
		assertEquals(0, reader.personalization1604());
		assertEquals(0, reader.initReadControl1604(1));
		assertEquals(0, reader.initWriteControl1604(1));
	}
}
