// Stand-in for the Genesys Platform SDK class of the same name (the SDK is not served by any registry here).
package com.genesyslab.platform.commons.collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * an ordered list of pairs; one key may hold several pairs
 */
public class KeyValueCollection {
    protected KVList.PairList storage;

    public KeyValueCollection() {
        storage = new KVList.PairList();
    }

    /**
     * a collection over the given one's storage, shared, not copied
     */
    public KeyValueCollection(KeyValueCollection list) {
        storage = list.storage;
    }

    public void addString(String key, String value) {
        addPair(new KeyValuePair(key, ValueType.STRING, value));
    }

    public void addUTFString(String key, String value) {
        addPair(new KeyValuePair(key, ValueType.WIDE_STRING, value));
    }

    public void addInt(String key, int value) {
        addPair(new KeyValuePair(key, ValueType.INT, value));
    }

    public void addBinary(String key, byte[] value) {
        addPair(new KeyValuePair(key, ValueType.BINARY, value));
    }

    public void addList(String key, KeyValueCollection value) {
        addPair(new KeyValuePair(key, ValueType.TKV_LIST, value));
    }

    public void addPair(KeyValuePair pair) {
        storage.add(pair);
    }

    /**
     * Remove the first pair under the key.
     *
     * @return the removed pair, or null when the key holds none
     */
    public KeyValuePair remove(String key) {
        KeyValuePair pair = find(key);
        if (pair != null)
            storage.remove(pair);
        return pair;
    }

    public void clear() {
        storage.clear();
    }

    public int length() {
        return storage.size();
    }

    public boolean isEmpty() {
        return storage.isEmpty();
    }

    public Enumeration<KeyValuePair> getEnumeration() {
        return Collections.enumeration(storage);
    }

    public Enumeration<KeyValuePair> getEnumeration(String key) {
        List<KeyValuePair> pairs = new ArrayList<>();
        for (KeyValuePair pair : storage)
            if (pair.getStringKey().equals(key))
                pairs.add(pair);
        return Collections.enumeration(pairs);
    }

    public String getString(String key) {
        KeyValuePair pair = find(key, ValueType.STRING, ValueType.WIDE_STRING);
        return pair == null ? null : pair.getStringValue();
    }

    public byte[] getBinary(String key) {
        KeyValuePair pair = find(key, ValueType.BINARY);
        return pair == null ? null : pair.getBinaryValue();
    }

    public KeyValueCollection getList(String key) {
        KeyValuePair pair = find(key, ValueType.TKV_LIST);
        return pair == null ? null : pair.getTKVValue();
    }

    public KeyValuePair getPair(String key) {
        return find(key);
    }

    /**
     * @return the first pair under the key that holds one of the types (any type when none is given), else null
     */
    private KeyValuePair find(String key, ValueType... types) {
        for (KeyValuePair pair : storage)
            if (pair.getStringKey().equals(key) && (types.length == 0 || Arrays.asList(types).contains(pair.getValueType())))
                return pair;
        return null;
    }

    public boolean equals(Object anObject) {
        return anObject instanceof KeyValueCollection && storage.equals(((KeyValueCollection) anObject).storage);
    }

    /**
     * @return every pair with its key, type and value, one a line, sub-lists indented
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("KVList:");
        for (KeyValuePair pair : storage)
            sb.append("\n    ").append(pair.toString().replace("\n", "\n    "));
        return sb.toString();
    }
}
