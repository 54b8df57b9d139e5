/*
 * Gson fills the material fields from the server, while the transient fields hold only this
 * device's download state.
 */
package com.weldemex.kuozhi.clean.bean;

import com.liulishuo.okdownload.DownloadTask;

/**
 * A material of a task: a link (type "link") or a file, with its download state.
 */
public class MaterialLessonBean {
    public int materialId;
    public String title;
    public String description;
    public String type;
    public String url;
    public String fileType;
    public int fileId;
    public String fileName;
    public long fileSize;
    /**
     * Transient, so Gson neither reads nor writes status, progress or downloadTask; every parsed
     * material starts with 0, 0 and null.
     */
    public transient int status;
    public transient long progress;
    public transient DownloadTask downloadTask;
}
