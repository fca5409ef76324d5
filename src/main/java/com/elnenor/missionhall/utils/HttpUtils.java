package com.elnenor.missionhall.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class HttpUtils {
  public static boolean isHttpLink(@NonNull String url){
      boolean isHttp = false;
      if (!TextUtils.isEmpty(url)){
          String httpUrl = url.trim();
          try {
              // Strings shorter than seven or eight characters make substring throw; the catch
              // then leaves the result false.
              if (httpUrl.substring(0,7).equalsIgnoreCase("http://")
                      ||httpUrl.substring(0,8).equalsIgnoreCase("https://")){
                  isHttp = true;
              }
          } catch (Exception e) {
              e.printStackTrace();
          }
      }
      return isHttp;
  }
}
