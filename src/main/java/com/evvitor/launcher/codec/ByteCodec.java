/*
 * convert XORs each byte with MASK and writes the result as two upper-case hex digits, doubling
 * the length. decode parses each pair and XORs again, so decode(convert(x)) equals x. Example:
 * 0x41 ^ 0x5A = 0x1B, written "1B".
 */
package com.evvitor.launcher.codec;

/**
 * 存储用编码：每个字节与掩码异或后写成两位十六进制字符（纯 ASCII），decode 还原。
 */
public class ByteCodec {
	private static final int MASK = 0x5A;
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	public static byte[] convert(byte[] data) {
		byte[] out = new byte[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			int v = (data[i] ^ MASK) & 0xFF;
			out[i * 2] = (byte) HEX[v >> 4];
			out[i * 2 + 1] = (byte) HEX[v & 0x0F];
		}
		return out;
	}

	public static byte[] decode(byte[] data) {
		// Odd lengths are rejected here; a pair that is not hex makes parseInt throw
		// NumberFormatException.
		if (data.length % 2 != 0) {
			throw new IllegalArgumentException("odd length");
		}
		byte[] out = new byte[data.length / 2];
		for (int i = 0; i < out.length; i++) {
			int v = Integer.parseInt(new String(data, i * 2, 2), 16);
			out[i] = (byte) (v ^ MASK);
		}
		return out;
	}
}
