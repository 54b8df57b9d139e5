/*
 * Data holder that ties a user to a course with a role, as the course member call returns it.
 */
package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

public class CourseMember implements Serializable {
    public int courseId;
    public int userId;
    public String role;
}
