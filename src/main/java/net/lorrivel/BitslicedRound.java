/*
 * Applies a long, fixed sequence of AND, OR, XOR and AND-NOT assignments to the numbered words of
 * a CipherState that this object shares with whoever built it. All input comes from words already
 * in that state, and every result is written back into it. The words act both as inputs and as
 * scratch registers, so a word read after it has been reassigned holds the new value, and the
 * order of the assignments is part of the function. Only bitwise operators are used, so each bit
 * position of the words is computed independently of every other.
 */
package net.lorrivel;

/**
 * Holds no data of its own apart from the CipherState reference. Two instances built over the same
 * CipherState therefore act on the same words.
 */
final class BitslicedRound implements BlockTransform {
  /**
   * Holds the reference passed to the constructor, not a copy. Writes made by processBlock are
   * visible through every other reference to that CipherState. If this is null, processBlock
   * throws NullPointerException at its first field access.
   */
  private CipherState state;
  /**
   * Stores the state without checking it; no work is done until processBlock runs.
   */
  BitslicedRound(CipherState state) {
    this.state = state;
  }

  // Evaluates the bitsliced boolean circuit over the shared state words;
  // the byte arrays are not read or written here.
  @Override
  public final void processBlock(byte[] in, byte[] out) {
    // w25, w38 and w53 are never reassigned in this method, and w103 keeps its incoming value
    // until after w13 has been updated below. Lane example: w38=1, w25=0 gives w118=1, which flips
    // the matching bit of w149.
    state.w118 = (state.w38 & ~state.w25);
    // This is an XOR fold rather than a plain store, so the incoming bits of w149 carry through.
    // This w149 is read again when w103 is rebuilt after w13 changes.
    state.w149 = state.w118 ^ state.w149;

    state.w118 = (state.w53 | state.w25);
    state.w118 = state.w103 ^ state.w118;

    // w141 becomes the three-way parity of w25, w38 and w53. w88 keeps the two-way parity until it
    // is widened by w13 further down.
    state.w88 = (state.w25 ^ state.w38);
    state.w141 = (state.w88 ^ state.w53);

    state.w77 = (state.w88 & ~state.w53);

    state.w139 = (state.w25 & state.w38);

    // The two steps reduce to w139 AND w53. Clearing the w53 lanes and XORing the result back
    // leaves only lanes where both are set. Lane example: w139=1, w53=1 gives 0 and then 1;
    // w139=1, w53=0 gives 1 and then 0.
    state.w140 = (state.w139 & ~state.w53);
    state.w140 = (state.w139 ^ state.w140);

    state.w159 = state.w53 | state.w139;
    state.w159 = state.w103 ^ state.w159;

    // w112 keeps the plain OR that w159 held before its XOR with w103; it is widened by w13 later.
    state.w112 = state.w53 | state.w139;

    state.w104 = (state.w38 & ~state.w139);

    state.w67 = state.w53 | state.w104;
    state.w67 = state.w103 ^ state.w67;

    // w139 (w25 AND w38) lies inside w25, so this XOR clears the w25 lanes where w38 is set and
    // w53 is clear.
    state.w164 = state.w139 & ~state.w53;
    state.w164 = state.w25 ^ state.w164;

    state.w129 = (state.w139 & ~state.w53);
    state.w129 = state.w38 ^ state.w129;

    // A second group of words starts here. w9 keeps its incoming value until it is XORed with w96
    // further down, so every AND-NOT with w9 before that point tests the original bits.
    state.w82 = state.w82 & ~state.w9;
    state.w82 = state.w99 ^ state.w82;

    state.w72 = state.w9 | state.w72;
    state.w72 = state.w100 ^ state.w72;

    // This gives w47 AND NOT the w9/w100 term. Lane example: w47=1 and term=0 gives 1. w82 is then
    // mixed in, and the result is folded into w26.
    state.w72 = state.w47 & ~state.w72;
    state.w72 = state.w82 ^ state.w72;

    // w26 is updated by XOR. From here on, the new w26 gates many of the terms built once w13 is
    // known.
    state.w26 = state.w72 ^ state.w26;

    // w72 is reused for w36 XOR (w37 AND w9). The next XORs carry it through w133, w73 and w85
    // into w44. The new w44 equals its old value XOR the incoming w85, w73 and w133 and this w72.
    state.w72 = state.w37 & state.w9;
    state.w72 = state.w36 ^ state.w72;

    state.w133 = state.w72 ^ state.w133;

    state.w73 = state.w133 ^ state.w73;

    state.w85 = (state.w73 ^ state.w85);

    state.w44 = state.w85 ^ state.w44;

    // From here the new w44 serves as a selector. w85, w73 and w133 become temporaries again, so
    // the chain values survive only inside w44.
    state.w85 = (state.w35 & ~state.w44);

    state.w73 = (state.w44 | state.w35);

    // (w44 OR w35) XOR w35 reduces to w44 AND NOT w35. The next step keeps the w8 lanes where that
    // value is clear, and then the lanes where w39 is set are cleared.
    state.w133 = (state.w44 | state.w35);
    state.w133 = (state.w35 ^ state.w133);

    state.w133 = (state.w8 & ~state.w133);
    state.w133 = (state.w133 & ~state.w39);

    state.w106 = (state.w44 | state.w106);

    // A second fold chain: the w117/w9/w155 term is XORed into w132 and then into w57. The new w57
    // and w19 then drive the selectors of the following run.
    state.w117 = state.w117 & ~state.w9;
    state.w117 = state.w155 ^ state.w117;

    state.w132 = state.w117 ^ state.w132;

    state.w57 = state.w132 ^ state.w57;

    // w132 is reused for w57 AND w19 once its folded value has reached w57.
    state.w132 = (state.w57 & state.w19);

    state.w147 = state.w132 ^ state.w147;
    state.w147 = (state.w147 | state.w23);
    state.w147 = state.w57 ^ state.w147;

    // w8 AND w132 lies inside w132, so the XOR leaves w132 AND NOT w8. Lane example: w132=1, w8=1
    // gives 1 and then 0.
    state.w117 = (state.w8 & state.w132);
    state.w117 = state.w132 ^ state.w117;

    state.w102 = state.w117 ^ state.w102;

    state.w102 = (state.w44 | state.w102);

    // With w132 equal to w57 AND w19, this equals w19 AND NOT w57. w155, w72 and w82 are built
    // from it.
    state.w117 = (state.w19 & ~state.w132);

    state.w155 = (state.w8 & ~state.w117);

    state.w72 = (state.w8 & ~state.w117);
    state.w72 = (state.w23 & ~state.w72);

    state.w82 = state.w117 ^ state.w8;

    state.w100 = (state.w19 & ~state.w57);
    state.w100 = state.w8 & state.w100;

    state.w99 = (state.w23 & ~state.w100);

    // The OR with w23 and w44 followed by the XOR with w119 leaves (w23 OR w44) AND NOT w119. The
    // final OR with w41 sets every lane where w41 is set.
    state.w119 = state.w57 ^ state.w119;

    state.w74 = (state.w119 | state.w23);
    state.w74 = (state.w44 | state.w74);
    state.w74 = state.w119 ^ state.w74;
    state.w74 = (state.w41 | state.w74);

    // w119 is reused for w8 AND w57; its folded value now lives only in w74.
    state.w119 = (state.w8 & state.w57);

    state.w56 = (state.w119 & ~state.w23);

    state.w124 = (state.w57 & ~state.w19);
    state.w154 = state.w124 ^ state.w154;

    state.w124 = (state.w23 & state.w154);
    state.w124 = (state.w44 | state.w124);

    // w138 keeps w57 OR w19 for this fold into w66 and for the w99 and w124 terms below.
    state.w138 = state.w57 | state.w19;
    state.w66 = state.w138 ^ state.w66;

    state.w72 = state.w66 ^ state.w72;

    state.w102 = state.w72 ^ state.w102;

    state.w99 = state.w138 ^ state.w99;
    state.w99 = (state.w99 & ~state.w44);

    state.w72 = (state.w23 & ~state.w57);

    // w66 is overwritten with the parity of w57 and w19 after its folded value has reached w72
    // and, through it, w102.
    state.w66 = state.w57 ^ state.w19;

    // w81 is built as a selector cascade. Each AND or AND-NOT with w8, w23 or w44 keeps or clears
    // lanes, each XOR brings in another term, and the final OR sets the lanes where w41 is set.
    // Swapping two steps changes which term each selector gates.
    state.w81 = (state.w8 & state.w66);
    state.w81 = state.w117 ^ state.w81;
    state.w81 = (state.w23 & ~state.w81);
    state.w81 = state.w119 ^ state.w81;
    state.w81 = (state.w81 & ~state.w44);
    state.w81 = state.w56 ^ state.w81;
    state.w81 = (state.w41 | state.w81);

    // The finished w81 is combined with w102 and folded into w105, which later gates the w37/w135
    // terms.
    state.w81 = state.w102 ^ state.w81;

    state.w105 = state.w81 ^ state.w105;

    state.w143 = (state.w66 ^ state.w143);
    state.w143 = state.w143 ^ state.w23;

    // w155 is scratch three times in a row. Each value is consumed by a fold into w106, w99 or
    // w124 before the word is rewritten.
    state.w155 = state.w66 ^ state.w155;
    state.w155 = (state.w155 & ~state.w23);
    state.w155 = state.w82 ^ state.w155;

    state.w106 = state.w155 ^ state.w106;

    state.w155 = (state.w23 & state.w66);
    state.w155 = state.w82 ^ state.w155;

    state.w99 = state.w155 ^ state.w99;

    state.w155 = (state.w8 & state.w66);
    state.w155 = state.w132 ^ state.w155;

    state.w155 = (state.w155 | state.w23);
    state.w155 = state.w154 ^ state.w155;

    state.w124 = state.w155 ^ state.w124;
    // Lanes where w41 is set are cleared before w106 is mixed in. The result is folded into w28,
    // which is later tested against w62, w5 and w54.
    state.w124 = (state.w124 & ~state.w41);

    state.w124 = state.w106 ^ state.w124;

    state.w28 = state.w124 ^ state.w28;

    // w124 is rebuilt as follows: w138 XOR (w8 AND NOT w66), set to 1 where w23 is set, mixed with
    // w100, cleared where w44 is set, and mixed with w143.
    state.w124 = (state.w8 & ~state.w66);
    state.w124 = state.w138 ^ state.w124;

    state.w124 = (state.w124 | state.w23);
    state.w124 = state.w100 ^ state.w124;
    state.w124 = (state.w124 & ~state.w44);
    state.w124 = state.w143 ^ state.w124;

    state.w74 = state.w124 ^ state.w74;

    state.w42 = state.w74 ^ state.w42;

    state.w144 = state.w66 ^ state.w144;

    // w72 collects w144 and is then gated by w44 and w41. The result goes into w12, which later
    // pairs with w45 and w0.
    state.w72 = state.w144 ^ state.w72;

    state.w72 = (state.w44 | state.w72);
    state.w72 = state.w147 ^ state.w72;
    state.w72 = (state.w72 | state.w41);
    state.w72 = state.w99 ^ state.w72;

    state.w12 = state.w72 ^ state.w12;

    state.w72 = (state.w45 | state.w12);

    // A third group begins. w59 is built from w130 and w2 and folded into w40. That w40 then gates
    // the updates of w70, w150, w131, w93, w107, w111 and w115, and it is read once more before it
    // is overwritten.
    state.w59 = (state.w130 | state.w59);
    state.w59 = state.w2 ^ state.w59;

    state.w40 = state.w59 ^ state.w40;

    state.w70 = (state.w70 & state.w40);
    state.w70 = state.w123 ^ state.w70;

    // This keeps lanes where w40 is set and the old w150 is clear. After the XOR with w122, the
    // lanes where w86 is set are cleared.
    state.w150 = (state.w40 & ~state.w150);
    state.w150 = state.w122 ^ state.w150;
    state.w150 = (state.w150 & ~state.w86);

    state.w131 = (state.w40 & ~state.w131);
    state.w131 = state.w153 ^ state.w131;

    // Same pattern with OR instead: lanes where w86 is set become 1 before w70 is mixed in. The
    // result is folded into w13.
    state.w93 = (state.w40 & ~state.w93);
    state.w93 = state.w114 ^ state.w93;
    state.w93 = (state.w86 | state.w93);
    state.w93 = state.w70 ^ state.w93;

    // w13 is updated here and stays fixed until its XOR with w95 near the end. Over that span it
    // acts as the main selector, mostly against w103, w146, w26, w61, w48 and w11.
    state.w13 = state.w93 ^ state.w13;

    state.w93 = (state.w13 | state.w103);
    state.w93 = state.w157 ^ state.w93;
    state.w93 = (state.w26 & ~state.w93);

    state.w141 = state.w141 ^ state.w13;

    state.w157 = (state.w13 & ~state.w146);
    state.w157 = state.w140 ^ state.w157;

    // w157 XOR (w157 AND w26) equals w157 AND NOT w26. The result is kept only in lanes where w61
    // is set and that value is clear.
    state.w70 = state.w157 & state.w26;
    state.w70 = state.w157 ^ state.w70;
    state.w70 = (state.w61 & ~state.w70);

    state.w112 = state.w13 | state.w112;
    state.w112 = state.w77 ^ state.w112;
    state.w112 = (state.w26 & state.w112);

    state.w159 = (state.w159 & ~state.w13);
    state.w159 = state.w89 ^ state.w159;
    state.w159 = (state.w26 & ~state.w159);

    // The operand is the earlier w118, which is w103 XOR (w53 OR w25). After mixing with w146, it
    // is XORed into w159.
    state.w118 = (state.w13 & ~state.w118);

    state.w118 = state.w146 ^ state.w118;
    state.w159 = state.w118 ^ state.w159;

    state.w158 = (state.w158 & ~state.w13);
    state.w158 = state.w53 ^ state.w158;
    state.w93 = state.w158 ^ state.w93;
    state.w93 = (state.w61 & state.w93);

    state.w140 = (state.w140 & ~state.w13);
    state.w140 = state.w139 ^ state.w140;
    state.w140 = (state.w26 & ~state.w140);
    state.w140 = state.w141 ^ state.w140;
    state.w93 = state.w140 ^ state.w93;

    // w36 still holds its incoming value up to this line; that is the value the earlier w72 term
    // read.
    state.w36 = state.w93 ^ state.w36;

    // w93, w140 and w158 start as the same OR because each is later changed differently: w158 by
    // w149, w93 by w43, and w140 by XOR with w43. w118 reduces to w36 AND NOT w135.
    state.w93 = (state.w135 | state.w36);

    state.w140 = (state.w135 | state.w36);

    state.w141 = (state.w135 & ~state.w36);

    state.w158 = (state.w135 | state.w36);
    state.w118 = (state.w36 | state.w135);
    state.w118 = state.w135 ^ state.w118;

    // This is the first rewrite of w103. After it, w103 no longer holds the input read in the
    // opening block.
    state.w103 = (state.w13 | state.w103);
    state.w103 = state.w149 ^ state.w103;

    state.w67 = (state.w13 | state.w67);
    state.w67 = state.w146 ^ state.w67;

    state.w112 = state.w67 ^ state.w112;

    state.w67 = (state.w48 & ~state.w13);

    state.w146 = (state.w146 & ~state.w13);
    state.w146 = state.w164 ^ state.w146;

    // Lane example: w13=1, w11=0, w48=1 gives w164=1 and w149=1. w164 then becomes w13 AND NOT w11
    // = 1, w149 becomes 1 XOR 1 = 0, and the last step leaves w149 equal to w38 in that lane.
    state.w164 = (state.w13 | state.w11);
    state.w149 = (state.w48 & state.w164);

    state.w89 = (state.w48 & state.w164);

    state.w164 = (state.w164 & ~state.w11);
    state.w149 = state.w164 ^ state.w149;
    state.w149 = (state.w38 & ~state.w149);

    state.w164 = (state.w48 & ~state.w13);

    state.w157 = (state.w48 & state.w13);

    // w114 first holds w11 AND NOT w13, which is XORed into w89 (w48 AND (w13 OR w11)). That sum
    // is folded into w101 and gated by w84.
    state.w114 = (state.w11 & ~state.w13);
    state.w89 = state.w114 ^ state.w89;

    state.w101 = state.w89 ^ state.w101;
    state.w101 = (state.w84 & state.w101);

    state.w114 = (state.w48 & state.w114);
    state.w114 = state.w11 ^ state.w114;

    state.w89 = (state.w13 & state.w11);

    state.w157 = state.w89 ^ state.w157;
    state.w157 = (state.w38 & ~state.w157);

    state.w157 = state.w114 ^ state.w157;

    state.w153 = (state.w48 & state.w89);
    state.w153 = (state.w38 & ~state.w153);
    state.w153 = state.w120 ^ state.w153;
    state.w101 = state.w153 ^ state.w101;

    // w153 takes the OR and w101 the AND of the same pair. The OR must come first because the AND
    // overwrites w101.
    state.w153 = state.w101 | state.w121;
    state.w101 = state.w121 & state.w101;

    state.w120 = (state.w48 & ~state.w89);
    state.w120 = (state.w38 & ~state.w120);

    state.w122 = state.w48 & ~state.w89;
    state.w122 = state.w13 ^ state.w122;
    state.w96 = state.w122 ^ state.w96;
    state.w96 = (state.w84 & ~state.w96);

    state.w164 = state.w89 ^ state.w164;

    state.w122 = state.w38 & state.w164;
    state.w122 = state.w114 ^ state.w122;
    state.w122 = (state.w84 & ~state.w122);

    state.w164 = (state.w38 & state.w164);

    // With w89 equal to w13 AND w11, w11 AND NOT w89 equals w11 AND NOT w13.
    state.w89 = (state.w11 & ~state.w89);

    state.w67 = state.w89 ^ state.w67;

    state.w164 = state.w67 ^ state.w164;
    state.w164 = (state.w84 & ~state.w164);
    state.w164 = state.w157 ^ state.w164;

    state.w89 = (state.w48 & ~state.w89);

    state.w89 = state.w13 ^ state.w89;
    state.w149 = state.w89 ^ state.w149;

    state.w96 = state.w149 ^ state.w96;

    // w121 chooses between two uses of w96: OR here for w149, AND below for w9. w164 is mixed into
    // both.
    state.w149 = (state.w96 | state.w121);
    state.w149 = state.w164 ^ state.w149;

    state.w149 = state.w149 ^ state.w40;

    state.w158 = (state.w149 & ~state.w158);

    state.w96 = (state.w121 & state.w96);
    state.w96 = state.w164 ^ state.w96;

    // w9 changes here. Every later read, including the many gates in the w37 section, sees this
    // new value.
    state.w9 = state.w96 ^ state.w9;

    state.w96 = (state.w118 & ~state.w9);

    state.w120 = state.w89 ^ state.w120;

    state.w122 = state.w120 ^ state.w122;

    state.w101 = state.w122 ^ state.w101;

    state.w52 = state.w101 ^ state.w52;

    state.w153 = state.w122 ^ state.w153;

    state.w62 = state.w153 ^ state.w62;

    // w28 XOR (w62 AND NOT w28) equals w28 OR w62. w122 beside it holds w28 AND w62.
    state.w153 = (state.w62 & ~state.w28);
    state.w153 = state.w28 ^ state.w153;

    state.w122 = (state.w62 & state.w28);

    // w88 still holds w25 XOR w38. It is widened by w13, mixed with w129, taken as w26 AND NOT
    // itself, mixed with w146, and reaches w30 through w70.
    state.w88 = (state.w13 | state.w88);
    state.w88 = state.w129 ^ state.w88;
    state.w88 = (state.w26 & ~state.w88);
    state.w88 = state.w146 ^ state.w88;

    state.w70 = state.w88 ^ state.w70;

    state.w30 = state.w70 ^ state.w30;

    state.w98 = (state.w13 | state.w98);
    state.w98 = state.w77 ^ state.w98;
    state.w98 = (state.w26 & ~state.w98);
    state.w98 = state.w104 ^ state.w98;

    state.w98 = (state.w61 & ~state.w98);

    state.w98 = state.w112 ^ state.w98;

    state.w49 = state.w98 ^ state.w49;

    // These form the two-input functions of the new w49 and w6. w98 is the AND, w112 and w70 both
    // equal w6 AND NOT w49, w104 is w49 AND NOT w6, w146 is the XOR, and w101 reduces to w49 AND
    // NOT w6.
    state.w98 = (state.w49 & state.w6);

    state.w112 = (state.w6 & ~state.w98);
    state.w104 = (state.w49 & ~state.w6);

    state.w77 = (state.w104 & ~state.w12);

    state.w70 = (state.w6 & ~state.w49);

    state.w88 = (state.w12 & state.w70);

    state.w146 = (state.w49 ^ state.w6);

    state.w129 = (state.w6 | state.w49);
    state.w101 = (state.w129 & ~state.w6);

    // w139 (w25 AND w38) is widened by w13 to build the term folded into w50, which pairs with w5
    // below.
    state.w139 = (state.w13 | state.w139);

    state.w139 = state.w113 ^ state.w139;
    state.w139 = (state.w139 & state.w26);

    state.w139 = state.w103 ^ state.w139;
    state.w139 = (state.w139 & state.w61);
    state.w139 = state.w159 ^ state.w139;

    state.w50 = state.w139 ^ state.w50;

    state.w107 = (state.w40 & ~state.w107);
    state.w107 = state.w3 ^ state.w107;
    state.w107 = (state.w86 | state.w107);

    state.w111 = (state.w40 & state.w111);
    state.w111 = state.w110 ^ state.w111;

    state.w150 = state.w111 ^ state.w150;

    state.w33 = state.w150 ^ state.w33;

    // In this block w15 and w4 act as selectors over w33 and w61. w71, w136, w68, w79, w160 and
    // w76 each receive one finished term by XOR.
    state.w150 = state.w33 ^ state.w15;
    state.w111 = state.w150 & state.w4;
    state.w111 = state.w151 ^ state.w111;

    state.w71 = (state.w111 ^ state.w71);
    state.w111 = (state.w33 & ~state.w61);

    state.w151 = (state.w61 | state.w111);
    state.w151 = (state.w151 & ~state.w15);
    // w111 XOR (w111 AND NOT w15) reduces to w111 AND w15, which w4 then gates.
    state.w110 = (state.w111 & ~state.w15);
    state.w110 = (state.w111 ^ state.w110);
    state.w110 = (state.w110 & state.w4);

    state.w3 = (state.w111 ^ state.w15);
    state.w3 = state.w4 & state.w3;

    state.w111 = (state.w15 | state.w111);

    state.w139 = state.w33 ^ state.w61;

    state.w136 = (state.w139 ^ state.w136);

    state.w159 = (state.w33 & ~state.w15);
    state.w68 = (state.w159 ^ state.w68);
    state.w68 = (state.w68 & ~state.w7);
    // The w159 chain runs as follows: XOR with w139 (w33 XOR w61), gate by w4, mix in w151 ((w61
    // OR w33) AND NOT w15), then set to 1 wherever w7 is set.
    state.w159 = (state.w33 & ~state.w15);
    state.w159 = state.w139 ^ state.w159;
    state.w159 = (state.w159 & state.w4);
    state.w159 = state.w151 ^ state.w159;
    state.w159 = (state.w7 | state.w159);
    state.w151 = (state.w33 | state.w61);
    state.w103 = (state.w4 & ~state.w151);
    state.w103 = state.w150 ^ state.w103;
    state.w79 = (state.w103 ^ state.w79);
    state.w151 = (state.w15 | state.w151);
    state.w151 = state.w33 ^ state.w151;
    // With w103 equal to w61 AND NOT w33, w61 AND NOT w103 equals w61 AND w33. After OR with w15
    // and XOR with w103, w4 gates the term and w139 is mixed in.
    state.w103 = (state.w61 & ~state.w33);
    state.w150 = (state.w61 & ~state.w103);
    state.w150 = (state.w15 | state.w150);
    state.w150 = state.w103 ^ state.w150;
    state.w150 = state.w4 & state.w150;
    state.w150 = state.w139 ^ state.w150;
    state.w160 = (state.w150 ^ state.w160);
    state.w76 = (state.w103 ^ state.w76);
    state.w76 = (state.w76 & ~state.w7);
    state.w76 = state.w110 ^ state.w76;
    state.w76 = (state.w26 & ~state.w76);
    state.w76 = (state.w79 ^ state.w76);
    state.w5 = (state.w76 ^ state.w5);

    // These are combinations of the new w5 with w50 and w28. w79 reduces to w5 AND w50, and w89 to
    // w50 OR w5.
    state.w76 = (state.w5 & ~state.w50);
    state.w79 = (state.w5 & ~state.w76);

    state.w110 = (state.w28 | state.w5);

    state.w150 = (state.w5 & state.w50);
    state.w139 = (state.w150 & state.w28);
    state.w113 = (state.w50 | state.w5);

    state.w120 = (state.w50 & ~state.w5);
    state.w89 = (state.w120 | state.w5);

    state.w164 = (state.w50 ^ state.w5);

    state.w157 = (state.w28 | state.w164);
    // w103 still holds w61 AND NOT w33. Together with w3 (w4 AND (w111 XOR w15)), it feeds w142,
    // which is gated by w26, mixed with w160 and folded into w47.
    state.w103 = (state.w15 | state.w103);
    state.w3 = (state.w103 ^ state.w3);
    state.w142 = (state.w3 ^ state.w142);
    state.w142 = (state.w26 & state.w142);
    state.w142 = (state.w160 ^ state.w142);
    state.w47 = state.w142 ^ state.w47;

    state.w142 = (state.w33 & state.w61);

    state.w111 = state.w142 ^ state.w111;
    state.w111 = (state.w4 | state.w111);
    state.w111 = state.w128 ^ state.w111;
    state.w94 = state.w111 ^ state.w94;
    state.w94 = (state.w94 & state.w26);
    state.w94 = state.w71 ^ state.w94;
    state.w0 = state.w94 ^ state.w0;

    state.w94 = (state.w0 | state.w45);
    state.w94 = (state.w12 & ~state.w94);
    state.w71 = (state.w0 | state.w12);

    state.w111 = (state.w0 | state.w45);
    state.w128 = (state.w45 & ~state.w0);
    state.w160 = (state.w128 & ~state.w12);
    state.w128 = (state.w128 & ~state.w12);
    state.w3 = (state.w45 & ~state.w0);
    // w33 AND w61 is cleared where w15 is set and then split two ways: gated by w4 into w103, and
    // as w4 AND NOT it into w142. Both paths meet in w68 before the fold into w54.
    state.w142 = (state.w142 & ~state.w15);
    state.w103 = (state.w142 & state.w4);
    state.w103 = state.w136 ^ state.w103;
    state.w68 = (state.w103 ^ state.w68);
    state.w68 = (state.w26 & ~state.w68);
    state.w142 = (state.w4 & ~state.w142);
    state.w142 = state.w151 ^ state.w142;
    state.w159 = state.w142 ^ state.w159;
    state.w68 = state.w159 ^ state.w68;
    state.w54 = (state.w68 ^ state.w54);
    state.w68 = (state.w54 & ~state.w28);

    // w40 still holds its w59-derived value. w115 and w107 combine into w16, the selector for the
    // following block, with w17 and w57 as secondary gates.
    state.w115 = (state.w40 & ~state.w115);
    state.w115 = state.w95 ^ state.w115;
    state.w107 = state.w115 ^ state.w107;
    state.w16 = state.w107 ^ state.w16;

    state.w107 = (state.w23 & ~state.w16);
    state.w107 = state.w134 ^ state.w107;
    state.w107 = (state.w107 & ~state.w17);

    // w162 keeps (w16 OR old w162) XOR w91 XOR w17 until it is read into w75 below.
    state.w162 = (state.w16 | state.w162);
    state.w162 = state.w91 ^ state.w162;

    state.w162 = (state.w162 ^ state.w17);
    state.w115 = (state.w92 & ~state.w16);

    state.w115 = state.w116 ^ state.w115;

    state.w95 = (state.w16 | state.w91);
    state.w95 = (state.w23 ^ state.w95);
    state.w108 = (state.w95 ^ state.w108);

    state.w95 = (state.w10 & ~state.w16);
    state.w95 = state.w92 ^ state.w95;
    state.w95 = (state.w95 & state.w17);

    state.w159 = (state.w16 | state.w10);
    state.w159 = (state.w91 ^ state.w159);
    state.w159 = (state.w17 | state.w159);

    state.w142 = (state.w16 | state.w10);
    state.w151 = state.w116 ^ state.w16;
    state.w151 = (state.w17 & ~state.w151);
    state.w151 = (state.w142 ^ state.w151);
    state.w151 = (state.w57 | state.w151);

    state.w142 = (state.w23 & ~state.w16);
    state.w142 = (state.w17 | state.w142);

    // w134 XOR (w134 AND NOT w16) reduces to w134 AND w16. This value feeds w126, w107, w95 and
    // w161.
    state.w103 = (state.w134 & ~state.w16);

    state.w103 = (state.w134 ^ state.w103);
    state.w126 = (state.w103 ^ state.w126);
    state.w126 = (state.w57 | state.w126);

    state.w107 = state.w103 ^ state.w107;
    state.w107 = (state.w57 | state.w107);

    state.w95 = state.w103 ^ state.w95;
    state.w95 = (state.w95 & ~state.w57);
    state.w95 = (state.w16 ^ state.w95);
    state.w95 = (state.w34 & ~state.w95);

    state.w161 = (state.w103 ^ state.w161);

    // w103 is reused twice more. Each value must be consumed before the next rewrite.
    state.w103 = (state.w17 | state.w16);
    state.w151 = (state.w103 ^ state.w151);
    state.w151 = (state.w34 & ~state.w151);

    state.w103 = (state.w116 & ~state.w16);
    state.w103 = (state.w10 ^ state.w103);
    state.w103 = (state.w103 & state.w17);
    state.w103 = state.w10 ^ state.w103;
    state.w103 = (state.w57 | state.w103);

    state.w136 = (state.w16 | state.w91);
    state.w134 = (state.w134 & ~state.w16);
    state.w134 = state.w92 ^ state.w134;
    state.w75 = (state.w134 ^ state.w75);
    state.w75 = (state.w75 & ~state.w57);
    state.w75 = state.w162 ^ state.w75;
    state.w162 = state.w125 & ~state.w16;
    state.w162 = state.w23 ^ state.w162;
    state.w162 = (state.w162 & state.w17);
    state.w162 = state.w136 ^ state.w162;
    state.w126 = state.w162 ^ state.w126;

    state.w116 = (state.w116 & ~state.w16);

    state.w116 = (state.w91 ^ state.w116);
    state.w91 = (state.w17 & ~state.w116);
    state.w91 = (state.w115 ^ state.w91);
    state.w103 = state.w91 ^ state.w103;

    // Three chains finish here: w151 into w20; w142 and w107 through w95 into w14; and w163 into
    // the w159 term that reaches w43.
    state.w151 = state.w103 ^ state.w151;
    state.w20 = (state.w151 ^ state.w20);
    state.w142 = state.w116 ^ state.w142;
    state.w107 = state.w142 ^ state.w107;
    state.w95 = state.w107 ^ state.w95;
    state.w14 = (state.w95 ^ state.w14);
    state.w163 = (state.w16 | state.w163);
    state.w163 = state.w125 ^ state.w163;

    state.w159 = state.w163 ^ state.w159;
    state.w159 = (state.w159 & ~state.w57);

    state.w159 = state.w161 ^ state.w159;

    state.w159 = (state.w34 & ~state.w159);
    state.w159 = state.w126 ^ state.w159;

    state.w43 = state.w159 ^ state.w43;

    state.w159 = (state.w36 | state.w43);

    // w93 still holds w135 OR w36. Its XOR with w36 OR w43 is merged into w158 (w149 AND NOT (w135
    // OR w36)), and w5 then gates the result.
    state.w93 = state.w159 ^ state.w93;
    state.w158 = (state.w93 ^ state.w158);
    state.w158 = (state.w5 & ~state.w158);

    state.w159 = (state.w135 | state.w159);
    state.w159 = (state.w149 | state.w159);
    // w89 holds w50 OR w5 here. Taking its AND with w43 and then XOR with w5 gives the term for
    // w151.
    state.w89 = (state.w43 & state.w89);

    state.w89 = (state.w5 ^ state.w89);
    state.w126 = (state.w135 | state.w43);

    state.w161 = (state.w43 & state.w120);

    state.w125 = (state.w36 ^ state.w43);
    state.w95 = (state.w149 | state.w125);

    state.w107 = (state.w125 & ~state.w135);

    state.w107 = (state.w36 ^ state.w107);

    state.w142 = state.w125 ^ state.w135;

    state.w116 = (state.w125 & ~state.w135);

    state.w151 = (state.w43 & state.w5);
    state.w151 = (state.w28 | state.w151);
    state.w151 = state.w89 ^ state.w151;

    // w89 is reused as w36 AND NOT w43. It seeds w103, w159 and w91, and ends as the w5-gated term
    // that w18 reads later.
    state.w89 = state.w36 & ~state.w43;

    state.w103 = (state.w89 & ~state.w135);

    state.w103 = (state.w103 & ~state.w149);
    state.w159 = state.w89 ^ state.w159;
    state.w159 = (state.w5 & ~state.w159);
    state.w91 = (state.w89 | state.w43);
    state.w115 = state.w91 ^ state.w135;
    state.w103 = state.w115 ^ state.w103;
    state.w89 = (state.w89 & ~state.w149);
    state.w89 = state.w93 ^ state.w89;
    state.w89 = (state.w5 & state.w89);
    state.w89 = state.w103 ^ state.w89;
    // w103 becomes w43 AND w36. After its XOR, w115 reduces to w103 AND w135.
    state.w103 = (state.w43 & state.w36);
    state.w93 = (state.w103 & ~state.w149);
    state.w93 = state.w107 ^ state.w93;
    state.w93 = (state.w5 & ~state.w93);
    state.w115 = (state.w103 & ~state.w135);

    state.w115 = (state.w103 ^ state.w115);
    state.w95 = (state.w115 ^ state.w95);
    state.w95 = (state.w5 & ~state.w95);
    state.w115 = (state.w115 & ~state.w149);
    state.w115 = (state.w126 ^ state.w115);
    state.w93 = (state.w115 ^ state.w93);
    state.w103 = (state.w149 | state.w103);
    state.w103 = (state.w142 ^ state.w103);
    state.w159 = (state.w103 ^ state.w159);
    // w164 (w50 XOR w5), w120 (w50 AND NOT w5) and w150 (w5 AND w50) are combined with w43 here.
    state.w103 = (state.w164 ^ state.w43);
    state.w142 = (state.w43 & ~state.w120);
    state.w142 = (state.w150 ^ state.w142);
    state.w115 = (state.w43 & state.w150);
    state.w157 = (state.w115 ^ state.w157);
    state.w115 = (state.w43 & ~state.w135);
    state.w140 = (state.w43 ^ state.w140);
    state.w126 = (state.w149 & ~state.w140);
    state.w126 = (state.w107 ^ state.w126);
    state.w95 = (state.w126 ^ state.w95);
    state.w126 = (state.w43 & ~state.w164);
    state.w126 = (state.w164 ^ state.w126);
    state.w113 = (state.w43 & ~state.w113);
    state.w113 = (state.w120 ^ state.w113);
    // w107 is w43 AND NOT w36, so w162 (w43 AND NOT w107) equals w43 AND w36.
    state.w107 = (state.w43 & ~state.w36);
    state.w162 = (state.w43 & ~state.w107);
    state.w136 = (state.w135 | state.w162);
    state.w136 = (state.w125 ^ state.w136);
    state.w136 = (state.w136 & ~state.w149);
    state.w136 = (state.w140 ^ state.w136);
    state.w158 = (state.w136 ^ state.w158);
    state.w116 = (state.w162 ^ state.w116);
    state.w115 = (state.w162 ^ state.w115);
    // This reduces to w107 AND w135. The (w135 OR w107) XOR w107 below reduces to w135 AND NOT
    // w107.
    state.w162 = (state.w107 & ~state.w135);
    state.w162 = (state.w107 ^ state.w162);
    state.w136 = (state.w5 & ~state.w162);
    state.w140 = (state.w135 | state.w107);
    state.w140 = (state.w107 ^ state.w140);
    state.w140 = (state.w149 & ~state.w140);
    state.w140 = (state.w125 ^ state.w140);
    state.w136 = (state.w140 ^ state.w136);
    state.w140 = (state.w149 | state.w107);
    state.w140 = (state.w115 ^ state.w140);
    state.w140 = (state.w5 & state.w140);
    state.w140 = (state.w162 ^ state.w140);
    state.w107 = (state.w135 | state.w107);
    state.w107 = (state.w91 ^ state.w107);
    state.w107 = (state.w149 | state.w107);
    state.w107 = (state.w116 ^ state.w107);
    state.w107 = (state.w107 ^ state.w5);
    // Several terms here take the form X XOR (w28 OR Y). In lanes where w28 is set the OR is 1, so
    // X is inverted. Elsewhere Y is XORed in.
    state.w116 = (state.w43 & ~state.w76);
    state.w116 = (state.w79 ^ state.w116);
    state.w91 = (state.w28 | state.w116);
    state.w91 = (state.w113 ^ state.w91);
    state.w116 = (state.w28 | state.w116);
    state.w116 = (state.w76 ^ state.w116);
    state.w113 = (state.w43 & ~state.w5);
    state.w113 = (state.w120 ^ state.w113);
    state.w113 = (state.w28 | state.w113);
    state.w113 = (state.w142 ^ state.w113);
    state.w79 = (state.w43 & ~state.w79);
    state.w79 = (state.w164 ^ state.w79);
    state.w79 = (state.w28 | state.w79);
    state.w79 = (state.w161 ^ state.w79);
    state.w161 = (state.w43 & ~state.w5);
    // w5 XOR (w43 AND NOT w5) equals w5 OR w43.
    state.w161 = (state.w5 ^ state.w161);
    state.w164 = (state.w161 & ~state.w28);
    state.w164 = (state.w43 ^ state.w164);
    state.w161 = (state.w28 | state.w161);
    state.w76 = (state.w43 & state.w76);
    state.w76 = (state.w5 ^ state.w76);
    state.w161 = state.w76 ^ state.w161;
    state.w142 = (state.w28 | state.w76);
    state.w142 = (state.w103 ^ state.w142);
    state.w120 = (state.w43 & ~state.w5);
    state.w120 = (state.w28 | state.w120);
    state.w120 = (state.w126 ^ state.w120);
    state.w150 = (state.w43 & state.w150);
    state.w150 = (state.w50 ^ state.w150);
    state.w150 = (state.w28 & state.w150);
    state.w150 = (state.w103 ^ state.w150);
    state.w87 = (state.w163 ^ state.w87);
    state.w87 = (state.w57 | state.w87);
    state.w87 = (state.w108 ^ state.w87);
    state.w87 = (state.w87 & state.w34);
    state.w87 = (state.w75 ^ state.w87);
    state.w22 = (state.w87 ^ state.w22);
    // Two-input forms of w22 and w45, masked by w0 and w12, extend w71, w111, w3, w160 and w128.
    state.w87 = (state.w22 & ~state.w45);
    state.w75 = (state.w45 & ~state.w22);
    state.w108 = (state.w75 & ~state.w0);
    state.w108 = (state.w75 ^ state.w108);
    state.w108 = (state.w108 & ~state.w12);
    state.w75 = (state.w75 & ~state.w0);
    state.w75 = (state.w87 ^ state.w75);
    state.w163 = (state.w75 & ~state.w12);
    state.w75 = (state.w75 & ~state.w12);
    state.w103 = (state.w22 ^ state.w45);
    state.w126 = (state.w103 & ~state.w0);
    state.w162 = (state.w22 & state.w45);
    state.w115 = (state.w45 & ~state.w162);
    state.w71 = (state.w115 ^ state.w71);
    state.w125 = (state.w0 | state.w115);
    state.w125 = (state.w87 ^ state.w125);
    state.w125 = state.w125 ^ state.w12;
    state.w111 = (state.w115 ^ state.w111);
    state.w134 = (state.w111 & ~state.w12);
    state.w75 = (state.w111 ^ state.w75);
    state.w3 = state.w162 ^ state.w3;
    state.w160 = state.w3 ^ state.w160;
    state.w92 = (state.w162 & ~state.w0);
    state.w92 = (state.w92 & ~state.w12);
    state.w92 = state.w115 ^ state.w92;
    state.w115 = (state.w0 | state.w162);
    state.w67 = (state.w45 | state.w22);

    state.w114 = (state.w67 & ~state.w0);

    // (w0 OR w67) XOR w67 equals w0 AND NOT w67; w12 is then XORed in.
    state.w123 = (state.w0 | state.w67);
    state.w123 = state.w67 ^ state.w123;
    state.w123 = (state.w123 ^ state.w12);
    state.w59 = (state.w0 | state.w67);
    state.w59 = (state.w87 ^ state.w59);
    state.w72 = (state.w59 ^ state.w72);
    state.w59 = (state.w67 & ~state.w0);
    state.w59 = (state.w162 ^ state.w59);
    state.w59 = (state.w59 & ~state.w12);
    state.w87 = (state.w67 & ~state.w45);
    state.w163 = (state.w87 ^ state.w163);
    state.w126 = (state.w87 ^ state.w126);
    state.w128 = (state.w126 ^ state.w128);
    state.w126 = (state.w12 & ~state.w126);
    state.w126 = (state.w111 ^ state.w126);
    state.w111 = (state.w0 | state.w87);
    state.w111 = (state.w162 ^ state.w111);
    state.w134 = (state.w111 ^ state.w134);

    state.w114 = state.w87 ^ state.w114;
    state.w114 = (state.w12 | state.w114);
    state.w114 = state.w3 ^ state.w114;
    state.w67 = (state.w0 | state.w67);
    state.w67 = (state.w103 ^ state.w67);
    state.w59 = (state.w67 ^ state.w59);
    // This is where w40 is finally overwritten. It takes w78 AND its w59-derived value, then XOR
    // w69, is ORed into w86, and reaches w32.
    state.w40 = (state.w78 & state.w40);
    state.w40 = state.w69 ^ state.w40;

    state.w86 = (state.w40 | state.w86);
    state.w86 = state.w131 ^ state.w86;
    state.w32 = (state.w86 ^ state.w32);

    // The new w32 pairs with w35, w44, w8, w39 and w63. w133 and w131 end as terms gated by w63
    // that later reach w18 and w37.
    state.w86 = (state.w35 & state.w32);
    state.w131 = (state.w35 & ~state.w86);
    state.w131 = (state.w44 | state.w131);
    state.w131 = (state.w8 & state.w131);
    state.w73 = state.w86 ^ state.w73;
    state.w73 = (state.w8 & ~state.w73);
    state.w133 = (state.w73 ^ state.w133);
    state.w133 = (state.w63 | state.w133);
    // w86 XOR (w86 AND NOT w44) reduces to w86 AND w44. w8 then splits it into an AND part and an
    // AND-NOT part.
    state.w73 = (state.w86 & ~state.w44);
    state.w73 = state.w86 ^ state.w73;
    state.w86 = (state.w8 & state.w73);
    state.w73 = (state.w8 & ~state.w73);
    state.w40 = (state.w32 ^ state.w35);
    state.w69 = (state.w44 | state.w40);
    state.w78 = (state.w44 | state.w40);
    state.w78 = state.w40 ^ state.w78;
    state.w78 = (state.w8 & ~state.w78);
    state.w67 = (state.w40 & ~state.w44);
    state.w67 = state.w40 ^ state.w67;
    state.w86 = (state.w67 ^ state.w86);
    state.w131 = (state.w67 ^ state.w131);
    state.w85 = state.w40 ^ state.w85;
    state.w78 = (state.w85 ^ state.w78);
    state.w78 = (state.w39 | state.w78);
    state.w78 = (state.w131 ^ state.w78);
    state.w78 = (state.w63 | state.w78);
    state.w131 = (state.w8 & state.w85);
    state.w85 = (state.w85 & ~state.w8);

    state.w40 = state.w44 | state.w40;
    state.w40 = state.w32 ^ state.w40;
    state.w67 = (state.w32 & ~state.w35);
    state.w67 = (state.w67 ^ state.w44);
    state.w85 = (state.w67 ^ state.w85);
    state.w103 = (state.w44 | state.w32);
    state.w103 = (state.w8 & ~state.w103);
    state.w103 = (state.w40 ^ state.w103);
    state.w103 = (state.w103 & ~state.w39);
    state.w40 = (state.w32 | state.w35);
    state.w3 = (state.w8 & state.w40);
    state.w3 = (state.w67 ^ state.w3);
    state.w103 = (state.w3 ^ state.w103);
    state.w40 = (state.w40 & ~state.w35);
    state.w131 = (state.w40 ^ state.w131);
    state.w131 = (state.w39 | state.w131);
    state.w131 = (state.w86 ^ state.w131);
    state.w131 = (state.w63 & state.w131);
    // w60 is the main selector for the terms prepared from w0, w22 and w45. It picks per lane
    // between AND and AND-NOT forms before the results land in w23, w7 and w11.
    state.w65 = (state.w32 | state.w65);
    state.w65 = (state.w97 ^ state.w65);
    state.w60 = (state.w65 ^ state.w60);
    state.w65 = (state.w14 | state.w60);
    state.w128 = (state.w60 & ~state.w128);
    state.w128 = (state.w75 ^ state.w128);
    state.w71 = (state.w60 & state.w71);
    state.w71 = (state.w108 ^ state.w71);
    state.w71 = (state.w71 | state.w52);
    // w75 becomes w30 OR (w60 AND NOT w30), which equals w30 OR w60.
    state.w108 = (state.w60 & ~state.w30);
    state.w75 = (state.w30 | state.w108);
    state.w94 = (state.w60 & ~state.w94);
    state.w94 = (state.w134 ^ state.w94);
    state.w115 = (state.w60 & ~state.w115);
    state.w115 = (state.w163 ^ state.w115);
    state.w115 = (state.w52 | state.w115);
    state.w163 = (state.w30 | state.w60);
    state.w92 = (state.w60 & state.w92);
    state.w92 = (state.w125 ^ state.w92);
    state.w71 = (state.w92 ^ state.w71);
    state.w23 = (state.w71 ^ state.w23);
    state.w59 = (state.w60 & ~state.w59);
    state.w59 = (state.w126 ^ state.w59);
    state.w115 = (state.w59 ^ state.w115);
    state.w115 = state.w115 ^ state.w35;
    state.w59 = (state.w60 & state.w30);
    state.w126 = (state.w30 & ~state.w60);
    state.w71 = (state.w14 & ~state.w126);
    state.w92 = (state.w30 & ~state.w126);
    state.w72 = (state.w60 & state.w72);
    state.w72 = (state.w123 ^ state.w72);
    state.w72 = (state.w52 | state.w72);
    state.w72 = (state.w94 ^ state.w72);
    state.w7 = (state.w72 ^ state.w7);
    state.w160 = (state.w60 & state.w160);
    state.w160 = (state.w114 ^ state.w160);
    state.w160 = (state.w160 & ~state.w52);
    state.w160 = (state.w128 ^ state.w160);
    state.w11 = (state.w160 ^ state.w11);

    state.w160 = state.w60 ^ state.w30;
    state.w127 = (state.w32 | state.w127);
    state.w127 = (state.w80 ^ state.w127);
    state.w24 = (state.w127 ^ state.w24);
    state.w127 = (state.w32 & ~state.w44);
    state.w127 = (state.w35 ^ state.w127);
    state.w73 = (state.w127 ^ state.w73);
    // (w44 OR w32) XOR w32 reduces to w44 AND NOT w32.
    state.w127 = (state.w44 | state.w32);
    state.w127 = (state.w32 ^ state.w127);
    state.w80 = (state.w8 & ~state.w127);
    state.w80 = (state.w69 ^ state.w80);
    state.w80 = (state.w39 | state.w80);
    state.w137 = (state.w32 | state.w137);
    state.w137 = (state.w152 ^ state.w137);
    state.w46 = (state.w137 ^ state.w46);

    // w46 selects among the w5/w50/w43/w28 terms. Each term is ANDed with w46, mixed with its
    // partner and gated by w62, and the results reach w19, w34, w4 and w84.
    state.w151 = (state.w46 & state.w151);
    state.w151 = (state.w116 ^ state.w151);
    state.w151 = (state.w62 & state.w151);
    state.w157 = (state.w46 & state.w157);
    state.w157 = (state.w79 ^ state.w157);
    state.w157 = (state.w157 | state.w62);
    state.w76 = (state.w46 & state.w76);
    state.w76 = (state.w139 ^ state.w76);
    state.w76 = (state.w62 | state.w76);
    state.w120 = (state.w46 & state.w120);
    state.w120 = (state.w91 ^ state.w120);
    state.w120 = (state.w120 & ~state.w62);
    state.w161 = (state.w46 & state.w161);
    state.w161 = (state.w113 ^ state.w161);
    state.w76 = (state.w161 ^ state.w76);
    state.w19 = (state.w76 ^ state.w19);
    state.w164 = (state.w46 & ~state.w164);
    state.w164 = (state.w142 ^ state.w164);
    state.w157 = (state.w164 ^ state.w157);
    state.w34 = (state.w157 ^ state.w34);
    // w11 XOR (w11 AND NOT w34) reduces to w11 AND w34.
    state.w157 = (state.w11 & ~state.w34);
    state.w157 = (state.w11 ^ state.w157);
    state.w142 = (state.w34 | state.w11);
    state.w76 = state.w11 ^ state.w34;
    state.w161 = (state.w11 & ~state.w34);
    state.w151 = state.w164 ^ state.w151;
    state.w4 = (state.w151 ^ state.w4);
    state.w110 = (state.w46 & state.w110);
    state.w110 = state.w150 ^ state.w110;

    state.w120 = state.w110 ^ state.w120;

    state.w84 = (state.w120 ^ state.w84);
    state.w120 = (state.w11 | state.w84);
    state.w110 = (state.w11 & ~state.w84);
    state.w64 = (state.w64 & ~state.w32);

    state.w64 = (state.w145 ^ state.w64);
    state.w58 = (state.w64 ^ state.w58);

    state.w64 = (state.w20 & state.w58);
    state.w145 = state.w9 ^ state.w58;
    state.w150 = (state.w20 & state.w145);
    state.w151 = (state.w9 & ~state.w58);
    // w58 OR (w9 AND NOT w58) equals w58 OR w9. w139 below, w58 AND NOT (w58 AND NOT w9), equals
    // w58 AND w9.
    state.w164 = (state.w58 | state.w151);
    state.w113 = (state.w9 | state.w58);
    state.w91 = (state.w58 & ~state.w9);
    state.w139 = state.w58 & ~state.w91;
    state.w79 = (state.w47 & ~state.w91);
    // The new w18 picks terms from the w43/w5 block into w33, w89, w13 and w16.
    state.w116 = (state.w32 & ~state.w44);
    state.w137 = (state.w116 & ~state.w8);
    state.w137 = (state.w39 | state.w137);
    state.w137 = (state.w85 ^ state.w137);
    state.w133 = (state.w137 ^ state.w133);
    state.w18 = (state.w133 ^ state.w18);
    state.w140 = (state.w18 & ~state.w140);
    state.w140 = (state.w136 ^ state.w140);
    state.w33 = (state.w140 ^ state.w33);
    state.w140 = (state.w33 & ~state.w7);
    state.w136 = (state.w4 | state.w33);
    state.w133 = (state.w33 & state.w7);
    state.w89 = (state.w18 & ~state.w89);
    state.w89 = (state.w158 ^ state.w89);
    state.w89 = state.w89 ^ state.w32;
    state.w158 = (state.w89 & state.w115);
    state.w95 = (state.w18 & ~state.w95);
    state.w95 = (state.w107 ^ state.w95);
    // This is the second update of w13. After it, w13 gates the w48 block with w11 and w84.
    state.w13 = (state.w95 ^ state.w13);
    state.w95 = (state.w13 & ~state.w11);
    state.w107 = (state.w11 | state.w13);

    state.w93 = (state.w18 & state.w93);
    state.w93 = (state.w159 ^ state.w93);
    state.w16 = (state.w93 ^ state.w16);
    state.w93 = (state.w16 & ~state.w34);
    state.w159 = (state.w34 | state.w16);
    state.w116 = (state.w8 & state.w116);
    state.w116 = (state.w127 ^ state.w116);
    state.w116 = (state.w39 | state.w116);
    state.w116 = (state.w73 ^ state.w116);
    state.w131 = (state.w116 ^ state.w131);
    state.w37 = (state.w131 ^ state.w37);
    // w37 is combined with the updated w9, w58, w20, w91, w164 and w145. Pairs are XORed, gated by
    // w47 and w49, and the results reach w26 and w48.
    state.w131 = (state.w37 & ~state.w113);
    state.w131 = (state.w20 & state.w131);
    state.w73 = (state.w37 & ~state.w58);
    state.w73 = (state.w20 | state.w73);
    state.w113 = state.w113 ^ state.w37;
    state.w131 = state.w113 ^ state.w131;
    state.w127 = (state.w37 & state.w9);
    state.w127 = state.w58 ^ state.w127;
    state.w127 = (state.w20 & state.w127);
    state.w137 = (state.w37 & ~state.w91);
    state.w137 = (state.w151 ^ state.w137);
    state.w85 = (state.w20 & state.w137);
    state.w85 = (state.w139 ^ state.w85);
    state.w152 = (state.w37 & state.w164);
    state.w152 = (state.w9 ^ state.w152);
    state.w64 = (state.w152 ^ state.w64);
    state.w64 = (state.w47 & state.w64);
    state.w152 = (state.w135 | state.w37);
    state.w69 = (state.w36 | state.w152);
    state.w152 = (state.w36 | state.w152);
    state.w152 = (state.w37 ^ state.w152);
    state.w128 = (state.w37 & ~state.w9);
    state.w128 = (state.w145 ^ state.w128);
    state.w114 = (state.w20 & state.w128);
    state.w128 = (state.w128 & ~state.w20);
    state.w72 = (state.w37 & ~state.w139);
    state.w72 = (state.w58 ^ state.w72);
    state.w94 = (state.w37 & state.w135);
    state.w123 = (state.w94 & ~state.w9);
    state.w123 = (state.w118 ^ state.w123);
    state.w123 = (state.w123 & ~state.w105);
    state.w125 = (state.w94 & ~state.w36);
    state.w134 = (state.w94 ^ state.w36);
    state.w134 = (state.w134 | state.w9);
    state.w134 = (state.w94 ^ state.w134);
    state.w134 = (state.w105 | state.w134);
    state.w97 = (state.w37 & ~state.w91);
    // w91 XOR (w37 AND NOT w91) equals w91 OR w37, since the two operands never share a set bit.
    state.w97 = (state.w91 ^ state.w97);
    state.w97 = (state.w97 & ~state.w20);
    state.w97 = (state.w137 ^ state.w97);
    state.w79 = (state.w97 ^ state.w79);
    state.w97 = (state.w135 ^ state.w37);
    state.w69 = (state.w97 ^ state.w69);
    state.w137 = (state.w9 & state.w69);
    state.w137 = (state.w105 | state.w137);
    state.w69 = (state.w9 & ~state.w69);
    state.w86 = (state.w36 | state.w97);
    state.w40 = (state.w86 | state.w9);
    state.w40 = (state.w152 ^ state.w40);
    state.w134 = (state.w40 ^ state.w134);
    state.w134 = (state.w24 & state.w134);
    state.w86 = (state.w86 & ~state.w9);
    state.w40 = (state.w37 & ~state.w135);
    state.w96 = (state.w40 ^ state.w96);
    state.w96 = (state.w96 & ~state.w105);
    state.w152 = (state.w40 ^ state.w36);
    state.w40 = (state.w37 & ~state.w40);
    state.w40 = (state.w36 | state.w40);

    state.w40 = state.w94 ^ state.w40;
    state.w40 = (state.w9 & ~state.w40);
    state.w40 = (state.w97 ^ state.w40);

    state.w3 = (state.w37 & state.w91);
    // w91 XOR (w37 AND w91) equals w91 AND NOT w37.
    state.w3 = (state.w91 ^ state.w3);
    state.w3 = (state.w20 & ~state.w3);
    state.w3 = (state.w113 ^ state.w3);
    state.w64 = (state.w3 ^ state.w64);
    state.w3 = (state.w37 & ~state.w9);

    state.w3 = (state.w58 ^ state.w3);
    state.w128 = (state.w3 ^ state.w128);
    state.w128 = (state.w47 & ~state.w128);
    state.w113 = (state.w20 & ~state.w3);
    state.w113 = (state.w72 ^ state.w113);
    state.w113 = (state.w47 & state.w113);
    state.w72 = (state.w37 & ~state.w145);
    // w145 XOR (w37 AND NOT w145) equals w145 OR w37.
    state.w72 = (state.w145 ^ state.w72);
    state.w150 = (state.w72 ^ state.w150);
    state.w150 = (state.w47 & ~state.w150);
    state.w150 = (state.w85 ^ state.w150);
    state.w150 = (state.w49 | state.w150);
    state.w72 = (state.w20 & ~state.w72);
    state.w85 = (state.w37 & ~state.w151);
    state.w85 = (state.w145 ^ state.w85);
    state.w85 = (state.w20 | state.w85);
    state.w85 = (state.w3 ^ state.w85);
    state.w113 = (state.w85 ^ state.w113);
    state.w150 = (state.w113 ^ state.w150);
    // This is the second fold into w26. Terms built earlier from w26 used its previous value; w136
    // is gated by this new one.
    state.w26 = (state.w150 ^ state.w26);
    state.w136 = (state.w26 & state.w136);
    state.w150 = (state.w37 & ~state.w9);
    state.w150 = (state.w139 ^ state.w150);
    state.w139 = (state.w20 & ~state.w150);
    state.w139 = (state.w150 ^ state.w139);
    state.w150 = (state.w37 & state.w58);
    state.w150 = (state.w145 ^ state.w150);
    state.w145 = (state.w20 & state.w150);
    state.w145 = (state.w9 ^ state.w145);
    state.w145 = (state.w47 & state.w145);
    state.w145 = ((state.w127 ^ state.w145));
    state.w145 = (state.w49 | state.w145);
    state.w73 = (state.w150 ^ state.w73);
    state.w128 = (state.w73 ^ state.w128);
    state.w145 = (state.w128 ^ state.w145);
    // After w48 changes, w145 becomes w13 AND NOT w48, and w128 reduces to w13 AND w48.
    state.w48 = (state.w145 ^ state.w48);
    state.w145 = (state.w13 & ~state.w48);
    state.w128 = (state.w13 & ~state.w145);

    state.w107 = state.w145 ^ state.w107;
    state.w107 = (state.w107 & ~state.w84);
    state.w107 = (state.w48 ^ state.w107);
    state.w73 = (state.w11 | state.w145);
    state.w73 = (state.w13 ^ state.w73);
    state.w73 = (state.w84 | state.w73);
    state.w150 = (state.w11 | state.w145);
    state.w127 = (state.w145 & ~state.w11);
    state.w113 = (state.w48 & ~state.w13);
    state.w85 = (state.w11 | state.w113);
    state.w3 = (state.w11 | state.w113);
    state.w3 = (state.w128 ^ state.w3);
    state.w128 = (state.w13 | state.w113);
    state.w85 = (state.w128 ^ state.w85);
    state.w85 = (state.w84 | state.w85);
    state.w128 = (state.w128 & ~state.w11);
    state.w128 = (state.w48 ^ state.w128);
    state.w85 = (state.w128 ^ state.w85);

    state.w113 = (state.w113 & ~state.w11);
    state.w113 = (state.w145 ^ state.w113);
    state.w110 = (state.w113 ^ state.w110);
    state.w113 = (state.w13 | state.w48);
    state.w95 = (state.w113 ^ state.w95);
    state.w113 = (state.w84 & ~state.w95);
    state.w113 = (state.w48 ^ state.w113);
    state.w73 = (state.w95 ^ state.w73);
    state.w95 = (state.w48 ^ state.w11);
    state.w145 = (state.w95 | state.w84);
    state.w145 = (state.w127 ^ state.w145);
    state.w95 = (state.w95 | state.w84);
    state.w95 = (state.w3 ^ state.w95);
    state.w3 = (state.w48 ^ state.w13);
    state.w150 = (state.w3 ^ state.w150);
    // w120 here is w11 OR w84. It takes w150, which is w3 XOR (w11 OR w145) with w3 equal to w48
    // XOR w13.
    state.w120 = (state.w150 ^ state.w120);
    state.w150 = (state.w37 & state.w164);
    state.w72 = (state.w150 ^ state.w72);
    state.w72 = (state.w47 & state.w72);
    state.w72 = (state.w131 ^ state.w72);
    state.w72 = (state.w72 & ~state.w49);
    state.w72 = (state.w79 ^ state.w72);
    state.w57 = (state.w72 ^ state.w57);

    // The final two-input forms of the new w57 with w19 and w23 stay in the state words when the
    // method returns.
    state.w72 = (state.w57 & ~state.w19);
    state.w79 = (state.w57 & ~state.w19);
    state.w131 = (state.w57 & state.w19);
    state.w150 = (state.w57 & state.w19);
    state.w3 = (state.w57 & state.w23);
    state.w127 = (state.w19 ^ state.w57);
    state.w127 = (state.w23 & state.w127);
    state.w128 = (state.w57 & state.w19);
    state.w164 = (state.w37 & state.w164);
    state.w164 = (state.w151 ^ state.w164);
    state.w114 = (state.w164 ^ state.w114);
    state.w114 = (state.w47 & ~state.w114);
    state.w114 = (state.w139 ^ state.w114);
    state.w114 = (state.w114 & ~state.w49);
    state.w114 = (state.w64 ^ state.w114);
    state.w31 = (state.w114 ^ state.w31);
    // w114 is w135 AND NOT w37, so w64 (w114 OR w37) equals w135 OR w37.
    state.w114 = (state.w135 & ~state.w37);
    state.w64 = (state.w114 | state.w37);
    state.w139 = (state.w64 & ~state.w36);
    state.w139 = (state.w135 ^ state.w139);
    state.w86 = (state.w139 ^ state.w86);
    state.w137 = (state.w86 ^ state.w137);
    state.w134 = (state.w137 ^ state.w134);
    state.w134 = (state.w134 ^ state.w44);
    state.w137 = (state.w115 | state.w134);
    state.w86 = (state.w134 & ~state.w115);
    state.w164 = (state.w115 | state.w134);
    state.w151 = (state.w134 & ~state.w115);
    state.w69 = (state.w139 ^ state.w69);
    state.w64 = (state.w64 & ~state.w36);
    state.w64 = (state.w64 & ~state.w9);
    state.w64 = (state.w125 ^ state.w64);
    state.w64 = (state.w24 & ~state.w64);
    state.w141 = (state.w114 ^ state.w141);
    state.w141 = (state.w141 | state.w9);
    state.w141 = (state.w36 ^ state.w141);
    state.w141 = (state.w105 | state.w141);
    state.w125 = (state.w36 | state.w114);
    state.w125 = (state.w135 ^ state.w125);
    state.w91 = (state.w9 & state.w125);
    state.w91 = (state.w152 ^ state.w91);
    state.w91 = (state.w91 & ~state.w105);
    state.w91 = (state.w40 ^ state.w91);
    state.w125 = (state.w125 & ~state.w9);
    state.w125 = (state.w97 ^ state.w125);
    state.w141 = (state.w125 ^ state.w141);
    // This reduces to w114 AND w36. w9 then gates it, and w118 (w36 AND NOT w135) is mixed in.
    state.w125 = (state.w114 & ~state.w36);
    state.w125 = (state.w114 ^ state.w125);
    state.w125 = (state.w9 & state.w125);
    state.w125 = (state.w118 ^ state.w125);
    state.w123 = (state.w125 ^ state.w123);
    state.w123 = (state.w24 & ~state.w123);
    state.w123 = (state.w91 ^ state.w123);
    state.w15 = (state.w123 ^ state.w15);
    // The forms of the new w15 with w4 are left in w123, w91, w125, w118 and w40.
    state.w123 = (state.w15 & ~state.w4);
    state.w91 = (state.w4 ^ state.w15);
    state.w125 = (state.w15 & ~state.w4);
    state.w118 = (state.w15 & state.w4);
    state.w40 = (state.w15 & state.w4);
    state.w67 = (state.w36 | state.w114);
    state.w67 = (state.w97 ^ state.w67);
  }
}
