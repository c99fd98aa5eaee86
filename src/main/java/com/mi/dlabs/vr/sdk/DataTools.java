/*
 * Byte-conversion helpers plus a lazily created shared instance and the vendor and product ids
 * used to find the USB device.
 */
package com.mi.dlabs.vr.sdk;

public class DataTools {
    private static DataTools mDataTools = null;

    public static int vid=0x2711;
    public static int pid=0x1234;

    public static final DataTools getInstance() {
        if (mDataTools == null) {
            mDataTools = new DataTools();
        }
        return mDataTools;
    }

    /**
     * Masks away sign extension, so byte -1 gives 255.
     */
    public static int byteToInt(byte data){
        return (int)data & 0xFF;
    }

    public byte intToByte(int data){
        return (byte)data;
    }

    /**
     * Keeps only the low 16 bits, low byte first; 0x1234 gives {0x34, 0x12}.
     */
    public static byte[] int2bytes(int value) {
        byte[] src = new byte[2];
        src[0] = (byte) value;
        src[1] = (byte) (value >> 8);
        return src;
    }

    /**
     * Reads the first byte as the high byte, the reverse of int2bytes.
     */
    public static int twobyteToInt(byte data1, byte data2){
        return (byteToInt(data1)<<8) + byteToInt(data2);
    }

    public double getData(byte data1, byte data2){
        // Maps 0 to 65535 onto -1 to just below 1; 0x80 0x00 gives 0.0, and 0x00 0x00 gives -1.0.
        return (double)(twobyteToInt(data1,data2)-32768)/32768;
    }

    public static byte[] float2byte(float f) {
        int fbit = Float.floatToIntBits(f);// 将float里面的二进制串解释为int整数
        byte[] src = new byte[Float.SIZE / Byte.SIZE];
        for (int i = 0; i < src.length; i++) {//4, 高位在前，低位在后
            int offset = (src.length - 1 - i) * 8;//24, 16, 8, 0
            src[i] = (byte) ((fbit >> offset) & 0xFF);
        }

        // Swapping the outer and inner byte pairs reverses the big-endian array, so the result is
        // little-endian.
        byte[] des = new byte[4];
        System.arraycopy(src, 0, des, 0, 4);
        for (int i = 0; i < 2; i++) {
            byte temp = des[i];
            des[i] = des[4-i-1];
            des[4-i-1] = temp;
        }

        return des;
    }

    /**
     * Reads four bytes low byte first, the inverse of float2byte, so byte2float(float2byte(f), 0)
     * returns f.
     */
    public static float byte2float(byte[] src, int offset)
    {
        int nNum = 0x0000;
        nNum = nNum | (int)(src[offset] & 0xFF);
        nNum = nNum | ((int)(src[offset + 1] & 0xFF) << 8);

        int intX = 0x0000;
        intX = (int)((nNum | (Long.valueOf(src[offset + 2]) << 16)) & 0xFFFFFF);
        intX = (int)((intX | (Long.valueOf(src[offset + 3]) << 24)) & 0xFFFFFFFF);
        float fRet = Float.intBitsToFloat(intX);
        return fRet;
    }
}
