/*
 * Loads a course's catalog tree from CourseService, regroups it into an ordered map of section
 * headers to flat lists of task rows, and pushes it to the view. For joined learners, it also
 * fetches learning progress from UserService and combines the two streams to tell the view which
 * section holds the next task, or a given one. The map is a LinkedHashMap, so a section index
 * found by walking its entries matches display order. Every request subscribes through
 * SubscriberProcessor with the inherited mSubscriptions. Each request reads mCourseProject.id when
 * it is called, so setCourseProject changes which course later calls load.
 */
package com.weldemex.kuozhi.clean.module.course.task.catalog;

import com.weldemex.kuozhi.clean.bean.CourseItem;
import com.weldemex.kuozhi.clean.bean.CourseLearningProgress;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTask;
import com.weldemex.kuozhi.clean.biz.service.course.CourseService;
import com.weldemex.kuozhi.clean.biz.service.course.CourseServiceImpl;
import com.weldemex.kuozhi.clean.biz.service.user.UserService;
import com.weldemex.kuozhi.clean.biz.service.user.UserServiceImpl;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.module.base.BaseRecyclePresenter;
import com.weldemex.kuozhi.clean.utils.Constants;
import com.weldemex.kuozhi.v3.WeldemexApp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class CourseTasksGammaPresenter extends BaseRecyclePresenter implements
        CourseTasksGammaContract.Presenter {

    private CourseTasksGammaContract.View mView;

    private CourseProject    mCourseProject;
    private CourseService    mCourseService;
    private UserService      mUserService;
    /**
     * Whether the user has joined the course. It controls the menu button, is passed through to
     * showCourseTasks, and in subscribe decides whether progress is fetched at all.
     */
    private boolean          isJoin;

    public CourseTasksGammaPresenter(CourseTasksGammaContract.View view, CourseProject courseProject,
                                     boolean isJoin) {
        // The services are built here rather than passed in, so each presenter has its own
        // instances.
        mCourseService = new CourseServiceImpl();
        mUserService = new UserServiceImpl();
        mView = view;
        mCourseProject = courseProject;
        this.isJoin = isJoin;
    }

    @Override
    public void setCourseProject(CourseProject courseProject) {
        mCourseProject = courseProject;
    }

    @Override
    public void subscribe() {
        mView.showCourseMenuButton(isJoin);
        Observable<Map<CourseItem, List<CourseItem>>> courseTaskObservable =
                mCourseService.getCourseItemWithLessons(mCourseProject.id, "tree",
                        WeldemexApp.app.token)
                        .flatMap(courseItems -> {
                            // The view gets the list inside flatMap, as soon as the catalog
                            // arrives, without waiting for the progress response.
                            Map<CourseItem, List<CourseItem>> items = convert(courseItems);
                            mView.showCourseTasks(items, isJoin);
                            return Observable.just(items);
                        });
        // Only joined users get progress; otherwise the catalog observable is still subscribed, so
        // the flatMap side effect runs and the list is shown.
        if (isJoin) {
            Observable.combineLatest(
                    courseTaskObservable,
                    mUserService.getMyCourseLearningProgress(mCourseProject.id, WeldemexApp.app.token),
                    (courseItems, courseLearningProgress) -> {
                        // taskLocation counts the map entries before the one holding the next
                        // task. For example, entries A [t1, t2] and B [t3] with nextTask id t3
                        // give 1; with no match it ends equal to the entry count.
                        int taskLocation = 0;
                        CourseItem courseItem = null;
                        for (Map.Entry<CourseItem, List<CourseItem>> entry : courseItems.entrySet()) {
                            for (CourseItem item : entry.getValue()) {
                                // Matching is by task id, not by object identity, and rows whose
                                // task is null are skipped.
                                if (item.task != null && item.task.id == courseLearningProgress.nextTask.id) {
                                    courseItem = item;
                                    break;
                                }
                            }
                            if (courseItem != null) {
                                break;
                            }
                            taskLocation++;
                        }
                        // isCanStudy is false when the next task is not in the loaded list.
                        boolean isCanStudy = courseItem != null;
                        mView.showLearnProgress(courseLearningProgress);
                        mView.showNextTaskOnCover(courseLearningProgress.nextTask, isCanStudy);
                        mView.setTaskLocation(taskLocation, courseLearningProgress.nextTask);
                        // The combined value is never used; the combiner exists only to drive the
                        // view calls.
                        return null;
                    }).subscribe(new SubscriberProcessor(mSubscriptions));
        } else {
            courseTaskObservable.subscribe(new SubscriberProcessor(mSubscriptions));
        }
    }

    @Override
    public void updateList(CourseTask currentTask) {
        // Same as subscribe(), but the list is scrolled to the given task's entry instead of the
        // next task's, and the cover is not updated.
        Observable.combineLatest(
                mCourseService.getCourseItemWithLessons(mCourseProject.id, "tree",
                        WeldemexApp.app.token)
                        .flatMap(courseItems -> {
                            Map<CourseItem, List<CourseItem>> items = convert(courseItems);
                            mView.showCourseTasks(items, isJoin);
                            return Observable.just(items);
                        }),
                mUserService.getMyCourseLearningProgress(mCourseProject.id, WeldemexApp.app.token),
                (courseItems, courseLearningProgress) -> {
                    int taskLocation = 0;
                    CourseItem courseItem = null;
                    for (Map.Entry<CourseItem, List<CourseItem>> entry : courseItems.entrySet()) {
                        for (CourseItem item : entry.getValue()) {
                            // Matching uses currentTask.id where subscribe uses the progress's
                            // nextTask.id; the location rule is otherwise the same.
                            if (item.task != null && item.task.id == currentTask.id) {
                                courseItem = item;
                                break;
                            }
                        }
                        if (courseItem != null) {
                            break;
                        }
                        taskLocation++;
                    }
                    mView.showLearnProgress(courseLearningProgress);
                    mView.setTaskLocation(taskLocation, currentTask);
                    return null;
                }).subscribe(new SubscriberProcessor(mSubscriptions));
    }

    @Override
    public void updateCourseTaskItemWithLessonStatus() {
        // Reloads and redraws only the catalog; progress, cover and scroll position are left
        // alone.
        mCourseService.getCourseItemWithLessons(mCourseProject.id, "tree",
                WeldemexApp.app.token)
                .subscribe(new SubscriberProcessor<List<CourseItem>>(mSubscriptions) {
                    @Override
                    public void onNext(List<CourseItem> courseItems) {
                        mView.showCourseTasks(convert(courseItems), isJoin);
                    }
                });
    }

    @Override
    public void updateCourseProgress() {
        // Reloads only the learning progress and redraws the progress display.
        mUserService.getMyCourseLearningProgress(mCourseProject.id, WeldemexApp.app.token)
                .subscribe(new SubscriberProcessor<CourseLearningProgress>(mSubscriptions) {
                    @Override
                    public void onNext(CourseLearningProgress courseLearningProgress) {
                        mView.showLearnProgress(courseLearningProgress);
                    }
                });
    }

    /**
     * Handles two shapes. A single root with isExist 0 is unwrapped, each of its children becomes
     * a key, and the tasks of that child's children become the value. Otherwise, every top-level
     * item is a key and its children go through sortAdapterItemsWithUnit. Null or empty input
     * gives an empty map.
     */
    private Map<CourseItem, List<CourseItem>> convert(List<CourseItem> courses) {
        Map<CourseItem, List<CourseItem>> result = new LinkedHashMap<>();
        if (courses == null || courses.size() == 0) {
            return result;
        }
        if (courses.size() == 1 && courses.get(0).isExist == 0) {
            //单元模式
            List<CourseItem> items = courses.get(0).children;
            for (CourseItem item : items) {
                result.put(item, sortAdapterItems(item.children));
            }
        } else {
            //单元嵌套章节/课时
            for (CourseItem item : courses) {
                result.put(item, sortAdapterItemsWithUnit(item.children));
            }
        }
        return result;
    }

    /**
     * For each child, the child itself is added as a row only when isExist is 1, followed by the
     * converted tasks of each of its own children, so a unit row precedes its lessons.
     */
    private List<CourseItem> sortAdapterItemsWithUnit(List<CourseItem> children) {
        List<CourseItem> result = new ArrayList<>();
        for (CourseItem courseItem : children) {
            if (courseItem.isExist == 1) {
                result.add(courseItem);
            }
            for (CourseItem chapterItem : courseItem.children) {
                result.addAll(getSortedTasks(chapterItem.tasks, chapterItem.number));
            }

        }

        return result;
    }

    /**
     * Flattens the tasks of every child in order, tagging each with that child's number.
     */
    private List<CourseItem> sortAdapterItems(List<CourseItem> children) {
        List<CourseItem> result = new ArrayList<>();

        for (CourseItem item : children) {
            result.addAll(getSortedTasks(item.tasks, item.number));
        }

        return result;
    }

    /**
     * Every task becomes a CourseItem of type LESSON carrying the parent's number, whatever its
     * mode.
     */
    private List<CourseItem> getSortedTasks(List<CourseTask> tasks, int number) {
        List<CourseItem> result = new ArrayList<>();
        int start = 0;
        // When the first task is not a lesson, the first two tasks are listed in swapped order and
        // the loop resumes at index 2.
        if (tasks.get(0).mode != null && !Constants.TaskModeEnum.LESSON.toString().equals(tasks.get(0).mode)) {
            result.add(CourseItem.convert(tasks.get(1), number, CourseItemEnum.LESSON.toString()));
            result.add(CourseItem.convert(tasks.get(0), number, CourseItemEnum.LESSON.toString()));
            start = 2;
        }

        for (int i = start; i < tasks.size(); i++) {

            // A first task without a mode is given the LESSON mode string; this writes to the
            // passed-in CourseTask itself.
            if (i == 0  && tasks.get(i).mode == null) {
                tasks.get(i).mode = CourseItemEnum.LESSON.toString();
            }

            result.add(CourseItem.convert(tasks.get(i), number, CourseItemEnum.LESSON.toString()));

        }

        return result;
    }
}
