package Daldario.ComLib.TKV;

import com.genesyslab.platform.commons.collections.KeyValueCollection;
import com.genesyslab.platform.commons.collections.KeyValuePair;
import com.genesyslab.platform.commons.collections.TKVSerializer;
import com.genesyslab.platform.commons.collections.ValueType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <p/>
 * <p/>
 * This class is a wrapper for the KV list interface. This wrapper was done
 * for backward compatibility.
 * <p/>
 * <p/>
 * Each TKV list has some pairs. Each pair of key and value must belong to
 * one of these five data type:
 * <p/>
 * int
 * string
 * list
 * binary
 * utf-16be
 */

public class TKVList implements Cloneable, Serializable {

    /**
     * This is transient because writeObject and readObject store the pairs one by one as TKVPair
     * instead.
     */
    transient KeyValueCollection list = null;

    /**
     * status of return
     */
    public static final int KVResultError = -1;
    /**
     * These are the result codes of the int methods: -1 for a null argument, 0 for a key that is
     * not there, 1 for done.
     */
    public static final int KVResultNotFound = 0;
    public static final int KVResultSuccessful = 1;
    public static final int VALUE_PACK_BUFFER_LENGTH = 1048576;
    public static final int KVTYPE_HUGE_DATA = 0x80;
    public static final int MAX_TKVLIST_PACKED_SIZE = 65535;
    /**
     * m_strCharsetName is the charset name of the list's string values.
     * The default value is the system default.
     */
    protected String m_strCharsetName = null;
    private Vector v;
    private int m_nNextIndex;

    /**
     * Create a new KV list with the system default charset.
     */
    public TKVList() {
        this(val_string.DEFAULT_CHARSET);
    }

    /**
     * Create a new KV list with the specific charset.
     *
     * @param charsetName
     * @throws NullPointerException
     */
    public TKVList(String charsetName) {
        // Only this constructor rejects a null charset. The others always use the default.
        if (charsetName == null)
            throw new NullPointerException("charsetName");
        m_strCharsetName = charsetName;
        list = new KeyValueCollection();
    }

    /**
     * Construct an TKVList with its pack_kv_list form.
     */
    public TKVList(byte[] buf) throws Exception {
        // The byte form gives no charset here, so the default is used.
        m_strCharsetName = val_string.DEFAULT_CHARSET;
        list = TKVSerializer.deserialize(buf, true);
    }

    /**
     * Wrap
     *
     * @param list
     */
    public TKVList(KeyValueCollection list) {
        m_strCharsetName = val_string.DEFAULT_CHARSET;
        // The collection is shared, not copied, so edits on either side show in both.
        this.list = list;
    }

    /**
     * Add a string value to the TKV list with a specific key and a string value.
     *
     * @param key   key of the pair
     * @param value value of pair
     * @return 1,successful;-1,unsuccessful.
     */
    public int TKVListAddString(String key, String value) {
        // A null key or value returns -1 and leaves the list unchanged.
        if ((key == null) || (value == null))
            return KVResultError;

        list.addString(key, value);
        return KVResultSuccessful;
    }

    /**
     * Add a UTF16 string value to the TKV list with a specific key and a string value.
     *
     * @param key   key of the pair
     * @param value value of pair
     * @return 1,successful;-1,unsuccessful.
     */
    public int TKVListAddUTF16BEString(String key, String value) throws UnsupportedEncodingException {
        if ((key == null) || (value == null))
            return KVResultError;

        list.addUTFString(key, value);
        return KVResultSuccessful;
    }

    /**
     * Add a string value to the TKV list with a specific key and a string value.
     * The charset name is ignored.
     *
     * @param key         key of the pair
     * @param value       value of pair
     * @param charsetName charset name, ignored
     * @return 1,successful;-1,unsuccessful.
     * @throws UnsupportedEncodingException
     */
    public int TKVListAddString(String key, String value, String charsetName) throws UnsupportedEncodingException {
        // The charset is ignored, so the value is stored exactly as in the two-argument form.
        return TKVListAddString(key, value);
    }

    /**
     * Add the int value to the TKV list with a specific key.
     *
     * @param key   key of the pair
     * @param value value of the pair
     * @return 1,successful;-1,unsuccessful.
     */
    public int TKVListAddInt(String key, int value) {
        // Only the key can be null here, since an int always has a value.
        if (key == null)
            return KVResultError;

        list.addInt(key, value);
        return KVResultSuccessful;
    }

    public int TKVListAddBinary(String key, byte[] value) {
        if ((key == null) || (value == null))
            return KVResultError;

        list.addBinary(key, value);
        return KVResultSuccessful;
    }

    /**
     * Add a new sublist as a TKVList value to the TKV list with a specific key.
     *
     * @param key   key of the pair
     * @param value value of the pair
     * @return 1,successful;-1,unsuccessful.
     */
    public int TKVListAddList(String key, TKVList value) {
        if ((key == null) || (value == null))
            return KVResultError;

        // The sublist's collection is stored by reference, so later changes to value also show
        // inside this list.
        list.addList(key, Converter.oldToNew(value));
        return KVResultSuccessful;
    }

    /**
     * Add the TKV pair to the TKV list.
     *
     * @param aTKVPair The reference that is assigned to the TKV pair in the TKV list.
     * @return 1,successful;-1,unsuccessful.
     */
    public int TKVListAddPair(TKVPair aTKVPair) {
        if (aTKVPair == null)
            return KVResultError;

        // A pair with an unknown type is still added, with no value set.
        list.addPair(Converter.oldToNew(aTKVPair));
        return KVResultSuccessful;
    }

    /**
     * Remove the specified pair.
     *
     * @param aKey key of specified pair
     * @return 1, successful
     * 0, Not found the specified pair
     * -1, Other errors
     */
    public int TKVListDeletePair(String aKey) {
        if (aKey == null)
            return KVResultError;

        // A null result from remove means no pair had this key, which gives 0.
        Object res = list.remove(aKey);
        if (res != null)
            return KVResultSuccessful;
        else
            return KVResultNotFound;
    }

    /**
     * Remove all the pairs in the TKV lists.
     *
     * @return always 1
     */
    public int TKVListDeleteAll() {
        list.clear();
        return KVResultSuccessful;
    }

    /**
     * Enumeration of the TKV list scan loop
     */

    private transient Enumeration scanLoop;

    /**
     * Initialize a Loop for getting a pair.
     *
     * @return always 1
     */
    public int TKVListInitScanLoop() {
        // restart from the first pair
        scanLoop = list.getEnumeration();
        return KVResultSuccessful;
    }

    /**
     * Get next pair in the the scan loop, and return it in aNextTKVPair
     *
     * @return TKVPair  return the pair in the list if there is still one
     * null           return null if there is not any more pair.
     */
    public TKVPair TKVListNextPair() {
        // The first call starts a loop on its own, beginning at the first pair.
        if (scanLoop == null)
            TKVListInitScanLoop();

        if (scanLoop.hasMoreElements()) {
            KeyValuePair pair = (KeyValuePair) scanLoop.nextElement();
            return Converter.newToOld(pair);
        }
        // Once the pairs run out this stays null. Call TKVListInitScanLoop to start again.
        return null;
    }

    /**
     * Get an int value by its key
     *
     * @param aKey
     * @return int value of key aKey
     * @throws Exception        if the key does not exist, exception with error message is thrown.
     * @throws NullPointerException
     */
    public int TKVListGetIntValue(String aKey) throws Exception {
        if (aKey == null)
            throw (new NullPointerException("aKey"));

        // Goes through every pair with this key and returns the first int one, skipping pairs of
        // other types under the same key.
        Enumeration e = list.getEnumeration(aKey);
        KeyValuePair p;
        while (e.hasMoreElements()) {
            p = (KeyValuePair) e.nextElement();
            if (p.getValueType().equals(ValueType.INT))
                return p.getIntValue();
        }
        throw new Exception("Cannot find Int data in TKVList");
    }

    /**
     * Get a String value by its key
     *
     * @param aKey
     * @return String value of key aKey
     * @throws Exception        if the key does not exist, exception with error message is thrown.
     * @throws NullPointerException
     */
    public String TKVListGetStringValue(String aKey) throws Exception {
        if (aKey == null)
            throw (new NullPointerException("aKey"));

        String res = list.getString(aKey);
        if (res != null) {
            // get rid of the '\0' at the end of the string value
            int len = res.length();
            if (len > 0) {
                // Only one trailing '\0' is removed. For example, "ab\0\0" becomes "ab\0".
                if (res.charAt(len - 1) == '\0')
                    res = res.substring(0, len - 1);
            }
            return res;
        }
        else
            throw new Exception("Cannot find String data in TKVList");
    }

    /**
     * Get an UTF16 String value by its key
     *
     * @param aKey
     * @return UTF16 String value of key aKey
     * @throws Exception        if the key does not exist, exception with error message is thrown.
     * @throws NullPointerException
     */
    public String TKVListGetUTF16BEValue(String aKey) throws Exception {
        // UTF16 and String are same in Java
        return TKVListGetStringValue(aKey);
    }

    /**
     * Get a Binary value by its key
     *
     * @param aKey
     * @return binary value of key aKey
     * @throws Exception        if the key does not exist, exception with error message is thrown.
     * @throws NullPointerException
     */
    public byte[] TKVListGetBinaryValue(String aKey) throws Exception {
        if (aKey == null)
            throw (new NullPointerException("aKey"));

        byte[] bytes = list.getBinary(aKey);
        if (bytes != null)
            return bytes;
        else
            throw new Exception("Cannot find Binary data in TKVList");
    }

    /**
     * Get a sublist by its key
     *
     * @param aKey
     * @return sublist value of key aKey
     * @throws Exception        if the key does not exist, exception with error message is thrown.
     * @throws NullPointerException
     */
    public TKVList TKVListGetListValue(String aKey) throws Exception {
        if (aKey == null)
            throw (new NullPointerException("aKey"));

        KeyValueCollection subList = list.getList(aKey);

        if (subList != null) {
            // The returned list wraps the stored sublist, so editing it edits this list.
            return Converter.newToOld(subList);
        }
        else
            throw new Exception("Cannot find KeyValueCollection data in TKVList");
    }

    /**
     * Get a pair by its key
     *
     * @param aKey
     * @return Pair value of key aKey
     * @throws Exception        if the key does not exist, exception with error message is thrown.
     * @throws NullPointerException
     */
    public TKVPair TKVListGetPair(String aKey) throws Exception {
        if (aKey == null)
            throw (new NullPointerException("aKey"));

        KeyValuePair pair = list.getPair(aKey);
        if (pair == null)
            throw new Exception("Cannot find KeyValuePair in TKVList");
        return Converter.newToOld(pair);
    }

    /**
     * Print all the key and value in the TKV list.
     *
     * @param ps     the stream to print
     * @param header
     */
    public void TKVListPrint(PrintStream ps, String header) {
        // A null stream is silently ignored. A null header prints as "null".
        if (ps == null)
            return;

        ps.println();
        ps.println(header);
        ps.println(list.toString());
        ps.flush();
    }

    /**
     * Duplicate itself. This method is implemented with serialization.
     *
     * @return a new TKVList
     * @throws Exception
     */
    public TKVList TKVListDup() throws Exception {
        String enc = getCharsetName();
        // Copies through a byte round trip in this list's charset, so the copy gets its own
        // collection instead of sharing this one.
        byte[] b = TKVSerializer.getBytes(list, enc);
        TKVList tkvList = Converter.newToOld(TKVSerializer.deserialize(b, enc, false));
        // This must come after newToOld, which always gives the default charset.
        tkvList.setCharsetName(enc);
        return tkvList;
    }

    /**
     * Clone itself.
     *
     * @return a copy of the TKV list
     */
    public Object clone() {
        try {
            // Any failure gives null instead of an exception.
            return TKVListDup();
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Get the total number of pairs in the list
     *
     * @return the total number of pair in the list
     */
    public int length() {
        return list.length();
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    /**
     * Get the charset of the TKV list
     *
     * @return the charset of the list
     */
    public String getCharsetName() {
        return m_strCharsetName;
    }

    /**
     * Compares this object to the specified object.
     *
     * @param anObject the object to compare this TKVList against
     * @return true if the objects contain equal lists and have the same charset
     */
    public boolean equals(Object anObject) {
        boolean bResult = false;

        if (anObject == this) {
            bResult = true;
        }
        else {
            if (anObject instanceof TKVList) {
                TKVList anotherTKVList = (TKVList) anObject;
                // The charset must match too, so two lists with the same pairs but different
                // charsets are not equal.
                if (anotherTKVList.list.equals(list) && anotherTKVList.getCharsetName().equals(getCharsetName()))
                    bResult = true;
            }
        }

        return bResult;
    }

    public byte[] pack_kv_list() throws Exception {
        return TKVSerializer.getBytes(list, (String) null, true);
    }

    protected void unpack_kv_list(byte[] buf, int p) throws Exception {
        // Reads from offset p to the end of buf, so p must lie between 0 and buf.length.
        ByteArrayInputStream in = new ByteArrayInputStream(buf, p, buf.length - p);
        list = TKVSerializer.deserialize(in, null, true);
    }

    /**
     * buf must hold the encoded bytes from pos onward. user_data_packed_size gives the same count,
     * so a buffer sized with it fits. Returns the number of bytes written.
     */
    int pack_list(byte[] buf, int pos) throws UnsupportedEncodingException {
        byte[] bytes = TKVSerializer.getBytes(list);
        int len = bytes.length;
        System.arraycopy(bytes, 0, buf, pos, len);
        return len;
    }

    int user_data_packed_size() throws UnsupportedEncodingException {
        return TKVSerializer.getBytes(list).length;
    }

    /**
     * Returns the live collection, not a copy.
     */
    KeyValueCollection getNewList() {
        return list;
    }

    private void setCharsetName(String m_strCharsetName) {
        this.m_strCharsetName = m_strCharsetName;
    }

    /**
     * The stream holds the pair count and then each pair as a TKVPair. readObject reads them back
     * in the same order. The charset is not written.
     */
    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.writeInt(list.length());
        Enumeration e = list.getEnumeration();
        while (e.hasMoreElements()) {
            KeyValuePair pair = (KeyValuePair) e.nextElement();
            TKVPair converted = Converter.newToOld(pair);
            stream.writeObject(converted);
        }
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        int count = stream.readInt();
        list = new KeyValueCollection();
        // The charset is not in the stream, so it comes back as the default.
        m_strCharsetName = val_string.DEFAULT_CHARSET;
        for (int i = 0; i < count; i++) {
            TKVPair pair = (TKVPair) stream.readObject();
            KeyValuePair converted = Converter.oldToNew(pair);
            list.addPair(converted);
        }
    }

    private static final long serialVersionUID = -2589596415628326302L;
}
