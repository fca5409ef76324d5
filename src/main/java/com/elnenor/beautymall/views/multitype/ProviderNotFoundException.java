/*
 * Unchecked exception naming an item class that has no registered binder.
 */
package com.elnenor.beautymall.views.multitype;

/**
 * 没有为某个 Item 类型注册 ItemViewBinder
 */
public class ProviderNotFoundException extends RuntimeException {
    public ProviderNotFoundException(Class<?> clazz) {
        // For a class Foo the message reads "...binder for Foo.class in the adapter/pool?".
        super("Do you have registered the binder for {className}.class in the adapter/pool?".replace("{className}", clazz.getSimpleName()));
    }
}
