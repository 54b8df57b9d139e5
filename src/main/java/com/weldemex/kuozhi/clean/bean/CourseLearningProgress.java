/*
 * Data holder for a user's progress in one course, as UserDao's progress call returns it.
 */
package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

public class CourseLearningProgress implements Serializable {
    public float progress;
    public int taskCount;
    public int taskResultCount;
    public CourseTask nextTask;
}
