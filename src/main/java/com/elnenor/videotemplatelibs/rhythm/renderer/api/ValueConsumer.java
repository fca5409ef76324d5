/*
 * Single-method callback that receives one value of type T.
 */
package com.elnenor.videotemplatelibs.rhythm.renderer.api;

/**
 * desc   :回调接口，接收传入的数据
 */
public interface ValueConsumer<T> {

    void accept(T t);
}
