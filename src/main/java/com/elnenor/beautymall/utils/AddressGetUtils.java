/*
 * Always returns null from geAddress, so callers must handle a null address.
 */
package com.elnenor.beautymall.utils;

//位置获取尚未实现，始终返回null
public class AddressGetUtils {
    public String geAddress(){
        return null;
    }
}
