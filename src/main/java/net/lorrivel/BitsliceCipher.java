/*
 * Runs a fixed network of bitwise steps over the integral fields of a shared CipherState, as the
 * processBlock implementation of BlockTransform. The constructor keeps the state reference, and
 * processBlock reads and overwrites that object's fields in place. Many fields serve as scratch
 * between steps, while others are folded with XOR into values that persist to the next call and to
 * any other holder of the same state. Every step uses only AND, OR, XOR and AND-NOT, so each bit
 * position is computed on its own, with no carries or shifts between lanes. Fields are reassigned
 * and then read again within one pass, so the order of the statements is part of the result.
 */
package net.lorrivel;

/**
 * Holds nothing except the state reference, so all inputs and outputs of a pass live in the
 * CipherState. Two instances built on one state object work on the same fields, and each pass sees
 * whatever the previous pass, from either instance, left behind.
 */
final class BitsliceCipher implements BlockTransform {

    /**
     * Only the constructor assigns this field, and every step dereferences it. A null state
     * therefore fails with a NullPointerException at the first statement of processBlock, before
     * any field has been changed.
     */
    private CipherState state;
    /**
     * Stores the given object as is, with no copy and no check. Changes made by processBlock are
     * visible to every other holder of that same CipherState, and no locking is done here, so
     * calls that share a state must not overlap.
     */
    BitsliceCipher(CipherState state) {
        this.state = state;
    }

    /**
     * Runs one pass of the bitsliced boolean network over the shared state.
     * The byte buffers are not read or written here.
     */
    @Override
    public final void processBlock(byte pIn[], byte pOut[]) {
        // These four steps read aD, aF, ci and bK as they stand on entry, then fold the result
        // into e. Because of that fold, e changes from call to call. Worked for one lane: aD=1 and
        // aF=0 give aF=1; ci=1 gives ci & ~1 = 0; bK=0 leaves aF at 0, so e keeps its bit in that
        // lane.
        this.state.aF = this.state.aD ^ this.state.aF;

        this.state.aF = this.state.ci & ~this.state.aF;
        this.state.aF = this.state.bK ^ this.state.aF;
        this.state.e = this.state.aF ^ this.state.e;

        // From here e, al and p drive a block of derived terms, and neither e nor al is reassigned
        // in this stretch. bK holds al | e only until it is overwritten further down. With 4-bit
        // lanes al=1100 and e=1010: bK=1110, aD=1000, bZ=0110.
        this.state.aF = this.state.H | this.state.e;
        this.state.bK = this.state.al | this.state.e;
        this.state.aD = this.state.e & this.state.al;

        this.state.c = this.state.p & this.state.aD;
        this.state.bZ = this.state.al ^ this.state.e;
        this.state.bX = this.state.p & ~this.state.bZ;
        this.state.bX = this.state.bK ^ this.state.bX;
        // After this pair O equals bZ & ~p, because XORing bZ with the bits it shares with p
        // clears exactly those bits. For bZ=0110 and p=0011: p & bZ = 0010, so O = 0100.
        this.state.O = this.state.p & this.state.bZ;
        this.state.O = this.state.bZ ^ this.state.O;
        // ce repeats the expression bX held before bX was XORed with bK. It is computed again into
        // its own field because bX has already changed.
        this.state.ce = this.state.p & ~this.state.bZ;
        this.state.aR = this.state.bZ ^ this.state.p;

        this.state.ag = this.state.p & ~this.state.e;
        // cw becomes (al | e) ^ (p & e) using the bK from above. bK is then replaced by (e & al) ^
        // (p & e). If these steps were swapped, cw would pick up the new bK instead of al | e.
        this.state.cw = this.state.p & this.state.e;
        this.state.cw = this.state.bK ^ this.state.cw;
        this.state.bK = this.state.p & this.state.e;
        this.state.bK = this.state.aD ^ this.state.bK;

        // aD has already handed its e & al value to c and to the new bK, so it can be reused here.
        // It now holds e & H, which A will mask later.
        this.state.aD = this.state.e & this.state.H;
        // Since cx = al & ~e, cz = cx | e works out to al | e. cy, cA and cz are all taken from
        // these values before cx itself is narrowed to p & ~cx.
        this.state.cx = this.state.al & ~this.state.e;
        this.state.cy = this.state.p & ~this.state.cx;
        this.state.cz = this.state.cx | this.state.e;

        this.state.cA = this.state.p & this.state.cz;
        this.state.cA = this.state.cx ^ this.state.cA;
        // bR is read here with its entry value and XORed with cz, which at this point is al | e.
        // This is one of the few steps in the block where a field other than e, al, p and H
        // enters.
        this.state.bR = this.state.cz ^ this.state.bR;
        this.state.cz = this.state.p & this.state.cz;
        this.state.cz = this.state.bZ ^ this.state.cz;

        this.state.cx = this.state.p & ~this.state.cx;
        this.state.bZ = this.state.p & this.state.e;
        this.state.bZ = this.state.al ^ this.state.bZ;
        this.state.cB = this.state.p & ~this.state.e;

        // cC = e & ~al, so cD = e & ~cC reduces to e & al. With e=1010 and al=1100: cC=0010 and
        // cD=1000. aH is XORed with that cD before cD is rebuilt from p and cC.
        this.state.cC = this.state.e & ~this.state.al;
        this.state.cD = this.state.e & ~this.state.cC;
        this.state.cy = this.state.cD ^ this.state.cy;
        this.state.aH = this.state.cD ^ this.state.aH;
        this.state.cD = this.state.p & ~this.state.cC;
        this.state.cD = this.state.cC ^ this.state.cD;
        this.state.cB = this.state.cC ^ this.state.cB;
        this.state.cE = this.state.p & ~this.state.cC;
        this.state.cE = this.state.e ^ this.state.cE;
        this.state.cF = this.state.cC ^ this.state.p;

        // A second strand starts here. R is XORed into bP, which reaches cG through bT, ak, s and
        // co. The result is folded into bd and then into n, and none of these steps read the e, al
        // and p terms above.
        this.state.bP = this.state.R ^ this.state.bP;
        this.state.cG = this.state.bP & this.state.bT;
        this.state.cG = this.state.ak ^ this.state.cG;
        this.state.cG = this.state.s & ~this.state.cG;
        this.state.cG = this.state.co ^ this.state.cG;
        this.state.bd = this.state.cG ^ this.state.bd;

        this.state.n = this.state.bd ^ this.state.n;

        // bq is masked by s and then by ~f. In a lane where f is 1, bq is 0 after that mask, so aL
        // receives only aZ there. S and aZ are both updated in place, so each carries the new bP
        // forward.
        this.state.bq = this.state.bP ^ this.state.bq;
        this.state.bq = this.state.s & ~this.state.bq;
        this.state.bq = this.state.az ^ this.state.bq;
        this.state.bq = this.state.bq & ~this.state.f;
        this.state.S = this.state.bP ^ this.state.S;
        this.state.aZ = this.state.S ^ this.state.aZ;
        this.state.bq = this.state.aZ ^ this.state.bq;
        this.state.aL = this.state.bq ^ this.state.aL;

        // C loses every lane where bz is set before anything reads it. cn, bf and u then build on
        // this masked C. The new u gates many of the terms that follow.
        this.state.C = this.state.C & ~this.state.bz;
        this.state.cn = this.state.C ^ this.state.cn;
        this.state.bf = this.state.cn ^ this.state.bf;
        this.state.bf = this.state.ax & ~this.state.bf;
        this.state.bf = this.state.Y ^ this.state.bf;
        this.state.u = this.state.bf ^ this.state.u;
        // bf is set to bW ^ u only after u has absorbed the old bf. This new value is used later
        // as the base of the ck term.
        this.state.bf = this.state.bW ^ this.state.u;
        this.state.aC = this.state.u & ~this.state.aC;
        this.state.bL = this.state.u & this.state.bL;
        this.state.bL = this.state.bV ^ this.state.bL;
        this.state.bL = this.state.L & ~this.state.bL;
        this.state.bV = this.state.u & ~this.state.j;
        this.state.bV = this.state.d ^ this.state.bV;
        this.state.bV = this.state.L & this.state.bV;
        this.state.d = this.state.u & this.state.V;
        this.state.d = this.state.ah ^ this.state.d;
        this.state.bO = this.state.u & this.state.bO;
        this.state.bO = this.state.L & this.state.bO;
        this.state.bO = this.state.aC ^ this.state.bO;
        this.state.bO = this.state.bu | this.state.bO;
        this.state.aA = this.state.u & this.state.aA;
        this.state.aA = this.state.bI ^ this.state.aA;
        this.state.I = this.state.u & this.state.I;
        this.state.I = this.state.L & ~this.state.I;
        this.state.cj = this.state.u & ~this.state.cj;
        this.state.cj = this.state.bW ^ this.state.cj;
        this.state.cj = this.state.L & ~this.state.cj;
        this.state.cj = this.state.aA ^ this.state.cj;
        // ORing in bu forces cj to 1 in every lane where bu is set. In those lanes cj becomes the
        // complement of bL before it is XORed into A, so A is flipped wherever bL is 0.
        this.state.cj = this.state.bu | this.state.cj;
        this.state.aa = this.state.u & ~this.state.aa;
        this.state.aa = this.state.bH ^ this.state.aa;
        this.state.bL = this.state.aa ^ this.state.bL;
        this.state.cj = this.state.bL ^ this.state.cj;
        this.state.A = this.state.cj ^ this.state.A;

        // aD still holds e & H, so A & ~aD keeps A only where e and H are not both set. The next
        // lines take A against n as A & ~n, n | A, A & n and n & ~A. aa equals cj, because (n | A)
        // & ~n is A & ~n.
        this.state.aD = this.state.A & ~this.state.aD;
        this.state.cj = this.state.A & ~this.state.n;

        this.state.bL = this.state.n | this.state.A;
        this.state.aa = this.state.bL & ~this.state.n;
        this.state.bH = this.state.A & this.state.n;
        this.state.aA = this.state.n & ~this.state.A;

        // The F strand uses the bV built from u & ~j, d and L earlier in this pass, so it must
        // stay after that step. bc, bm and d enter here as well, and bu is ORed in before the sum
        // reaches F.
        this.state.aB = this.state.u & this.state.aB;
        this.state.aB = this.state.bc ^ this.state.aB;
        this.state.bV = this.state.aB ^ this.state.bV;
        this.state.bV = this.state.bu | this.state.bV;
        this.state.bg = this.state.u & ~this.state.bg;
        this.state.bg = this.state.bm ^ this.state.bg;
        this.state.bg = this.state.L & this.state.bg;
        this.state.bg = this.state.d ^ this.state.bg;
        this.state.bV = this.state.bg ^ this.state.bV;
        this.state.F = this.state.bV ^ this.state.F;

        // aH has already been XORed with e & al, and is now cleared in every lane where F is set.
        // It is combined with the ad-gated terms further down.
        this.state.aH = this.state.F & ~this.state.aH;
        this.state.ck = this.state.u & this.state.ck;
        this.state.ck = this.state.k ^ this.state.ck;
        this.state.ck = this.state.L & this.state.ck;
        this.state.ck = this.state.bf ^ this.state.ck;
        // The ck, bM and av terms are each gated by u and L. av is masked by ~bu and folded into
        // cf. av is then reused as cf | bE, so cf must have its new value before that OR.
        this.state.bM = this.state.u & ~this.state.bM;
        this.state.bM = this.state.bo ^ this.state.bM;
        this.state.av = this.state.u & ~this.state.av;
        this.state.av = this.state.ar ^ this.state.av;
        this.state.av = this.state.L & ~this.state.av;
        this.state.av = this.state.bM ^ this.state.av;
        this.state.av = this.state.av & ~this.state.bu;
        this.state.av = this.state.ck ^ this.state.av;
        this.state.cf = this.state.av ^ this.state.cf;
        this.state.av = this.state.cf | this.state.bE;
        this.state.x = this.state.x & ~this.state.u;
        this.state.x = this.state.bI ^ this.state.x;
        this.state.I = this.state.x ^ this.state.I;
        this.state.bO = this.state.I ^ this.state.bO;
        this.state.W = this.state.bO ^ this.state.W;

        // The next large strand updates o. q is masked by ~C, the C already cleared by bz, then
        // gated by bn and folded via by into o. After this, o and ac drive most terms, in forms
        // such as t & ~ac, ac | t and ay | t.
        this.state.q = this.state.q & ~this.state.C;
        this.state.q = this.state.bn & ~this.state.q;
        this.state.q = this.state.bB ^ this.state.q;
        this.state.by = this.state.q ^ this.state.by;
        this.state.o = this.state.by ^ this.state.o;
        this.state.by = this.state.o & ~this.state.ao;
        this.state.by = this.state.v ^ this.state.by;
        // q and by both come from the same by: q keeps by outside ac, then by is widened to ac |
        // by. Reversing the two lines would give q the widened value.
        this.state.q = this.state.by & ~this.state.ac;
        this.state.by = this.state.ac | this.state.by;
        this.state.bB = this.state.cb ^ this.state.o;
        this.state.bO = this.state.bB & ~this.state.ac;
        this.state.bh = this.state.bB ^ this.state.bh;
        this.state.I = this.state.bv ^ this.state.o;
        this.state.I = this.state.I & ~this.state.ac;
        this.state.x = this.state.o & this.state.ci;
        this.state.x = this.state.v ^ this.state.x;
        // Several fields here are updated as field | o and then XORed with another field. In lanes
        // where o is 1 the OR yields 1, so the result is the complement of the other field; for
        // example, aK becomes ~J there.
        this.state.aK = this.state.aK | this.state.o;
        this.state.aK = this.state.J ^ this.state.aK;
        this.state.bN = this.state.o | this.state.bN;
        this.state.bN = this.state.ba ^ this.state.bN;
        this.state.bN = this.state.bC | this.state.bN;
        // ba is rewritten three times in this stretch. The value af ^ o is consumed by aW before
        // ba becomes cb ^ (o & ~ci), and that in turn is replaced by ac | x further on.
        this.state.ba = this.state.af ^ this.state.o;
        this.state.aW = this.state.ba ^ this.state.aW;
        this.state.ba = this.state.o & ~this.state.ci;
        this.state.ba = this.state.cb ^ this.state.ba;
        this.state.aM = this.state.aM | this.state.o;
        this.state.aM = this.state.aS ^ this.state.aM;

        // J's entry value was consumed by aK above, so J is free to take (aq | o) | bC. In any
        // lane where bC is set, J is 1 regardless of o.
        this.state.J = this.state.aq | this.state.o;
        this.state.J = this.state.bC | this.state.J;
        this.state.bI = this.state.o & this.state.v;
        this.state.ck = this.state.bI & ~this.state.ac;
        this.state.bM = this.state.o & this.state.b;
        this.state.bM = this.state.b ^ this.state.bM;
        this.state.bO = this.state.bM ^ this.state.bO;
        this.state.bM = this.state.o & ~this.state.aN;
        this.state.bM = this.state.v ^ this.state.bM;
        this.state.q = this.state.bM ^ this.state.q;
        this.state.q = this.state.ay | this.state.q;
        this.state.bQ = this.state.o & this.state.bQ;
        this.state.bQ = this.state.bw ^ this.state.bQ;
        this.state.bM = this.state.bD & ~this.state.o;
        this.state.bM = this.state.aO ^ this.state.bM;
        this.state.bM = this.state.bM & ~this.state.bC;
        this.state.bM = this.state.bj ^ this.state.bM;
        this.state.bM = this.state.ae & ~this.state.bM;
        this.state.bM = this.state.aW ^ this.state.bM;
        this.state.bi = this.state.bM ^ this.state.bi;
        // bM's previous term has just been folded into bi, so bM is rebuilt from o & b with ~ac.
        // The same field therefore holds different terms at different points in this strand.
        this.state.bM = this.state.o & this.state.b;
        this.state.bM = this.state.bM & ~this.state.ac;
        this.state.aW = this.state.o & ~this.state.b;
        this.state.aW = this.state.v ^ this.state.aW;
        this.state.aW = this.state.aW & ~this.state.ac;
        this.state.aW = this.state.ba ^ this.state.aW;
        this.state.aW = this.state.aW & ~this.state.ay;
        this.state.aW = this.state.x ^ this.state.aW;
        this.state.aW = this.state.D | this.state.aW;
        this.state.x = this.state.o & this.state.bw;
        this.state.J = this.state.x ^ this.state.J;
        this.state.J = this.state.ae & this.state.J;
        // x = bJ ^ (o & ~ci) feeds both ba, as ac | x, and bM. x is rewritten again in the aj
        // block further down.
        this.state.x = this.state.o & ~this.state.ci;
        this.state.x = this.state.bJ ^ this.state.x;
        this.state.ba = this.state.ac | this.state.x;
        this.state.bM = this.state.x ^ this.state.bM;
        this.state.bU = this.state.bU | this.state.o;
        this.state.bU = this.state.aJ ^ this.state.bU;
        this.state.bU = this.state.bU & ~this.state.bC;
        this.state.bU = this.state.aK ^ this.state.bU;
        this.state.aK = this.state.o & this.state.ci;
        this.state.aK = this.state.bJ ^ this.state.aK;
        this.state.I = this.state.aK ^ this.state.I;
        this.state.I = this.state.ay | this.state.I;
        this.state.I = this.state.bO ^ this.state.I;
        this.state.I = this.state.I | this.state.D;

        // bO and an follow the same pattern. bN absorbs an before an is reassigned to cb ^ (o &
        // ~bJ), and that new an then goes to bS and ck.
        this.state.bO = this.state.o & this.state.cb;
        this.state.bO = this.state.bJ ^ this.state.bO;
        this.state.an = this.state.o & this.state.an;
        this.state.an = this.state.as ^ this.state.an;
        this.state.bN = this.state.an ^ this.state.bN;
        this.state.an = this.state.o & ~this.state.bJ;
        this.state.an = this.state.cb ^ this.state.an;
        this.state.bS = this.state.an ^ this.state.bS;
        this.state.ck = this.state.an ^ this.state.ck;
        this.state.ck = this.state.ck & ~this.state.ay;
        this.state.af = this.state.af | this.state.o;
        this.state.af = this.state.as ^ this.state.af;
        this.state.af = this.state.bC | this.state.af;
        this.state.af = this.state.aM ^ this.state.af;
        this.state.af = this.state.ae & this.state.af;
        this.state.af = this.state.bN ^ this.state.af;
        this.state.Z = this.state.af ^ this.state.Z;
        // af is reassigned to aN ^ (o & b) and used at once to rebuild aN. aN reads af before af
        // is widened with ac, so the two uses see different values.
        this.state.af = this.state.o & this.state.b;
        this.state.af = this.state.aN ^ this.state.af;
        this.state.aN = this.state.ac & ~this.state.af;
        this.state.aN = this.state.an ^ this.state.aN;
        this.state.aN = this.state.aN & ~this.state.ay;
        this.state.aN = this.state.bM ^ this.state.aN;
        this.state.aN = this.state.D | this.state.aN;
        this.state.af = this.state.ac | this.state.af;
        this.state.af = this.state.bI ^ this.state.af;
        this.state.af = this.state.ay | this.state.af;
        this.state.af = this.state.bS ^ this.state.af;
        this.state.af = this.state.af & ~this.state.D;
        // bS restarts from o & ~ao. q absorbs it and then aW, and the sum is folded into N. The aW
        // that follows is N ^ bE, a new value used in the N, bE and al terms.
        this.state.bS = this.state.o & ~this.state.ao;
        this.state.bS = this.state.ac | this.state.bS;
        this.state.bS = this.state.bO ^ this.state.bS;
        this.state.q = this.state.bS ^ this.state.q;
        this.state.aW = this.state.q ^ this.state.aW;
        this.state.N = this.state.aW ^ this.state.N;
        this.state.aW = this.state.N ^ this.state.bE;

        this.state.q = this.state.aW & ~this.state.al;
        // bS and bI both equal bE & ~N, and bM = N ^ (bE & N) reduces to N & ~bE. For N=1100 and
        // bE=1010: bS=0010 and bM=0100.
        this.state.bS = this.state.bE & ~this.state.N;
        this.state.bO = this.state.bS & this.state.al;
        this.state.bI = this.state.bE & ~this.state.N;
        this.state.bM = this.state.bE & this.state.N;
        this.state.bM = this.state.N ^ this.state.bM;
        this.state.q = this.state.bM ^ this.state.q;
        this.state.q = this.state.aL & ~this.state.q;
        // bD is built from o, bw, bC, bQ, ae and bU and folded into ad. ad then gates the e, al
        // and p terms prepared at the start of the pass: bK, cx, ag, cy, cC, cB, cD, cA, cE, cw
        // and c. Those terms therefore have to be computed before this point.
        this.state.bD = this.state.o & ~this.state.bD;
        this.state.bD = this.state.bw ^ this.state.bD;
        this.state.bD = this.state.bC | this.state.bD;
        this.state.bD = this.state.bQ ^ this.state.bD;
        this.state.bD = this.state.ae & ~this.state.bD;
        this.state.bD = this.state.bU ^ this.state.bD;
        this.state.ad = this.state.bD ^ this.state.ad;
        this.state.bK = this.state.bK & this.state.ad;
        this.state.bK = this.state.bX ^ this.state.bK;
        // F & ~bK here, and the F & t gates that follow, decide for each lane whether a term
        // reaches the aL-masked sums. Those sums are then folded into aI, y and bu.
        this.state.bK = this.state.F & ~this.state.bK;
        this.state.cx = this.state.ad | this.state.cx;
        this.state.cx = this.state.bX ^ this.state.cx;
        this.state.aH = this.state.cx ^ this.state.aH;
        this.state.ag = this.state.ag & ~this.state.ad;
        this.state.ag = this.state.bR ^ this.state.ag;
        this.state.ag = this.state.F & this.state.ag;
        this.state.cx = this.state.cy & this.state.ad;
        this.state.cx = this.state.ce ^ this.state.cx;
        this.state.bK = this.state.cx ^ this.state.bK;
        this.state.bK = this.state.aL & ~this.state.bK;
        this.state.bK = this.state.aH ^ this.state.bK;
        // aI receives aH XORed with a term masked by aL. Where aL is 0 that term is 0, so aI is
        // XORed with aH alone in those lanes.
        this.state.aI = this.state.bK ^ this.state.aI;
        this.state.bK = this.state.ad & this.state.bR;
        this.state.bK = this.state.al ^ this.state.bK;

        this.state.cF = this.state.ad & ~this.state.cF;
        this.state.cF = this.state.U ^ this.state.cF;
        this.state.cF = this.state.F & ~this.state.cF;
        this.state.cC = this.state.cC & this.state.ad;
        this.state.cC = this.state.cA ^ this.state.cC;
        this.state.cC = this.state.F & ~this.state.cC;
        this.state.cC = this.state.bK ^ this.state.cC;
        this.state.bK = this.state.cB & this.state.ad;
        this.state.bK = this.state.cD ^ this.state.bK;
        this.state.bK = this.state.F & this.state.bK;
        this.state.cD = this.state.ad | this.state.al;
        this.state.cD = this.state.aR ^ this.state.cD;
        this.state.cA = this.state.ad & ~this.state.aR;
        this.state.cA = this.state.bZ ^ this.state.cA;
        this.state.cA = this.state.F & this.state.cA;
        this.state.cA = this.state.cD ^ this.state.cA;
        this.state.cE = this.state.cE & ~this.state.ad;
        this.state.cE = this.state.bR ^ this.state.cE;
        this.state.cy = this.state.ad & ~this.state.cy;
        this.state.cy = this.state.al ^ this.state.cy;
        this.state.cF = this.state.cy ^ this.state.cF;
        this.state.cF = this.state.aL & ~this.state.cF;
        this.state.cF = this.state.cA ^ this.state.cF;
        // cF is XORed with ae as ae stands at this point, and the result stays in cF instead of
        // being folded into another field. cF is used further on as a selector against E and Q.
        this.state.cF = this.state.cF ^ this.state.ae;
        this.state.cw = this.state.ad & ~this.state.cw;
        this.state.cw = this.state.aR ^ this.state.cw;
        this.state.ag = this.state.cw ^ this.state.ag;
        this.state.c = this.state.c & this.state.ad;
        this.state.c = this.state.O ^ this.state.c;
        this.state.bK = this.state.c ^ this.state.bK;
        this.state.bK = this.state.aL & ~this.state.bK;
        this.state.bK = this.state.cC ^ this.state.bK;
        // As with aI, the term XORed into y is masked by aL. Where aL is 0, y receives only cC; in
        // the same way, bu below receives only ag in those lanes.
        this.state.y = this.state.bK ^ this.state.y;
        this.state.cB = this.state.cB & this.state.ad;
        this.state.cB = this.state.cz ^ this.state.cB;
        this.state.cB = this.state.F & ~this.state.cB;
        this.state.cB = this.state.cE ^ this.state.cB;
        this.state.cB = this.state.aL & this.state.cB;
        this.state.cB = this.state.ag ^ this.state.cB;
        this.state.bu = this.state.cB ^ this.state.bu;
        // aS and aq are rebuilt from o, bC and ac. bz then absorbs the ck and af chain. Earlier
        // reads of bz, such as the mask on C, used its entry value, and later reads see this new
        // one.
        this.state.aS = this.state.o & ~this.state.aS;
        this.state.aS = this.state.aq ^ this.state.aS;
        this.state.aS = this.state.aS & ~this.state.bC;
        this.state.aq = this.state.o & ~this.state.b;
        this.state.aq = this.state.bJ ^ this.state.aq;
        this.state.aq = this.state.aq & this.state.ac;
        this.state.aq = this.state.bB ^ this.state.aq;
        this.state.bB = this.state.o & ~this.state.ci;
        this.state.bB = this.state.bv ^ this.state.bB;
        this.state.ba = this.state.bB ^ this.state.ba;
        this.state.ck = this.state.ba ^ this.state.ck;
        this.state.af = this.state.ck ^ this.state.af;
        this.state.bz = this.state.af ^ this.state.bz;
        this.state.bv = this.state.o & this.state.bv;
        this.state.bv = this.state.b ^ this.state.bv;
        this.state.bv = this.state.ac | this.state.bv;
        this.state.bv = this.state.x ^ this.state.bv;
        this.state.bv = this.state.bv & ~this.state.ay;
        this.state.bv = this.state.aq ^ this.state.bv;
        this.state.aN = this.state.bv ^ this.state.aN;
        // br absorbs the aN and bv chain. aN and bv are then reused, as br | i and bY & ~br.
        this.state.br = this.state.aN ^ this.state.br;
        this.state.aN = this.state.br | this.state.i;
        this.state.bv = this.state.bY & ~this.state.br;
        this.state.ao = this.state.o & ~this.state.ao;
        this.state.ao = this.state.bx ^ this.state.ao;
        this.state.by = this.state.ao ^ this.state.by;
        this.state.by = this.state.ay | this.state.by;
        this.state.by = this.state.bh ^ this.state.by;
        this.state.I = this.state.by ^ this.state.I;
        this.state.aj = this.state.I ^ this.state.aj;
        // aj now acts as a selector against A, n, e and H. Some expressions are computed into
        // several fields: aj & A goes into by, ao, O and cD, because each copy is later changed in
        // its own way.
        this.state.I = this.state.aj & ~this.state.A;
        this.state.by = this.state.aj & this.state.A;
        this.state.by = this.state.n ^ this.state.by;
        this.state.bh = this.state.aj & this.state.bH;
        this.state.ao = this.state.aj & this.state.A;
        this.state.ao = this.state.bL ^ this.state.ao;
        this.state.bx = this.state.e & ~this.state.aj;
        this.state.aq = this.state.aj & ~this.state.H;
        this.state.x = this.state.aj & this.state.aA;
        this.state.x = this.state.bH ^ this.state.x;
        this.state.af = this.state.aj & ~this.state.A;
        this.state.af = this.state.bH ^ this.state.af;
        this.state.ck = this.state.aj & ~this.state.n;
        this.state.ck = this.state.bL ^ this.state.ck;
        this.state.ba = this.state.aa ^ this.state.aj;
        // With bB = aj | e, bJ = bB & ~e reduces to aj & ~e, and cz = e & ~(aj & e) reduces to e &
        // ~aj. For aj=1100 and e=1010: bB=1110, bJ=0100, cE=1000 and cz=0010.
        this.state.bB = this.state.aj | this.state.e;
        this.state.bJ = this.state.bB & ~this.state.e;
        this.state.cB = this.state.H | this.state.bB;
        this.state.ag = this.state.bB & ~this.state.H;
        this.state.cE = this.state.aj & this.state.e;
        this.state.cz = this.state.e & ~this.state.cE;
        this.state.bK = this.state.cz & ~this.state.H;
        this.state.cC = this.state.H | this.state.cz;
        this.state.c = this.state.bL ^ this.state.aj;
        this.state.O = this.state.aj & this.state.A;
        this.state.cw = this.state.aj ^ this.state.e;
        this.state.aR = this.state.aj & ~this.state.bH;
        this.state.aR = this.state.A ^ this.state.aR;
        this.state.aa = this.state.aj & ~this.state.aa;
        this.state.aa = this.state.n ^ this.state.aa;
        this.state.cA = this.state.aj & this.state.aA;
        this.state.cA = this.state.A ^ this.state.cA;
        this.state.cy = this.state.aj & ~this.state.e;
        this.state.cy = this.state.cy & ~this.state.H;
        this.state.bR = this.state.aj & this.state.cj;
        this.state.bR = this.state.bH ^ this.state.bR;
        this.state.cD = this.state.aj & this.state.A;
        this.state.cD = this.state.bH ^ this.state.cD;

        // M absorbs the bH, aS and J chain. The next block masks many aj-based terms by ~M and ~ab
        // and folds the results into K, cd and X.
        this.state.bH = this.state.o & ~this.state.b;
        this.state.bH = this.state.bj ^ this.state.bH;
        this.state.aS = this.state.bH ^ this.state.aS;
        this.state.J = this.state.aS ^ this.state.J;
        this.state.M = this.state.J ^ this.state.M;
        this.state.J = this.state.M & ~this.state.A;
        this.state.J = this.state.by ^ this.state.J;
        this.state.cA = this.state.cA & ~this.state.M;
        this.state.cA = this.state.c ^ this.state.cA;
        this.state.c = this.state.bh & ~this.state.M;
        this.state.c = this.state.n ^ this.state.c;
        this.state.c = this.state.c & ~this.state.ab;
        this.state.bR = this.state.bR & ~this.state.M;
        this.state.bR = this.state.O ^ this.state.bR;
        this.state.bL = this.state.bL | this.state.M;
        this.state.bL = this.state.ao ^ this.state.bL;
        this.state.bL = this.state.bL & ~this.state.ab;
        this.state.ao = this.state.cD & ~this.state.M;
        this.state.ao = this.state.aA ^ this.state.ao;
        this.state.ao = this.state.ao & ~this.state.ab;
        this.state.aA = this.state.cj & ~this.state.M;
        this.state.aA = this.state.cD ^ this.state.aA;
        this.state.aA = this.state.aA & ~this.state.ab;
        this.state.aA = this.state.bR ^ this.state.aA;
        // z gates several sums here. In lanes where z is 0, aA, ao and bL become 0 at these steps,
        // so only the unmasked parts reach K, cd and X.
        this.state.aA = this.state.z & ~this.state.aA;
        this.state.bR = this.state.M & ~this.state.A;
        this.state.bR = this.state.cj ^ this.state.bR;
        this.state.cj = this.state.x & ~this.state.M;
        this.state.cj = this.state.aa ^ this.state.cj;
        this.state.ao = this.state.cj ^ this.state.ao;
        this.state.ao = this.state.z & ~this.state.ao;
        this.state.cj = this.state.W & ~this.state.M;
        this.state.aa = this.state.M | this.state.ba;
        this.state.aa = this.state.aa & ~this.state.ab;
        this.state.ck = this.state.ck | this.state.M;
        this.state.ck = this.state.af ^ this.state.ck;
        this.state.ck = this.state.ab | this.state.ck;
        this.state.ck = this.state.J ^ this.state.ck;
        this.state.aA = this.state.ck ^ this.state.aA;
        this.state.K = this.state.aA ^ this.state.K;
        this.state.aA = this.state.M & this.state.I;
        this.state.aA = this.state.aA & ~this.state.ab;
        this.state.aA = this.state.bR ^ this.state.aA;
        this.state.aA = this.state.z & ~this.state.aA;
        this.state.bR = this.state.aR & ~this.state.M;
        this.state.bR = this.state.by ^ this.state.bR;
        this.state.aa = this.state.bR ^ this.state.aa;
        this.state.ao = this.state.aa ^ this.state.ao;
        this.state.cd = this.state.ao ^ this.state.cd;
        this.state.bh = this.state.M & ~this.state.bh;
        this.state.bh = this.state.aR ^ this.state.bh;
        this.state.c = this.state.bh ^ this.state.c;
        this.state.ba = this.state.M & ~this.state.ba;
        this.state.ba = this.state.by ^ this.state.ba;
        this.state.bL = this.state.ba ^ this.state.bL;
        this.state.bL = this.state.z & ~this.state.bL;
        this.state.bL = this.state.c ^ this.state.bL;
        this.state.X = this.state.bL ^ this.state.X;

        this.state.I = this.state.M & this.state.I;
        this.state.I = this.state.x ^ this.state.I;
        this.state.I = this.state.ab | this.state.I;
        this.state.I = this.state.cA ^ this.state.I;
        this.state.aA = this.state.I ^ this.state.aA;
        this.state.E = this.state.aA ^ this.state.E;
        this.state.aA = this.state.cF | this.state.E;
        this.state.I = this.state.cF ^ this.state.E;

        this.state.cA = this.state.cF & ~this.state.E;
        // x = (cF & ~E) | E is simply cF | E, the same value as aA. Likewise c = E & ~bL is E &
        // cF, the same as ba.
        this.state.x = this.state.cA | this.state.E;

        this.state.bL = this.state.E & ~this.state.cF;
        this.state.c = this.state.E & ~this.state.bL;
        this.state.ba = this.state.E & this.state.cF;

        // This strand builds w from C, still as masked by ~bz, and from at, bk, bn, aQ and aY. w
        // then combines with bC and bs into many terms, most of them ORed with m or masked by ~be.
        this.state.at = this.state.C ^ this.state.at;
        this.state.bk = this.state.at ^ this.state.bk;
        this.state.bk = this.state.bn & ~this.state.bk;
        this.state.bk = this.state.aQ ^ this.state.bk;
        this.state.aY = this.state.bk ^ this.state.aY;

        this.state.w = this.state.aY ^ this.state.w;
        this.state.aY = this.state.w & ~this.state.bC;
        // bk and aY both take aY & ~bs. bk must be taken first, because the next line narrows aY
        // in place; here both end with the same value.
        this.state.bk = this.state.aY & ~this.state.bs;
        this.state.aY = this.state.aY & ~this.state.bs;

        // at = (bs | aQ) ^ aQ reduces to bs & ~aQ, because XOR with a superset removes the shared
        // bits. For bs=0110 and aQ=1100: bs | aQ = 1110, so at = 0010.
        this.state.aQ = this.state.bC | this.state.w;
        this.state.at = this.state.bs | this.state.aQ;
        this.state.at = this.state.aQ ^ this.state.at;
        this.state.aE = this.state.at ^ this.state.aE;
        // ORing with m forces aE to 1 in every lane where m is set, at this step only. aE is later
        // XORed with aV and masked by ~be, so the final aE can still be 0 there.
        this.state.aE = this.state.m | this.state.aE;

        this.state.at = this.state.aQ & ~this.state.bC;
        this.state.at = this.state.bs | this.state.at;

        this.state.aY = this.state.aQ ^ this.state.aY;
        this.state.aY = this.state.ae & ~this.state.aY;
        this.state.aY = this.state.bC ^ this.state.aY;
        this.state.cg = this.state.aY ^ this.state.cg;
        this.state.cg = this.state.be | this.state.cg;

        this.state.aY = this.state.bC & ~this.state.w;
        this.state.aV = this.state.aY ^ this.state.aV;
        this.state.aV = this.state.ae & this.state.aV;
        this.state.aE = this.state.aV ^ this.state.aE;
        this.state.aE = this.state.aE & ~this.state.be;

        this.state.aV = this.state.aY & ~this.state.bs;
        this.state.aV = this.state.aV & ~this.state.ae;
        this.state.aV = this.state.m | this.state.aV;

        this.state.aY = this.state.aY & ~this.state.bs;
        this.state.aY = this.state.aQ ^ this.state.aY;
        this.state.aX = this.state.aY ^ this.state.aX;
        this.state.aX = this.state.m | this.state.aX;

        // aY is now w ^ bC. C is rebuilt from it, and by takes ae & ~C. After this point nothing
        // reads the earlier C.
        this.state.aY = this.state.w ^ this.state.bC;
        this.state.C = this.state.bs | this.state.aY;
        this.state.C = this.state.aQ ^ this.state.C;
        this.state.by = this.state.ae & ~this.state.C;
        this.state.bk = this.state.aY ^ this.state.bk;
        this.state.bk = this.state.ae | this.state.bk;

        this.state.bh = this.state.w & this.state.bC;
        this.state.au = this.state.bh ^ this.state.au;
        this.state.au = this.state.m | this.state.au;

        this.state.aR = this.state.bh & ~this.state.bs;
        this.state.aR = this.state.aQ ^ this.state.aR;
        this.state.aR = this.state.m | this.state.aR;

        // ao = (bs | bh) ^ bh reduces to bs & ~bh, by the same superset rule as at above.
        this.state.ao = this.state.bs | this.state.bh;
        this.state.ao = this.state.bh ^ this.state.ao;
        this.state.ch = this.state.ao ^ this.state.ch;
        this.state.ch = this.state.m | this.state.ch;

        this.state.ao = this.state.bh & this.state.ae;

        this.state.aa = this.state.bs | this.state.bh;
        this.state.aa = this.state.aY ^ this.state.aa;
        this.state.ao = this.state.aa ^ this.state.ao;
        this.state.aV = this.state.ao ^ this.state.aV;
        this.state.ao = this.state.bC & ~this.state.bh;
        this.state.aa = this.state.bs | this.state.ao;
        this.state.aa = this.state.ae & ~this.state.aa;
        this.state.bR = this.state.bs | this.state.ao;
        this.state.bR = this.state.aQ ^ this.state.bR;
        this.state.aa = this.state.bR ^ this.state.aa;
        this.state.aR = this.state.aa ^ this.state.aR;
        this.state.aR = this.state.aR & ~this.state.be;

        this.state.at = this.state.ao ^ this.state.at;
        this.state.ca = this.state.at ^ this.state.ca;
        this.state.au = this.state.ca ^ this.state.au;
        this.state.cg = this.state.au ^ this.state.cg;
        // h absorbs the cg chain. It then combines with bJ, cE, cw, bB, bx and aj from the aj
        // block, and with H, A and p, to update f, V and ac.
        this.state.h = this.state.cg ^ this.state.h;

        this.state.cg = this.state.bJ ^ this.state.h;
        this.state.au = this.state.H | this.state.cg;

        // ca = cg ^ (cg & H) reduces to cg & ~H. A & ~ca then keeps A only where that value is 0.
        this.state.ca = this.state.cg & this.state.H;
        this.state.ca = this.state.cg ^ this.state.ca;
        this.state.ca = this.state.A & ~this.state.ca;

        this.state.cg = this.state.h & ~this.state.cE;
        this.state.cg = this.state.bB ^ this.state.cg;
        this.state.aq = this.state.cg ^ this.state.aq;
        this.state.aq = this.state.A & ~this.state.aq;

        this.state.ao = this.state.h & this.state.cw;
        this.state.ao = this.state.bB ^ this.state.ao;
        this.state.ao = this.state.H | this.state.ao;
        this.state.aa = this.state.h & ~this.state.bB;
        this.state.aa = this.state.bx ^ this.state.aa;
        this.state.au = this.state.aa ^ this.state.au;

        this.state.au = this.state.A & ~this.state.au;
        this.state.aa = this.state.h & this.state.aj;
        this.state.ao = this.state.aa ^ this.state.ao;
        this.state.au = this.state.ao ^ this.state.au;
        // p gates the au and aq sums, and bK is masked as p & ~bK. In lanes where p is 0, these
        // three are 0 at those steps.
        this.state.au = this.state.p & this.state.au;
        this.state.ao = this.state.h & ~this.state.cE;
        this.state.ao = this.state.bx ^ this.state.ao;
        this.state.cy = this.state.ao ^ this.state.cy;
        this.state.aq = this.state.cy ^ this.state.aq;
        this.state.aq = this.state.p & this.state.aq;

        this.state.cy = this.state.h & this.state.aj;
        this.state.cy = this.state.e ^ this.state.cy;
        this.state.bK = this.state.cy ^ this.state.bK;
        this.state.bK = this.state.A & this.state.bK;
        this.state.cy = this.state.h & ~this.state.bB;
        this.state.cy = this.state.bJ ^ this.state.cy;
        this.state.bK = this.state.cy ^ this.state.bK;
        this.state.bK = this.state.p & ~this.state.bK;

        this.state.cw = this.state.h & ~this.state.cw;
        this.state.cw = this.state.cE ^ this.state.cw;
        this.state.ag = this.state.cw ^ this.state.ag;
        this.state.cw = this.state.h & this.state.bB;
        this.state.cw = this.state.cz ^ this.state.cw;
        this.state.cC = this.state.cw ^ this.state.cC;
        this.state.cC = this.state.A & this.state.cC;

        // aF still holds H | e from the start of the pass, and aD still holds A & ~(e & H). Both
        // have to keep those early values until here, where aF takes in cw and aD absorbs aF.
        this.state.aF = this.state.cw ^ this.state.aF;
        this.state.aD = this.state.aF ^ this.state.aD;

        this.state.bK = this.state.aD ^ this.state.bK;
        // The sum is XORed with bs and stays in bK; no other field takes it in during the rest of
        // this pass.
        this.state.bK = this.state.bK ^ this.state.bs;

        // aD = aj ^ (h & aj) reduces to aj & ~h. It is then masked by H and used as A & ~aD before
        // ag is XORed in.
        this.state.aD = this.state.h & this.state.aj;
        this.state.aD = this.state.aj ^ this.state.aD;
        this.state.aD = this.state.aD & this.state.H;
        this.state.aD = this.state.A & ~this.state.aD;
        this.state.aD = this.state.ag ^ this.state.aD;

        // ag = bB ^ (h & ~bB) reduces to bB | h, since the two parts share no bits. For bB=1010
        // and h=0110: h & ~bB = 0100, so the result is 1110.
        this.state.ag = this.state.h & ~this.state.bB;
        this.state.ag = this.state.bB ^ this.state.ag;
        this.state.cB = this.state.ag ^ this.state.cB;
        this.state.cB = this.state.A & this.state.cB;
        this.state.cB = this.state.p & ~this.state.cB;
        this.state.cB = this.state.aD ^ this.state.cB;
        this.state.f = this.state.cB ^ this.state.f;

        // cB, aD and ag all start as f & ~cd and are changed differently further on. bB = f ^ (cd
        // | f) reduces to cd & ~f.
        this.state.cB = this.state.f & ~this.state.cd;
        this.state.aD = this.state.f & ~this.state.cd;
        this.state.ag = this.state.f & ~this.state.cd;
        this.state.bB = this.state.cd | this.state.f;
        this.state.bB = this.state.f ^ this.state.bB;
        this.state.aF = this.state.cd | this.state.f;

        this.state.cw = this.state.h & ~this.state.aj;
        this.state.cw = this.state.bJ ^ this.state.cw;
        this.state.bJ = this.state.cw ^ this.state.H;
        this.state.cC = this.state.bJ ^ this.state.cC;
        this.state.aq = this.state.cC ^ this.state.aq;
        // V absorbs the aq and cC chain. V and X then give aq = X | V, cC = X & V, bJ = X ^ V, cz
        // = X & ~V and cy = V & ~X. From these, cE = X & ~cz is X & V, and ao = X | cy is X | V.
        this.state.V = this.state.aq ^ this.state.V;

        this.state.aq = this.state.X | this.state.V;
        this.state.cC = this.state.V & this.state.X;
        this.state.bJ = this.state.V ^ this.state.X;
        this.state.cz = this.state.X & ~this.state.V;
        this.state.cE = this.state.X & ~this.state.cz;
        this.state.cy = this.state.V & ~this.state.X;
        this.state.ao = this.state.X | this.state.cy;
        this.state.cw = this.state.H | this.state.cw;
        this.state.cw = this.state.cg ^ this.state.cw;
        this.state.ca = this.state.cw ^ this.state.ca;
        this.state.au = this.state.ca ^ this.state.au;
        // ac is updated only here, after every earlier ac-masked term has been computed with its
        // entry value.
        this.state.ac = this.state.au ^ this.state.ac;

        this.state.at = this.state.ae | this.state.at;
        this.state.at = this.state.C ^ this.state.at;
        this.state.at = this.state.at & ~this.state.m;

        this.state.bh = this.state.ae | this.state.bh;
        this.state.ch = this.state.bh ^ this.state.ch;
        this.state.ch = this.state.be | this.state.ch;
        this.state.ch = this.state.aV ^ this.state.ch;
        // bn absorbs the ch chain. bn, bE, r, cf and t then drive the next block, which updates G,
        // u, m, Q, bb, o and ay.
        this.state.bn = this.state.ch ^ this.state.bn;
        this.state.ch = this.state.bn & ~this.state.bE;
        this.state.aV = this.state.ch & ~this.state.r;
        this.state.aV = this.state.bn ^ this.state.aV;
        this.state.bh = this.state.cf | this.state.aV;
        this.state.bh = this.state.bn ^ this.state.bh;
        this.state.bh = this.state.t | this.state.bh;
        this.state.ae = this.state.ch & ~this.state.cf;

        this.state.C = this.state.ch & ~this.state.cf;
        this.state.cc = this.state.bn & ~this.state.cc;
        // G is read before it is overwritten: cc = G ^ (bn & ~cc) takes the old G, and only then
        // does G become bz & cc.
        this.state.cc = this.state.G ^ this.state.cc;
        this.state.G = this.state.bz & this.state.cc;
        this.state.au = this.state.bn | this.state.ap;
        this.state.au = this.state.au & ~this.state.bz;
        this.state.au = this.state.cc ^ this.state.au;

        this.state.cc = this.state.bE & ~this.state.bn;
        this.state.ca = this.state.cc & ~this.state.r;
        this.state.cw = this.state.ca & ~this.state.cf;
        this.state.ca = this.state.cf | this.state.ca;
        this.state.bA = this.state.bn | this.state.bA;
        this.state.bA = this.state.am ^ this.state.bA;
        this.state.G = this.state.bA ^ this.state.G;
        this.state.bA = this.state.bE | this.state.bn;
        this.state.cg = this.state.r | this.state.bA;
        this.state.bx = this.state.cf | this.state.bA;
        this.state.bx = this.state.bA ^ this.state.bx;
        // aa, bR and J all start as bA & ~r, and each gets its own change afterwards, so they
        // cannot share one field.
        this.state.aa = this.state.bA & ~this.state.r;
        this.state.aa = this.state.bE ^ this.state.aa;
        this.state.C = this.state.aa ^ this.state.C;

        this.state.C = this.state.t | this.state.C;

        this.state.aa = this.state.bA & ~this.state.r;
        this.state.bR = this.state.bA & ~this.state.r;
        this.state.aQ = this.state.bA & ~this.state.bn;
        this.state.ck = this.state.r | this.state.aQ;
        this.state.ck = this.state.ch ^ this.state.ck;
        this.state.J = this.state.bA & ~this.state.r;
        this.state.J = this.state.cf | this.state.J;
        this.state.cm = this.state.bn & this.state.cm;
        this.state.cm = this.state.bz & ~this.state.cm;
        this.state.af = this.state.bE & this.state.bn;
        this.state.cD = this.state.af & ~this.state.r;
        this.state.cD = this.state.bn ^ this.state.cD;
        this.state.O = this.state.cf | this.state.cD;
        this.state.cD = this.state.cD & this.state.cf;
        this.state.cD = this.state.bn ^ this.state.cD;
        this.state.cD = this.state.t | this.state.cD;
        this.state.aS = this.state.bn & ~this.state.af;
        this.state.bH = this.state.r | this.state.aS;
        this.state.bH = this.state.bA ^ this.state.bH;
        this.state.ca = this.state.bH ^ this.state.ca;
        this.state.bh = this.state.ca ^ this.state.bh;
        this.state.bR = this.state.aS ^ this.state.bR;
        this.state.av = this.state.bR ^ this.state.av;
        this.state.av = this.state.av & ~this.state.t;
        this.state.av = this.state.bx ^ this.state.av;
        this.state.av = this.state.bi & ~this.state.av;

        this.state.cw = this.state.af ^ this.state.cw;
        this.state.bx = this.state.af & ~this.state.r;
        this.state.bx = this.state.cc ^ this.state.bx;
        this.state.cc = this.state.r | this.state.bn;
        this.state.cc = this.state.bA ^ this.state.cc;
        this.state.cc = this.state.cf & ~this.state.cc;
        this.state.cc = this.state.bn ^ this.state.cc;
        this.state.cc = this.state.cc & ~this.state.t;
        this.state.T = this.state.T & ~this.state.bn;
        this.state.aw = this.state.bn & this.state.aw;
        this.state.aw = this.state.aU ^ this.state.aw;
        this.state.aw = this.state.bz & this.state.aw;
        this.state.aw = this.state.cu ^ this.state.aw;
        this.state.aw = this.state.cf | this.state.aw;
        this.state.aw = this.state.G ^ this.state.aw;
        // u changes again here. The u-gated terms above used its earlier value; the L-based terms
        // at the end of the pass see this new u.
        this.state.u = this.state.aw ^ this.state.u;
        this.state.aw = this.state.u & ~this.state.cE;
        this.state.aw = this.state.V ^ this.state.aw;
        this.state.aw = this.state.bu | this.state.aw;
        this.state.G = this.state.u & ~this.state.cy;

        this.state.cu = this.state.bE ^ this.state.bn;
        this.state.aU = this.state.cu & ~this.state.r;
        this.state.aU = this.state.af ^ this.state.aU;
        this.state.O = this.state.aU ^ this.state.O;
        this.state.cD = this.state.O ^ this.state.cD;
        this.state.cg = this.state.cu ^ this.state.cg;
        this.state.J = this.state.cg ^ this.state.J;
        this.state.C = this.state.J ^ this.state.C;
        this.state.av = this.state.C ^ this.state.av;
        // Q absorbs the av chain, and the terms that follow are Q-gated combinations of cF, E, I,
        // aA, cA, x and bL. For cF=1100 and Q=1010: av = cF ^ (Q & cF) = 0100, which is cF & ~Q,
        // and O = cF ^ (Q & ~cF) = 1110, which is cF | Q.
        this.state.Q = this.state.av ^ this.state.Q;
        this.state.av = this.state.Q & this.state.cF;
        this.state.av = this.state.cF ^ this.state.av;
        this.state.C = this.state.aA ^ this.state.Q;
        this.state.J = this.state.Q & this.state.cF;
        this.state.J = this.state.E ^ this.state.J;
        this.state.cg = this.state.Q & this.state.bL;
        this.state.O = this.state.Q & ~this.state.cF;
        this.state.O = this.state.cF ^ this.state.O;
        this.state.aU = this.state.Q & this.state.E;
        this.state.aU = this.state.bL ^ this.state.aU;
        this.state.af = this.state.Q & this.state.cA;
        this.state.af = this.state.x ^ this.state.af;
        this.state.x = this.state.Q & this.state.x;
        this.state.x = this.state.ba ^ this.state.x;
        this.state.bA = this.state.Q & ~this.state.I;
        this.state.bA = this.state.bL ^ this.state.bA;
        this.state.bR = this.state.Q & ~this.state.cF;
        this.state.bR = this.state.E ^ this.state.bR;
        this.state.aS = this.state.Q & ~this.state.cF;
        this.state.aS = this.state.cA ^ this.state.aS;
        this.state.ca = this.state.Q & this.state.I;
        this.state.ca = this.state.I ^ this.state.ca;
        this.state.bH = this.state.Q & ~this.state.aA;
        this.state.bH = this.state.ba ^ this.state.bH;
        this.state.ba = this.state.Q & this.state.cF;
        this.state.ba = this.state.cA ^ this.state.ba;

        // cA, ae, aa and cc are built from cu, which is bE ^ bn, together with r, cf, t and bi. bb
        // takes cA, and m takes the ae sum.
        this.state.cA = this.state.cu & ~this.state.r;
        this.state.cA = this.state.ch ^ this.state.cA;
        this.state.ae = this.state.cA ^ this.state.ae;
        this.state.ae = this.state.ae & ~this.state.t;
        this.state.ae = this.state.bi & ~this.state.ae;
        this.state.cA = this.state.cf | this.state.cu;
        this.state.cA = this.state.aV ^ this.state.cA;
        this.state.cA = this.state.cA & ~this.state.t;
        this.state.cA = this.state.cw ^ this.state.cA;
        this.state.cA = this.state.bi & this.state.cA;
        this.state.cA = this.state.bh ^ this.state.cA;
        this.state.bb = this.state.cA ^ this.state.bb;

        this.state.aa = this.state.cu ^ this.state.aa;
        this.state.aa = this.state.cf | this.state.aa;
        this.state.aa = this.state.ck ^ this.state.aa;
        this.state.cc = this.state.aa ^ this.state.cc;
        this.state.ae = this.state.cc ^ this.state.ae;
        this.state.m = this.state.ae ^ this.state.m;

        // cq is cleared where bn is set, as T was above. cr passes through the bz and cf gates,
        // and o is updated again with the result.
        this.state.cq = this.state.cq & ~this.state.bn;
        this.state.aP = this.state.bn & this.state.aP;
        this.state.aP = this.state.bz & this.state.aP;
        this.state.bp = this.state.bn & ~this.state.bp;
        this.state.bp = this.state.cv ^ this.state.bp;
        this.state.bp = this.state.bz & this.state.bp;
        this.state.bp = this.state.T ^ this.state.bp;
        this.state.bp = this.state.cf | this.state.bp;
        this.state.cr = this.state.bn & this.state.cr;
        this.state.cr = this.state.aT ^ this.state.cr;
        this.state.cr = this.state.bz & this.state.cr;
        this.state.cr = this.state.cq ^ this.state.cr;
        this.state.cr = this.state.cf | this.state.cr;
        this.state.cr = this.state.au ^ this.state.cr;
        this.state.o = this.state.cr ^ this.state.o;

        this.state.cr = this.state.cf | this.state.bn;
        this.state.cr = this.state.bx ^ this.state.cr;
        this.state.cr = this.state.t | this.state.cr;
        this.state.cs = this.state.bn & ~this.state.cs;
        this.state.cs = this.state.ai ^ this.state.cs;
        this.state.ai = this.state.r | this.state.bn;
        this.state.ai = this.state.cf | this.state.ai;
        this.state.ai = this.state.aQ ^ this.state.ai;
        this.state.cr = this.state.ai ^ this.state.cr;
        this.state.cr = this.state.bi & ~this.state.cr;
        this.state.cr = this.state.cD ^ this.state.cr;
        this.state.ay = this.state.cr ^ this.state.ay;

        // f, ay and cd now give several combinations. cD = cd | f | ay, and cr = (cd | f | ay) ^
        // ay, which reduces to (cd | f) & ~ay.
        this.state.cr = this.state.f | this.state.ay;
        this.state.cD = this.state.cd | this.state.cr;
        this.state.cr = this.state.cd | this.state.cr;
        this.state.cr = this.state.ay ^ this.state.cr;

        this.state.ai = this.state.ay ^ this.state.f;
        this.state.aQ = this.state.cd | this.state.ai;
        this.state.bx = this.state.ai & ~this.state.cd;
        this.state.au = this.state.ai ^ this.state.cd;

        // cq = f & ~ay, so aT = f & ~cq reduces to f & ay before cd is ORed in and cq is XORed
        // back.
        this.state.cq = this.state.f & ~this.state.ay;
        this.state.aT = this.state.f & ~this.state.cq;
        this.state.aT = this.state.cd | this.state.aT;
        this.state.aT = this.state.cq ^ this.state.aT;

        this.state.cB = this.state.cq ^ this.state.cB;
        this.state.bx = this.state.cq ^ this.state.bx;

        this.state.T = this.state.ay & this.state.f;
        this.state.T = this.state.T ^ this.state.cd;
        this.state.cv = this.state.ay & ~this.state.f;
        this.state.ae = this.state.f | this.state.cv;
        this.state.aQ = this.state.ae ^ this.state.aQ;

        this.state.ae = this.state.ae & ~this.state.cd;
        this.state.ae = this.state.ay ^ this.state.ae;

        this.state.cc = this.state.cd | this.state.cv;
        this.state.cc = this.state.ai ^ this.state.cc;
        this.state.ai = this.state.cv & ~this.state.cd;
        this.state.ag = this.state.cv ^ this.state.ag;

        this.state.cp = this.state.bn & ~this.state.cp;
        this.state.cp = this.state.bY ^ this.state.cp;
        this.state.cp = this.state.bz & ~this.state.cp;
        this.state.cp = this.state.cs ^ this.state.cp;
        this.state.bp = this.state.cp ^ this.state.bp;
        // R is updated here, and most terms that follow are masked by R or ~R and then by aI: bp,
        // bB, aF, cq, cr, T and ag. Where aI is 0 those aI-masked parts are 0.
        this.state.R = this.state.bp ^ this.state.R;
        this.state.cr = this.state.cr & ~this.state.R;
        this.state.cr = this.state.au ^ this.state.cr;
        this.state.bp = this.state.bB & this.state.R;
        this.state.bp = this.state.aF ^ this.state.bp;
        this.state.bp = this.state.aI & ~this.state.bp;
        this.state.ae = this.state.R | this.state.ae;
        this.state.aD = this.state.R & ~this.state.aD;
        this.state.aD = this.state.aQ ^ this.state.aD;
        this.state.bB = this.state.bB & this.state.R;
        this.state.bB = this.state.cD ^ this.state.bB;
        this.state.bp = this.state.bB ^ this.state.bp;
        this.state.bB = this.state.cq & ~this.state.R;
        this.state.bB = this.state.cq ^ this.state.bB;
        this.state.bB = this.state.aI & ~this.state.bB;
        this.state.bB = this.state.aD ^ this.state.bB;
        this.state.cc = this.state.R & ~this.state.cc;
        this.state.cc = this.state.au ^ this.state.cc;
        this.state.aF = this.state.R & ~this.state.aF;
        this.state.aF = this.state.bx ^ this.state.aF;
        this.state.aF = this.state.aI & ~this.state.aF;
        this.state.aF = this.state.ae ^ this.state.aF;
        this.state.cq = this.state.R & ~this.state.cq;
        this.state.cq = this.state.ay ^ this.state.cq;
        this.state.cq = this.state.aI & ~this.state.cq;
        this.state.cq = this.state.cr ^ this.state.cq;
        this.state.aT = this.state.aT ^ this.state.R;
        this.state.cr = this.state.R & ~this.state.T;
        this.state.cr = this.state.ay ^ this.state.cr;
        this.state.cr = this.state.cr & this.state.aI;
        this.state.cr = this.state.aT ^ this.state.cr;
        this.state.T = this.state.R | this.state.T;
        this.state.T = this.state.au ^ this.state.T;
        this.state.T = this.state.aI & ~this.state.T;
        this.state.au = this.state.f | this.state.R;
        this.state.ag = this.state.ag & this.state.R;
        this.state.ag = this.state.cB ^ this.state.ag;
        this.state.ag = this.state.aI & ~this.state.ag;
        this.state.ag = this.state.cc ^ this.state.ag;
        this.state.cc = this.state.R & ~this.state.f;
        this.state.ai = this.state.ai & this.state.R;
        this.state.ai = this.state.f ^ this.state.ai;
        this.state.T = this.state.ai ^ this.state.T;
        this.state.ai = this.state.R & ~this.state.f;
        // aP absorbs ct and cm and is masked by ~cf, then XORed with w while w still holds its
        // value from the bC strand.
        this.state.ct = this.state.bn & this.state.ct;
        this.state.ct = this.state.bG ^ this.state.ct;
        this.state.aP = this.state.ct ^ this.state.aP;
        this.state.aP = this.state.aP & ~this.state.cf;
        this.state.am = this.state.bn & ~this.state.am;
        this.state.am = this.state.cl ^ this.state.am;
        this.state.cm = this.state.am ^ this.state.cm;
        this.state.aP = this.state.cm ^ this.state.aP;
        this.state.aP = this.state.aP ^ this.state.w;
        // bs is rewritten from w & ~bs. bk, at and aR then fold into bl, which drives the next
        // block together with N, bE and al.
        this.state.bs = this.state.w & ~this.state.bs;
        this.state.bs = this.state.aY ^ this.state.bs;
        this.state.bk = this.state.bs ^ this.state.bk;
        this.state.at = this.state.bk ^ this.state.at;
        this.state.aR = this.state.at ^ this.state.aR;
        // bl and N give N & ~bl, bl & N and N | bl. For N=1100 and bl=1010 these are 0100, 1000
        // and 1110.
        this.state.bl = this.state.aR ^ this.state.bl;
        this.state.aR = this.state.N & ~this.state.bl;
        this.state.at = this.state.bE & this.state.aR;
        this.state.bk = this.state.bl & this.state.N;
        this.state.aY = this.state.bE & this.state.bk;
        this.state.aY = this.state.aR ^ this.state.aY;
        this.state.aY = this.state.al | this.state.aY;
        this.state.aR = this.state.N | this.state.bl;
        this.state.aR = this.state.bE & ~this.state.aR;
        this.state.aR = this.state.aR & this.state.al;
        this.state.aR = this.state.aW ^ this.state.aR;
        this.state.aW = this.state.bl & ~this.state.N;
        this.state.w = this.state.bE & this.state.aW;
        this.state.w = this.state.aW ^ this.state.w;
        this.state.w = this.state.w & this.state.al;
        this.state.at = this.state.aW ^ this.state.at;
        this.state.cm = this.state.al | this.state.at;
        this.state.at = this.state.at & this.state.al;
        this.state.aW = this.state.N | this.state.aW;
        this.state.am = this.state.bE & this.state.aW;
        this.state.am = this.state.bk ^ this.state.am;
        this.state.at = this.state.am ^ this.state.at;
        this.state.aW = this.state.aW ^ this.state.bE;
        this.state.aW = this.state.al & this.state.aW;
        this.state.aW = this.state.bM ^ this.state.aW;
        this.state.aW = this.state.aL & ~this.state.aW;
        this.state.bM = this.state.bl & ~this.state.al;
        this.state.bM = this.state.bS ^ this.state.bM;
        this.state.bM = this.state.aL & ~this.state.bM;
        this.state.bM = this.state.at ^ this.state.bM;
        this.state.bM = this.state.bM & ~this.state.bi;
        // at is reassigned to bl ^ N after its earlier uses. bO, aR, am, cm and bk read this new
        // value.
        this.state.at = this.state.bl ^ this.state.N;
        this.state.bO = this.state.at ^ this.state.bO;
        this.state.bO = this.state.aL & this.state.bO;
        this.state.bO = this.state.aR ^ this.state.bO;
        this.state.aR = this.state.bE & ~this.state.at;
        this.state.aR = this.state.N ^ this.state.aR;
        this.state.bS = this.state.al | this.state.aR;
        this.state.aR = this.state.al | this.state.aR;
        this.state.am = this.state.bE & ~this.state.at;
        this.state.am = this.state.bl ^ this.state.am;
        this.state.aR = this.state.am ^ this.state.aR;
        this.state.aR = this.state.aL & ~this.state.aR;
        this.state.aR = this.state.cm ^ this.state.aR;
        this.state.aR = this.state.aR & ~this.state.bi;
        this.state.cm = this.state.bE & ~this.state.at;
        this.state.cm = this.state.al | this.state.cm;
        this.state.bk = this.state.bE & ~this.state.bl;
        this.state.bk = this.state.at ^ this.state.bk;
        this.state.bk = this.state.bk ^ this.state.al;
        this.state.bI = this.state.bl ^ this.state.bI;
        this.state.aY = this.state.bI ^ this.state.aY;
        this.state.q = this.state.aY ^ this.state.q;
        this.state.aR = this.state.q ^ this.state.aR;
        // b is updated here, and J then loses the lanes where the new b is set.
        this.state.b = this.state.aR ^ this.state.b;
        this.state.J = this.state.J & ~this.state.b;
        this.state.aR = this.state.aL & this.state.bI;
        this.state.aR = this.state.bk ^ this.state.aR;
        this.state.bM = this.state.aR ^ this.state.bM;
        // s absorbs bM. s, R and f then give the terms that follow: for example, bk = s & ~R,
        // while q and aY both equal (s & ~R) & ~f.
        this.state.s = this.state.bM ^ this.state.s;
        this.state.bM = this.state.s ^ this.state.R;
        this.state.aR = this.state.f | this.state.s;
        this.state.aR = this.state.bM ^ this.state.aR;
        this.state.bk = this.state.s & ~this.state.R;
        this.state.q = this.state.bk & ~this.state.f;
        this.state.aY = this.state.bk & ~this.state.f;
        this.state.cl = this.state.R | this.state.bk;
        this.state.ct = this.state.cl & ~this.state.f;
        this.state.bG = this.state.cl & ~this.state.f;
        this.state.bG = this.state.R ^ this.state.bG;
        this.state.ai = this.state.bk ^ this.state.ai;
        this.state.cB = this.state.bk & ~this.state.f;
        this.state.cB = this.state.R ^ this.state.cB;
        this.state.aT = this.state.s | this.state.R;
        this.state.au = this.state.aT ^ this.state.au;
        this.state.aT = this.state.s & ~this.state.f;
        this.state.ae = this.state.R & ~this.state.s;
        this.state.aY = this.state.ae ^ this.state.aY;
        this.state.bx = this.state.R & ~this.state.ae;
        this.state.ct = this.state.bx ^ this.state.ct;
        this.state.aD = this.state.f | this.state.bx;
        this.state.aD = this.state.ae ^ this.state.aD;
        this.state.cD = this.state.ae & ~this.state.f;
        this.state.cD = this.state.cl ^ this.state.cD;
        this.state.cl = this.state.ae ^ this.state.f;
        this.state.aQ = this.state.s & ~this.state.f;
        // aQ = s ^ (s & ~f) reduces to s & f. For s=1100 and f=1010: s & ~f = 0100, so aQ = 1000.
        this.state.aQ = this.state.s ^ this.state.aQ;
        this.state.cp = this.state.s & this.state.R;
        this.state.cp = this.state.cp & ~this.state.f;
        this.state.cp = this.state.bx ^ this.state.cp;
        this.state.bS = this.state.bI ^ this.state.bS;
        this.state.bS = this.state.aL & this.state.bS;
        this.state.cm = this.state.bI ^ this.state.cm;
        this.state.bS = this.state.cm ^ this.state.bS;
        this.state.bS = this.state.bS | this.state.bi;
        this.state.bS = this.state.bO ^ this.state.bS;
        // B absorbs the bS chain. bS is then reused from bE & bl, and that new chain ends in L.
        this.state.B = this.state.bS ^ this.state.B;
        this.state.bS = this.state.bE & this.state.bl;
        this.state.bS = this.state.at ^ this.state.bS;
        this.state.at = this.state.al & this.state.bS;
        this.state.at = this.state.bI ^ this.state.at;
        this.state.aW = this.state.at ^ this.state.aW;
        this.state.bS = this.state.al & ~this.state.bS;
        this.state.bS = this.state.am ^ this.state.bS;
        this.state.bS = this.state.aL & this.state.bS;
        this.state.bS = this.state.w ^ this.state.bS;
        this.state.bS = this.state.bi | this.state.bS;
        this.state.bS = this.state.aW ^ this.state.bS;
        // L is updated here. The final group combines the new L with X, V, cy, cz, cE and u, and
        // folds the results into G and aw.
        this.state.L = this.state.bS ^ this.state.L;

        // bS = X ^ (L & X) reduces to X & ~L. u & ~bS then keeps u only in lanes where that value
        // is 0.
        this.state.bS = this.state.L & this.state.X;
        this.state.bS = this.state.X ^ this.state.bS;
        this.state.bS = this.state.u & ~this.state.bS;
        this.state.aW = this.state.L & this.state.cy;
        this.state.aW = this.state.X ^ this.state.aW;
        // w and aW take the same value, u & ~aW. w must come first, because the next line
        // overwrites aW.
        this.state.w = this.state.u & ~this.state.aW;
        this.state.aW = this.state.u & ~this.state.aW;

        this.state.am = this.state.X ^ this.state.L;
        this.state.am = this.state.u & ~this.state.am;

        // at = bJ ^ (L & bJ) reduces to bJ & ~L, with bJ still X ^ V. bx below likewise reduces to
        // cz & ~L.
        this.state.at = this.state.L & this.state.bJ;
        this.state.at = this.state.bJ ^ this.state.at;
        this.state.bI = this.state.u & ~this.state.L;

        // bO, cm and bS combine L with X, cE, cy and cz, gated by u. bS is masked by ~bu only
        // after cm has been XORed in.
        this.state.bO = this.state.L & this.state.X;
        this.state.bO = this.state.cE ^ this.state.bO;
        this.state.bO = this.state.u & ~this.state.bO;
        this.state.cm = this.state.L & ~this.state.cy;
        this.state.cm = this.state.cz ^ this.state.cm;
        this.state.bI = this.state.cm ^ this.state.bI;
        this.state.bS = this.state.cm ^ this.state.bS;
        this.state.bS = this.state.bS & ~this.state.bu;

        this.state.cm = this.state.L & ~this.state.X;
        this.state.cm = this.state.cz ^ this.state.cm;
        this.state.cm = this.state.u & this.state.cm;
        this.state.bx = this.state.L & this.state.cz;
        this.state.bx = this.state.cz ^ this.state.bx;

        this.state.cs = this.state.L & ~this.state.cz;
        this.state.cs = this.state.V ^ this.state.cs;
        this.state.am = this.state.cs ^ this.state.am;
        this.state.am = this.state.am & ~this.state.bu;

        // aq, still X | V, becomes L & ~(X | V) and is kept only where u is 0. bu is ORed in
        // before bI is XORed, so in lanes where bu is set, aq ends as the complement of bI.
        this.state.aq = this.state.L & ~this.state.aq;
        this.state.aq = this.state.aq & ~this.state.u;
        this.state.aq = this.state.bu | this.state.aq;
        this.state.aq = this.state.bI ^ this.state.aq;

        // bI is rebuilt from L & V and cE and gated by ~u. cs is gated the same way, then XORed
        // with at and masked by ~bu.
        this.state.bI = this.state.L & this.state.V;
        this.state.bI = this.state.cE ^ this.state.bI;
        this.state.bI = this.state.u & ~this.state.bI;

        this.state.cs = this.state.L & this.state.X;
        this.state.cs = this.state.u & ~this.state.cs;
        this.state.cs = this.state.at ^ this.state.cs;
        this.state.cs = this.state.cs & ~this.state.bu;

        // cv = X ^ (L & ~cz). G, which holds u & ~cy from the u update, absorbs cv. aw, holding bu
        // | (V ^ (u & ~cE)), takes the new G in the last step of the pass.
        this.state.cv = this.state.L & ~this.state.cz;
        this.state.cv = this.state.X ^ this.state.cv;
        this.state.G = this.state.cv ^ this.state.G;
        this.state.aw = this.state.G ^ this.state.aw;
    }
}
