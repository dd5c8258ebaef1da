/*
 * Stores a string in an app-private file and reads it back as a string. Both directions use the
 * platform default charset and print and swallow any exception.
 */
package com.zenbevia.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

//文件读写工具
public class FileSaveAndreadUtil {

	// 以私有的方式保存到手机上
	public static void saceFile(Context context, String name, String filename) {
		try {
			// MODE_PRIVATE without append replaces any existing content of the file.
			FileOutputStream outStream = context.openFileOutput(filename, // 文件要保存的名称
					Context.MODE_PRIVATE);// 以私有方式保存到手机上去
			outStream.write(name.getBytes()); // 把字节数组写到流里面
			outStream.close();// 把流关闭
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 读取宿主的自定义文件,路径 -- /data/data/<packagename>/files/<filename>
	public static String readFile(Context context, String filename) {

		FileInputStream inStream;
		String name = null;
		try {
			inStream = context.openFileInput(filename);// 打开文件输入流
			// Reads one byte per call and copies it; a read returning -1 ends the loop.
			byte[] buffer = new byte[1];
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			while (inStream.read(buffer) != -1) {
				outStream.write(buffer, 0, buffer.length);
			}
			outStream.close();
			inStream.close();
			name = outStream.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stays null when the file cannot be opened or read.
		return name;
	}
}
