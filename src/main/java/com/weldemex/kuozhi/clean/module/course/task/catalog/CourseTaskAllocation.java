/*
 * Maps a clicked course task to the position of its header view.
 */
package com.weldemex.kuozhi.clean.module.course.task.catalog;

import com.weldemex.kuozhi.clean.bean.CourseTask;

public interface CourseTaskAllocation {
    /**
     * 返回当前点击位置的顶部 view
     */
    int setCurrentClickItem(CourseTask courseTask);
}
