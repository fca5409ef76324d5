package cn.garmevio.apiManage;

/**
 * The result of a request to the album server: mCode is the server's ret_code (0 done, 205 the
 * login has expired), mMsg its message.
 */
public class BaseResponseInfo {
    public int mCode = -1;
    public String mMsg;
}
