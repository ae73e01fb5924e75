/*
 * Computes MD5 digests of strings as lowercase hex text or raw bytes; both digest methods encode
 * the string with the platform default charset.
 */
package unnamed;

import java.security.MessageDigest;

/**
 * MD5加密算法
 *
 */

public class Md5Util {


	public static String toHex(byte[] buffer) {
		if (buffer == null)
			return null;

		int len = buffer.length;
		final String s = "0123456789abcdef";
		StringBuilder sb = new StringBuilder(len * 2);
		for (byte b : buffer) {
			// Masking before the shift stops negative bytes from sign-extending, so 0xA5 becomes
			// "a5".
			sb.append(s.charAt((b & 0xf0) >>> 4));// 高位
			sb.append(s.charAt((b & 0xf)));// 低位

		}
		return sb.toString();
	}


	/**
	 * MD5
	 */
	public static String md5Hex(String str) {
		MessageDigest algorithm;
		String result = "";
		// Any failure is swallowed, and the empty-string result is returned.
		try {
			algorithm = MessageDigest.getInstance("MD5");
			algorithm.update(str.getBytes());
			result = toHex(algorithm.digest());
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * 用MD5计算摘要，返回字节数组
	 */
	public static byte[] md5Bytes(String str) {

		// Returns null if the digest cannot be computed.
		try {
			MessageDigest algorithm = MessageDigest.getInstance("MD5");
			algorithm.update(str.getBytes());
			byte[] bytes = algorithm.digest();
			return bytes;
		} catch (Exception e) {
		}
		return null;
	}
}
