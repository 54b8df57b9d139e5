/*
 * Holds one TaskResultBean, the same result type that CourseTask.isFinished reads.
 */
package com.weldemex.kuozhi.clean.bean;

/**
 * A task's result, as the server answers a finish.
 */
public class TaskEvent {
    public CourseTask.TaskResultBean result;

    public TaskEvent(CourseTask.TaskResultBean result) {
        this.result = result;
    }
}
