/*
 * A lazily created singleton whose one method wraps an input stream in a buffered UTF-8 reader.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 文件与流的读写
 */
public class FileOperationManager {

	private static FileOperationManager fileOperationManager = null;

	public static FileOperationManager newInstance() {
		if (fileOperationManager == null) {
			fileOperationManager = new FileOperationManager();
		}
		return fileOperationManager;
	}

	public BufferedReader obtainBufferedReader(InputStream ins) {
		// Decoding is fixed to UTF-8. The caller owns the returned reader, and closing it also
		// closes the stream.
		return new BufferedReader(new InputStreamReader(ins, StandardCharsets.UTF_8));
	}
}
