package com.velrivex.utils;

/**
 * Standard Base64 alphabet with '=' padding. Encoding inserts no line breaks. Decoding skips
 * spaces, tabs, CR and LF. Malformed input gives null.
 */
public final class Base64Coder
{
    // Mapping table from 6-bit nibbles to Base64 characters.
    private static final char[] encodeTable    = new char[64];

    // Mapping table from Base64 characters to 6-bit nibbles.
    private static final byte[] decodeTable    = new byte[128];

    // Static initializer for the conversion tables.
    // Initializes the Base64 characters ('A'...'Z', 'a.'..'z', '0'...'9', '+', '/')
    // The decode table is filled with -1 except for the valid characters which are set to their codes.
    static
    {
        for (int i=0; i<128; i++)
        {
            // Every ASCII character not set below stays -1 and counts as invalid.
            decodeTable[i] = -1;
        }

        for (int i = 'Z'; i >= 'A'; i--)
        {
            decodeTable[i] = (byte) (i - 'A');
        }

        for (int i = 'z'; i >= 'a'; i--)
        {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }

        for (int i = '9'; i >= '0'; i--)
        {
            decodeTable[i] = (byte) (i - '0' + 52);
        }

        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        for (int i = 0; i<=25; i++)
        {
            encodeTable[i] = (char) ('A'+i);
        }

        for (int i = 26, j = 0; i<=51; i++, j++)
        {
            encodeTable[i] = (char) ('a'+j);
        }

        for (int i = 52, j = 0; i<=61; i++, j++)
        {
            encodeTable[i] = (char) ('0'+j);
        }

        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    private static boolean isBase64Char(char c)
    {
        // The c < 128 test keeps non-ASCII characters from indexing past decodeTable.
        return ( c < 128 ) && ( decodeTable[c] != -1 );
    }

    private static boolean isPadding(char c) {
        return c == '=';
    }

    private static boolean isWhitespace(char c) {

        return ( c == ' '
                || c == '\r'
                || c == '\n'
                || c == '\t'
        );
    }


    public static String encode(byte[] bytes)
    {
        if(bytes == null) return null;
        final int bitSize=bytes.length*8;
        if(bitSize ==0) return "";

        // mod is always 0, 8 or 16. For example, 5 bytes are 40 bits: one full triplet plus 16
        // leftover bits, giving 8 chars ending in one '='.
        final int mod=bitSize%24;
        int numTriplets = bitSize/24;
        final int oddTriplets = (mod != 0) ? 1 : 0;
        char[] result = new char[(numTriplets + oddTriplets)*4];

        int triplet = 0;
        int rpos = 0;
        int wpos = 0;
        byte b0,b1,b2;
        while(triplet<numTriplets)
        {
            b0 = bytes[rpos++];
            b1 = bytes[rpos++];
            b2 = bytes[rpos++];
            byte low1 = (byte) (b1 & 0x0F);
            byte low0 = (byte) (b0 & 0x03);

            // the sign bits are cleared after the arithmetic shift
            byte high0 = (byte) ( (b0 & (~0x7F)) == 0 ? (b0 >> 2) : ( (b0 >> 2) ^ 0xC0 ));
            // e.g. b1 = -1: -1 >> 4 stays -1, and XOR with 0xF0 then the byte cast leaves 0x0F,
            // i.e. 15.
            byte high1 = (byte) ( (b1 & (~0x7F)) == 0 ? (b1 >> 4) : ( (b1 >> 4) ^ 0xF0 ));
            byte high2 = (byte) ( (b2 & (~0x7F)) == 0 ? (b2 >> 6) : ( (b2 >> 6) ^ 0xFC ));

            result[wpos++] = encodeTable[high0];
            // Low 2 bits of b0 followed by the high 4 bits of b1.
            result[wpos++] = encodeTable[( low0 << 4 ) | high1];
            result[wpos++] = encodeTable[( low1 << 2 ) | high2];
            result[wpos++] = encodeTable[b2 & 0x3F];
            triplet++;
        }

        // One leftover byte gives two chars and "=="; two leftover bytes give three chars and "=".
        switch(mod)
        {
            case 8:
            {
                b0 = bytes[rpos];
                byte low0 = (byte) (b0 & 0x03);
                byte high0 = (byte) ( (b0 & (~0x7F)) == 0 ? (b0 >> 2) : ( (b0 >> 2) ^ 0xC0 ));
                result[wpos++] = encodeTable[high0];
                // Shifting by 4 leaves the unused low bits zero, as padding requires.
                result[wpos++] = encodeTable[low0 << 4];
                result[wpos++] = '=';
                result[wpos++] = '=';
                break;
            }
            case 16:
            {
                b0 = bytes[rpos++];
                b1 = bytes[rpos];
                byte low1 = (byte) (b1 & 0x0F);
                byte low0 = (byte) (b0 & 0x03);

                byte high0 = (byte) ( (b0 & (~0x7F)) == 0 ? (b0 >> 2) : ( (b0 >> 2) ^ 0xC0 ));
                byte high1 = (byte) ( (b1 & (~0x7F)) == 0 ? (b1 >> 4) : ( (b1 >> 4) ^ 0xF0 ));

                result[wpos++] = encodeTable[high0];
                result[wpos++] = encodeTable[high1 | ( low0 << 4 )];
                result[wpos++] = encodeTable[low1 << 2];
                result[wpos++] = '=';
                break;
            }
        }

        return new String(result);
    }

    public static byte[] decode(String s)
    {
        if(s == null) return null;

        char[] chars = s.toCharArray();
        // Whitespace is compacted inside the char array copy, so s is unchanged.
        int sLen = stripWhitespace(chars);

        // Input must be a multiple of 4 after whitespace is stripped. Unpadded input is rejected.
        if (sLen % 4 != 0) {
            return null;
        }

        int numberQuadruple = sLen/4;
        // Empty or whitespace-only input gives an empty array.
        if(numberQuadruple ==0) return new byte[0];

        byte temp[] = new byte[numberQuadruple *3];
        int rpos=0, wpos=0;
        char c0, c1, c2, c3;
        int i;
        // Every group but the last is decoded here. '=' fails isBase64Char, so padding is accepted
        // only in the final group.
        for(i=0; i<numberQuadruple-1; i++)
        {
            c0 = chars[rpos++];
            c1 = chars[rpos++];
            c2 = chars[rpos++];
            c3 = chars[rpos++];

            if ( !isBase64Char(c0) || !isBase64Char(c1) ||
                    !isBase64Char(c2) || !isBase64Char(c3) ) {
                return null;
            }

            byte b0 = decodeTable[c0];
            byte b1 = decodeTable[c1];
            byte b2 = decodeTable[c2];
            byte b3 = decodeTable[c3];

            temp[wpos++] = (byte) (( b0 << 2 ) | ((b1 >> 4) & 0xf));
            temp[wpos++] = (byte) ((( b1 & 0xf ) << 4) | ((b2 >> 2) & 0xf));
            temp[wpos++] = (byte) (( b2 << 6 ) | b3);
        }

        c0 = chars[rpos++]; c1 = chars[rpos++];
        c2 = chars[rpos++]; c3 = chars[rpos++];

        if ( !isBase64Char(c0) || !isBase64Char(c1) ) {
            return null;
        }

        byte ret[];
        byte b0 = decodeTable[c0];
        byte b1 = decodeTable[c1];

        // "xx==" yields one byte, and the low 4 bits of the second char must be zero. For example,
        // "QQ==" decodes to 'A'.
        if ( isPadding(c2) && isPadding(c3) ) {
            if ( (b1 & 0xf) != 0 ) {
                return null;
            }
            // After the loop, i is numberQuadruple - 1 and wpos is i*3, so the final bytes follow
            // the copied ones.
            ret = new byte[i*3 + 1];
            System.arraycopy(temp, 0, ret, 0, i*3);
            ret[wpos] = (byte) (( b0 << 2 ) | ((b1 >> 4) & 0xf));
        } else if ( !isPadding(c2) && isPadding(c3) ) {
            byte b2 = decodeTable[c2];
            if ( (b2 & 3) != 0 ) {
                return null;
            }
            ret = new byte[i*3 + 2];
            System.arraycopy(temp, 0, ret, 0, i*3);
            ret[wpos] = (byte) (( b0 << 2 ) | ((b1 >> 4) & 0xf));
            ret[wpos+1] = (byte) ((( b1 & 0xf ) << 4) | ((b2 >> 2) & 0xf));
        } else if ( ( isBase64Char(c2) && (isBase64Char(c3))) ) {
            byte b2 = decodeTable[c2];
            byte b3 = decodeTable[c3];
            ret = new byte[i*3 + 3];
            System.arraycopy(temp, 0, ret, 0, i*3);
            ret[wpos++] = (byte) (( b0 << 2 ) | ((b1 >> 4) & 0xf));
            ret[wpos++] = (byte) ((( b1 & 0xf ) << 4) | ((b2 >> 2) & 0xf));
            ret[wpos++] = (byte) (( b2 << 6 ) | b3);
        } else {
            return null;
        }

        return ret;
    }

    private static int stripWhitespace(char[] data) {

        if (data == null) {
            return 0;
        }

        int newSize = 0;
        int len = data.length;
        for (int i = 0; i < len; i++) {
            if (!isWhitespace(data[i])) {
                data[newSize++] = data[i];
            }
        }
        return newSize;
    }

}
