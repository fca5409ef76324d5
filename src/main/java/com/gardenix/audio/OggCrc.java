package com.gardenix.audio;

public class OggCrc {

	private static int[] crc_lookup = new int[256];
	static{
		/* Invariants that must be met for the crc algorithm to work
		   poly must be 0x04c11db7u, and innerloop must be:
		   r=(r<<8)^crc_lookup[((r>>>24)&0xff)^x]
		   We do it like so because that's the way ogg expects it to
		   be :-) */
		/* fill result lookup table for 8 bits */
		for(int i=0;i<crc_lookup.length;i++){
			int r= i << 24;
			for(int j=0;j<8;j++){
				if((r&0x80000000)!=0) r= (r << 1) ^ 0x04c11db7; //The same as the ogg bitstream spec
					else r<<=1;
			}
			crc_lookup[i]=r&0xffffffff;
		}
	}

	/**
	 * Passing a previous result as crc continues the sum, so chained calls over split buffers
	 * equal one call over the joined bytes. No final XOR is applied.
	 */
	public static int checksum(int crc, byte[] data, int start, int length)
	{
		int end = start+length;
		int r = crc;

		for(int i=start;i<end;i++){
			// The unsigned shift keeps the sign bit from spreading, so the index always stays
			// within 0..255.
			r = (r << 8)^ crc_lookup[((r>>>24)&0xff)^(data[i]&0xff)];
		}

		return r;
	}
}
