/*
 * Holds one static call that loads readerdispatch through System.loadLibrary.
 */
package com.landenix;

/**
 * Loads the reader's native library, which holds every native method of Reader.
 */
public class Native {
	public static void loadNativeDispatchLibrary() {
		System.loadLibrary("readerdispatch");
	}
}
