/*
 * Symmetric text encryption for stored passwords: encrypt and decrypt derive the key the same way,
 * so only the same key string reverses a ciphertext.
 */
package com.selvoza.edu.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 保存密码用的加解密：AES，密钥由 key 的 SHA-256 得到，密文为 Base64 文本
 */
public class SecretUtils {

	public static String encrypt(String key, String text) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
		// doFinal pads the UTF-8 bytes to a multiple of 16; NO_WRAP keeps the Base64 output on one
		// line.
		return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decrypt(String key, String text) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
		// Text that is not valid Base64, or was encrypted with another key string, makes this
		// throw or return wrong text.
		return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
	}

	private static SecretKeySpec secretKey(String key) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		// Keeps the first 16 of the 32 SHA-256 bytes, giving a 128-bit AES key.
		return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
	}
}
