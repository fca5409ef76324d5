/*
 * Keeps a full-view quad as two direct, native-order float buffers: positions and texture
 * coordinates, in the same corner order so that corner i of one matches corner i of the other.
 */
package app.media.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The full-view quad drawn as a triangle strip: its positions (x, y) and texture coordinates.
 */
public class QuadBuffer {
    /**
     * Corners go bottom-left, bottom-right, top-left, top-right, so a four-vertex triangle strip
     * makes two triangles covering clip space from -1 to 1.
     */
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    private static final int COORDS_PER_VERTEX = 2;
    private static final int SIZEOF_FLOAT = 4;

    private final FloatBuffer vertexBuffer = asBuffer(VERTICES);
    private final FloatBuffer texCoordBuffer = asBuffer(TEX_COORDS);

    private static FloatBuffer asBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * SIZEOF_FLOAT).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // The position is reset to 0 after the put, so a reader starts at the first value.
        buffer.put(values).position(0);
        return buffer;
    }

    public FloatBuffer getVertexBuffer() {
        return vertexBuffer;
    }

    public FloatBuffer getTexCoordBuffer() {
        return texCoordBuffer;
    }

    public int getCoordsPerVertex() {
        return COORDS_PER_VERTEX;
    }

    public int getVertexCount() {
        // 8 floats / 2 per vertex = 4 vertices.
        return VERTICES.length / COORDS_PER_VERTEX;
    }

    public int getVertexStride() {
        return COORDS_PER_VERTEX * SIZEOF_FLOAT;
    }

    public int getTexCoordStride() {
        return 2 * SIZEOF_FLOAT;
    }
}
