/*
 * Implements Reader over a device file instead of a radio link: openReader(port, paras) makes the
 * file readable and writable, opens an input and an output stream on the same path, then calls the
 * base openReader. writeBlueTooth and readBlueTooth pass bytes straight through those streams, and
 * timeOuts has no effect on either. closeReader closes both streams before calling the base
 * closeReader.
 */
package com.landenix;

import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ReaderAndroidCom extends Reader {
	public ReaderAndroidCom() {
		super();
	}

	public ReaderAndroidCom(String strPort, String strParas) {
		super(strPort, strParas);
	}

	protected InputStream mmInStream=null;
	protected OutputStream mmOutStream=null;

	public int writeBlueTooth(byte[] data, int timeOuts) {
		int iReturn = 0;
		try {
			// Both streams must be set; the result is MWERROR_NOT_INIT without them and
			// MWERROR_PORT_COMMUNICATE on an IOException.
			if (mmInStream != null && mmOutStream != null) {
				mmOutStream.write(data);
			} else {
				iReturn = MWERROR_NOT_INIT;
			}
		} catch (IOException e) {
			iReturn = MWERROR_PORT_COMMUNICATE;
		}
		return iReturn;
	}
	public byte[] readBlueTooth(int uiRead, int timeOuts) {
		int i;
		int datalen = 0;
		// One call returns at most 1500 bytes.
		byte[] tmprecData=new byte [1500];
		byte[] dataRet=null;
		try {
			if (mmInStream != null && mmOutStream != null) {
				Thread.sleep(5);
				// A single read can return fewer than uiRead bytes, and at most 1500. The result is
				// null when the streams are missing, the read fails or the stream has ended.
				datalen = mmInStream.read(tmprecData, 0, Math.min(uiRead, tmprecData.length));
				if (datalen >= 0) dataRet=new byte[datalen];
				// Only the bytes actually read are copied into the result.
				for(i=0;i<datalen;i++) dataRet[i]=tmprecData[i];
			}else{
				datalen=MWERROR_NOT_INIT;
			}
		} catch (IOException e) {
			datalen = MWERROR_PORT_COMMUNICATE;
		} catch (InterruptedException e1) {
			datalen = MWERROR_PORT_COMMUNICATE;
		}
		return dataRet;
	}
	@Override
	public int openReader() throws Exception {
		return super.openReader();
	}

	@Override
	public int openReader(String strPort, String strParas) throws Exception {
		// Streams are opened before the base openReader runs, so the read and write calls work as
		// soon as it returns.
		File devicefile = new File(strPort);
		makeReadWritable(devicefile);
		mmInStream = new FileInputStream(devicefile);
		mmOutStream = new FileOutputStream(devicefile);
		return super.openReader(strPort, strParas);
	}
	@Override
	public int closeReader() {
		try {
			if (mmInStream != null) mmInStream.close();
			if (mmOutStream != null) mmOutStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return super.closeReader();
	}

	// 设备文件不可读写时通过 root 修改权限，并等待权限生效
	private void makeReadWritable(File f) {
		// Throws SecurityException if the permission command cannot be issued.
		if (!f.canRead() || !f.canWrite()) {
			try {
				RootCmd rootCmd = new RootCmd();
				// The path is quoted so spaces or shell characters in it stay part of one
				// argument.
				String command = "chmod 666 " + shellQuote(f.getAbsolutePath());
				rootCmd.RootCommand(command);
			} catch (Exception e) {
				e.printStackTrace();
				throw new SecurityException();
			}
		}
		// Polls every 200 ms until both permissions are visible, with no upper limit.
		while (!f.canRead() || !f.canWrite())
			SystemClock.sleep(200);
	}

	// 将参数包在单引号中，作为单个 shell 参数传递
	private static String shellQuote(String s) {
		// Each embedded quote closes the quoted text, adds an escaped quote and reopens it; the
		// path a'b becomes 'a'\''b'.
		return "'" + s.replace("'", "'\\''") + "'";
	}
}
