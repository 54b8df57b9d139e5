/*
 * Defines the view and presenter halves of the course task catalog screen. The presenter is given
 * a course project through `setCourseProject` and can be asked to refresh task lesson status,
 * learning progress and a single task's state. The view receives that data as grouped task items,
 * a progress object, menu visibility and a list position.
 */
package com.weldemex.kuozhi.clean.module.course.task.catalog;

import com.weldemex.kuozhi.clean.bean.CourseItem;
import com.weldemex.kuozhi.clean.bean.CourseLearningProgress;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTask;
import com.weldemex.kuozhi.clean.module.base.BasePresenter;
import com.weldemex.kuozhi.clean.module.base.BaseView;

import java.util.List;
import java.util.Map;

public interface CourseTasksGammaContract {

    interface View extends BaseView<Presenter>{

        /**
         * Each key item maps to its list of child items, and `isJoin` is passed along with the
         * data.
         */
        void showCourseTasks(Map<CourseItem, List<CourseItem>> data, boolean isJoin);

        void showLearnProgress(CourseLearningProgress progress);

        void showCourseMenuButton(boolean isShow);

        /**
         * Pairs a list index with the task it refers to.
         */
        void setTaskLocation(int location, CourseTask courseTask);

        /**
         * `isCanStudy` is passed alongside the next task.
         */
        void showNextTaskOnCover(CourseTask nextTask, boolean isCanStudy);
    }
    interface Presenter extends BasePresenter {
        //刷新课时状态
        void updateCourseTaskItemWithLessonStatus();
        //刷新学习进度
        void updateCourseProgress();

        void setCourseProject(CourseProject project);
        // 更新视图课时缓存状态
        void updateList(CourseTask courseTask);
    }

}
