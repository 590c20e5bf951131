/*
 * Tests TKVPair: which constructor gives which kind, the getter for each kind, the trailing-NUL
 * rule, cloning and equality. The kind follows the argument type, and for a string, a third
 * argument, the charset name, picks a wide UTF-16BE or a plain string.
 */
package Daldario.ComLib.TKV;

import static org.junit.Assert.*;

import org.junit.Test;

public class TKVPairTest {

    @Test
    public void makesPairsOfEachKind() throws Exception {
        TKVList list = new TKVList();
        list.TKVListAddInt("i", 1);
        TKVPair string = new TKVPair("s", "text");
        TKVPair wide = new TKVPair("w", "Grüß", "UTF-16BE");
        TKVPair number = new TKVPair("i", 5);
        TKVPair binary = new TKVPair("b", new byte[]{1, 2});
        TKVPair sub = new TKVPair("l", list);
        assertEquals(TKVPair.KVTypeString, string.TKVListType());
        assertEquals("s", string.TKVListKey());
        assertEquals("text", string.TKVListStringValue());
        assertEquals(TKVPair.KVTypeUTF16BE, wide.TKVListType());
        assertEquals("Grüß", wide.TKVListUTF16BEValue());
        assertEquals(TKVPair.KVTypeInt, number.TKVListType());
        assertEquals(5, number.TKVListIntValue());
        assertEquals(TKVPair.KVTypeBinary, binary.TKVListType());
        assertArrayEquals(new byte[]{1, 2}, binary.TKVListBinaryValue());
        assertEquals(TKVPair.KVTypeList, sub.TKVListType());
        assertEquals(list, sub.TKVListListValue());
    }

    @Test
    public void theCharsetChoosesAWideOrAPlainString() throws Exception {
        // "UnicodeBigUnmarked" is Java's alias for UTF-16BE and gives the wide kind too;
        // ISO-8859-1 gives a plain string, and a null charset name throws.
        assertEquals(TKVPair.KVTypeUTF16BE, new TKVPair("w", "v", "UnicodeBigUnmarked").TKVListType());
        TKVPair latin = new TKVPair("s", "v", "ISO-8859-1");
        assertEquals(TKVPair.KVTypeString, latin.TKVListType());
        assertNull(latin.TKVListUTF16BEValue());
        assertThrows(NullPointerException.class, () -> new TKVPair("s", "v", null));
    }

    @Test
    public void aGetterOfAnotherTypeGivesNullOrZero() {
        TKVPair number = new TKVPair("i", 5);
        assertNull(number.TKVListStringValue());
        assertNull(number.TKVListUTF16BEValue());
        assertNull(number.TKVListBinaryValue());
        assertNull(number.TKVListListValue());
        // A getter for another kind gives null, or 0 for an int; the string "5" is not parsed into
        // 5.
        assertEquals(0, new TKVPair("s", "5").TKVListIntValue());
    }

    @Test
    public void theStringValueDropsOneTrailingNul() {
        assertEquals("text\0", new TKVPair("s", "text\0\0").TKVListStringValue());
    }

    @Test
    public void clonesAndCompares() {
        TKVPair binary = new TKVPair("b", new byte[]{1, 2});
        TKVPair copy = (TKVPair) binary.clone();
        assertEquals(binary, copy);
        // The clone has its own byte array: writing 9 into it leaves the original at 1 and makes
        // the two unequal.
        copy.TKVListBinaryValue()[0] = 9;
        assertEquals(1, binary.TKVListBinaryValue()[0]);
        assertNotEquals(binary, copy);
        assertNotEquals(new TKVPair("a", 1), new TKVPair("b", 1));
        // Equal value text is not enough: the int 1 and the string "1" differ by kind.
        assertNotEquals(new TKVPair("a", 1), new TKVPair("a", "1"));
    }
}
