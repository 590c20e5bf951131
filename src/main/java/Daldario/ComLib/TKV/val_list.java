/*
 * Holds a nested TKVList as a value; its length and bytes come from the list's own packing, and
 * equality defers to TKVList.equals, which compares wrapped collections and charset names.
 */
package Daldario.ComLib.TKV;

import java.io.UnsupportedEncodingException;

/**
 * class for list value
 */

public class val_list extends val {
    public TKVList l;

    protected val_list(TKVList aTKVList) {
        if (aTKVList == null)
            throw new NullPointerException();
        l = aTKVList;
    }

    public Object clone() {
        val_list nValList = (val_list) super.clone();
        // TKVList.clone duplicates through serialization, giving the clone a separate list.
        nValList.l = (TKVList) l.clone();
        return nValList;
    }

    int getLength() throws UnsupportedEncodingException {
        return l.user_data_packed_size();
    }

    void serialize(byte[] dest, int destPos, int length) throws UnsupportedEncodingException {
        // Writes all of the list's packed bytes at destPos and ignores length, so dest needs room
        // for getLength bytes.
        l.pack_list(dest, destPos);
    }

    public boolean equals(Object anObject) {
        boolean bResult = false;

        if (anObject == this)
            bResult = true;
        else {
            if (anObject instanceof val_list) {
                val_list anotherval_list = (val_list) anObject;
                if (anotherval_list.l.equals(l))
                    bResult = true;
            }
        }
        return bResult;
    }
}
