/*
 * Serves the audio document screen: each load method starts a request through the task or course
 * service and pushes the result back through a view callback. Failures are reported only as a
 * short toast. The view receives the document text and, when asked, a playback url, or else the
 * full course item list.
 */
package com.weldemex.kuozhi.clean.module.course.task.audio.document;

import com.weldemex.kuozhi.clean.bean.CourseItem;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.TaskMedia;
import com.weldemex.kuozhi.clean.biz.service.course.CourseService;
import com.weldemex.kuozhi.clean.biz.service.course.CourseServiceImpl;
import com.weldemex.kuozhi.clean.biz.service.task.TaskService;
import com.weldemex.kuozhi.clean.biz.service.task.TaskServiceImpl;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.v3.WeldemexApp;

import java.util.List;

import utils.ToastUtils;

/**
 * Loads task media and the course's lesson list for the view. The token is read from
 * WeldemexApp.app on every call, not stored.
 */
public class AudioDocumentPresenter implements AudioDocumentContract.Presenter {

    TaskService mTaskService = new TaskServiceImpl();
    CourseService mCourseService = new CourseServiceImpl();
    AudioDocumentContract.View mView;
    /**
     * Fixed at construction and used to scope both requests below.
     */
    int mCourseId;

    public AudioDocumentPresenter(AudioDocumentContract.View view, int courseId) {
        mView = view;
        mCourseId = courseId;
    }

    @Override
    public void onLoadAudioDocument(int taskId, boolean isPlay) {
        // The text is shown on every successful response, but play gets the media url only when
        // isPlay is true, so a caller can refresh the document without starting audio.
        mTaskService.getTaskMedia(mCourseId, taskId, WeldemexApp.app.token)
                   .subscribe(new SubscriberProcessor<TaskMedia>() {
                       @Override
                       public void onNext(TaskMedia taskMedia) {
                           mView.onShowAudioDocument(taskMedia.getMedia().getHasText(), taskMedia.getMedia().getText());
                           if (isPlay) {
                               mView.play(taskMedia.getMedia().getUrl());
                           }
                       }

                       @Override
                       public void onError(ErrorResult.Error error) {
                           // The toast puts a fixed Chinese label, saying the audio document
                           // failed to load, in front of the server's message.
                           ToastUtils.showShort("获取音频文档出错 - " + error.message);
                       }
                   });
    }


    @Override
    public void onLoadTasks() {
        // Passes an empty string as the second argument along with the course id from
        // construction, and hands the whole list to the view unchanged.
        mCourseService.getCourseItemWithLessons(mCourseId, "", WeldemexApp.app.token)
                .subscribe(new SubscriberProcessor<List<CourseItem>>() {
                    @Override
                    public void onNext(List<CourseItem> courseItems) {
                        mView.onSaveLessonItems(courseItems);
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        ToastUtils.showShort(error.message);
                    }
                });
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }


}
