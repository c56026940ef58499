/*
 * Hands one command to a root shell and turns a nonzero exit into an Exception.
 */
package com.landenix;

import java.io.OutputStream;

/**
 * Runs a shell command as root through su.
 */
public class RootCmd {
	/**
	 * Gives the command to su on its standard input and waits for it. Throws an Exception when su
	 * can't be run or the command exits non-zero.
	 */
	public void RootCommand(String command) throws Exception {
		Process process = Runtime.getRuntime().exec("su");
		OutputStream os = process.getOutputStream();
		os.write((command + "\n").getBytes());
		// Closing stdin ends su's input so it can exit; until then waitFor would keep blocking.
		os.close();
		int exitValue = process.waitFor();
		if (exitValue != 0) {
			throw new Exception("(RootCommand)" + command + " exit=" + exitValue);
		}
	}
}
