/*
 * Implements CourseService by delegating each call to a CourseDaoImpl it builds itself, holding no
 * other state. Only leaveCourse reshapes data, turning the DAO's JSON reply into a Boolean. Every
 * other method returns the DAO's Observable as it is. getCourse and getCourseProject both call the
 * same DAO method.
 */
package com.weldemex.kuozhi.clean.biz.service.course;

import com.weldemex.kuozhi.clean.bean.CourseItem;
import com.weldemex.kuozhi.clean.bean.CourseMember;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTask;
import com.weldemex.kuozhi.clean.bean.Review;
import com.weldemex.kuozhi.clean.biz.dao.course.CourseDao;
import com.weldemex.kuozhi.clean.biz.dao.course.CourseDaoImpl;
import com.weldemex.kuozhi.v3.model.bal.course.CourseReviewDetail;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class CourseServiceImpl implements CourseService {
    /**
     * Created once per service instance and private with no setter, so every call in this class
     * goes to CourseDaoImpl.
     */
    private CourseDao mCourseDao = new CourseDaoImpl();

    @Override
    public Observable<Boolean> leaveCourse(int courseId, String token) {
        // flatMap wraps each reply in Observable.just, so one Boolean is emitted per DAO emission.
        // Errors from the DAO pass through to the subscriber unchanged.
        return mCourseDao.leaveCourse(courseId, token).flatMap(new Func1<JsonObject, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(JsonObject jsonObject) {
                // Reads the success member of the reply: a reply of {"success":true} emits true
                // and {"success":false} emits false. If the member is absent, Gson's get returns
                // null and the call throws NullPointerException, which Rx delivers to the
                // subscriber as onError.
                if (jsonObject.get("success").getAsBoolean()) {
                    return Observable.just(true);
                } else {
                    return Observable.just(false);
                }
            }
        });
    }

    @Override
    public Observable<CourseProject> getCourse(int courseId, String token) {
        return mCourseDao.getCourse(courseId, token);
    }

    @Override
    public Observable<Review> review(int id, String token, int rating, String review) {
        return mCourseDao.review(id, token, rating, review);
    }

    @Override
    public Observable<CourseReviewDetail> getReviews(int id, int start, int limit, String fields) {
        return mCourseDao.getReviews(id, start, limit, fields);
    }

    @Override
    public Observable<HashMap<String, String>> getLoginUserRole(int id, int userId, String token) {
        return mCourseDao.getLoginUserRole(id, userId, token);
    }

    @Override
    public Observable<List<CourseItem>> getCourseItemWithLessons(int id, String tasksQuery, String token) {
        return mCourseDao.getCourseItemWithLessons(id, tasksQuery, token);
    }

    @Override
    public Observable<List<CourseItem>> getCourseItems(int id, String token) {
        // Passes the fixed values 1 and 1 for the DAO's two middle int parameters, so callers of
        // getCourseItems cannot vary them.
        return mCourseDao.getCourseItems(id, 1, 1, token);
    }

    @Override
    public Observable<CourseProject> getCourseProject(int id, String token) {
        // Makes the same DAO call as getCourse, so both methods give identical results for the
        // same id and token.
        return mCourseDao.getCourse(id, token);
    }

    @Override
    public Observable<JsonObject> doCourseView(int id, String token) {
        return mCourseDao.doCourseView(id, token);
    }

    @Override
    public Observable<CourseMember> getCourseMember(int courseId, String token) {
        return mCourseDao.getCourseMember(courseId, token);
    }

    @Override
    public Observable<CourseTask> getTrialFirstTask(int courseId) {
        return mCourseDao.getTrialFirstTask(courseId);
    }

    @Override
    public Observable<CourseTask> getCourseTask(int courseId, int taskId, String token) {
        return mCourseDao.getCourseTask(courseId, taskId, token);
    }
}
