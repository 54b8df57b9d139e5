/*
 * A task of a course as the server sends it, with its result, if any, nested as a TaskResultBean.
 */
package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

public class CourseTask implements Serializable {
    public int id;
    public String title;
    public String type;
    public String mode;
    public boolean lock;
    public int isFree;
    public TaskResultBean result;

    /**
     * True only when a result exists and its status is exactly "finish"; a task with no result
     * counts as not finished.
     */
    public boolean isFinished() {
        return result != null && "finish".equals(result.status);
    }

    public static class TaskResultBean implements Serializable {
        public String status;
    }
}
