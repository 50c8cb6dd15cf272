/*
 * Encrypts and decrypts strings with DES in CBC mode and carries the ciphertext as Base64. Both
 * directions build a fresh Cipher from the same key, so text encrypted with one key decrypts only
 * with that key.
 */
package com.lorsarel.app.util;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加解密：DES/CBC/PKCS5Padding，密钥的前8个字节兼作向量，密文为Base64
 */
public class DES {

	public static String encryptDES(String encryptString, String encryptKey) throws Exception {
		byte[] data = cipher(Cipher.ENCRYPT_MODE, encryptKey).doFinal(encryptString.getBytes("UTF-8"));
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static String decryptDES(String decryptString, String decryptKey) throws Exception {
		// The MIME decoder skips line breaks in the input.
		byte[] data = java.util.Base64.getMimeDecoder().decode(decryptString);
		return new String(cipher(Cipher.DECRYPT_MODE, decryptKey).doFinal(data), "UTF-8");
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		// Uses exactly 8 UTF-8 bytes: a 5-byte key is padded with 3 zero bytes, and a 12-byte key
		// is cut to its first 8.
		byte[] keyBytes = Arrays.copyOf(key.getBytes("UTF-8"), 8);
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(keyBytes, "DES"), new IvParameterSpec(keyBytes));
		return cipher;
	}
}
