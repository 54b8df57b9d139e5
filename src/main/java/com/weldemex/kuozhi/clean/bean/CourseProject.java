/*
 * Course data from the server, with its course set and that set's cover image nested inside.
 */
package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

public class CourseProject implements Serializable {
    public int id;
    public int parentId;
    public String title;
    public String summary;
    public int enableFinish;
    public int tryLookable;
    public CourseSet courseSet;

    /**
     * Never returns null: an absent title reads as an empty string, so callers can show or compare
     * it directly.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public static class CourseSet implements Serializable {
        public int id;
        public String title;
        public Cover cover;
    }

    public static class Cover implements Serializable {
        public String middle;
    }
}
