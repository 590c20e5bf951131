// Stand-in for the Genesys Platform SDK class of the same name (the SDK is not served by any registry here).
package com.genesyslab.platform.commons.collections;

import java.util.ArrayList;

public abstract class KVList {

    /**
     * the ordered pair storage of a KeyValueCollection
     */
    public static class PairList extends ArrayList<KeyValuePair> {
        public void insert(KeyValuePair pair, int index) {
            add(index, pair);
        }
    }
}
