package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Starts the server stand-in (stubs/server.js) on 127.0.0.1:8360 once per JVM, unless one is already listening.
 */
public final class StubServer {

	public static final int PORT = 8360;

	private static Process process;

	private StubServer() {
	}

	public static synchronized void start() throws Exception {
		if (listening()) {
			return;
		}
		process = new ProcessBuilder("node", "stubs/server.js").redirectErrorStream(true)
				.redirectOutput(new File("target/stub-server.log")).start();
		// The hook destroys the child process when the JVM exits. A server that was already
		// listening before start() is never touched.
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		long end = System.currentTimeMillis() + 15000;
		while (!listening()) {
			// Gives up at once if node exits, otherwise after 15 s. Both output streams of the
			// child go to the log file.
			if (System.currentTimeMillis() > end || !process.isAlive()) {
				throw new IllegalStateException("server stand-in did not start, see target/stub-server.log");
			}
			Thread.sleep(100);
		}
	}

	private static boolean listening() {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress("127.0.0.1", PORT), 300);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
