/*
 * Implements TaskService by forwarding each call to a TaskDaoImpl created with the service and
 * returning the DAO's Observables untransformed. Two methods add a fixed platform argument.
 * getLesson reuses the single-id task lookup rather than making a lesson call of its own.
 */
package com.weldemex.kuozhi.clean.biz.service.task;

import com.weldemex.kuozhi.clean.bean.CourseTask;
import com.weldemex.kuozhi.clean.bean.MaterialLessonBean;
import com.weldemex.kuozhi.clean.bean.TaskMedia;
import com.weldemex.kuozhi.clean.biz.dao.task.TaskDao;
import com.weldemex.kuozhi.clean.biz.dao.task.TaskDaoImpl;
import com.weldemex.kuozhi.v3.entity.lesson.LessonItem;
import com.google.gson.JsonObject;

import java.util.List;

import rx.Observable;

public class TaskServiceImpl implements TaskService {
    /**
     * Fixed at construction and private with no setter, so every call here reaches TaskDaoImpl.
     */
    private TaskDao mTaskDao = new TaskDaoImpl();

    @Override
    public Observable<LessonItem> getTask(int taskId, String token) {
        return mTaskDao.getTask(taskId, token);
    }

    @Override
    public Observable<LessonItem> getTask(int courseId, int taskId, String token) {
        return mTaskDao.getTask(courseId, taskId, token);
    }

    @Override
    public Observable<TaskMedia> getTaskMedia(int courseId, int taskId, String token) {
        return mTaskDao.getTaskMedia(courseId, taskId, token);
    }

    @Override
    public Observable<LessonItem> getLesson(int id, String token) {
        // The lesson id is passed as a task id to the two-argument getTask, so getLesson(id,
        // token) and getTask(id, token) give the same result.
        return mTaskDao.getTask(id, token);
    }

    @Override
    public Observable<JsonObject> getLiveTicket(int id, String token) {
        // Inserts the literal "android" as the DAO's second argument. The caller's id comes before
        // it and the token after it.
        return mTaskDao.getLiveTicket(id, "android", token);
    }

    @Override
    public Observable<JsonObject> getLiveTicketInfo(int id, String token, String ticket) {
        // Unlike the calls on either side of it, this one adds no platform string; the ticket
        // string is passed as given.
        return mTaskDao.getLiveTicketInfo(id, token, ticket);
    }

    @Override
    public Observable<JsonObject> getLiveReplay(int id, String token) {
        // Uses the same fixed "android" argument as getLiveTicket, in the same position.
        return mTaskDao.getLiveReplay(id, "android", token);
    }

    @Override
    public Observable<JsonObject> getTaskMaterialUrl(int courseId, int taskId, int materialId, String token) {
        return mTaskDao.getTaskMaterialUrl(courseId, taskId, materialId, token);
    }

    @Override
    public Observable<List<MaterialLessonBean>> getTaskMaterials(int courseId, int taskId, String token) {
        return mTaskDao.getTaskMaterials(courseId, taskId, token);
    }

    @Override
    public Observable<CourseTask> finishTask(int courseId, int taskId, String token) {
        return mTaskDao.finishTask(courseId, taskId, token);
    }
}
