/*
 * Declares the task and lesson operations, including live tickets, replays, materials and task
 * completion, each returned as an RxJava 1 Observable the caller subscribes to.
 */
package com.weldemex.kuozhi.clean.biz.service.task;

import com.weldemex.kuozhi.clean.bean.CourseTask;
import com.weldemex.kuozhi.clean.bean.MaterialLessonBean;
import com.weldemex.kuozhi.clean.bean.TaskMedia;
import com.weldemex.kuozhi.v3.entity.lesson.LessonItem;
import com.google.gson.JsonObject;

import java.util.List;

import rx.Observable;

public interface TaskService {
    Observable<LessonItem> getTask(int courseId, int taskId, String token);

    Observable<TaskMedia> getTaskMedia(int courseId, int taskId, String token);

    /**
     * Overload of getTask without a course id. TaskServiceImpl also routes getLesson through this
     * form.
     */
    Observable<LessonItem> getTask(int taskId, String token);

    Observable<LessonItem> getLesson(int id, String token);

    Observable<JsonObject> getLiveTicket(int id, String token);

    Observable<JsonObject> getLiveTicketInfo(int id, String token, String ticket);

    Observable<JsonObject> getLiveReplay(int id, String token);

    Observable<JsonObject> getTaskMaterialUrl(int courseId, int taskId, int materialId, String token);

    Observable<List<MaterialLessonBean>> getTaskMaterials(int courseId, int taskId, String token);

    Observable<CourseTask> finishTask(int courseId, int taskId, String token);
}
