// Stand-in for the Genesys Platform SDK class of the same name (the SDK is not served by any registry here).
package com.genesyslab.platform.commons.collections;

/**
 * the kinds of value a pair holds; the order gives TKVPair's KVType numbers, which TKVSerializer writes
 */
public enum ValueType {
    STRING, INT, BINARY, TKV_LIST, WIDE_STRING
}
