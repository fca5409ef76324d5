package cn.garmevio.cloudalbumlibs.parser;

import cn.garmevio.pocointerfacelibs.BaseResponse;

/**
 * Its handleData returns true for any payload without reading it.
 */
public class PlaceholderParser extends BaseResponse {
   @Override
   protected boolean handleData(Object obj) throws Throwable {
      return true;
   }
}
