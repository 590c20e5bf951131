/*
 * Translates between the wrapper types TKVList and TKVPair and the library's KeyValueCollection
 * and KeyValuePair. Lists are not rebuilt: a TKVList is built around the given collection, and
 * going back returns the collection it holds. Pairs are rebuilt value by value according to their
 * type, going through the list converters for nested lists. The index-based helpers reach a
 * collection's protected storage through a private subclass and convert each pair on the way in or
 * out.
 */
package Daldario.ComLib.TKV;

import com.genesyslab.platform.commons.collections.KVList;
import com.genesyslab.platform.commons.collections.KeyValueCollection;
import com.genesyslab.platform.commons.collections.KeyValuePair;
import com.genesyslab.platform.commons.collections.ValueType;

import java.io.UnsupportedEncodingException;

/**
 * converters from old objects to new and back
 */

public class Converter {

    public static TKVList newToOld(KeyValueCollection list) {
        return new TKVList(list);
    }

    public static KeyValueCollection oldToNew(TKVList old) {
        return old.getNewList();
    }

    /**
     * A pair whose type is -1 matches no case, so the result carries the key with no value set.
     */
    public static KeyValuePair oldToNew(TKVPair oldPair) {
        KeyValuePair pair = new KeyValuePair(oldPair.TKVListKey());

        int type = oldPair.TKVListType();
        switch (type) {
            case TKVPair.KVTypeString:
                pair.setStringValue(oldPair.TKVListStringValue());
                break;
            case TKVPair.KVTypeUTF16BE:
                pair.setUTF16Value(oldPair.TKVListUTF16BEValue());
                break;
            case TKVPair.KVTypeInt:
                pair.setIntValue(oldPair.TKVListIntValue());
                break;
            case TKVPair.KVTypeBinary:
                pair.setBinaryValue(oldPair.TKVListBinaryValue());
                break;
            case TKVPair.KVTypeList:
                // Passes the collection the sublist wraps, taken through getNewList.
                pair.setTKVValue(oldToNew(oldPair.TKVListListValue()));
                break;
        }
        return pair;
    }

    public static TKVPair newToOld(KeyValuePair newPair) {
        String key = newPair.getStringKey();
        ValueType type = newPair.getValueType();
        if (type.equals(ValueType.STRING)) {
            return new TKVPair(key, newPair.getStringValue());
        } else if (type.equals(ValueType.INT)) {
            return new TKVPair(key, newPair.getIntValue());
        } else if (type.equals(ValueType.BINARY)) {
            return new TKVPair(key, newPair.getBinaryValue());
        } else if (type.equals(ValueType.TKV_LIST)) {
            // The nested collection is wrapped in a new TKVList rather than converted pair by
            // pair.
            return new TKVPair(key, newToOld(newPair.getTKVValue()));
        } else if (type.equals(ValueType.WIDE_STRING)) {
            try {
                // Using the first CHARSET name makes the TKVPair constructor store a val_wchar;
                // the encoding exception is rethrown as an Error keeping only its message.
                return new TKVPair(key, newPair.getStringValue(), val_wchar.CHARSET[0]);
            } catch (UnsupportedEncodingException e) {
                throw new Error(e.getMessage());
            }
        }
        // Any value type besides the five handled above ends here.
        throw new Error("unknown pair type");
    }

    public static void insertPairAt(TKVList list, TKVPair pair, int index) {
        getStorage(list).insert(oldToNew(pair), index);
    }

    public static TKVPair getPair(TKVList list, int index) {
        return newToOld((KeyValuePair) getStorage(list).get(index));
    }

    public static TKVPair removePair(TKVList list, int index) {
        return newToOld((KeyValuePair) getStorage(list).remove(index));
    }

    /**
     * Reads the storage field of a wrapper built from the list's collection through the
     * KeyValueCollection constructor.
     */
    private static KVList.PairList getStorage(TKVList list) {
        return new TKVWrapper(list.list).getStorage();
    }

    // exposes the protected storage of a KeyValueCollection
    private static class TKVWrapper extends KeyValueCollection {
        public TKVWrapper(KeyValueCollection list) {
            super(list);
        }

        public KVList.PairList getStorage() {
            return storage;
        }
    }
}
