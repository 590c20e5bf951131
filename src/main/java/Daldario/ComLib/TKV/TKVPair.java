package Daldario.ComLib.TKV;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * TKVPair is the class for a single pair inside a TKVList.
 * A pair belongs to a list and it contains three pieces of information:
 * its key, the type of its value, and the value data.
 * <p/>
 * Each pair of key and value must belong to
 * one of these five data type: int, string, list, binary and utf-16be
 */

public class TKVPair implements Cloneable, Serializable {
    /**
     * The constructors copy the key with new String, so a null key throws NullPointerException.
     */
    protected String key = null;
    protected val value = null;  //use val to abstract the val_string, val_list etc.

    /**
     * Data type of a pair
     */
    public final static int KVTypeString = 0;
    public final static int KVTypeInt = 1;
    public final static int KVTypeBinary = 2;
    public final static int KVTypeList = 3;
    /**
     * TKVListType returns these codes, and Converter switches on them.
     */
    public final static int KVTypeUTF16BE = 4;

    /**
     * Create a pair with a String value.
     *
     * @param aKey   pair's key
     * @param aValue pair's value
     */
    public TKVPair(String aKey, String aValue) {
        key = new String(aKey);
        value = new val_string(aValue);
    }

    /**
     * Create a pair with a string value in the given charset.
     * UTF-16BE charsets give a wide string value.
     *
     * @param aKey
     * @param aValue
     * @throws UnsupportedEncodingException
     */
    public TKVPair(String aKey, String aValue, String charsetName) throws UnsupportedEncodingException {
        // The charset is matched exactly and case-sensitively, so "utf-16be" gives a plain
        // val_string.
        if (charsetName == null)
            throw new NullPointerException("charsetName");

        key = new String(aKey);
        for (int i = 0; i < val_wchar.CHARSET.length; i++) {
            if (val_wchar.CHARSET[i].equals(charsetName)) {
                value = new val_wchar(aValue, charsetName);
                break;
            }
        }

        // value is still null here only when no wide charset name matched.
        if (value == null) //wide_string not found
            value = new val_string(aValue, charsetName);
    }

    /**
     * Create a pair with an int value.
     *
     * @param aKey   pair's key
     * @param aValue pair's value
     */
    public TKVPair(String aKey, int aValue) {
        key = new String(aKey);
        value = new val_int(aValue);
    }

    public TKVPair(String aKey, byte[] bytes) {
        key = new String(aKey);
        value = new val_binary(bytes);
    }

    /**
     * Create a pair with a TKVList value.
     *
     * @param aKey   pair's key
     * @param aValue pair's value
     */
    public TKVPair(String aKey, TKVList aValue) {
        key = new String(aKey);
        value = new val_list(aValue);
    }

    /**
     * Get the type of a pair's data value
     *
     * @return one of the KVType constants, or -1 if unknown
     */
    public int TKVListType() {
        // val_wchar must be tested before val_string because it extends it. In the other order,
        // wide strings would be reported as KVTypeString.
        if (value instanceof val_wchar)
            return KVTypeUTF16BE;
        else if (value instanceof val_string)
            return KVTypeString;
        else if (value instanceof val_int)
            return KVTypeInt;
        else if (value instanceof val_binary)
            return KVTypeBinary;
        else if (value instanceof val_list)
            return KVTypeList;
        else
            return -1;
    }

    /**
     * Get the key of a pair.
     *
     * @return the key
     */
    public String TKVListKey() {
        return key;
    }

    /**
     * Get the value of a pair whose type is UTF16BE.
     *
     * @return the value's content
     */

    public String TKVListUTF16BEValue() {
        return value != null && value instanceof val_wchar ? ((val_wchar) value).s : null;
    }

    /**
     * Get the value of a pair whose type is String.
     *
     * @return the value's content
     */
    public String TKVListStringValue() {
        String res;
        int len = 0;
        // A val_wchar is also a val_string, so wide values are returned here too.
        if (value != null && value instanceof val_string) {
            res = ((val_string) value).s;
            len = res.length();
            if (len > 0) {
                if (res.charAt(len - 1) == '\0')
                    res = res.substring(0, len - 1);
            }
            return res;
        }
        else {
            return null;
        }
    }

    /**
     * Get the value of a pair whose type is integer.
     *
     * @return the value's content
     */
    public int TKVListIntValue() {
        // Returns 0 both for an int zero and for a pair that holds no int, so check TKVListType
        // first.
        return value instanceof val_int ? ((val_int) value).i : 0;
    }

    /**
     * Get the value of a pair whose type is list.
     *
     * @return the value's content
     */
    public TKVList TKVListListValue() {
        // Returns the stored sublist itself, not a copy.
        return value != null && value instanceof val_list ? ((val_list) value).l : null;
    }

    /**
     * Get the value of a pair whose type is Binary.
     *
     * @return the value's content
     */
    public byte[] TKVListBinaryValue() {
        // Returns the stored array itself, so changes to it change the pair.
        return value != null && value instanceof val_binary ? ((val_binary) value).b : null;
    }

    /**
     * Clone this pair and return the clone object
     *
     * @return A clone of the TKVPair
     */
    public Object clone() {
        try {
            // The key String is shared because it is immutable. The value is copied by its own
            // clone.
            TKVPair nPair = (TKVPair) super.clone();
            nPair.value = (val) value.clone();
            return nPair;
        }
        catch (CloneNotSupportedException e) {
            return null;
        }
    }


    public boolean equals(Object anObject) {
        boolean bResult = false;

        if (anObject == this)
            bResult = true;
        else {
            if (anObject instanceof TKVPair) {
                TKVPair anotherTKVPair = (TKVPair) anObject;
                // The type is compared first because val_string.equals also accepts a val_wchar
                // with the same text and charset.
                if ((anotherTKVPair.TKVListType() == this.TKVListType()) &&
                        anotherTKVPair.key.equals(this.key) &&
                        anotherTKVPair.value.equals(this.value))
                    bResult = true;
            }
        }
        return bResult;
    }

    int getKeyLength(String charsetName) throws UnsupportedEncodingException {
        if (charsetName == null)
            throw new NullPointerException("charsetName");

        // Gives the length in bytes in the given charset, which can differ from the character
        // count.
        return key.getBytes(charsetName).length;
    }

    int getValueLength() throws UnsupportedEncodingException {
        return value.getLength();
    }

    void serializeKey(byte[] dest, int destPos, int length, String charsetName) throws UnsupportedEncodingException {
        if (charsetName == null)
            throw new NullPointerException("charsetName");

        byte[] src = key.getBytes(charsetName);
        // Copies length bytes, so length must not exceed the key's encoded length.
        System.arraycopy(src, 0, dest, destPos, length);
    }

    void serializeValue(byte[] dest, int destPos, int length) throws UnsupportedEncodingException {
        value.serialize(dest, destPos, length);
    }
}
