// Stand-in for the Genesys Platform SDK class of the same name (the SDK is not served by any registry here).
package com.genesyslab.platform.commons.collections;

import java.util.Arrays;
import java.util.Objects;

public class KeyValuePair {
    private final String key;
    private ValueType type;
    private Object value;

    public KeyValuePair(String key) {
        this.key = key;
    }

    KeyValuePair(String key, ValueType type, Object value) {
        this.key = key;
        this.type = type;
        this.value = value;
    }

    public void setStringValue(String value) {
        setValue(ValueType.STRING, value);
    }

    public void setUTF16Value(String value) {
        setValue(ValueType.WIDE_STRING, value);
    }

    public void setIntValue(int value) {
        setValue(ValueType.INT, value);
    }

    public void setBinaryValue(byte[] value) {
        setValue(ValueType.BINARY, value);
    }

    public void setTKVValue(KeyValueCollection value) {
        setValue(ValueType.TKV_LIST, value);
    }

    private void setValue(ValueType type, Object value) {
        this.type = type;
        this.value = value;
    }

    public String getStringKey() {
        return key;
    }

    public ValueType getValueType() {
        return type;
    }

    /**
     * @return the text of a STRING or a WIDE_STRING pair, else null
     */
    public String getStringValue() {
        return value instanceof String ? (String) value : null;
    }

    public int getIntValue() {
        return value instanceof Integer ? (Integer) value : 0;
    }

    public byte[] getBinaryValue() {
        return value instanceof byte[] ? (byte[]) value : null;
    }

    public KeyValueCollection getTKVValue() {
        return value instanceof KeyValueCollection ? (KeyValueCollection) value : null;
    }

    public boolean equals(Object anObject) {
        if (!(anObject instanceof KeyValuePair))
            return false;
        KeyValuePair other = (KeyValuePair) anObject;
        return Objects.equals(key, other.key) && type == other.type && Objects.deepEquals(value, other.value);
    }

    public String toString() {
        return "'" + key + "' [" + type + "] = " + (value instanceof byte[] ? Arrays.toString((byte[]) value) : value);
    }
}
