/*
 * Runs seven transform stages in order over one shared CipherState whose fields are filled from a
 * seeded Random. After each stage it reads named fields by reflection and checks how they relate.
 * It finally checks that no stage changed the input or output byte arrays.
 */
package net.lorrivel;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class BlockTransformTest {

    private final CipherState state = new CipherState();

    /**
     * Reads a field by its name, so these tests depend on the exact field names in CipherState.
     */
    private int word(String name) throws Exception {
        return CipherState.class.getDeclaredField(name).getInt(state);
    }

    /** Chains the seven stages over one state and checks after each the words its comments name. */
    @Test
    public void eachStageLeavesTheWordsItsCommentsDescribe() throws Exception {
        // Seed 3 makes the fill repeatable; setInt requires every declared field to hold an int.
        Random random = new Random(3);
        for (Field field : CipherState.class.getDeclaredFields()) {
            field.setInt(state, random.nextInt());
        }
        byte[] in = {1, 2, 3};
        byte[] out = {4, 5, 6};

        // Every stage acts on the same state object, so each one sees the words the earlier stages
        // left behind.
        new BitsliceCipher(state).processBlock(in, out);
        assertEquals(word("cz") & ~word("L"), word("bx"));

        new BitsliceRound(state).processBlock(in, out);
        assertEquals(word("ap") | word("bt"), word("bG"));
        assertEquals(word("bt") & ~word("ap"), word("cc"));

        new BitsliceSbox(state).processBlock(in, out);
        assertEquals(word("w28") & ~word("w50"), word("w57"));
        assertEquals((word("w51") | word("w11")) ^ (word("w8") | word("w51")), word("w169"));

        new BitsliceSboxTransform(state).processBlock(in, out);
        assertEquals(~word("w54"), word("w22"));

        // BitslicedRound must leave these words as they were; their values are copied out before
        // and after the stage and compared as arrays.
        String[] unassigned = {"w8", "w25", "w35", "w38", "w53", "w61", "w135"};
        int[] before = new int[unassigned.length];
        int[] after = new int[unassigned.length];
        for (int i = 0; i < unassigned.length; i++) {
            before[i] = word(unassigned[i]);
        }
        new BitslicedRound(state).processBlock(in, out);
        for (int i = 0; i < unassigned.length; i++) {
            after[i] = word(unassigned[i]);
        }
        assertArrayEquals(before, after);

        new CipherRound(state).processBlock(in, out);
        assertEquals(word("w25") & ~word("w53"), word("w157"));

        // s8 is saved first because StateMixer must leave it unchanged.
        int s8 = word("s8");
        new StateMixer(state).processBlock(in, out);
        assertEquals(s8, word("s8"));

        // The stages work on the state alone, so both arrays keep their original bytes.
        assertArrayEquals(new byte[]{1, 2, 3}, in);
        assertArrayEquals(new byte[]{4, 5, 6}, out);
    }
}
