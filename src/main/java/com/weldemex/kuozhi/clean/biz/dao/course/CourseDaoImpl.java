/*
 * Implements CourseDao by handing every call unchanged to a Retrofit proxy of the same interface.
 * Callers depend on the interface, and the HTTP work stays inside Retrofit.
 */
package com.weldemex.kuozhi.clean.biz.dao.course;

import com.google.gson.JsonObject;
import com.weldemex.kuozhi.clean.bean.CourseItem;
import com.weldemex.kuozhi.clean.bean.CourseMember;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTask;
import com.weldemex.kuozhi.clean.bean.Review;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.v3.model.bal.course.CourseReviewDetail;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class CourseDaoImpl implements CourseDao {
    /**
     * The proxy is built once, when the instance is made, from WeldemexApp.app.host as it is at
     * that moment. A host set later is not seen, so a new instance is needed after a change.
     */
    private CourseDao mApi = HttpUtils.createApi(CourseDao.class);

    /**
     * Like every method here, it adds nothing: same arguments, same Observable, and the request
     * goes out only when the Observable is subscribed.
     */
    @Override
    public Observable<JsonObject> leaveCourse(int courseId, String token) {
        return mApi.leaveCourse(courseId, token);
    }

    @Override
    public Observable<CourseProject> getCourse(int courseId, String token) {
        return mApi.getCourse(courseId, token);
    }

    @Override
    public Observable<Review> review(int id, String token, int rating, String content) {
        return mApi.review(id, token, rating, content);
    }

    @Override
    public Observable<CourseReviewDetail> getReviews(int id, int start, int limit, String fields) {
        return mApi.getReviews(id, start, limit, fields);
    }

    @Override
    public Observable<HashMap<String, String>> getLoginUserRole(int id, int userId, String token) {
        return mApi.getLoginUserRole(id, userId, token);
    }

    /**
     * The format value goes through as given; null drops the parameter.
     */
    @Override
    public Observable<List<CourseItem>> getCourseItemWithLessons(int id, String tasksQuery, String token) {
        return mApi.getCourseItemWithLessons(id, tasksQuery, token);
    }

    @Override
    public Observable<List<CourseItem>> getCourseItems(int id, int onlyPublished, int showOptionalNum, String token) {
        return mApi.getCourseItems(id, onlyPublished, showOptionalNum, token);
    }

    @Override
    public Observable<JsonObject> doCourseView(int id, String token) {
        return mApi.doCourseView(id, token);
    }

    @Override
    public Observable<CourseMember> getCourseMember(int courseId, String token) {
        return mApi.getCourseMember(courseId, token);
    }

    /**
     * The only call in this class without a token.
     */
    @Override
    public Observable<CourseTask> getTrialFirstTask(int courseId) {
        return mApi.getTrialFirstTask(courseId);
    }

    @Override
    public Observable<CourseTask> getCourseTask(int courseId, int taskId, String token) {
        return mApi.getCourseTask(courseId, taskId, token);
    }
}
