/*
 * One shared holder of a single value that any caller can set, read or clear.
 */
package com.velrivex.utils;

/**
 * 泛型值管理器
 * @param <T>
 */
public class ValueHolder<T> {

    private static ValueHolder instance;
    private T value;

    public static ValueHolder getInstance(){
        // Created on first use; getInstance returns the raw type, so callers cast the value
        // themselves.
        if(instance == null){
            instance = new ValueHolder();
        }
        return instance;
    }

    public void setValue(T value){
        this.value = value;
    }

    public T getValue(){
        return value;
    }

    public void clear(){
        // After clear, getValue returns null until setValue is called again.
        value = null;
    }
}
