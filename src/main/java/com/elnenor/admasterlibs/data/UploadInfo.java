package com.elnenor.admasterlibs.data;

/** A file to upload with its campaign tag, its text and its extras (a JSON object's text). */
public class UploadInfo {
    public String tag;
    public String filePath;
    public String extra;
    public String content;
}
