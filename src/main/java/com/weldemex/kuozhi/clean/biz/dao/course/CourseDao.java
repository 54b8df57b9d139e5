/*
 * Retrofit interface for courses, members, reviews and the catalog. Paths are relative and resolve
 * under the base URL that HttpUtils builds, host + "/api/". The token travels in the X-Auth-Token
 * header, and each call returns an Observable that sends its request only when subscribed.
 */
package com.weldemex.kuozhi.clean.biz.dao.course;

import com.google.gson.JsonObject;
import com.weldemex.kuozhi.clean.bean.CourseItem;
import com.weldemex.kuozhi.clean.bean.CourseMember;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTask;
import com.weldemex.kuozhi.clean.bean.Review;
import com.weldemex.kuozhi.v3.model.bal.course.CourseReviewDetail;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

import static com.weldemex.kuozhi.clean.http.HttpUtils.TOKEN_HEADER;

/**
 * The school server's course API.
 */
public interface CourseDao {
    /**
     * DELETE on the user's own membership of the course; the answer is kept raw as a JsonObject.
     */
    @DELETE("me/courses/{id}")
    Observable<JsonObject> leaveCourse(@Path("id") int courseId, @Header(TOKEN_HEADER) String token);

    @GET("courses/{id}")
    Observable<CourseProject> getCourse(@Path("id") int courseId, @Header(TOKEN_HEADER) String token);

    @FormUrlEncoded
    @POST("courses/{id}/reviews")
    Observable<Review> review(@Path("id") int id, @Header(TOKEN_HEADER) String token,
                              @Field("rating") int rating, @Field("content") String content);

    /**
     * One of the calls without a token. start and limit page through the reviews, and fields is
     * passed through as a query value.
     */
    @GET("courses/{id}/reviews")
    Observable<CourseReviewDetail> getReviews(@Path("id") int id, @Query("start") int start,
                                              @Query("limit") int limit, @Query("fields") String fields);

    /**
     * The server's answer is read as a flat map of strings.
     */
    @GET("courses/{id}/members/{userId}/role")
    Observable<HashMap<String, String>> getLoginUserRole(@Path("id") int id, @Path("userId") int userId,
                                                         @Header(TOKEN_HEADER) String token);

    /**
     * Same path as getCourseItems, but it asks by format instead. A null tasksQuery leaves the
     * format parameter out, as Retrofit does with null queries.
     */
    @GET("courses/{id}/items")
    Observable<List<CourseItem>> getCourseItemWithLessons(@Path("id") int id, @Query("format") String tasksQuery,
                                                          @Header(TOKEN_HEADER) String token);

    /**
     * Both int flags are sent as numbers, so 1 yields onlyPublished=1.
     */
    @GET("courses/{id}/items")
    Observable<List<CourseItem>> getCourseItems(@Path("id") int id, @Query("onlyPublished") int onlyPublished,
                                                @Query("showOptionalNum") int showOptionalNum,
                                                @Header(TOKEN_HEADER) String token);

    @POST("courses/{id}/view")
    Observable<JsonObject> doCourseView(@Path("id") int id, @Header(TOKEN_HEADER) String token);

    @GET("me/course_members/{id}")
    Observable<CourseMember> getCourseMember(@Path("id") int courseId, @Header(TOKEN_HEADER) String token);

    /**
     * Takes no token, so it can be called without a login.
     */
    @GET("courses/{id}/trial_tasks/first")
    Observable<CourseTask> getTrialFirstTask(@Path("id") int courseId);

    @GET("courses/{id}/tasks/{taskId}")
    Observable<CourseTask> getCourseTask(@Path("id") int courseId, @Path("taskId") int taskId,
                                         @Header(TOKEN_HEADER) String token);
}
