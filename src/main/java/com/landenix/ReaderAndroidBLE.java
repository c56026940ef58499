/*
 * Connects to a Bluetooth LE device over GATT, finds one fixed service with a write and a notify
 * characteristic, and turns that link into the byte-stream read and write calls the Reader base
 * class works with. openReader(BluetoothDevice) starts the connection and blocks on
 * mLockConnectStatus for up to 5 s, while the GATT callback thread sets miConnectStatus once
 * services are found and wakes it. writeBlueTooth splits data into 20-byte packets, and each
 * packet waits on mLockWriteStatus for onCharacteristicWrite. Notifications from the read
 * characteristic are pushed byte by byte into m_dataQueue, which readBlueTooth polls;
 * writeBlueTooth empties that queue before sending.
 */
package com.landenix;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;

public class ReaderAndroidBLE extends Reader{
	/** 蓝牙连接状态锁定对象 */
	private Object mLockConnectStatus= new Object();
	/** 蓝牙连接状态，1 已连接，0 未连接 */
	private int miConnectStatus=0;
	/** 蓝牙数据发送接受锁定对象 */
	private Object mLockWriteStatus= new Object();
	/** 蓝牙数据发送状态，1 成功，0 失败 */
	private int   miWriteStatus=0;
	/** 蓝牙数据发送接受锁定对象 */
	private Object mLockReadStatus= new Object();
	private int   miReadCount=0;

	/**
	 * Holds bytes received through notifications until readBlueTooth takes them;
	 * ArrayBlockingQueue.add throws IllegalStateException once 2048 bytes are waiting.
	 */
	private final ArrayBlockingQueue<Byte> m_dataQueue=new ArrayBlockingQueue<Byte>(2048);
	/** 设备连接方式, 蓝牙类型的值为: "BluetoothBLE" */
	private static final String INTERFACE_BLUETOOTH = "BluetoothBLE";
	private String TAG = ReaderAndroidBLE.class.getSimpleName();
	/**
	 * These strings must match the device's service and characteristics; UUID_READ_DATA is
	 * compared with UUID.toString(), which yields lowercase, so it must stay lowercase.
	 */
	private String UUID_SERVICE_DATA = "00000001-1212-efde-1523-785feabcd123";
	private String UUID_WRITE_DATA = "00000002-1212-efde-1523-785feabcd123";
	private String UUID_READ_DATA = "00000003-1212-efde-1523-785feabcd123";
	private BluetoothGatt mBluetoothGatt;
	private BluetoothDevice device;
	/**
	 * Set to 1 after a successful service discovery and back to 0 on a disconnect callback;
	 * closeReader reads it to tell whether the disconnect was confirmed.
	 */
	private int gattOperatType = 0;
	private BluetoothGattService bluetoothGattService;
	private BluetoothGattCharacteristic gattCharacteristicWrite;
	private BluetoothGattCharacteristic gattCharacteristicRead;

	private Context mContext;

	public ReaderAndroidBLE(String strPort, String strParas){
		super(strPort, strParas);
	}

	public ReaderAndroidBLE(){
		super(INTERFACE_BLUETOOTH, "");
	}

	/**
	 * Only this constructor sets mContext, which openReader(BluetoothDevice) requires.
	 */
	public ReaderAndroidBLE(Context context){
		super(INTERFACE_BLUETOOTH, "");
		mContext = context;
		
	}

	/**
	 * Runs on the Bluetooth callback thread; each handler changes status under the same lock that
	 * openReader, closeReader or writeOnePacket waits on, then calls notify to wake that waiter.
	 */
	private BluetoothGattCallback mCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status,
											int newState) {

			Log.i(TAG, "status = " + status);
			Log.i(TAG, "newState = " + newState);
			synchronized (mLockConnectStatus) {
				if (status == BluetoothGatt.GATT_SUCCESS) {
					// A connection is not counted as open here; miConnectStatus becomes 1 only
					// after services are discovered.
					if (newState == BluetoothProfile.STATE_CONNECTED) {
						Log.i(TAG, "BluetoothProfile.STATE_CONNECTED");
						// 连接成功后去寻找服务
						if (!gatt.discoverServices())
						{
							Log.i(TAG, "discoverServices failed.");
							gatt.disconnect();
						}
					} else {
						if (newState == BluetoothProfile.STATE_CONNECTING) {
							Log.w(TAG, "BluetoothProfile.STATE_CONNECTING");
						}
						else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
							Log.w(TAG, "BluetoothProfile.STATE_DISCONNECTED");
							gattOperatType = 0;
							// The callback's own gatt is closed: after a timed-out openReader the field
							// is already null, and it may hold a newer connection by now.
							gatt.close();
							if (mBluetoothGatt == gatt) mBluetoothGatt = null;
						} else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
							Log.w(TAG, "BluetoothProfile.STATE_DISCONNECTING");
						}
						// Any state other than connected clears the status and wakes a waiting
						// openReader or closeReader.
						miConnectStatus=0;
						mLockConnectStatus.notify();
					}
				} else {
					// A failure status closes the connection held in the field and wakes the
					// waiter, which then sees status 0.
					if(mBluetoothGatt!=null){
						mBluetoothGatt.close();
						mBluetoothGatt=null;
						miConnectStatus=0;
					}
					mLockConnectStatus.notify();
				}
			}
		}

		/**
		 * 寻找服务的回掉函数
		 */
		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			Log.i(TAG, "in onServicesDiscovered: "+status);
			synchronized (mLockConnectStatus) {
				if (status == BluetoothGatt.GATT_SUCCESS) {
					// This is the value openReader waits for before it looks up the service.
					miConnectStatus= 1;
					Log.i(TAG, "onServicesDiscovered");
					gattOperatType = 1;

				} else {

					Log.i(TAG, "no onServicesDiscovered,close BluetoothGatt");
					miConnectStatus=0;
					gatt.disconnect();
				}
				mLockConnectStatus.notify();
			}
			super.onServicesDiscovered(gatt, status);
		}

		@Override
		public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
			Log.i(TAG, "onMtuChanged");
			super.onMtuChanged(gatt, mtu, status);
		}

		/**
		 * 读取数据的回掉函数
		 */
		@Override
		public void onCharacteristicRead(BluetoothGatt gatt,
										 BluetoothGattCharacteristic gattCharacteristic, int status) {
			super.onCharacteristicRead(gatt, gattCharacteristic, status);
		}

		/**
		 * 写数据的回掉函数
		 */
		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt,
										  BluetoothGattCharacteristic gattCharacteristic, int status) {
			synchronized (mLockWriteStatus) {
				byte[] data=gattCharacteristic.getValue();

				Log.w(TAG, "onCharacteristicWrite: "+byte2HexString(data));
				// The waiting writeOnePacket counts any nonzero miWriteStatus as success.
				if (status == BluetoothGatt.GATT_SUCCESS) {
					miWriteStatus = 1;
				}else{
					miWriteStatus = 0;
				}
				mLockWriteStatus.notify();
			}

		}

		/**
		 * 回掉函数--接受远程蓝牙传过来的数据
		 */
		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt,
											BluetoothGattCharacteristic gattCharacteristic) {
			int i;
			// Notifications from other characteristics are ignored.
			if (gattCharacteristic.getUuid().toString().equals(UUID_READ_DATA)) {
				byte[] data=gattCharacteristic.getValue();
				Log.w(TAG, "CharacteristicChanged: "+byte2HexString(data));
				for(i=0;i<data.length;i++){
					m_dataQueue.add(data[i]);
				}
			}
			super.onCharacteristicChanged(gatt, gattCharacteristic);
		}
	};

	/**
	 * Throws when either the context or the device is missing, when the link does not reach the
	 * discovered state within 5 s, or when interrupted; otherwise returns 0 after the base
	 * openReader() succeeds.
	 */
	public int openReader(BluetoothDevice device) throws Exception{
		int iReturn = 0;
		if (mContext == null || device == null) {
			throw new Exception(getErrDescription(MWERROR_INIT, 1));
		} else {
			if(this.mBluetoothGatt != null)
			{
				this.mBluetoothGatt.close();
				Log.w(TAG, "mBluetoothGatt is not null.");
				Thread.sleep(500);
			}
			mBluetoothGatt = device.connectGatt(mContext, false, mCallback);
			Log.d(TAG, "Trying to create a new connection.");
			synchronized(mLockConnectStatus){
				// 5秒为超时时间
				mLockConnectStatus.wait(5000);
				if (this.miConnectStatus != 1) {
					if(mBluetoothGatt != null){
						mBluetoothGatt.disconnect();
						mBluetoothGatt = null;
						miConnectStatus=0;
					}
					throw new Exception("蓝牙连接状态出现问题: " + this.miConnectStatus);
				} else {
					try {
						Thread.sleep(100);
						// The short sleeps space out GATT requests made right after discovery.
						bluetoothGattService = mBluetoothGatt.getService(UUID.fromString(UUID_SERVICE_DATA));
						Thread.sleep(100);
						gattCharacteristicWrite = bluetoothGattService.getCharacteristic(UUID.fromString(UUID_WRITE_DATA));
						gattCharacteristicRead = bluetoothGattService.getCharacteristic(UUID.fromString(UUID_READ_DATA));
						Thread.sleep(100);
						// 将要向服务器写入数据的方法
						setCharacteristicNotification(gattCharacteristicWrite, true);
						// 将要接收服务器传入数据的方法
						setCharacteristicNotification(gattCharacteristicRead, true);
						Thread.sleep(200);
						// Only once notifications are enabled does the base class open the reader.
						this.openReader();
					} catch (InterruptedException e) {
						e.printStackTrace();
						throw new Exception("(openReader)错误代码=" + this.devHandle
								+ ",错误描述:" + this.getErrDescription((int) this.devHandle, 0));
					}
				}
			}

		}
		return iReturn;
	}

	@Override
	public int closeReader(){
		int iReturn = 0;
		// With no connection there is nothing to close, and 0 is returned.
		if (mBluetoothGatt == null) {
			Log.w(TAG, "BluetoothGatt is null.");
			return iReturn;
		}
		synchronized (this.mLockConnectStatus) {
			try {
				mBluetoothGatt.disconnect();
				this.mLockConnectStatus.wait(5000);
				// If gattOperatType is still nonzero, no disconnect callback came within 5 s and
				// MWERROR_CLOSE is returned; an interrupt returns MWERROR_NORESPONSE.
				if (gattOperatType != 0) {
					iReturn = MWERROR_CLOSE;
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
				iReturn = MWERROR_NORESPONSE;
			}
		}
		return iReturn;
	}

	public void ShutOffReader(){
		// Before openReader or after the link dropped there is nothing to switch off.
		if (this.mBluetoothGatt == null || this.gattCharacteristicWrite == null) return;
		// Sends one fixed nine-byte frame without waiting for the write callback, gives it 500 ms,
		// then disconnects; bytes not set stay 0.
		byte[] frame = new byte[7+2];
		frame[0] = 0x02;
		frame[2] = 0x04;
		frame[4] = 0x1b;
		frame[6] = 0x02;
		frame[7] = (byte)0xad;
		frame[8] = 0x03;
		this.gattCharacteristicWrite.setValue(frame);
		this.mBluetoothGatt.writeCharacteristic(this.gattCharacteristicWrite);
		try
		{
			Thread.sleep(500L);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		if (this.mBluetoothGatt != null)
		{
			this.mBluetoothGatt.disconnect();
		}
	}
	/**
	 * 蓝牙发送数据
	 *
	 * @param data
	 *            将要发送的数据
	 * @param timeOuts
	 *            等待写入完成的超时时间
	 * @return 返回0为成功，<0表示出现问题，可以根据错误码识别当前的问题
	 */
	private int writeOnePacket(byte[] data,int timeOuts){
		int iReturn = 0;
		try {
			// The 20 ms pause spaces consecutive packets.
			Thread.sleep(20);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		gattCharacteristicWrite.setValue(data);
		// The write is issued while holding the lock, so onCharacteristicWrite cannot take the
		// lock and notify until wait releases it, and the wakeup is not lost.
		synchronized (this.mLockWriteStatus) {
			// 写入到设备
			boolean bool = mBluetoothGatt.writeCharacteristic(gattCharacteristicWrite);
			if (bool)
				try {
					// Waits for onCharacteristicWrite; with no callback before timeOuts,
					// miWriteStatus stays 0 and MWERROR_TIMEOUT is returned. On success it is reset
					// to 0 for the next packet.
					mLockWriteStatus.wait(timeOuts);
					if (this.miWriteStatus != 0) {
						miWriteStatus= 0;
						iReturn = 0;
					} else {
						iReturn=MWERROR_TIMEOUT;
					}
				} catch (Exception e) {
					iReturn= MWERROR_PORT_COMMUNICATE;
				}
			else {
				iReturn= MWERROR_PORT_COMMUNICATE;
			}
		}

		return iReturn;
	}

	public int writeBlueTooth(byte[] data,int timeOuts){
		int iReturn=MWERROR_PORT_COMMUNICATE;
		if (mBluetoothGatt != null) {
			int i;
			int iCount;
			int iLeft;
			// A 45-byte buffer gives iCount 3: two full 20-byte packets, then a last packet of 45
			// - 40 = 5 bytes.
			int ONEPACKETLEN=20;
			byte[] oneData=new byte[ONEPACKETLEN];
			// Bytes left from earlier traffic are dropped, so a following read only sees data that
			// arrives after this point.
			m_dataQueue.clear();
			iCount=0;
			if(data.length%ONEPACKETLEN!=0) iCount=data.length/ONEPACKETLEN+1;
			else iCount=data.length/ONEPACKETLEN;
			for(i=0;i<iCount;i++) {
				if(i==iCount-1){
					iLeft=data.length-i*ONEPACKETLEN;
					oneData = new byte[iLeft];
					System.arraycopy(data, i * ONEPACKETLEN, oneData, 0, iLeft);
					iReturn = writeOnePacket(oneData, timeOuts);
				}else{
					// Full packets reuse the same 20-byte array, while the last packet gets a new
					// array sized to the remainder.
					System.arraycopy(data,i*ONEPACKETLEN,oneData,0,ONEPACKETLEN);
					iReturn=writeOnePacket(oneData, timeOuts);
				}
				// Stops at the first failed packet and returns its code; empty data sends nothing
				// and returns MWERROR_PORT_COMMUNICATE.
				if(iReturn<0) break;
			}
		} else {
			// The connection is not open.
			iReturn = MWERROR_NOTEXIST;
		}
		return iReturn;
	}
	/**
	 * 蓝牙读取数据操作
	 *
	 * @param uiRead
	 *            需要读取的字节数
	 * @param timeOuts
	 *            最大超时时间
	 * @return 成功返回数据， 否则返回NULL
	 */

	public byte[] readBlueTooth(int uiRead,int timeOuts){
		int i;
		byte[] recData=null;
		int iOutTimes=timeOuts;
		// Short timeouts are extended by 200 ms; for example timeOuts 50 becomes 250, which allows
		// up to 25 checks at 10 ms each.
		if(timeOuts<100) iOutTimes=timeOuts+200;
		while(iOutTimes>0) {
			// Data is taken only once at least uiRead bytes are queued, and then exactly uiRead
			// are removed; extra bytes stay for the next call. The result is null if the time runs
			// out first, and uiRead 0 returns an empty array at once.
			if (m_dataQueue.size() >= uiRead) {
				recData = new byte[uiRead];
				for (i = 0; i < uiRead; i++) {
					recData[i] = m_dataQueue.poll();
				}
				break;
			} else {
				iOutTimes=iOutTimes-10;
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
					// Keeps the interrupt and stops waiting, returning null.
					Thread.currentThread().interrupt();
					break;
				}
			}
		}
		return recData;
	}

	/**
	 * 开启数据传送
	 *
	 * @param characteristic
	 * @param enabled
	 */

	public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
		// Without a connection nothing is enabled.
		if (mBluetoothGatt == null) {
			return;
		}
		// 这个方法用来获取和特征相匹配的值
		mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
		List<BluetoothGattDescriptor> dps = characteristic.getDescriptors();
		// Each descriptor of the characteristic gets the enable-notification value written to the
		// device.
		for (BluetoothGattDescriptor dp : dps) {
			dp.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			mBluetoothGatt.writeDescriptor(dp);
		}
	}


}
