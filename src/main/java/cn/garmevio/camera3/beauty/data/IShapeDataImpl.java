/*
 * Joins IShapeData with CloneableShapeData and defines an eye type enum that carries a fixed int
 * code.
 */
package cn.garmevio.camera3.beauty.data;

import com.elnenor.gl.filter.data.shape.IShapeData;

public interface IShapeDataImpl extends IShapeData, CloneableShapeData
{
    enum EyeType
    {
        CircleEyes(0), OvalEyes(1);

        /**
         * The code is 0 for CircleEyes and 1 for OvalEyes, and getValue returns it.
         */
        private int value;

        EyeType(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }
    }
}
