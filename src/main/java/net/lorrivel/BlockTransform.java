package net.lorrivel;

/**
 * One stage of a block cipher. The bitsliced stages keep their words in a shared CipherState and
 * leave both buffers untouched.
 */
interface BlockTransform {
    void processBlock(byte[] in, byte[] out);
}
