/*
 * Retrofit interface for a task's content: the lesson itself, its media, live tickets and replays,
 * materials, and marking it finished. Every call carries the token header and resolves under host
 * + "/api/".
 */
package com.weldemex.kuozhi.clean.biz.dao.task;

import com.google.gson.JsonObject;
import com.weldemex.kuozhi.clean.bean.CourseTask;
import com.weldemex.kuozhi.clean.bean.MaterialLessonBean;
import com.weldemex.kuozhi.clean.bean.TaskMedia;
import com.weldemex.kuozhi.v3.entity.lesson.LessonItem;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import java.util.List;

import rx.Observable;

import static com.weldemex.kuozhi.clean.http.HttpUtils.TOKEN_HEADER;

/**
 * The school server's task API.
 */
public interface TaskDao {
    /**
     * First of two overloads: this one asks by task id alone, the next under a course path; both
     * answer a LessonItem.
     */
    @GET("tasks/{taskId}")
    Observable<LessonItem> getTask(@Path("taskId") int taskId, @Header(TOKEN_HEADER) String token);

    @GET("courses/{courseId}/lessons/{taskId}")
    Observable<LessonItem> getTask(@Path("courseId") int courseId, @Path("taskId") int taskId,
                                   @Header(TOKEN_HEADER) String token);

    @GET("courses/{courseId}/tasks/{taskId}/media")
    Observable<TaskMedia> getTaskMedia(@Path("courseId") int courseId, @Path("taskId") int taskId,
                                       @Header(TOKEN_HEADER) String token);

    /**
     * POST that creates a ticket for the given platform; getLiveTicketInfo then reads one ticket
     * by id under the same lesson path.
     */
    @POST("lessons/{id}/live_tickets")
    Observable<JsonObject> getLiveTicket(@Path("id") int id, @Query("platform") String platform,
                                         @Header(TOKEN_HEADER) String token);

    /**
     * The token argument comes before ticket here, unlike the order in the path.
     */
    @GET("lessons/{id}/live_tickets/{ticket}")
    Observable<JsonObject> getLiveTicketInfo(@Path("id") int id, @Header(TOKEN_HEADER) String token,
                                             @Path("ticket") String ticket);

    @GET("lessons/{id}/replay")
    Observable<JsonObject> getLiveReplay(@Path("id") int id, @Query("platform") String platform,
                                         @Header(TOKEN_HEADER) String token);

    /**
     * Answers one material's address as raw JSON; the materialId comes from the list that
     * getTaskMaterials returns.
     */
    @GET("courses/{courseId}/tasks/{taskId}/materials/{materialId}/url")
    Observable<JsonObject> getTaskMaterialUrl(@Path("courseId") int courseId, @Path("taskId") int taskId,
                                              @Path("materialId") int materialId, @Header(TOKEN_HEADER) String token);

    @GET("courses/{courseId}/tasks/{taskId}/materials")
    Observable<List<MaterialLessonBean>> getTaskMaterials(@Path("courseId") int courseId, @Path("taskId") int taskId,
                                                          @Header(TOKEN_HEADER) String token);

    /**
     * POST that marks the task done and answers the task, whose result CourseTask.isFinished
     * checks.
     */
    @POST("courses/{courseId}/tasks/{taskId}/finish")
    Observable<CourseTask> finishTask(@Path("courseId") int courseId, @Path("taskId") int taskId,
                                      @Header(TOKEN_HEADER) String token);
}
