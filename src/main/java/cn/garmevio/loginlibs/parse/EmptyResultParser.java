/*
 * Accepts any reply body: handleData reads nothing and always returns true.
 */
package cn.garmevio.loginlibs.parse;

import cn.garmevio.pocointerfacelibs.BaseResponse;

public class EmptyResultParser extends BaseResponse {

    @Override
    protected boolean handleData(Object jsonObj) throws Throwable {
        return true;
    }

}
