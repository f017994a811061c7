/*
 * Turns a string into text of two table characters for each UTF-8 byte, and back again, using the
 * same 16-character table in both directions.
 */
package com.bradaza.gcsdk.utils;

import java.io.ByteArrayOutputStream;

/**
 * 编码工具
 */
public final class JSEncoding {

	/**
	 * 字符串编码
	 * 
	 * @param str
	 * @return 编码字符串
	 */
	public static String encode(final String str) {
		// 编码字符表
		char[] key_table = "0A1B2C3D4E5F6789".toCharArray();

		try {
			// 字符串操作优先使用字符串缓冲
			StringBuffer sb;
			sb = new StringBuffer();
			byte[] bytes;

			bytes = str.getBytes("utf-8");

			// 字符串字节长度
			int strLen = bytes.length;

			// 循环处理字节
			for (int index = 0; index < strLen; index++) {
				// 高4位
				int high = (bytes[index] & 240) >> 4;
				// Each byte gives its high nibble and then its low nibble as table indexes.
				// Example: 'A' is byte 0x41, so indexes 4 and 1 give "2A".
				sb.append(key_table[high]);

				// 低4位
				int low = bytes[index] & 15;
				sb.append(key_table[low]);
			}

			return sb.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any failure, including a null input, returns the input unchanged.
		return str;
	}

	/**
	 * 字符串解码
	 * 
	 * @param str
	 * @return 解码字符串
	 */
	public static String decode(final String str) {
		try {
			// 字节缓冲
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			int len = str.length();

			// 步长=2
			for (int i = 0; i < len; i += 2) {
				// 读取下2个字符
				char c1 = str.charAt(i);
				// An input of odd length makes this read throw, and the catch then returns the
				// input unchanged.
				char c2 = str.charAt(i + 1);

				// 编码字符表
				String key_table = "0A1B2C3D4E5F6789";

				// 解码字符
				int vh, vl;

				// 处理字符1
				vh = key_table.indexOf(c1);

				// 处理字符2
				vl = key_table.indexOf(c2);

				// 编码数据错误时写入空格
				if (vh == -1 || vl == -1) {
					baos.write(new byte[] { ' ' });
				} else {
					// 合并并写入字节当前值
					baos
							.write(new byte[] { (byte) ((vh << 4) | (vl)), });
				}
			}

			// Bytes are collected before UTF-8 decoding, so characters that span several bytes
			// come back intact.
			return new String(baos.toByteArray(), "utf-8");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return str;
	}
}
