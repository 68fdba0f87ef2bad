/*
 * Turns key/value records into byte payloads of length-prefixed sections and reads them back, with
 * packSections doing the framing. encodeRecord optionally compresses the value. It then writes
 * either key and value sections, or, when encrypted, the key, the instance key wrapped with
 * AlipayConfig.publicKey, and the value encrypted under that key and authId. decodeRecord reads
 * the first two sections as key and value, decrypting and decompressing as the instance flag and
 * the record's compression flag direct.
 */
package u2;

import c3.ExceptionLogger;
import c3.RandomStrings;
import app.config2.AlipayConfig;
import r2.DataCompressor;
import r2.KeyWrapper;
import r2.SymmetricCipher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

public final class RecordCodec {
    public boolean encrypted;
    /**
     * 24 random characters made once per instance; every record this codec encodes or decodes uses
     * it.
     */
    public String key;

    public RecordCodec(boolean encrypted) {
        this.encrypted = encrypted;
        this.key = RandomStrings.randomString(24);
    }

    public static int parseLength(String n) {
        return Integer.parseInt(n);
    }

    public static String formatLength(int n) {
        // Pads to five ASCII digits, so 42 gives "00042"; lengths over 99999 print more digits,
        // which the five-byte reads in decodeRecord cannot frame.
        return String.format(Locale.US, "%05d", n);
    }

    public static byte[] wrapKey(String k, String pub) {
        return KeyWrapper.wrap(k, pub);
    }

    public static byte[] decryptBytes(String k0, byte[] data, String key) {
        return SymmetricCipher.decrypt(k0, data, key);
    }

    // Each section is written as a five-digit length followed by its bytes.
    public static byte[] packSections(byte[]... sections) {
        // Null or empty input returns null; a null section throws inside the try, is logged, and
        // also yields null.
        if (sections == null || sections.length == 0) return null;
        ByteArrayOutputStream out = null;
        DataOutputStream dos = null;
        byte[] result = null;
        try {
            out = new ByteArrayOutputStream();
            dos = new DataOutputStream(out);
            for (byte[] section : sections) {
                // Sections of 2 and 3 bytes give "00002", 2 bytes, "00003", 3 bytes: 15 bytes in
                // all.
                dos.write(formatLength(section.length).getBytes());
                dos.write(section);
            }
            dos.flush();
            result = out.toByteArray();
        } catch (Exception e) {
            ExceptionLogger.log(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
            if (dos != null) {
                try {
                    dos.close();
                } catch (Exception ignored) {
                }
            }
        }
        return result;
    }

    public RecordEntry decodeRecord(EncodedRecord encoded, String authId) {
        ByteArrayInputStream in = null;
        String k = null;
        String val = null;
        try {
            in = new ByteArrayInputStream(encoded.getData());
            byte[] lenBytes = new byte[5];
            // Reads the packSections layout of five length digits, then that many bytes; a short
            // buffer leaves zero bytes that parseLength rejects and the catch logs.
            in.read(lenBytes);
            int keyLen = parseLength(new String(lenBytes));
            byte[] keyBytes = new byte[keyLen];
            in.read(keyBytes);
            k = new String(keyBytes);
            lenBytes = new byte[5];
            in.read(lenBytes);
            int valLen = parseLength(new String(lenBytes));
            // A zero length leaves val null, so the result can carry a key with no value.
            if (valLen > 0) {
                byte[] valBytes = new byte[valLen];
                in.read(valBytes);
                byte[] dec = encrypted ? decryptBytes(key, valBytes, authId) : valBytes;
                // Decompression runs after decryption, reversing encodeRecord's
                // compress-then-encrypt order.
                if (encoded.isCompressed()) dec = DataCompressor.decompress(dec);
                val = new String(dec);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        // A failure after the key is read still returns an entry with that key and a null value;
        // only when neither is set is null returned.
        if (k == null && val == null) return null;
        return new RecordEntry(k, val);
    }

    public static byte[] encryptBytes(String k0, byte[] data, String key) {
        return SymmetricCipher.encrypt(k0, data, key);
    }

    public EncodedRecord encodeRecord(RecordEntry entry, boolean compress, String authId) {
        if (entry == null) return null;
        byte[] keyBytes = entry.getKey().getBytes();
        byte[] valBytes = entry.getValue().getBytes();
        if (compress) {
            try {
                valBytes = DataCompressor.compress(valBytes);
            } catch (Exception ignored) {
                // On a compression failure the raw bytes are kept and the flag is cleared, so the
                // EncodedRecord does not tell decodeRecord to decompress.
                compress = false;
            }
        }
        byte[] payload;
        if (encrypted) {
            byte[] wrapped = wrapKey(key, AlipayConfig.publicKey);
            byte[] encVal = encryptBytes(key, valBytes, authId);
            payload = packSections(keyBytes, wrapped, encVal);
        } else {
            payload = packSections(keyBytes, valBytes);
        }
        return new EncodedRecord(compress, payload);
    }
}
