package com.weldemex.kuozhi.clean.module.course.task.catalog;

import com.weldemex.kuozhi.clean.bean.CourseTask;

/**
 * Single-method callback; implementers receive the CourseTask passed to finishTask.
 */
public interface TaskFragmentAllocation {

    /**
     *  标记任务为完成。
     */
    void finishTask(CourseTask courseTask);

}
