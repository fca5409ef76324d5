/*
 * Copies float and short arrays into direct buffers that GL can read straight from memory, ready
 * to be passed to vertex or index calls.
 */
package com.elnenor.videotemplatelibs.gl.buffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Direct buffers in the native byte order, as GL reads client-side arrays, filled and rewound.
 */
public class BufferUtils {

    public static FloatBuffer createFloatBuffer(float[] data) {
        // Four bytes per float, so 6 floats need 24 bytes; shorts below take two bytes each.
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) buffer.put(data)).position(0);
        return buffer;
    }

    public static ShortBuffer createShortBuffer(short[] data) {
        ShortBuffer buffer = ByteBuffer.allocateDirect(data.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        ((Buffer) buffer.put(data)).position(0);
        return buffer;
    }
}
