/*
 * Holds one file's state in a batch upload. url stays empty until the file is uploaded, size and
 * uploaded in bytes drive progress, and resumeData is kept for resumable uploads.
 */
package com.velrivex.common.aliyun;

/**
 * Client-side file information
 */
public class UploadFile{
    public int  order;
    public String path;
    public String url;
    public long size;
    public long uploaded;
    public boolean resumable;
    public Object extra;
    public AliyunUploadManager.ResuambleUploadData resumeData;
    public UploadFile(){
        order = 1;
        size = 1;
        resumable = false;
    }
}
