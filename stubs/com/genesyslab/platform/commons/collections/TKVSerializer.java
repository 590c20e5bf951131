// Stand-in for the Genesys Platform SDK class of the same name (the SDK is not served by any registry here).
package com.genesyslab.platform.commons.collections;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Turns a KeyValueCollection into bytes and back. Each pair is a type byte (ValueType's order),
 * the key's 4-byte length and bytes, and the value's 4-byte length and bytes: keys and STRING values
 * in the given charset (null: the system default), WIDE_STRING values in UTF-16BE, an int as 4
 * big-endian bytes, a sub-list in its bare form. The packed form starts with the 4-byte pair count,
 * so reading it stops at the list's end; the bare form is read to the end of its bytes.
 */
public final class TKVSerializer {
    private static final String WIDE_CHARSET = "UTF-16BE";

    private TKVSerializer() {
    }

    public static byte[] getBytes(KeyValueCollection list) throws UnsupportedEncodingException {
        return getBytes(list, null);
    }

    public static byte[] getBytes(KeyValueCollection list, String charsetName) throws UnsupportedEncodingException {
        return getBytes(list, charsetName, false);
    }

    public static byte[] getBytes(KeyValueCollection list, String charsetName, boolean packed) throws UnsupportedEncodingException {
        String charset = charsetName == null ? Charset.defaultCharset().name() : charsetName;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (packed)
            writeInt(out, list.length());
        for (KeyValuePair pair : list.storage) {
            out.write(pair.getValueType().ordinal());
            writeBlock(out, pair.getStringKey().getBytes(charset));
            writeBlock(out, valueBytes(pair, charset));
        }
        return out.toByteArray();
    }

    public static KeyValueCollection deserialize(byte[] buf, boolean packed) throws IOException {
        return deserialize(buf, null, packed);
    }

    public static KeyValueCollection deserialize(byte[] buf, String charsetName, boolean packed) throws IOException {
        return deserialize(new ByteArrayInputStream(buf), charsetName, packed);
    }

    public static KeyValueCollection deserialize(InputStream in, String charsetName, boolean packed) throws IOException {
        String charset = charsetName == null ? Charset.defaultCharset().name() : charsetName;
        DataInputStream data = new DataInputStream(in);
        KeyValueCollection list = new KeyValueCollection();
        int count = packed ? data.readInt() : Integer.MAX_VALUE;
        while (list.length() < count) {
            int type = data.read();
            if (type < 0) {
                if (packed)
                    throw new EOFException("the packed list ends before its " + count + " pairs");
                break;
            }
            String key = new String(readBlock(data), charset);
            ValueType valueType = ValueType.values()[type];
            list.addPair(new KeyValuePair(key, valueType, value(valueType, readBlock(data), charset)));
        }
        return list;
    }

    private static byte[] valueBytes(KeyValuePair pair, String charset) throws UnsupportedEncodingException {
        switch (pair.getValueType()) {
            case STRING:
                return pair.getStringValue().getBytes(charset);
            case WIDE_STRING:
                return pair.getStringValue().getBytes(WIDE_CHARSET);
            case INT:
                return ByteBuffer.allocate(4).putInt(pair.getIntValue()).array();
            case BINARY:
                return pair.getBinaryValue();
            default:
                return getBytes(pair.getTKVValue(), charset);
        }
    }

    private static Object value(ValueType type, byte[] bytes, String charset) throws IOException {
        switch (type) {
            case STRING:
                return new String(bytes, charset);
            case WIDE_STRING:
                return new String(bytes, WIDE_CHARSET);
            case INT:
                return ByteBuffer.wrap(bytes).getInt();
            case BINARY:
                return bytes;
            default:
                return deserialize(bytes, charset, false);
        }
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(ByteBuffer.allocate(4).putInt(value).array(), 0, 4);
    }

    private static void writeBlock(ByteArrayOutputStream out, byte[] bytes) {
        writeInt(out, bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    private static byte[] readBlock(DataInputStream data) throws IOException {
        byte[] bytes = new byte[data.readInt()];
        data.readFully(bytes);
        return bytes;
    }
}
