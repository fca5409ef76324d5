/*
 * A Handler that also carries one value; unlike SyncValueHolder, its get, set and clear take no
 * lock.
 */
package cn.garmevio.callback;

import android.os.Handler;

public class HandlerValue<T> extends Handler implements ValueHolder<T>{

    public T value;

    public HandlerValue(T value) {
        setValue(value);
    }

    public void setValue(T value){
        this.value = value;
    }

    public T getValue(){
        return value;
    }

    public void clear(){
        value = null;
    }
}
