/*
 * Encodes text and key as UTF-8, runs rc4 and writes each result byte as two hex characters, so n
 * bytes give 2n characters; the same text and key always give the same output, since rc4 rebuilds
 * its state on each call.
 */
package com.brasatro.client.utils;

import java.nio.charset.Charset;

/**
 * RC4 加密, 保险 H5 的 bizContent 参数要求: 明文与密钥按 UTF-8 取字节, 密文以小写十六进制输出 (可直接放进 URL)
 */
public class RC4Util {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String encryRC4String(String data, String key) {
        byte[] out = rc4(data.getBytes(UTF8), key.getBytes(UTF8));
        char[] hex = new char[out.length * 2];
        for (int i = 0; i < out.length; i++) {
            // The & 0x0f after the shift discards sign extension of negative bytes: byte 0xA5
            // gives indexes 10 and 5, so "a5".
            hex[i * 2] = HEX[(out[i] >> 4) & 0x0f];
            hex[i * 2 + 1] = HEX[out[i] & 0x0f];
        }
        return new String(hex);
    }

    private static byte[] rc4(byte[] input, byte[] key) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        // An empty key makes key.length zero, so i % key.length throws ArithmeticException.
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] output = new byte[input.length];
        // Running rc4 again on the output bytes with the same key restores the input, since each
        // byte is XORed with the same keystream.
        for (int n = 0, i = 0, j = 0; n < input.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            output[n] = (byte) (input[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return output;
    }
}
