/*
 * Implements TaskDao by passing each call straight to a Retrofit proxy of TaskDao, with both
 * getTask overloads kept apart.
 */
package com.weldemex.kuozhi.clean.biz.dao.task;

import com.google.gson.JsonObject;
import com.weldemex.kuozhi.clean.bean.CourseTask;
import com.weldemex.kuozhi.clean.bean.MaterialLessonBean;
import com.weldemex.kuozhi.clean.bean.TaskMedia;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.v3.entity.lesson.LessonItem;

import java.util.List;

import rx.Observable;

public class TaskDaoImpl implements TaskDao {
    /**
     * Built once from the app's host when this instance is made, so every call here goes to that
     * host.
     */
    private TaskDao mApi = HttpUtils.createApi(TaskDao.class);

    @Override
    public Observable<LessonItem> getTask(int taskId, String token) {
        return mApi.getTask(taskId, token);
    }

    @Override
    public Observable<LessonItem> getTask(int courseId, int taskId, String token) {
        // The overload with a course id, which maps to the courses/{courseId}/lessons path.
        return mApi.getTask(courseId, taskId, token);
    }

    @Override
    public Observable<TaskMedia> getTaskMedia(int courseId, int taskId, String token) {
        return mApi.getTaskMedia(courseId, taskId, token);
    }

    @Override
    public Observable<JsonObject> getLiveTicket(int id, String platform, String token) {
        return mApi.getLiveTicket(id, platform, token);
    }

    /**
     * Token and ticket keep the interface's argument order, which differs from their order in the
     * path.
     */
    @Override
    public Observable<JsonObject> getLiveTicketInfo(int id, String token, String ticket) {
        return mApi.getLiveTicketInfo(id, token, ticket);
    }

    @Override
    public Observable<JsonObject> getLiveReplay(int id, String platform, String token) {
        return mApi.getLiveReplay(id, platform, token);
    }

    @Override
    public Observable<JsonObject> getTaskMaterialUrl(int courseId, int taskId, int materialId, String token) {
        return mApi.getTaskMaterialUrl(courseId, taskId, materialId, token);
    }

    @Override
    public Observable<List<MaterialLessonBean>> getTaskMaterials(int courseId, int taskId, String token) {
        return mApi.getTaskMaterials(courseId, taskId, token);
    }

    /**
     * The answer is the task with its new result.
     */
    @Override
    public Observable<CourseTask> finishTask(int courseId, int taskId, String token) {
        return mApi.finishTask(courseId, taskId, token);
    }
}
