/*
 * Tests Converter, which moves pairs and lists between TKVPair/TKVList and
 * KeyValuePair/KeyValueCollection, and its index-based pair access on a TKVList. Each test builds
 * one side, converts it, and checks the kind, contents or identity of the result.
 */
package Daldario.ComLib.TKV;

import static org.junit.Assert.*;

import com.genesyslab.platform.commons.collections.KeyValueCollection;
import com.genesyslab.platform.commons.collections.KeyValuePair;
import com.genesyslab.platform.commons.collections.ValueType;
import org.junit.Test;

public class ConverterTest {

    @Test
    public void convertsPairsOfEachKindBothWays() throws Exception {
        TKVList sub = new TKVList();
        sub.TKVListAddInt("i", 1);
        TKVPair[] pairs = {new TKVPair("s", "Grüß"), new TKVPair("w", "Grüß", "UTF-16BE"), new TKVPair("i", 5),
                new TKVPair("b", new byte[]{1, 2}), new TKVPair("l", sub)};
        // types[i] is the ValueType expected for pairs[i], so both arrays must keep the same
        // order; the "w" pair built with "UTF-16BE" must become WIDE_STRING, not STRING.
        ValueType[] types = {ValueType.STRING, ValueType.WIDE_STRING, ValueType.INT, ValueType.BINARY, ValueType.TKV_LIST};
        for (int i = 0; i < pairs.length; i++) {
            KeyValuePair converted = Converter.oldToNew(pairs[i]);
            assertEquals(types[i], converted.getValueType());
            assertEquals(pairs[i], Converter.newToOld(converted));
        }
    }

    @Test
    public void convertsListsBothWays() throws Exception {
        KeyValueCollection collection = new KeyValueCollection();
        collection.addString("s", "v");
        TKVList list = Converter.newToOld(collection);
        assertEquals("v", list.TKVListGetStringValue("s"));
        list.TKVListAddInt("i", 1);
        // The list converted from the collection still works on it: the int added through the
        // TKVList shows up in the same collection object, giving length 2.
        assertSame(collection, Converter.oldToNew(list));
        assertEquals(2, collection.length());
    }

    @Test
    public void insertsReadsAndRemovesPairsByIndex() throws Exception {
        TKVList list = new TKVList();
        list.TKVListAddString("a", "1");
        list.TKVListAddString("c", "3");
        Converter.insertPairAt(list, new TKVPair("b", 2), 1);
        assertEquals(3, list.length());
        assertEquals(2, list.TKVListGetIntValue("b"));
        assertEquals(new TKVPair("b", 2), Converter.getPair(list, 1));
        // After removing index 0 the list is [b, c], so deleting "a" by key finds nothing and
        // gives 0, and index 1 now holds "c".
        assertEquals(new TKVPair("a", "1"), Converter.removePair(list, 0));
        assertEquals(0, list.TKVListDeletePair("a"));
        assertEquals(new TKVPair("c", "3"), Converter.getPair(list, 1));
    }
}
