/*
 * Per-operation SM4 state: the direction flag, the padding flag and the key schedule.
 */
package com.veltalio.sm;

class SM4Context
{
    int mode;
    /**
     * Holds 32 round keys, filled by sm4SetKeyEncode or sm4SetKeyDecode.
     */
    long[] sk;
    public boolean isPadding;

    public SM4Context()
    {
        // The default is encryption with padding, so decrypt helpers must reset the mode.
        this.mode = 1;
        this.isPadding = true;
        this.sk = new long[32];
    }


    /**
     * @param mode
     *            1 加密/ 0 解密
     */
    public SM4Context(int mode,boolean isPadding){
    	this.mode=mode;
    	this.isPadding=isPadding;
        this.sk = new long[32];
    }
}
