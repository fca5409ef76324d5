package com.elnenor.admasterlibs;

/** The ad master service's answers. */
public class AdMasterApi {
    /** An uploaded file's answer: the service's code and the address of the file it keeps. */
    public static class UploadResult {
        public int code;
        public String url;
    }
}
