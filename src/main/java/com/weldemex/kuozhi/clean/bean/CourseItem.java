/*
 * Catalog tree node that Gson fills from the server's JSON, with further nodes nested in children;
 * convert builds a leaf node around a single task.
 */
package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A node of a course's catalog: a chapter, a unit or a lesson. type is what the server sends for
 * it (see CourseItemEnum); isExist is 0 for a node that only groups the items below it.
 */
public class CourseItem implements Serializable {
    public String type;
    public int isExist;
    public int number;
    public String title;
    public List<CourseItem> children;
    public List<CourseTask> tasks;
    public CourseTask task;

    /**
     * Builds a leaf for one task: isExist is 1, the title is copied from the task, and children
     * and tasks stay null. task must not be null, since its title is read.
     */
    public static CourseItem convert(CourseTask task, int number, String type) {
        CourseItem item = new CourseItem();
        item.type = type;
        item.isExist = 1;
        item.number = number;
        item.title = task.title;
        item.task = task;
        return item;
    }
}
