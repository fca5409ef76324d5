/*
 * Its handleData returns true for any payload without reading it.
 */
package cn.garmevio.cloudalbumlibs.parser;

import cn.garmevio.pocointerfacelibs.BaseResponse;

public class NoOpParser extends BaseResponse {
   @Override
   protected boolean handleData(Object obj) throws Throwable {
      return true;
   }
}
