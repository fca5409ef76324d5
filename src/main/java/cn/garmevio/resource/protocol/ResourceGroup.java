/*
 * Enumerates resource groups with the integer codes from getType; ZaldeZoProtocol joins these
 * codes into comma-separated strings.
 */
package cn.garmevio.resource.protocol;

/**
 * 资源分组的类型值：0 代表本地资源
 */
public enum ResourceGroup {
    LOCAL_RES(0),
    DOWNLOAD_BEFORE(-1),
    DOWNLOAD(-2),
    DOWNLOAD_AFTER(1);

    protected int type;

    //内部的类型值是：0 | -1 | -2 | 1

    ResourceGroup(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
