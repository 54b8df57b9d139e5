/*
 * True only for a video task when the user has not joined and the project has tryLookable set to
 * 1. When isJoin is true, the project and task are never read.
 */
package com.weldemex.kuozhi.clean.utils.biz;

import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTask;
import com.weldemex.kuozhi.clean.module.course.task.catalog.TaskTypeEnum;

public class CourseTaskUtils {
    public static boolean isTryLookable(CourseTask task, boolean isJoin, CourseProject project) {
        return !isJoin && project.tryLookable == 1 && TaskTypeEnum.VIDEO.toString().equals(task.type);
    }
}
