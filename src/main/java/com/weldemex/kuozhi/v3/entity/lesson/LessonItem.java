/*
 * A serializable lesson with ids, title, type and content.
 */
package com.weldemex.kuozhi.v3.entity.lesson;

import java.io.Serializable;

public class LessonItem implements Serializable {
    public int id;
    public int courseId;
    public String title;
    public String type;
    public String content;
}
