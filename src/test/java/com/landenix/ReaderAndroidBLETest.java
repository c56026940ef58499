/*
 * Drives ReaderAndroidBLE against Robolectric's Bluetooth shadows, with the test acting as the
 * peripheral. connect() publishes a GATT service with a write and a notify characteristic, and
 * reports the link from a second thread while openReader blocks on the main one. Bytes the reader
 * sends are captured chunk by chunk through the write characteristic. Bytes it receives are
 * injected as characteristic-changed callbacks on the notify characteristic.
 */
package com.landenix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** ReaderAndroidBLE under Robolectric; the test plays the BLE peripheral. */
@RunWith(RobolectricTestRunner.class)
public class ReaderAndroidBLETest {
	private static final String ADDRESS = "00:11:22:33:44:55";
	private final BluetoothDevice device = ShadowBluetoothDevice.newInstance(ADDRESS);
	/**
	 * Every chunk handed to the write characteristic, in order, so a test can check both the chunk
	 * sizes and their concatenation.
	 */
	private final List<byte[]> packets = new ArrayList<>();
	private final BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(uuid(2),
			BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
		@Override
		public boolean setValue(byte[] value) {
			// Cloned so that a later change to the caller's array cannot alter what was recorded.
			packets.add(value.clone());
			return super.setValue(value);
		}
	};
	private final BluetoothGattCharacteristic read = new BluetoothGattCharacteristic(uuid(3),
			BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
	/**
	 * 0x2902 is the Bluetooth Client Characteristic Configuration descriptor; when the reader
	 * enables notifications, ENABLE_NOTIFICATION_VALUE is left in it.
	 */
	private final BluetoothGattDescriptor notifications = new BluetoothGattDescriptor(
			UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE);
	private final ReaderAndroidBLE reader = new ReaderAndroidBLE(RuntimeEnvironment.getApplication());

	private static UUID uuid(int n) {
		// uuid(1) is 00000001-1212-efde-1523-785feabcd123, used for the service, with 2 for write
		// and 3 for notify; n stays a single digit, so the first group keeps eight characters.
		return UUID.fromString("0000000" + n + "-1212-efde-1523-785feabcd123");
	}

	/** Offers the reader's GATT service and accepts the connection that openReader asks for. */
	private BluetoothGatt connect() throws Exception {
		BluetoothGattService service = new BluetoothGattService(uuid(1), BluetoothGattService.SERVICE_TYPE_PRIMARY);
		read.addDescriptor(notifications);
		service.addCharacteristic(write);
		service.addCharacteristic(read);
		List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
		// openReader blocks until the link is reported, so the peripheral side runs on its own
		// thread. It polls every 10 ms until openReader has created its BluetoothGatt.
		Thread peripheral = new Thread(() -> {
			try {
				while (gatts.isEmpty()) Thread.sleep(10);
				// The service and notification permission are registered before the connection is
				// reported, so they exist by the time the reader acts on it.
				shadowOf(gatts.get(0)).addDiscoverableService(service);
				shadowOf(gatts.get(0)).allowCharacteristicNotification(read);
				Thread.sleep(100);
				shadowOf(gatts.get(0)).notifyConnection(ADDRESS);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		});
		peripheral.start();
		reader.openReader(device);
		// join makes sure every peripheral step has finished before the GATT is handed back.
		peripheral.join();
		return gatts.get(0);
	}

	@Test
	public void connectsAndCloses() throws Exception {
		BluetoothGatt gatt = connect();
		assertTrue(reader.getDevHandle() > 0);
		assertEquals(0, reader.closeReader());
		assertTrue(shadowOf(gatt).isClosed());
	}

	@Test
	public void disconnectAfterATimedOutOpenClosesTheLink() {
		// Without connect() nothing reports the link, so openReader throws, yet its BluetoothGatt
		// already exists and can still receive callbacks.
		assertThrows(Exception.class, () -> reader.openReader(device));
		BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
		shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS,
				BluetoothProfile.STATE_DISCONNECTED);
		assertTrue(shadowOf(gatt).isClosed());
	}

	@Test
	public void noDeviceOrContextFails() {
		assertEquals("读写器初始化错误", assertThrows(Exception.class, () -> reader.openReader(null)).getMessage());
		assertThrows(Exception.class, () -> new ReaderAndroidBLE().openReader(device));
	}

	@Test
	public void shutOffWithoutALinkDoesNothing() {
		reader.ShutOffReader();
	}

	@Test
	public void sendsAndReceivesRawBytes() throws Exception {
		BluetoothGatt gatt = connect();
		assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, notifications.getValue());
		byte[] data = new byte[45];
		for (int i = 0; i < data.length; i++) data[i] = (byte) i;
		// With chunks of 20, the 45 bytes go out as 20, 20 and 5, and joined together they equal
		// the input.
		assertEquals(0, reader.writeBlueTooth(data, 20));
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		for (byte[] packet : packets) sent.write(packet);
		assertEquals(List.of(20, 20, 5), packets.stream().map(p -> p.length).toList());
		assertArrayEquals(data, sent.toByteArray());

		read.setValue(new byte[] {(byte) 0x90, 0x00, 0x03});
		shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, read);
		// The notification carries three bytes. A two-byte read takes 90 00, which leaves only 03,
		// too few for the next two-byte read, so that read returns null.
		assertArrayEquals(new byte[] {(byte) 0x90, 0x00}, reader.readBlueTooth(2, 50));
		assertNull(reader.readBlueTooth(2, 20));
	}

	@Test
	public void switchesTheReaderOff() throws Exception {
		BluetoothGatt gatt = connect();
		reader.ShutOffReader();
		// This exact frame must be the link's last write before ShutOffReader closes it.
		assertArrayEquals(new byte[] {2, 0, 4, 0, 0x1b, 0, 2, (byte) 0xad, 3}, shadowOf(gatt).getLatestWrittenBytes());
		assertTrue(shadowOf(gatt).isClosed());
	}
}
