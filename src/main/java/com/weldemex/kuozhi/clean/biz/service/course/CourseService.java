/*
 * Declares the course operations the app calls, each returning an RxJava 1 Observable that does
 * its work when a caller subscribes. Most methods take a token string along with a course id.
 * getReviews and getTrialFirstTask are the only ones without a token.
 */
package com.weldemex.kuozhi.clean.biz.service.course;

import com.weldemex.kuozhi.clean.bean.CourseItem;
import com.weldemex.kuozhi.clean.bean.CourseMember;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTask;
import com.weldemex.kuozhi.clean.bean.Review;
import com.weldemex.kuozhi.v3.model.bal.course.CourseReviewDetail;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public interface CourseService {
    Observable<Boolean> leaveCourse(int courseId, String token);

    Observable<CourseProject> getCourse(int courseId, String token);

    Observable<Review> review(int id, String token, int rating, String content);

    Observable<CourseReviewDetail> getReviews(int id, int start, int limit, String fields);

    /**
     * Emits a plain string map rather than a typed bean, so callers read the role data by key.
     * CourseServiceImpl passes all three arguments straight through.
     */
    Observable<HashMap<String, String>> getLoginUserRole(int id, int userId, String token);

    /**
     * CourseServiceImpl forwards tasksQuery unchanged along with the id and token.
     */
    Observable<List<CourseItem>> getCourseItemWithLessons(int id, String tasksQuery, String token);

    Observable<List<CourseItem>> getCourseItems(int id, String token);

    Observable<CourseProject> getCourseProject(int id, String token);

    Observable<JsonObject> doCourseView(int id, String token);

    Observable<CourseMember> getCourseMember(int courseId, String token);

    Observable<CourseTask> getTrialFirstTask(int courseId);

    Observable<CourseTask> getCourseTask(int courseId, int taskId, String token);
}
