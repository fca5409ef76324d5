/*
 * Holds one full-viewport quad as two direct float buffers, positions and texture coordinates,
 * along with the counts and byte strides a draw call needs to read them.
 */
package com.elnenor.gl.filter.base;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Stand-in for the GL filter library's quad (the renderer is not rebuilt): the full-viewport
 * rectangle as a triangle strip, x,y from -1 to 1, with texture coordinates 0 to 1.
 */
public class Drawable2d
{
    private static final int SIZEOF_FLOAT = 4;
    private static final float[] RECTANGLE_COORDS = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };
    /**
     * Each texture corner pairs with the position corner in the same slot, so position (-1,-1)
     * samples texture (0,0) and the texture maps corner to corner.
     */
    private static final float[] RECTANGLE_TEX_COORDS = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };

    private final FloatBuffer vertexArray = createFloatBuffer(RECTANGLE_COORDS);
    private final FloatBuffer texCoordArray = createFloatBuffer(RECTANGLE_TEX_COORDS);
    private final int coordsPerVertex = 2;

    private static FloatBuffer createFloatBuffer(float[] coords)
    {
        // GL reads the data from native memory, so the buffer is direct and in native byte order;
        // position(0) rewinds it after put so reads start at the first float.
        FloatBuffer buffer = ByteBuffer.allocateDirect(coords.length * SIZEOF_FLOAT).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(coords);
        buffer.position(0);
        return buffer;
    }

    public FloatBuffer getVertexArray()
    {
        return vertexArray;
    }

    public FloatBuffer getTexCoordArray()
    {
        return texCoordArray;
    }

    public int getVertexCount()
    {
        // 8 floats at 2 per vertex gives 4 vertices.
        return RECTANGLE_COORDS.length / coordsPerVertex;
    }

    public int getCoordsPerVertex()
    {
        return coordsPerVertex;
    }

    public int getVertexStride()
    {
        // 2 floats of 4 bytes each gives 8 bytes between vertices.
        return coordsPerVertex * SIZEOF_FLOAT;
    }

    public int getTexCoordStride()
    {
        return 2 * SIZEOF_FLOAT;
    }
}
