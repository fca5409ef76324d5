/*
 * Keeps view, projection and model matrices for GL drawing. rotate, translate and scale change
 * only the model matrix, push and pop save and restore it, and getMatrix combines all three into
 * one matrix. setLookAt and setFrustum overwrite the view and projection matrices. reset returns
 * all three to identity but leaves any pushed copies on the stack.
 */
package com.elnenor.videotemplatelibs.template.utils;

import android.opengl.Matrix;

import java.util.Arrays;
import java.util.Stack;

public class MatrixStack {

    private Stack<float[]> stack = new Stack<>();
    private float[] viewMatrix;
    private float[] projectionMatrix;
    private float[] modelMatrix;

    public MatrixStack() {
        viewMatrix = createIdentity();
        projectionMatrix = createIdentity();
        modelMatrix = createIdentity();
    }

    public void rotate(float angle, float x, float y, float z) {
        // Matrix.rotateM multiplies on the right, so the transform called last applies to vertices
        // first.
        Matrix.rotateM(modelMatrix, 0, angle, x, y, z);
    }

    public void translate(float x, float y, float z) {
        Matrix.translateM(modelMatrix, 0, x, y, z);
    }

    public void pop() {
        // Throws EmptyStackException when there was no matching push.
        modelMatrix = stack.pop();
    }

    public void push() {
        // Stores a copy, so later changes to the model matrix leave the saved state untouched.
        stack.push(Arrays.copyOf(modelMatrix, 16));
    }

    public void reset() {
        viewMatrix = createIdentity();
        projectionMatrix = createIdentity();
        modelMatrix = createIdentity();
    }

    public void scale(float x, float y, float z) {
        Matrix.scaleM(modelMatrix, 0, x, y, z);
    }

    public float[] createIdentity() {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        return matrix;
    }

    /**
     * eyeX,eyeY,eyeZ  摄像机位置
     * lookX,lookY,lookZ   目标位置
     * upX,upY,upZ  摄像机UP向量
     */
    public void setLookAt(float eyeX, float eyeY, float eyeZ, final float lookX, final float lookY, final float lookZ, final float upX, final float upY, final float upZ) {
        Matrix.setLookAtM(viewMatrix, 0, eyeX, eyeY, eyeZ, lookX, lookY, lookZ, upX, upY, upZ);
    }

    /**
     * 最后两个参数为远近裁切面的位置，通常入参为 near和 far
     */
    public void setFrustum(final float left, final float right, final float bottom, final float top, final float near, final float far) {
        Matrix.frustumM(projectionMatrix, 0, left, right, bottom, top, near, far);
    }

    /**
     * 获取可用矩阵
     */
    public float[] getMatrix() {
        float[] finalMatrix = new float[16];
        float[] viewModelMatrix = new float[16];
        // The order is projection * view * model, and new arrays are allocated on each call, so a
        // returned matrix is never overwritten later.
        Matrix.multiplyMM(viewModelMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        Matrix.multiplyMM(finalMatrix, 0, projectionMatrix, 0, viewModelMatrix, 0);
        return finalMatrix;
    }
}
