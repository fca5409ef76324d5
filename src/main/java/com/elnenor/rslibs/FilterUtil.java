/*
 * Applies RenderScript filters to bitmaps in place: a blend of a second bitmap onto the first, and
 * a lookup-table colour mapping. Each call creates its own RenderScript context and allocations
 * and runs the script with the destination allocation as both input and output. It then copies the
 * result back into dst and destroys the objects it created. Both methods return dst itself, left
 * untouched when either bitmap is null or recycled.
 */
package com.elnenor.rslibs;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;

import render.script.filter.ProcessParams;
import render.script.filter.LookTableFilter;

public class FilterUtil {
    //合成工具（rs函数）
    public static Bitmap Composite_RS(Bitmap dst, Bitmap src, int blend, int alpha, Context context) {
        if (dst == null || dst.isRecycled()) {
            return dst;
        }
        if (src == null || src.isRecycled()) {
            return dst;
        }
        try {
            RenderScript rs = RenderScript.create(context);
            Allocation dstIn = Allocation.createFromBitmap(rs, dst);
            Allocation srcAllocIn = Allocation.createFromBitmap(rs, src);
            ProcessParams mScript = new ProcessParams(rs);
            mScript.setSecondInput(srcAllocIn);
            // alpha is scaled by 255/100 in integer math: 50 gives 127, and 100 gives 255.
            mScript.setOpacity(alpha * 255 / 100);
            mScript.setBlendMode(blend);
            // The same allocation serves as input and output, so the copyTo below carries the
            // blended pixels back into dst.
            mScript.apply(dstIn, dstIn);
            dstIn.copyTo(dst);
            dstIn.destroy();
            srcAllocIn.destroy();
            mScript.destroy();
            rs.destroy();
        } catch(Throwable e) {
            e.printStackTrace();
        }
        return dst;
    }

    //LookTable工具（rs函数）
    public static Bitmap LookTable_RS(Bitmap dst, Bitmap LookTable, Context context) {
        if (dst == null || dst.isRecycled()) {
            return dst;
        }
        if (LookTable == null || LookTable.isRecycled()) {
            return dst;
        }
        try {
            RenderScript rs = RenderScript.create(context);

            Allocation inAlloc = Allocation.createFromBitmap(rs, dst);
            Allocation lookupAlloc = Allocation.createFromBitmap(rs, LookTable);
            LookTableFilter scriptLookup = new LookTableFilter(rs);
            scriptLookup.setLookTable(lookupAlloc);
            scriptLookup.prepare();
            // The lookup runs in place on the dst allocation, so copyTo writes the mapped pixels
            // straight back into the caller's bitmap.
            scriptLookup.apply(inAlloc, inAlloc);
            inAlloc.copyTo(dst);
            inAlloc.destroy();
            lookupAlloc.destroy();
            scriptLookup.destroy();
            rs.destroy();
        } catch(Throwable e) {
            // As with Composite_RS, failures are only printed and the same dst is returned.
            e.printStackTrace();
        }
        return dst;
    }
}
