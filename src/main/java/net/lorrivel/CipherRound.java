/*
 * Runs one fixed, branch-free sequence of bitwise steps over the numbered words of a shared
 * CipherState, changing them in place; the result exists only in those words. Every step combines
 * words with AND, AND-NOT, OR or XOR and writes one word back, so each bit position is computed
 * independently of the others, and a trace on single bits holds for every position. Later steps
 * read words that earlier steps have just rewritten, and many words are reused as scratch for
 * unrelated values, so the steps must run in exactly this order. Steps of the form w = value ^ w
 * fold a fresh value into a word's previous contents, which ties the result to what the state held
 * before the call.
 */
package net.lorrivel;

/**
 * One bitsliced round applied in place to the words held by {@link CipherState}.
 * The block arguments are not read or written here.
 */
final class CipherRound implements BlockTransform {

    /**
     * Held by reference and never copied, so every call reads and rewrites the same CipherState
     * words. A second call continues from the words the first one left. Callers sharing one state
     * must not run processBlock on it from two threads at once, because the steps read words
     * that other steps overwrite.
     */
    private CipherState state;

    /**
     * The state is stored as given. A null state is not rejected here; processBlock then throws
     * NullPointerException on its first step.
     */
    CipherRound(CipherState state) {
        this.state = state;
    }

    /**
     * Neither array is dereferenced, so null for in or out does not throw here. The body has no
     * branches or loops and runs the same steps on every call.
     */
    @Override
    public final void processBlock(byte[] in, byte[] out) {

        // These two steps make w160 equal the old w120 ^ w160 ^ w44; for bits 1, 0, 1 that is 0.
        // The next step folds it into w148.
        state.w160 = state.w120 ^ state.w160;

        state.w160 = state.w160 ^ state.w44;
        state.w148 = state.w160 ^ state.w148;

        // w121 becomes w150 ^ (w44 & w121), read while w150 still holds its starting value; the
        // step that stores w32 ^ w55 into w150 must stay after this one, or w121 changes.
        state.w121 = state.w44 & state.w121;
        state.w121 = state.w150 ^ state.w121;

        // w160 can be reused because its earlier value was already folded into w148; it now holds
        // w32 ^ w55 ^ w15.
        state.w150 = state.w32 ^ state.w55;
        state.w160 = state.w150 ^ state.w15;
        state.w120 = state.w15 | state.w150;

        // w150 ^ (w15 | w150) reduces to w15 & ~w150: w15 = 1, w150 = 0 gives 0 ^ 1 = 1, and both
        // 1 gives 1 ^ 1 = 0. The result is folded into w73.
        state.w120 = state.w150 ^ state.w120;
        state.w73 = state.w120 ^ state.w73;
        // w15 | w150 is computed again because the previous step replaced the copy in w120; the
        // AND-NOT then clears bits where w63 is set before w155 and w145 take it.
        state.w120 = state.w15 | state.w150;

        state.w120 = state.w120 & ~state.w63;
        state.w120 = state.w155 ^ state.w120;
        state.w145 = state.w120 ^ state.w145;

        // w120 is rebuilt as w63 | (w55 ^ (w32 & ~w15)), so any bit set in w63 forces a 1 whatever
        // the other words hold.
        state.w120 = state.w32 & ~state.w15;
        state.w120 = state.w55 ^ state.w120;
        state.w120 = state.w63 | state.w120;

        // w73 still holds the value folded in above, so this chain must finish before w73 is
        // overwritten with w32 ^ w35.
        state.w120 = state.w138 ^ state.w120;
        state.w120 = state.w31 | state.w120;
        state.w120 = state.w73 ^ state.w120;

        // w73 takes w147 ^ ((w32 ^ w35) & w44), reading w147 before it is replaced by w55 & w32.
        state.w73 = state.w32 ^ state.w35;
        state.w73 = state.w73 & state.w44;
        state.w73 = state.w147 ^ state.w73;

        // w121 is still the value built from w150 and w44 at the start; the result folds into w99
        // and then into w37.
        state.w73 = state.w63 & ~state.w73;
        state.w73 = state.w121 ^ state.w73;
        state.w99 = state.w73 ^ state.w99;

        // w37 absorbs the new w99 first; only then are w99 and w73 reused for w37 & ~w20 and w20 |
        // w37, so both see the updated w37.
        state.w37 = state.w99 ^ state.w37;
        state.w99 = state.w37 & ~state.w20;
        state.w73 = state.w20 | state.w37;

        // w147 now holds the bits where w55 and w32 are both 1; w150 holds w32 ^ w55, which is 0
        // at exactly those bits.
        state.w147 = state.w55 & state.w32;
        state.w138 = state.w147 & state.w63;
        state.w138 = state.w141 ^ state.w138;

        state.w138 = state.w138 & ~state.w31;
        state.w135 = state.w147 ^ state.w135;
        state.w70 = state.w135 ^ state.w70;

        // w147 & ~w15 and w150 never share a set bit, so this XOR acts as OR: with w32 = w55 = 1
        // and w15 = 0 it gives 0 ^ 1 = 1.
        state.w70 = state.w31 | state.w70;
        state.w135 = state.w147 & ~state.w15;
        state.w135 = state.w150 ^ state.w135;

        // w160 here is w32 ^ w55 ^ w15; the result goes into w85, which then takes w4 by OR and
        // w72 by XOR before folding into w58.
        state.w135 = state.w63 | state.w135;
        state.w135 = state.w160 ^ state.w135;
        state.w85 = state.w135 ^ state.w85;

        state.w85 = state.w85 | state.w4;
        state.w85 = state.w72 ^ state.w85;
        state.w58 = state.w85 ^ state.w58;

        // w85 and w72 are reused only after their old values were consumed on the way into w58,
        // and both read the new w58.
        state.w85 = state.w20 & ~state.w58;
        state.w72 = state.w37 & ~state.w58;
        state.w135 = state.w15 | state.w147;

        state.w135 = state.w91 ^ state.w135;
        // w147 ^ (w147 & ~w15) keeps only bits where both are 1, so w91 ends as w147 & w15: w147 =
        // 1, w15 = 0 gives 1 ^ 1 = 0.
        state.w91 = state.w147 & ~state.w15;
        state.w91 = state.w147 ^ state.w91;

        // w89 is read with its starting value; a few steps below it is overwritten with bits from
        // w45 and w60.
        state.w150 = state.w91 & ~state.w63;
        state.w150 = state.w89 ^ state.w150;
        state.w138 = state.w150 ^ state.w138;

        // w138 is widened with w4 and XORed with the w120 built from w73 and w31; the total folds
        // into w60, which the following block reads repeatedly.
        state.w138 = state.w138 | state.w4;
        state.w138 = state.w120 ^ state.w138;
        state.w60 = state.w138 ^ state.w60;

        state.w138 = state.w45 & state.w60;
        state.w120 = state.w45 & ~state.w60;
        state.w120 = state.w120 & state.w42;

        // w120 = w45 & ~w60 & w42 never overlaps w60, so this XOR equals w60 | (w45 & w42): w60 =
        // 0, w45 = w42 = 1 gives 1.
        state.w120 = state.w60 ^ state.w120;
        // w111 absorbs w60 and is read once, into w141, before being reused for w14 | w60.
        state.w111 = state.w60 ^ state.w111;
        // w150 = w60 & ~w14; the next two steps copy w45 & w150 into both w89 and w150, so w89
        // keeps that product after w150 moves on.
        state.w150 = state.w60 & ~state.w14;

        state.w89 = state.w45 & state.w150;
        state.w150 = state.w45 & state.w150;
        // w60 ^ (w45 & w60 & ~w14) clears the w60 bits where w45 = 1 and w14 = 0: w60 = 1, w45 =
        // 1, w14 = 0 gives 0.
        state.w150 = state.w60 ^ state.w150;

        state.w161 = state.w150 ^ state.w161;
        state.w150 = state.w150 & ~state.w42;
        state.w150 = state.w60 ^ state.w150;

        // w141 ^ (w45 & w141) equals w141 & ~w45, so w155 is w14 & ~w60 & ~w45 before w42 bits are
        // cleared.
        state.w141 = state.w14 & ~state.w60;
        state.w155 = state.w45 & state.w141;
        state.w155 = state.w141 ^ state.w155;

        state.w155 = state.w155 & ~state.w42;
        // w141 narrows to w45 & w14 & ~w60, and w42 & ~w141 then keeps w42 bits outside that set.
        state.w141 = state.w45 & state.w141;
        state.w141 = state.w42 & ~state.w141;

        state.w141 = state.w111 ^ state.w141;
        state.w111 = state.w14 | state.w60;
        state.w106 = state.w45 & ~state.w111;

        // w138 reads w111 = w14 | w60 and the earlier w45 & w60, and is then kept only where w42
        // is 1.
        state.w138 = state.w111 ^ state.w138;
        state.w138 = state.w42 & ~state.w138;
        // w111 & ~w60 is w14 & ~w60 here, so w132 becomes (w14 & ~w60) ^ (w45 & ~(w14 & ~w60)).
        state.w132 = state.w111 & ~state.w60;

        state.w132 = state.w45 & ~state.w132;
        state.w132 = state.w111 ^ state.w132;
        // w111 is reused for w14 & w60, so w108 = w60 & ~w111 reduces to w60 & ~w14.
        state.w111 = state.w14 & state.w60;

        state.w97 = state.w111 ^ state.w45;
        state.w97 = state.w42 | state.w97;
        state.w108 = state.w60 & ~state.w111;

        // w66 must take w110 & w42 before w110 is widened by OR with w42.
        state.w110 = state.w45 & ~state.w108;
        state.w66 = state.w110 & state.w42;
        state.w110 = state.w42 | state.w110;

        // w159 still has its starting value here and in the w92 step below; both must stay before
        // w159 is overwritten with w14 ^ w60.
        state.w110 = state.w159 ^ state.w110;
        state.w108 = state.w45 & ~state.w108;
        state.w108 = state.w111 ^ state.w108;

        state.w97 = state.w108 ^ state.w97;
        state.w92 = state.w111 ^ state.w92;
        state.w92 = state.w42 & state.w92;

        state.w92 = state.w159 ^ state.w92;
        state.w159 = state.w14 ^ state.w60;
        state.w136 = state.w45 & ~state.w159;

        state.w136 = state.w111 ^ state.w136;
        state.w138 = state.w136 ^ state.w138;
        state.w159 = state.w159 ^ state.w45;

        // w66 holds w45 & ~w108 & w42 and absorbs w14 ^ w60 ^ w45; w157 then starts a chain from
        // w91 = w147 & w15 under w31.
        state.w66 = state.w159 ^ state.w66;
        state.w157 = state.w91 ^ state.w157;
        state.w157 = state.w31 | state.w157;

        // Masking with ~w4 drops bits where w4 is 1; the w145 built from the w63 chain is XORed in
        // and the result folds into w24.
        state.w157 = state.w109 ^ state.w157;
        state.w157 = state.w157 & ~state.w4;
        state.w157 = state.w145 ^ state.w157;

        state.w24 = state.w157 ^ state.w24;
        // w55 & ~(w55 & w32) equals w55 & ~w32: w55 = 1, w32 = 0 gives 1, and w32 = 1 gives 0. w15
        // is then ORed in.
        state.w147 = state.w55 & ~state.w147;
        state.w147 = state.w15 | state.w147;

        // w154 is read into w147 before being rebuilt from w160 and w63 & ~w147, so these two
        // steps must keep their order.
        state.w147 = state.w154 ^ state.w147;
        state.w154 = state.w63 & ~state.w147;
        state.w154 = state.w160 ^ state.w154;

        // w64 absorbs w154 and is read once more with the w70 chain before it is reused for w46 &
        // w5.
        state.w64 = state.w154 ^ state.w64;
        state.w147 = state.w147 & ~state.w63;
        state.w147 = state.w135 ^ state.w147;

        state.w70 = state.w147 ^ state.w70;
        state.w70 = state.w70 & ~state.w4;
        state.w70 = state.w64 ^ state.w70;

        // After w46 takes the w70 result, w64, w154 and w157 each get w46 & w5, while w70 and w145
        // each get w46 & ~w5; later steps read or update the copies separately.
        state.w46 = state.w70 ^ state.w46;
        state.w70 = state.w46 & ~state.w5;
        state.w64 = state.w46 & state.w5;

        state.w147 = state.w64 & ~state.w43;
        state.w135 = state.w64 & ~state.w43;
        state.w154 = state.w46 & state.w5;

        // w5 ^ (w46 & ~w5) is w5 | w46, since the operands share no bit: w46 = 1, w5 = 0 gives 0 ^
        // 1 = 1; both 1 gives 1 ^ 0 = 1.
        state.w160 = state.w46 & ~state.w5;
        state.w160 = state.w5 ^ state.w160;
        state.w157 = state.w46 & state.w5;

        state.w145 = state.w46 & ~state.w5;
        // w109 = w39 & ~w32 feeds w126 here and is read again when it is folded into w67.
        state.w109 = state.w39 & ~state.w32;
        state.w126 = state.w109 ^ state.w126;

        // w121 still holds w150 ^ (w44 & w121) from the first steps; the result folds into w151
        // and then into w1.
        state.w126 = state.w126 & ~state.w63;
        state.w126 = state.w121 ^ state.w126;
        state.w151 = state.w126 ^ state.w151;

        // w1 is updated first because many steps after it use w1, w28 and w54 as inputs.
        state.w1 = state.w151 ^ state.w1;
        // w89 holds w45 & w60 & ~w14 from the copy made earlier; ORing w1 and XORing w120 rebuilds
        // it.
        state.w89 = state.w1 | state.w89;
        state.w89 = state.w120 ^ state.w89;

        state.w132 = state.w1 | state.w132;
        state.w132 = state.w108 ^ state.w132;
        state.w155 = state.w1 | state.w155;

        // w97 is read into w155 before being reused for w28 | w1, so these steps must keep this
        // order.
        state.w155 = state.w97 ^ state.w155;
        state.w143 = state.w1 ^ state.w143;
        state.w97 = state.w28 | state.w1;

        // (w28 | w1) & ~w1 equals w28 & ~w1, so w120 becomes w28 ^ (w54 & ~(w28 & ~w1)).
        state.w108 = state.w97 & ~state.w1;
        state.w120 = state.w54 & ~state.w108;
        state.w120 = state.w28 ^ state.w120;

        // w97 ^ (w54 & ~w97) equals w97 | w54, so w151 is w28 | w1 | w54: w28 = w1 = 0, w54 = 1
        // gives 0 ^ 1 = 1.
        state.w151 = state.w54 & ~state.w97;
        state.w151 = state.w97 ^ state.w151;
        state.w126 = state.w54 & ~state.w97;

        // w121 is reused for w28 & w1; w91, w159 and w136 all start from w54 & w121.
        state.w121 = state.w28 & state.w1;
        state.w91 = state.w54 & state.w121;
        state.w91 = state.w28 ^ state.w91;

        state.w159 = state.w54 & state.w121;
        state.w136 = state.w54 & state.w121;
        state.w136 = state.w1 ^ state.w136;

        // w81 = w28 & ~w1 is read by several steps before it is narrowed to w54 & w81, so that
        // narrowing must come last.
        state.w81 = state.w28 & ~state.w1;
        state.w126 = state.w81 ^ state.w126;
        state.w119 = state.w54 & state.w81;

        // w54 & w81 has w1 = 0 at every set bit, so XOR with w1 acts as OR and w87 is w1 | (w54 &
        // w28).
        state.w77 = state.w81 ^ state.w54;
        state.w87 = state.w54 & state.w81;
        state.w87 = state.w1 ^ state.w87;

        state.w96 = state.w54 & state.w81;
        state.w163 = state.w54 & state.w81;
        state.w163 = state.w121 ^ state.w163;

        state.w81 = state.w54 & state.w81;
        // w111 still holds w14 & w60; its bits where w1 is 1 are cleared before w106, the earlier
        // w45 & ~(w14 | w60), is XORed in.
        state.w111 = state.w111 & ~state.w1;
        state.w111 = state.w106 ^ state.w111;

        // w121 = w28 & w1, so w121 ^ (w54 & w1) is w1 & (w28 ^ w54): w1 = w28 = w54 = 1 gives 1 ^
        // 1 = 0.
        state.w106 = state.w54 & state.w1;
        state.w106 = state.w121 ^ state.w106;
        // w164 = w1 & ~w28 and w119 = w54 & w28 & ~w1 need opposite w1 bits, so their XOR is an
        // OR.
        state.w164 = state.w1 & ~state.w28;

        state.w119 = state.w164 ^ state.w119;
        state.w164 = state.w54 & state.w164;
        state.w138 = state.w1 | state.w138;

        // w141 is read into w138 before being reused for w28 ^ (w54 & w1).
        state.w138 = state.w141 ^ state.w138;
        state.w141 = state.w54 & state.w1;
        state.w141 = state.w28 ^ state.w141;

        // w161 and w110 drop bits where w1 is 1; w92 and w66 are read here and only then reused
        // below.
        state.w161 = state.w161 & ~state.w1;
        state.w161 = state.w92 ^ state.w161;
        state.w110 = state.w110 & ~state.w1;

        state.w110 = state.w66 ^ state.w110;
        // w66 = w28 ^ w1 is read by w92, w164 and w96 before being replaced by w54 & ~w66 and then
        // w28 ^ w66.
        state.w66 = state.w28 ^ state.w1;
        state.w92 = state.w54 & ~state.w66;

        state.w164 = state.w66 ^ state.w164;
        state.w96 = state.w66 ^ state.w96;
        state.w66 = state.w54 & ~state.w66;

        state.w66 = state.w28 ^ state.w66;
        state.w150 = state.w150 & ~state.w1;
        state.w150 = state.w83 ^ state.w150;

        // w109 passes through w67 and w122 into w95, which becomes w3 ^ (w8 & ~w95) and folds into
        // w18.
        state.w67 = state.w109 ^ state.w67;
        state.w122 = state.w67 ^ state.w122;
        state.w95 = state.w122 ^ state.w95;

        state.w95 = state.w8 & ~state.w95;
        state.w95 = state.w3 ^ state.w95;
        state.w18 = state.w95 ^ state.w18;

        // w3 was read into w95 before this reuse; w95 and w3 now both hold w43 & ~w18, and w122
        // and w67 both hold w18 | w43.
        state.w95 = state.w43 & ~state.w18;
        state.w3 = state.w43 & ~state.w18;
        state.w122 = state.w18 | state.w43;

        state.w67 = state.w18 | state.w43;
        // w32 ^ (w35 | w32) equals w35 & ~w32: w35 = 1, w32 = 0 gives 0 ^ 1 = 1; w32 = 1 gives 1 ^
        // 1 = 0.
        state.w109 = state.w35 | state.w32;
        state.w109 = state.w32 ^ state.w109;

        state.w109 = state.w109 & state.w44;
        state.w109 = state.w156 ^ state.w109;
        state.w90 = state.w109 ^ state.w90;

        // w148 still holds the value folded from w160 at the start; the result goes into w27.
        state.w90 = state.w8 & ~state.w90;
        state.w90 = state.w148 ^ state.w90;
        state.w27 = state.w90 ^ state.w27;

        // This chain ends in w13, which the steps after it use as a per-bit mask.
        state.w104 = state.w104 & ~state.w36;
        state.w104 = state.w139 ^ state.w104;
        state.w80 = state.w104 ^ state.w80;

        state.w80 = state.w56 | state.w80;
        state.w80 = state.w124 ^ state.w80;
        state.w13 = state.w80 ^ state.w13;

        // x ^ (w13 & y) leaves x where w13 is 0 and gives x ^ y where w13 is 1, so w13 chooses per
        // bit; the ~ form chooses on the inverted word instead.
        state.w68 = state.w13 & state.w68;
        state.w68 = state.w2 ^ state.w68;
        state.w68 = state.w68 | state.w61;

        // w2 is read into w68 before this reuse; with w13 = 1, w75 = 1, w65 = 0 the inner value is
        // 1 before w130 is ORed in.
        state.w2 = state.w13 & state.w75;
        state.w2 = state.w65 ^ state.w2;
        state.w2 = state.w130 | state.w2;

        state.w140 = state.w13 & state.w140;
        state.w140 = state.w94 ^ state.w140;
        // Each step here overwrites the word it reads, so each uses its own value from before the
        // mask.
        state.w78 = state.w13 & ~state.w78;

        state.w78 = state.w128 ^ state.w78;
        state.w74 = state.w13 & state.w74;
        state.w74 = state.w76 ^ state.w74;

        state.w74 = state.w74 | state.w61;
        // w76 was read into w74 before being reused for w79 ^ (w13 & ~w118).
        state.w76 = state.w13 & ~state.w118;
        state.w76 = state.w79 ^ state.w76;

        state.w2 = state.w76 ^ state.w2;
        // w75 was read into w2 with its old value; now it takes w144 ^ (w13 & w75).
        state.w75 = state.w13 & state.w75;
        state.w75 = state.w144 ^ state.w75;

        state.w75 = state.w130 | state.w75;
        state.w125 = state.w13 & state.w125;
        state.w125 = state.w71 ^ state.w125;

        state.w125 = state.w125 & ~state.w61;
        state.w84 = state.w13 & ~state.w84;
        state.w84 = state.w69 ^ state.w84;

        // w68 is folded into w50 and then reused for w5 & w50.
        state.w68 = state.w84 ^ state.w68;
        state.w50 = state.w68 ^ state.w50;
        state.w68 = state.w5 & state.w50;

        // w157 holds w46 & w5, so (w5 & w50) ^ w157 is w5 & (w50 ^ w46); w43 is then ORed in.
        state.w157 = state.w68 ^ state.w157;
        state.w157 = state.w43 | state.w157;
        // w5 & ~w68 is w5 & ~w50; w84 then becomes w68 ^ (w46 & ~w84).
        state.w84 = state.w5 & ~state.w68;

        state.w84 = state.w46 & ~state.w84;
        state.w84 = state.w68 ^ state.w84;
        state.w69 = state.w46 & state.w68;

        // w160 is w5 | w46 from the split above, so w144 = (w5 | w46) ^ (w46 & w50 & ~w43).
        state.w71 = state.w46 & state.w50;
        state.w144 = state.w71 & ~state.w43;
        state.w144 = state.w160 ^ state.w144;

        state.w71 = state.w43 | state.w71;
        state.w76 = state.w5 & ~state.w50;
        state.w76 = state.w76 ^ state.w46;

        // w135 is w46 & w5 & ~w43 here; bits where w28 is 1 are cleared after w76 is XORed in.
        state.w135 = state.w76 ^ state.w135;
        state.w135 = state.w135 & ~state.w28;
        state.w79 = state.w50 & ~state.w5;

        // w68 = w5 & w50 and w46 & w79 = w46 & w50 & ~w5 never overlap, so w128 starts as w50 &
        // (w5 | w46): w50 = 1, w5 = 0, w46 = 1 gives 1.
        state.w128 = state.w46 & state.w79;
        state.w128 = state.w68 ^ state.w128;
        state.w128 = state.w43 | state.w128;

        state.w128 = state.w84 ^ state.w128;
        // w154 = w46 & w5 and w79 = w50 & ~w5 never share a bit, so their XOR is an OR.
        state.w154 = state.w79 ^ state.w154;
        // w84 was read into w128 before this reuse; w144 is read below before it is replaced by
        // w79 & ~w28.
        state.w84 = state.w154 & ~state.w43;

        state.w84 = state.w70 ^ state.w84;
        state.w84 = state.w84 & ~state.w28;
        state.w84 = state.w144 ^ state.w84;

        state.w154 = state.w43 & ~state.w154;
        state.w154 = state.w70 ^ state.w154;
        state.w154 = state.w28 | state.w154;
        state.w144 = state.w79 & ~state.w28;

        state.w79 = state.w79 | state.w43;
        // w68 becomes w50 | w5; w94 takes w68 ^ w46 and then w68 & ~w5, which is w50 & ~w5.
        state.w68 = state.w50 | state.w5;
        state.w94 = state.w68 ^ state.w46;

        state.w157 = state.w94 ^ state.w157;
        state.w94 = state.w68 & ~state.w5;
        // w145 was w46 & ~w5, so after this XOR it is ~w5 & (w46 ^ w50).
        state.w145 = state.w94 ^ state.w145;

        // w64 still holds w46 & w5 from the split above.
        state.w65 = state.w145 | state.w43;
        state.w65 = state.w64 ^ state.w65;
        state.w65 = state.w65 & ~state.w28;

        state.w145 = state.w145 | state.w43;
        state.w145 = state.w76 ^ state.w145;
        state.w154 = state.w145 ^ state.w154;

        // w46 & ~w68 and w68 never overlap, so their XOR is w50 | w5 | w46; w145 then keeps w43
        // bits where that is 0.
        state.w145 = state.w46 & ~state.w68;
        state.w145 = state.w68 ^ state.w145;
        state.w145 = state.w43 & ~state.w145;

        state.w145 = state.w160 ^ state.w145;
        state.w144 = state.w145 ^ state.w144;
        // w145 is reused for w50 ^ w5 after w144 took its previous value; w160 was read just above
        // before its replacement.
        state.w145 = state.w50 ^ state.w5;

        state.w160 = state.w46 & state.w145;
        state.w160 = state.w94 ^ state.w160;
        state.w79 = state.w160 ^ state.w79;

        state.w79 = state.w79 & ~state.w28;
        state.w79 = state.w128 ^ state.w79;
        // w71 is w43 | (w46 & w50) and absorbs w145 = w50 ^ w5 before folding into w135.
        state.w71 = state.w145 ^ state.w71;

        state.w135 = state.w71 ^ state.w135;
        // w147 still holds w46 & w5 & ~w43 from the split above.
        state.w147 = state.w145 ^ state.w147;
        state.w147 = state.w28 | state.w147;

        state.w147 = state.w157 ^ state.w147;
        state.w69 = state.w145 ^ state.w69;
        state.w69 = state.w43 & state.w69;

        state.w69 = state.w70 ^ state.w69;
        state.w65 = state.w69 ^ state.w65;
        // The w13 mask returns: w115, w118, w107 and w117 each choose between two words per bit.
        state.w115 = state.w13 & state.w115;

        state.w115 = state.w131 ^ state.w115;
        state.w75 = state.w115 ^ state.w75;
        state.w118 = state.w13 & ~state.w118;

        state.w118 = state.w133 ^ state.w118;
        // w130 still holds its starting value; it is replaced much later from w113 and w140.
        state.w118 = state.w118 | state.w130;
        state.w107 = state.w13 & ~state.w107;

        state.w107 = state.w114 ^ state.w107;
        state.w107 = state.w107 & ~state.w61;
        state.w107 = state.w78 ^ state.w107;

        // w30 masks w111, w89, w132 and w161, whose results fold into w38, w8, w51 and w55 in
        // turn.
        state.w30 = state.w107 ^ state.w30;
        state.w111 = state.w30 & ~state.w111;
        state.w111 = state.w110 ^ state.w111;

        state.w38 = state.w111 ^ state.w38;
        state.w89 = state.w89 & state.w30;
        state.w89 = state.w150 ^ state.w89;

        state.w8 = state.w89 ^ state.w8;
        state.w132 = state.w30 & ~state.w132;
        state.w132 = state.w138 ^ state.w132;

        state.w51 = state.w132 ^ state.w51;
        state.w161 = state.w30 & ~state.w161;
        state.w161 = state.w155 ^ state.w161;

        state.w55 = state.w161 ^ state.w55;
        state.w117 = state.w13 & ~state.w117;
        state.w117 = state.w142 ^ state.w117;

        // w117 is folded into w118 and then reused for w75 ^ (w59 & w118), which reads the updated
        // w118.
        state.w118 = state.w117 ^ state.w118;
        state.w117 = state.w59 & state.w118;
        state.w117 = state.w75 ^ state.w117;

        // w62 now acts as a mask: many following steps clear bits of a word where w62 is 1 and XOR
        // in another word.
        state.w62 = state.w117 ^ state.w62;
        state.w117 = state.w163 & ~state.w62;
        state.w117 = state.w66 ^ state.w117;

        state.w117 = state.w14 & ~state.w117;
        state.w66 = state.w120 & ~state.w62;
        state.w66 = state.w136 ^ state.w66;

        // w91 is read into w97 before it is reused for w62 & ~w119.
        state.w97 = state.w97 & ~state.w62;
        state.w97 = state.w91 ^ state.w97;
        state.w97 = state.w14 & ~state.w97;

        state.w87 = state.w87 & ~state.w62;
        state.w87 = state.w120 ^ state.w87;
        state.w91 = state.w62 & ~state.w119;

        state.w91 = state.w121 ^ state.w91;
        // w151 is w28 | w1 | w54 here and is reused right after for w120 & ~w62.
        state.w151 = state.w151 & ~state.w62;
        state.w151 = state.w1 ^ state.w151;

        state.w97 = state.w151 ^ state.w97;
        state.w97 = state.w29 | state.w97;
        state.w151 = state.w120 & ~state.w62;

        state.w151 = state.w163 ^ state.w151;
        state.w151 = state.w14 & state.w151;
        // w141 holds w28 ^ (w54 & w1) and w77 holds (w28 & ~w1) ^ w54.
        state.w141 = state.w62 | state.w141;

        state.w141 = state.w77 ^ state.w141;
        state.w151 = state.w141 ^ state.w151;
        state.w97 = state.w151 ^ state.w97;

        state.w17 = state.w97 ^ state.w17;
        state.w65 = state.w65 & ~state.w62;
        state.w65 = state.w154 ^ state.w65;

        // After w4 changes, w4 and w55 are split into masks: w65 = w4 | w55, w97 and w77 both w4 &
        // ~w55, w151 = w55 & w4, w141 and w142 both w55 & ~w4, w136 = w4 ^ w55.
        state.w4 = state.w65 ^ state.w4;
        state.w65 = state.w4 | state.w55;
        state.w97 = state.w65 & ~state.w55;

        state.w151 = state.w55 & state.w4;
        state.w141 = state.w55 & ~state.w151;
        state.w77 = state.w4 & ~state.w55;

        state.w136 = state.w4 ^ state.w55;
        state.w142 = state.w55 & ~state.w4;
        // w96 holds (w54 & w28 & ~w1) ^ w28 ^ w1; its w62 bits are cleared and w108 = w28 & ~w1 is
        // XORed in before w108 is reused.
        state.w96 = state.w96 & ~state.w62;

        state.w96 = state.w108 ^ state.w96;
        state.w108 = state.w62 | state.w164;
        state.w108 = state.w126 ^ state.w108;

        state.w108 = state.w14 & ~state.w108;
        state.w108 = state.w87 ^ state.w108;
        state.w84 = state.w62 | state.w84;

        // w135 is read here before it is reused for w62 & ~w28.
        state.w84 = state.w135 ^ state.w84;
        state.w84 = state.w84 ^ state.w130;
        state.w135 = state.w62 & ~state.w28;

        state.w135 = state.w163 ^ state.w135;
        state.w135 = state.w14 & state.w135;
        state.w135 = state.w91 ^ state.w135;

        // w39 absorbs this total; its earlier read, into w109, saw the old value.
        state.w135 = state.w29 | state.w135;
        state.w135 = state.w108 ^ state.w135;
        state.w39 = state.w135 ^ state.w39;

        // w81 here is w54 & w28 & ~w1.
        state.w159 = state.w159 & ~state.w62;
        state.w159 = state.w81 ^ state.w159;
        state.w159 = state.w14 & ~state.w159;

        state.w159 = state.w66 ^ state.w159;
        state.w106 = state.w62 | state.w106;
        state.w106 = state.w119 ^ state.w106;

        state.w117 = state.w106 ^ state.w117;
        state.w79 = state.w62 & ~state.w79;
        state.w79 = state.w154 ^ state.w79;

        // w79 is reused and reads w143, which still holds w1 ^ w143 until w8 & ~w19 replaces it.
        state.w34 = state.w79 ^ state.w34;
        state.w79 = state.w28 & ~state.w62;
        state.w79 = state.w143 ^ state.w79;

        state.w79 = state.w14 & ~state.w79;
        state.w144 = state.w144 & ~state.w62;
        state.w144 = state.w147 ^ state.w144;

        // After w19 changes, w144, w147, w154, w119 and w66 each take w8 & w19, and w143 takes w8
        // & ~w19.
        state.w19 = state.w144 ^ state.w19;
        state.w144 = state.w8 & state.w19;
        state.w147 = state.w8 & state.w19;

        state.w143 = state.w8 & ~state.w19;
        state.w154 = state.w8 & state.w19;
        state.w106 = state.w8 & ~state.w19;

        // w19 ^ (w8 & ~w19) equals w19 | w8, since the operands share no bit: w19 = 0, w8 = 1
        // gives 1.
        state.w106 = state.w19 ^ state.w106;
        state.w119 = state.w8 & state.w19;
        state.w66 = state.w8 & state.w19;

        // w120 is still w28 ^ (w54 & ~(w28 & ~w1)) from the w1 steps.
        state.w120 = state.w62 | state.w120;
        state.w120 = state.w92 ^ state.w120;
        state.w79 = state.w120 ^ state.w79;

        state.w79 = state.w79 & ~state.w29;
        state.w79 = state.w159 ^ state.w79;
        // w61 absorbs this and is then paired with w4 as w61 ^ w4 in w79.
        state.w61 = state.w79 ^ state.w61;

        state.w79 = state.w61 ^ state.w4;
        state.w121 = state.w62 | state.w121;
        state.w121 = state.w164 ^ state.w121;

        // The chain ends as w117 ^ (w29 | ...) ^ w59 in w121, which masks many steps of the w21
        // block near the end.
        state.w121 = state.w14 & ~state.w121;
        state.w121 = state.w96 ^ state.w121;
        state.w121 = state.w29 | state.w121;

        state.w121 = state.w117 ^ state.w121;
        state.w121 = state.w121 ^ state.w59;
        state.w118 = state.w118 | state.w59;

        state.w118 = state.w75 ^ state.w118;
        state.w52 = state.w118 ^ state.w52;
        state.w118 = state.w0 | state.w52;

        // w52 ^ (w12 & ~(w0 | w52)) is w52 | (w12 & ~w0), since the operands never overlap: w52 =
        // 0, w12 = 1, w0 = 0 gives 1; w0 = 1 gives 0.
        state.w118 = state.w12 & ~state.w118;
        state.w118 = state.w52 ^ state.w118;
        // w75 = w52 & ~w0, so w117 = w52 & ~w75 is w52 & w0.
        state.w75 = state.w52 & ~state.w0;

        state.w117 = state.w52 & ~state.w75;
        state.w96 = state.w22 | state.w117;
        // w75 ^ (w12 & w75) equals w75 & ~w12, the bits with w52 = 1 and w0 = w12 = 0.
        state.w164 = state.w12 & state.w75;

        state.w164 = state.w75 ^ state.w164;
        // w123 is read into w152 here and again for w81 before being reused for w0 ^ w52.
        state.w152 = state.w75 ^ state.w152;
        state.w152 = state.w152 & ~state.w22;

        state.w152 = state.w123 ^ state.w152;
        state.w152 = state.w45 & state.w152;
        state.w159 = state.w12 & state.w75;

        state.w129 = state.w75 ^ state.w129;
        state.w152 = state.w129 ^ state.w152;
        // w129 absorbs w75, is folded into w152, and is then reused for w12 & ~w52.
        state.w152 = state.w152 & ~state.w60;

        state.w129 = state.w12 & ~state.w52;
        state.w102 = state.w52 ^ state.w102;
        state.w102 = state.w102 & ~state.w22;

        state.w102 = state.w52 ^ state.w102;
        state.w102 = state.w45 & state.w102;
        // w118 here is still w52 | (w12 & ~w0).
        state.w102 = state.w118 ^ state.w102;

        state.w102 = state.w60 | state.w102;
        state.w118 = state.w52 & ~state.w22;
        state.w118 = state.w164 ^ state.w118;

        state.w118 = state.w45 & state.w118;
        state.w118 = state.w112 ^ state.w118;
        state.w118 = state.w60 | state.w118;

        // w112 was read into w118 before this reuse as w0 & ~w52.
        state.w112 = state.w0 & ~state.w52;
        state.w120 = state.w12 & ~state.w112;
        state.w120 = state.w52 ^ state.w120;

        state.w120 = state.w22 | state.w120;
        state.w120 = state.w159 ^ state.w120;
        state.w120 = state.w45 & state.w120;

        // w159 was read into w120 before it becomes w12 & ~w112 & ~w22.
        state.w159 = state.w12 & ~state.w112;
        state.w159 = state.w159 & ~state.w22;
        state.w92 = state.w112 & ~state.w22;

        // w0 ^ (w12 & w0 & ~w52) clears w0 bits where w12 = 1 and w52 = 0: w0 = 1, w12 = 1, w52 =
        // 0 gives 0.
        state.w112 = state.w12 & state.w112;
        state.w112 = state.w0 ^ state.w112;
        state.w112 = state.w112 & state.w22;

        state.w112 = state.w45 & ~state.w112;
        state.w81 = state.w0 & state.w52;
        state.w135 = state.w12 & state.w81;

        // w52 ^ (w12 & w0 & w52) equals w52 & ~(w12 & w0).
        state.w135 = state.w52 ^ state.w135;
        state.w135 = state.w135 & ~state.w22;
        state.w135 = state.w164 ^ state.w135;

        state.w135 = state.w45 & ~state.w135;
        // w81 is w0 & w52 here, XORed with w12 and masked by w22.
        state.w81 = state.w81 ^ state.w12;
        state.w81 = state.w81 & state.w22;

        state.w81 = state.w123 ^ state.w81;
        state.w81 = state.w45 & state.w81;
        state.w123 = state.w0 ^ state.w52;

        state.w164 = state.w12 & ~state.w123;
        state.w164 = state.w117 ^ state.w164;
        state.w96 = state.w164 ^ state.w96;

        state.w81 = state.w96 ^ state.w81;
        // w96 is reused for w0 ^ w52 ^ w12 after being folded into w81, and w164 adds w22 to it.
        state.w96 = state.w123 ^ state.w12;
        state.w164 = state.w96 ^ state.w22;

        // w112, w102 and w23 absorb this in turn, so w23 depends on all three chains.
        state.w112 = state.w164 ^ state.w112;
        state.w102 = state.w112 ^ state.w102;
        state.w23 = state.w102 ^ state.w23;

        // w106 holds w19 | w8 and drops bits where w23 is 1; w102 is reused for w23 & w8.
        state.w106 = state.w106 & ~state.w23;
        state.w102 = state.w23 & state.w8;
        // w129 is w12 & ~w52, so it becomes (w0 ^ w52) ^ (w12 & ~w52) and then passes through w159
        // and w135 into w118 and w11.
        state.w129 = state.w123 ^ state.w129;

        state.w159 = state.w129 ^ state.w159;
        state.w135 = state.w159 ^ state.w135;
        state.w118 = state.w135 ^ state.w118;

        state.w11 = state.w118 ^ state.w11;
        // w11 and w51 are split into masks: w118 = w11 ^ w51, w135 = w11 | w51, w159 and w129 both
        // w11 & ~w51, w112 = w11 & w51, and w164 = w51 & ~w11.
        state.w118 = state.w11 ^ state.w51;
        state.w135 = state.w11 | state.w51;

        state.w159 = state.w135 & ~state.w51;
        state.w129 = state.w11 & ~state.w51;
        state.w112 = state.w51 & state.w11;

        state.w164 = state.w51 & ~state.w112;
        state.w117 = state.w12 & state.w123;
        state.w117 = state.w75 ^ state.w117;

        state.w92 = state.w117 ^ state.w92;
        // w92 ^ (w45 & w92) equals w92 & ~w45.
        state.w117 = state.w45 & state.w92;
        state.w117 = state.w92 ^ state.w117;

        state.w117 = state.w60 | state.w117;
        state.w117 = state.w81 ^ state.w117;
        state.w7 = state.w117 ^ state.w7;

        // w79 holds w61 ^ w4 and drops bits where w7 is 1; then w123 ^ (w12 & ~w123) is w123 |
        // w12, as the operands share no bit.
        state.w79 = state.w79 & ~state.w7;
        state.w117 = state.w12 & ~state.w123;
        state.w117 = state.w123 ^ state.w117;

        state.w117 = state.w22 | state.w117;
        state.w117 = state.w96 ^ state.w117;
        state.w120 = state.w117 ^ state.w120;

        state.w152 = state.w120 ^ state.w152;
        // w35 absorbs w152; its earlier reads at the start saw the old value.
        state.w35 = state.w152 ^ state.w35;
        // A last w13 mask builds w127, which passes through w125 into w49.
        state.w127 = state.w13 & ~state.w127;

        state.w127 = state.w82 ^ state.w127;
        state.w125 = state.w127 ^ state.w125;
        state.w49 = state.w125 ^ state.w49;

        state.w149 = state.w49 | state.w149;
        state.w149 = state.w153 ^ state.w149;
        state.w149 = state.w27 & ~state.w149;

        // w153 is reused for w37 & w49, so w49 & ~w153 is w49 & ~w37.
        state.w153 = state.w37 & state.w49;
        state.w125 = state.w49 & ~state.w153;
        state.w127 = state.w20 | state.w125;

        state.w127 = state.w153 ^ state.w127;
        state.w82 = state.w58 | state.w127;
        // w152 takes w58 | w125, replacing contents already folded into w35.
        state.w152 = state.w58 | state.w125;

        // w73 holds w20 | w37 from the start and absorbs w49 & ~w37.
        state.w73 = state.w125 ^ state.w73;
        state.w125 = state.w125 ^ state.w20;
        // w20 | w153 is built three times because each copy in w120 or w117 is changed later; the
        // second becomes w153 ^ (w20 | w153), which is w20 & ~w153.
        state.w120 = state.w20 | state.w153;

        state.w120 = state.w49 ^ state.w120;
        // w99 holds w37 & ~w20 from the start.
        state.w99 = state.w153 ^ state.w99;
        state.w99 = state.w58 | state.w99;

        state.w99 = state.w120 ^ state.w99;
        state.w120 = state.w20 | state.w153;
        state.w120 = state.w153 ^ state.w120;

        state.w120 = state.w58 | state.w120;
        state.w117 = state.w20 | state.w153;
        // w101 is read with its starting value here and again when narrowed to w101 & ~w49.
        state.w96 = state.w101 & state.w49;

        state.w96 = state.w158 ^ state.w96;
        state.w96 = state.w27 & ~state.w96;
        state.w123 = state.w49 & ~state.w20;

        state.w81 = state.w58 | state.w123;
        state.w81 = state.w125 ^ state.w81;
        state.w101 = state.w101 & ~state.w49;

        state.w101 = state.w137 ^ state.w101;
        state.w149 = state.w101 ^ state.w149;
        // w158 was read into w96 before it is widened with w49; w116 is read next, then reused for
        // w37 & ~w49.
        state.w158 = state.w49 | state.w158;

        state.w158 = state.w116 ^ state.w158;
        state.w116 = state.w37 & ~state.w49;
        state.w103 = state.w49 | state.w103;

        state.w103 = state.w146 ^ state.w103;
        state.w96 = state.w103 ^ state.w96;
        state.w134 = state.w134 & state.w49;

        // w137 is read here before being reused for w37 ^ w49.
        state.w134 = state.w137 ^ state.w134;
        state.w137 = state.w37 ^ state.w49;
        state.w117 = state.w137 ^ state.w117;

        state.w117 = state.w117 & ~state.w58;
        state.w103 = state.w137 & ~state.w20;
        state.w101 = state.w20 | state.w137;

        state.w101 = state.w116 ^ state.w101;
        state.w72 = state.w101 ^ state.w72;
        state.w101 = state.w137 & ~state.w20;

        state.w101 = state.w37 ^ state.w101;
        state.w98 = state.w98 & ~state.w49;
        state.w98 = state.w146 ^ state.w98;

        state.w98 = state.w27 & state.w98;
        state.w98 = state.w158 ^ state.w98;
        // w158 is reused for w58 & ~w98 after its earlier value fed w98.
        state.w158 = state.w58 & ~state.w98;

        state.w158 = state.w149 ^ state.w158;
        // w63 absorbs this result; every earlier step that used w63 saw its old value.
        state.w63 = state.w158 ^ state.w63;
        state.w98 = state.w98 & ~state.w58;

        state.w98 = state.w149 ^ state.w98;
        state.w53 = state.w98 ^ state.w53;
        // w98, w149 and w158 each take w53 | w38; w158 then becomes w53 & ~w38.
        state.w98 = state.w53 | state.w38;

        state.w149 = state.w53 | state.w38;
        state.w158 = state.w53 | state.w38;
        state.w158 = state.w38 ^ state.w158;

        state.w146 = state.w38 ^ state.w53;
        state.w100 = state.w100 & ~state.w49;
        state.w100 = state.w162 ^ state.w100;

        state.w100 = state.w27 & state.w100;
        state.w100 = state.w134 ^ state.w100;
        state.w134 = state.w58 | state.w100;

        state.w134 = state.w96 ^ state.w134;
        // After w10 absorbs the result, w134 = w23 & ~w10 and w162 = w23 & ~w134, which is w23 &
        // w10.
        state.w10 = state.w134 ^ state.w10;
        state.w134 = state.w23 & ~state.w10;

        state.w162 = state.w23 & ~state.w134;
        state.w116 = state.w10 & state.w23;
        state.w125 = state.w10 & ~state.w23;

        // w125 = w10 & ~w23, so w23 | w125 equals w23 | w10.
        state.w92 = state.w23 | state.w125;
        state.w75 = state.w125 & state.w17;
        state.w108 = state.w125 & state.w17;

        // w87 and w126 both take w17 & ~(w10 | w23), and w161 takes w17 & (w10 | w23).
        state.w91 = state.w10 ^ state.w23;
        state.w163 = state.w10 | state.w23;
        state.w87 = state.w17 & ~state.w163;

        state.w126 = state.w17 & ~state.w163;
        state.w161 = state.w163 & state.w17;
        // w100 was read into w134 before this narrowing by w58.
        state.w100 = state.w100 & state.w58;

        state.w100 = state.w96 ^ state.w100;
        state.w41 = state.w100 ^ state.w41;
        // w100 is reused from here for a series of masks, each read by one or two steps and then
        // replaced.
        state.w100 = state.w49 & ~state.w20;

        state.w100 = state.w137 ^ state.w100;
        state.w120 = state.w100 ^ state.w120;
        state.w100 = state.w49 & ~state.w37;

        state.w96 = state.w100 & ~state.w20;
        state.w96 = state.w153 ^ state.w96;
        state.w155 = state.w100 & ~state.w20;

        // w100 ^ (w100 & ~w20) equals w100 & w20, so w155 is w49 & ~w37 & w20.
        state.w155 = state.w100 ^ state.w155;
        state.w117 = state.w155 ^ state.w117;
        state.w100 = state.w100 & ~state.w20;

        state.w100 = state.w137 ^ state.w100;
        state.w82 = state.w100 ^ state.w82;
        state.w100 = state.w49 & ~state.w20;

        state.w100 = state.w153 ^ state.w100;
        state.w100 = state.w100 & ~state.w58;
        // w153 becomes w49 | w37 only after its old value w37 & w49 was read into w100.
        state.w153 = state.w49 | state.w37;

        state.w100 = state.w153 ^ state.w100;
        // w153 ^ (w153 & ~w20) equals w153 & w20.
        state.w137 = state.w153 & ~state.w20;
        state.w137 = state.w153 ^ state.w137;

        state.w137 = state.w58 & state.w137;
        state.w137 = state.w123 ^ state.w137;
        // w123 is read into w137 before this reuse; w153 ^ (w20 | w153) then equals w20 & ~w153.
        state.w123 = state.w20 | state.w153;

        state.w123 = state.w153 ^ state.w123;
        state.w155 = state.w58 | state.w123;
        state.w155 = state.w127 ^ state.w155;

        state.w152 = state.w123 ^ state.w152;
        state.w127 = state.w123 & state.w58;
        // w153 & ~w49 is w37 & ~w49; w85, folded next, still holds w20 & ~w58 from the start.
        state.w132 = state.w153 & ~state.w49;

        state.w85 = state.w132 ^ state.w85;
        state.w127 = state.w132 ^ state.w127;
        state.w132 = state.w58 | state.w132;

        state.w132 = state.w123 ^ state.w132;
        state.w103 = state.w153 ^ state.w103;
        state.w103 = state.w58 | state.w103;

        state.w103 = state.w73 ^ state.w103;
        // One more w13 mask builds w93, which reaches w36 through w74.
        state.w93 = state.w13 & ~state.w93;
        state.w93 = state.w88 ^ state.w93;

        state.w74 = state.w93 ^ state.w74;
        state.w36 = state.w74 ^ state.w36;
        // w36 ^ (w37 & ~w36) is w36 | w37, since the operands share no bit.
        state.w74 = state.w37 & ~state.w36;

        state.w74 = state.w36 ^ state.w74;
        state.w93 = state.w36 & ~state.w18;
        state.w88 = state.w36 ^ state.w18;

        state.w73 = state.w36 & ~state.w43;
        state.w153 = state.w73 & ~state.w18;
        state.w122 = state.w73 ^ state.w122;

        state.w122 = state.w5 & ~state.w122;
        state.w73 = state.w36 & ~state.w24;
        state.w123 = state.w18 | state.w36;

        // w138 = w43 & w36 and w153 = w36 & ~w43 & ~w18 never overlap, so their XOR is w36 & (w43
        // | ~w18): w36 = 1, w43 = 0, w18 = 1 gives 0.
        state.w138 = state.w43 & state.w36;
        state.w89 = state.w138 & ~state.w18;
        state.w153 = state.w138 ^ state.w153;

        state.w153 = state.w5 | state.w153;
        state.w123 = state.w138 ^ state.w123;
        state.w123 = state.w123 ^ state.w5;

        // w36 & ~(w43 & w36) is w36 & ~w43.
        state.w150 = state.w36 & ~state.w138;
        state.w111 = state.w18 | state.w150;
        state.w110 = state.w111 & ~state.w5;

        state.w111 = state.w111 | state.w5;
        state.w93 = state.w150 ^ state.w93;
        state.w107 = state.w138 & ~state.w5;

        state.w78 = state.w36 & ~state.w5;
        state.w114 = state.w43 & ~state.w36;
        state.w115 = state.w114 & ~state.w18;

        // w114 & ~w18 has w36 = 0 at every set bit, so XOR with w36 acts as OR.
        state.w131 = state.w114 & ~state.w18;
        state.w131 = state.w36 ^ state.w131;
        state.w131 = state.w5 & state.w131;

        // w95 still holds w43 & ~w18.
        state.w131 = state.w150 ^ state.w131;
        state.w95 = state.w114 ^ state.w95;
        state.w95 = state.w95 & ~state.w5;

        // w114 is reused for w43 | w36 after w115 and w131 read its old value.
        state.w114 = state.w43 | state.w36;
        state.w115 = state.w114 ^ state.w115;
        state.w78 = state.w115 ^ state.w78;

        state.w115 = state.w18 | state.w114;
        state.w115 = state.w138 ^ state.w115;
        state.w115 = state.w115 | state.w5;

        state.w115 = state.w114 ^ state.w115;
        // w114 is widened first with w18 and then with w5, with w122 and w107 reading it between.
        state.w114 = state.w18 | state.w114;
        state.w122 = state.w114 ^ state.w122;

        state.w107 = state.w114 ^ state.w107;
        state.w114 = state.w114 | state.w5;
        // w138 is reused for w36 & ~w18 after several steps read w43 & w36.
        state.w138 = state.w36 & ~state.w18;

        state.w69 = state.w138 & ~state.w5;
        state.w69 = state.w88 ^ state.w69;
        // w88 is reused for w43 ^ w36 after w69 read w36 ^ w18.
        state.w88 = state.w43 ^ state.w36;

        state.w70 = state.w18 | state.w88;
        state.w70 = state.w70 | state.w5;
        state.w145 = state.w18 | state.w88;

        state.w145 = state.w36 ^ state.w145;
        state.w70 = state.w145 ^ state.w70;
        // w3 holds w43 & ~w18 and absorbs w43 ^ w36; after w114 reads it, w3 is rebuilt.
        state.w3 = state.w88 ^ state.w3;

        state.w114 = state.w3 ^ state.w114;
        state.w3 = state.w88 & ~state.w18;
        state.w3 = state.w5 & state.w3;

        state.w3 = state.w138 ^ state.w3;
        state.w67 = state.w88 ^ state.w67;
        state.w95 = state.w67 ^ state.w95;

        state.w89 = state.w88 ^ state.w89;
        state.w153 = state.w89 ^ state.w153;
        state.w88 = state.w88 ^ state.w18;

        state.w110 = state.w88 ^ state.w110;
        // Here the mask is w113 & ~w13, keeping w113 bits where w13 is 0.
        state.w113 = state.w113 & ~state.w13;
        state.w113 = state.w133 ^ state.w113;

        // w130 is written here for the first time, so every earlier use saw its starting value;
        // w140 is read before being reused for w59 & w130.
        state.w130 = state.w113 & ~state.w130;
        state.w130 = state.w140 ^ state.w130;
        state.w140 = state.w59 & state.w130;

        state.w140 = state.w2 ^ state.w140;
        state.w9 = state.w140 ^ state.w9;
        state.w103 = state.w9 | state.w103;

        state.w103 = state.w85 ^ state.w103;
        state.w132 = state.w132 & ~state.w9;
        state.w132 = state.w127 ^ state.w132;

        // w127 was read into w132 before this reuse as w37 & w9.
        state.w132 = state.w47 & ~state.w132;
        state.w127 = state.w37 & state.w9;
        state.w85 = state.w127 & ~state.w24;

        state.w140 = state.w9 | state.w36;
        state.w113 = state.w140 | state.w24;
        state.w133 = state.w140 & ~state.w36;

        // w88, w89 and w133 each take w37 & ~(w9 & ~w36); w133 is written last because the other
        // two read its old value.
        state.w88 = state.w37 & ~state.w133;
        state.w89 = state.w37 & ~state.w133;
        state.w133 = state.w37 & ~state.w133;

        state.w133 = state.w36 ^ state.w133;
        state.w133 = state.w133 & ~state.w24;
        state.w67 = state.w37 & ~state.w140;

        state.w67 = state.w24 | state.w67;
        state.w138 = state.w36 & state.w9;
        state.w89 = state.w138 ^ state.w89;

        state.w145 = state.w89 & ~state.w24;
        state.w157 = state.w36 & ~state.w138;
        state.w71 = state.w37 & state.w138;

        // w138 ^ (w37 & w138) equals w138 & ~w37, so w71 is w36 & w9 & ~w37.
        state.w71 = state.w138 ^ state.w71;
        state.w113 = state.w71 ^ state.w113;
        state.w152 = state.w152 & ~state.w9;

        state.w152 = state.w81 ^ state.w152;
        state.w152 = state.w47 & ~state.w152;
        state.w152 = state.w103 ^ state.w152;

        // w31 absorbs w152, and w152 is reused for w31 & w65, where w65 is w4 | w55.
        state.w31 = state.w152 ^ state.w31;
        state.w152 = state.w31 & state.w65;
        state.w101 = state.w101 & ~state.w9;

        state.w101 = state.w137 ^ state.w101;
        state.w101 = state.w47 & ~state.w101;
        state.w137 = state.w9 & ~state.w36;

        // w138 = w36 & w9 and w37 & w137 = w37 & w9 & ~w36 never overlap, so w103 is w9 & (w36 |
        // w37).
        state.w103 = state.w37 & state.w137;
        state.w103 = state.w138 ^ state.w103;
        state.w85 = state.w103 ^ state.w85;

        // w85 is masked by w86, XORed with w113 and kept only where w105 is 0.
        state.w85 = state.w86 & state.w85;
        state.w85 = state.w113 ^ state.w85;
        state.w85 = state.w85 & ~state.w105;

        // w113 was read into w85 before it is reused for w140 ^ (w37 & w137).
        state.w103 = state.w86 & state.w103;
        state.w113 = state.w37 & state.w137;
        state.w113 = state.w140 ^ state.w113;

        state.w113 = state.w113 | state.w24;
        state.w113 = state.w74 ^ state.w113;
        state.w113 = state.w86 & ~state.w113;

        state.w96 = state.w9 | state.w96;
        state.w96 = state.w120 ^ state.w96;
        state.w101 = state.w96 ^ state.w101;

        // After w48 changes, w96 and w101 both take w38 & ~(w11 ^ w48); w101 is written second so
        // the w96 step still reads the XOR.
        state.w48 = state.w101 ^ state.w48;
        state.w101 = state.w11 ^ state.w48;
        state.w96 = state.w38 & ~state.w101;

        state.w101 = state.w38 & ~state.w101;
        // w11 ^ (w48 & ~w11) is w11 | w48.
        state.w120 = state.w48 & ~state.w11;
        state.w120 = state.w11 ^ state.w120;

        // w36 & w9 and w37 & ~w9 never overlap, so w74 is their OR.
        state.w74 = state.w37 & ~state.w9;
        state.w74 = state.w138 ^ state.w74;
        state.w145 = state.w74 ^ state.w145;

        state.w145 = state.w86 & ~state.w145;
        state.w74 = state.w37 & ~state.w9;
        state.w74 = state.w36 ^ state.w74;

        state.w74 = state.w74 & ~state.w24;
        state.w74 = state.w89 ^ state.w74;
        state.w74 = state.w86 & state.w74;

        state.w89 = state.w36 & ~state.w9;
        state.w138 = state.w37 & state.w89;
        // w9 ^ (w37 & w36 & ~w9) is w9 | (w37 & w36).
        state.w138 = state.w9 ^ state.w138;

        state.w138 = state.w138 | state.w24;
        state.w140 = state.w89 ^ state.w37;
        state.w81 = state.w24 & state.w140;

        // w127 holds w37 & w9 here and is reused for w140 & ~w24 right after.
        state.w81 = state.w127 ^ state.w81;
        state.w81 = state.w86 & state.w81;
        state.w127 = state.w140 & ~state.w24;

        // w73 holds w36 & ~w24.
        state.w73 = state.w140 ^ state.w73;
        state.w74 = state.w73 ^ state.w74;
        state.w74 = state.w74 & ~state.w105;

        state.w89 = state.w37 & state.w89;
        state.w138 = state.w89 ^ state.w138;
        state.w138 = state.w86 & state.w138;

        state.w89 = state.w9 ^ state.w36;
        state.w73 = state.w37 & ~state.w89;
        state.w73 = state.w137 ^ state.w73;

        state.w73 = state.w24 & state.w73;
        state.w73 = state.w71 ^ state.w73;
        state.w73 = state.w86 & ~state.w73;

        // Bits set in w105 force 1 in w81, while w85 and w74 instead clear them.
        state.w127 = state.w89 ^ state.w127;
        state.w81 = state.w127 ^ state.w81;
        state.w81 = state.w81 | state.w105;

        state.w127 = state.w89 ^ state.w24;
        state.w145 = state.w127 ^ state.w145;
        state.w74 = state.w145 ^ state.w74;

        // w15 absorbs w74 and is combined with w4, w31, w61, w63 and w7 in the block that follows.
        state.w15 = state.w74 ^ state.w15;
        state.w74 = state.w15 | state.w4;
        state.w74 = state.w74 & ~state.w31;

        state.w145 = state.w4 & ~state.w15;
        state.w152 = state.w145 ^ state.w152;
        state.w152 = state.w63 & ~state.w152;

        // w145 and w127 both end as w31 & (w65 ^ (w15 | w4)).
        state.w145 = state.w15 | state.w4;
        state.w145 = state.w65 ^ state.w145;
        state.w127 = state.w145 & state.w31;

        state.w145 = state.w145 & state.w31;
        state.w71 = state.w15 | state.w4;
        state.w71 = state.w151 ^ state.w71;

        state.w137 = state.w31 & ~state.w71;
        state.w136 = state.w15 | state.w136;
        state.w136 = state.w4 ^ state.w136;

        // w61 ^ (w61 & ~w15) is w61 & w15: w61 = 1, w15 = 0 gives 1 ^ 1 = 0.
        state.w128 = state.w61 & ~state.w15;
        state.w128 = state.w61 ^ state.w128;
        state.w160 = state.w128 & ~state.w4;

        state.w94 = state.w128 & ~state.w7;
        // w97 is w4 & ~w55 and w65 is w4 | w55 here.
        state.w68 = state.w65 & ~state.w15;
        state.w68 = state.w97 ^ state.w68;

        state.w145 = state.w68 ^ state.w145;
        state.w145 = state.w63 & ~state.w145;
        // w61 ^ (w15 | w61) is w15 & ~w61; w76 and w68 both take that AND w4.
        state.w68 = state.w15 | state.w61;

        state.w68 = state.w61 ^ state.w68;
        state.w76 = state.w68 & state.w4;
        state.w68 = state.w68 & state.w4;

        // w141 is w55 & ~w4, so w64 is w15 | (w55 & ~w4).
        state.w64 = state.w15 | state.w141;
        state.w80 = state.w31 | state.w64;
        state.w80 = state.w71 ^ state.w80;

        state.w152 = state.w80 ^ state.w152;
        state.w127 = state.w64 ^ state.w127;
        state.w127 = state.w63 & ~state.w127;

        state.w141 = state.w15 | state.w141;
        state.w141 = state.w65 ^ state.w141;
        state.w137 = state.w141 ^ state.w137;

        // w142 = w55 & ~w4 and w4 & ~w15 share no bit, so the XOR acts as OR.
        state.w64 = state.w4 & ~state.w15;
        state.w64 = state.w142 ^ state.w64;
        state.w64 = state.w64 & ~state.w31;

        state.w64 = state.w141 ^ state.w64;
        state.w64 = state.w63 & state.w64;
        // w77 is w4 & ~w55, so w55 ^ (w77 & ~w15) is w55 | (w4 & ~w15).
        state.w80 = state.w77 & ~state.w15;

        state.w80 = state.w55 ^ state.w80;
        state.w74 = state.w80 ^ state.w74;
        state.w145 = state.w74 ^ state.w145;

        state.w74 = state.w77 & ~state.w15;
        state.w71 = state.w15 | state.w61;
        state.w71 = state.w4 & ~state.w71;

        state.w71 = state.w7 | state.w71;
        state.w124 = state.w15 | state.w65;
        state.w56 = state.w15 | state.w97;

        state.w56 = state.w151 ^ state.w56;
        state.w56 = state.w31 & ~state.w56;
        state.w56 = state.w124 ^ state.w56;

        state.w64 = state.w56 ^ state.w64;
        // w65 is narrowed to (w65 ^ w15) & w31 after w124 read w15 | w65.
        state.w65 = state.w65 ^ state.w15;
        state.w65 = state.w65 & state.w31;

        // w97 ^ (w15 | w97) equals w15 & ~w97.
        state.w56 = state.w15 | state.w97;
        state.w56 = state.w97 ^ state.w56;
        state.w65 = state.w56 ^ state.w65;

        state.w65 = state.w63 & state.w65;
        state.w124 = state.w56 & ~state.w31;
        state.w124 = state.w141 ^ state.w124;

        state.w127 = state.w124 ^ state.w127;
        // w151 = w55 & w4 and w77 & ~w15 never overlap, so w77 becomes w4 & (w55 | ~w15).
        state.w77 = state.w77 & ~state.w15;
        state.w77 = state.w151 ^ state.w77;

        state.w151 = state.w31 & ~state.w77;
        state.w151 = state.w136 ^ state.w151;
        // w136 was read into w151 before this reuse as w15 | w55.
        state.w136 = state.w15 | state.w55;

        state.w136 = state.w31 & ~state.w136;
        state.w136 = state.w80 ^ state.w136;
        state.w65 = state.w136 ^ state.w65;

        state.w136 = state.w15 | state.w61;
        state.w80 = state.w31 & ~state.w15;
        state.w80 = state.w74 ^ state.w80;

        state.w80 = state.w63 & ~state.w80;
        state.w80 = state.w151 ^ state.w80;
        // w151 is reused for w61 ^ w15 after w80 read its previous value.
        state.w151 = state.w61 ^ state.w15;

        state.w160 = state.w151 ^ state.w160;
        state.w160 = state.w7 | state.w160;
        state.w97 = state.w97 ^ state.w15;

        state.w97 = state.w97 & state.w31;
        state.w97 = state.w56 ^ state.w97;
        state.w97 = state.w63 & ~state.w97;

        state.w97 = state.w137 ^ state.w97;
        // w137 was read into w97 before this reuse; w142 is still w55 & ~w4.
        state.w137 = state.w142 ^ state.w15;
        state.w137 = state.w31 & ~state.w137;

        state.w137 = state.w77 ^ state.w137;
        state.w137 = state.w63 & state.w137;
        // w142 & ~w15 is w55 & ~w4 & ~w15 here.
        state.w142 = state.w142 & ~state.w15;

        state.w142 = state.w4 ^ state.w142;
        state.w142 = state.w31 & ~state.w142;
        state.w137 = state.w142 ^ state.w137;

        state.w142 = state.w61 & ~state.w15;
        state.w142 = state.w4 | state.w142;
        state.w142 = state.w151 ^ state.w142;

        state.w142 = state.w7 | state.w142;
        // w89 is w9 ^ w36 and w88 is w37 & ~(w9 & ~w36).
        state.w88 = state.w89 ^ state.w88;
        state.w67 = state.w88 ^ state.w67;

        state.w113 = state.w67 ^ state.w113;
        // w140 holds (w36 & ~w9) ^ w37 here.
        state.w67 = state.w24 & state.w89;
        state.w67 = state.w140 ^ state.w67;

        state.w138 = state.w67 ^ state.w138;
        state.w81 = state.w138 ^ state.w81;
        // w21 absorbs w81 and, with w11, w51, w121, w10 and w34, drives the last large block.
        state.w21 = state.w81 ^ state.w21;

        // w135 is w11 | w51, so w81 and w138 both start as (w11 | w51) & ~w21; w138 then absorbs
        // w159 = w11 & ~w51.
        state.w81 = state.w135 & ~state.w21;
        state.w138 = state.w135 & ~state.w21;
        state.w138 = state.w159 ^ state.w138;

        state.w67 = state.w121 & state.w138;
        state.w140 = state.w112 & ~state.w21;
        state.w140 = state.w121 & state.w140;

        // w129 is w11 & ~w51 and w164 is w51 & ~w11.
        state.w88 = state.w129 & ~state.w21;
        state.w88 = state.w164 ^ state.w88;
        state.w88 = state.w10 & ~state.w88;

        state.w77 = state.w21 | state.w11;
        state.w77 = state.w51 ^ state.w77;
        state.w77 = state.w121 & state.w77;

        state.w56 = state.w11 & ~state.w21;
        state.w56 = state.w51 ^ state.w56;
        state.w74 = state.w11 & ~state.w21;

        state.w74 = state.w135 ^ state.w74;
        state.w74 = state.w121 & state.w74;
        state.w124 = state.w11 & ~state.w21;

        state.w124 = state.w159 ^ state.w124;
        state.w74 = state.w124 ^ state.w74;
        state.w74 = state.w10 & ~state.w74;

        // w124 is reused for w21 | w112 after w74 read the earlier value.
        state.w124 = state.w21 | state.w112;
        state.w141 = state.w121 & ~state.w124;
        state.w104 = state.w129 ^ state.w21;

        state.w140 = state.w104 ^ state.w140;
        state.w104 = state.w135 & ~state.w21;
        state.w104 = state.w11 ^ state.w104;

        state.w104 = state.w104 | state.w121;
        state.w104 = state.w56 ^ state.w104;
        // w118 is still w11 ^ w51.
        state.w139 = state.w118 ^ state.w21;

        state.w139 = state.w121 & state.w139;
        state.w139 = state.w81 ^ state.w139;
        state.w139 = state.w10 & ~state.w139;

        state.w139 = state.w104 ^ state.w139;
        state.w104 = state.w21 | state.w118;
        state.w104 = state.w121 & state.w104;

        state.w104 = state.w138 ^ state.w104;
        state.w88 = state.w104 ^ state.w88;
        // w104 is reused for w11 & ~w21 right after w88 absorbs it.
        state.w104 = state.w11 & ~state.w21;

        state.w104 = state.w118 ^ state.w104;
        state.w104 = state.w121 & ~state.w104;
        state.w129 = state.w129 & ~state.w21;

        state.w129 = state.w135 ^ state.w129;
        // w135 was read into w129 before this reuse as w112 ^ (w21 | w11).
        state.w135 = state.w21 | state.w11;
        state.w135 = state.w112 ^ state.w135;

        state.w135 = state.w135 | state.w121;
        state.w135 = state.w124 ^ state.w135;
        state.w135 = state.w10 & state.w135;

        state.w135 = state.w140 ^ state.w135;
        state.w135 = state.w34 & ~state.w135;
        state.w159 = state.w21 | state.w159;

        state.w159 = state.w112 ^ state.w159;
        state.w67 = state.w159 ^ state.w67;
        // w159 is reused for w164 ^ w21 after w67 absorbs it; w56 is read before being reused for
        // w159 ^ w121.
        state.w159 = state.w164 ^ state.w21;

        state.w140 = state.w121 & state.w159;
        state.w140 = state.w56 ^ state.w140;
        state.w56 = state.w159 ^ state.w121;

        state.w74 = state.w56 ^ state.w74;
        state.w135 = state.w74 ^ state.w135;
        // w86 is XORed into w135 with no mask.
        state.w135 = state.w135 ^ state.w86;

        state.w159 = state.w121 & ~state.w159;
        state.w159 = state.w129 ^ state.w159;

        state.w159 = state.w10 & state.w159;
        state.w159 = state.w164 ^ state.w159;
        state.w159 = state.w34 & ~state.w159;

        // w164 was read into w159 before this reuse; w11 ^ (w11 & ~w21) is w11 & w21.
        state.w164 = state.w11 & ~state.w21;
        state.w164 = state.w11 ^ state.w164;
        state.w104 = state.w164 ^ state.w104;

        state.w104 = state.w10 & ~state.w104;
        state.w104 = state.w67 ^ state.w104;
        state.w159 = state.w104 ^ state.w159;

        // w29 absorbs w159, then w159 is reused for w112 ^ (w21 | w51).
        state.w29 = state.w159 ^ state.w29;
        state.w159 = state.w21 | state.w51;
        state.w159 = state.w112 ^ state.w159;

        state.w77 = state.w159 ^ state.w77;
        state.w77 = state.w10 & ~state.w77;
        state.w77 = state.w140 ^ state.w77;

        state.w77 = state.w77 & state.w34;
        state.w77 = state.w139 ^ state.w77;
        // w45 absorbs w77 after all its earlier reads, so those used the old value.
        state.w45 = state.w77 ^ state.w45;

        state.w77 = state.w21 | state.w11;
        state.w141 = state.w77 ^ state.w141;
        // w118 is w11 ^ w51 and keeps only bits where w21 is 0.
        state.w118 = state.w118 & ~state.w21;

        state.w118 = state.w10 & state.w118;
        state.w118 = state.w141 ^ state.w118;
        state.w118 = state.w34 & state.w118;

        state.w118 = state.w88 ^ state.w118;
        // w6 absorbs w118; w89 is w9 ^ w36 and is then narrowed by w37.
        state.w6 = state.w118 ^ state.w6;
        state.w89 = state.w37 & state.w89;

        state.w89 = state.w157 ^ state.w89;
        state.w103 = state.w89 ^ state.w103;
        // w103 holds w86 & w9 & (w36 | w37); after w89 is XORed in, any bit set in w105 forces a
        // 1.
        state.w103 = state.w105 | state.w103;

        state.w103 = state.w113 ^ state.w103;
        // w25 absorbs the result; w103 is then reused for w25 | w38.
        state.w25 = state.w103 ^ state.w25;
        state.w103 = state.w25 | state.w38;

        // w38 ^ (w53 | w25 | w38) equals (w53 | w25) & ~w38, so w38 = 1 always gives 0.
        state.w113 = state.w53 | state.w103;
        state.w113 = state.w38 ^ state.w113;
        // w25 ^ (w53 | w25) equals w53 & ~w25, the mirror of w157 = w25 & ~w53 in the last step.
        state.w89 = state.w53 | state.w25;

        state.w89 = state.w25 ^ state.w89;
        state.w157 = state.w25 & ~state.w53;
    }
}
