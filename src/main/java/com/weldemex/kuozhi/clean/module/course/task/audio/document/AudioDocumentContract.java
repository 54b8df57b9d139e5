/*
 * Divides the audio-document screen into two roles. The view shows text, plays a url and keeps the
 * catalog items. The presenter loads a task's document, with or without playback, and loads the
 * catalog.
 */
package com.weldemex.kuozhi.clean.module.course.task.audio.document;

import com.weldemex.kuozhi.clean.bean.CourseItem;
import com.weldemex.kuozhi.clean.module.base.BasePresenter;
import com.weldemex.kuozhi.clean.module.base.BaseView;

import java.util.List;

public interface AudioDocumentContract {

    interface View extends BaseView<Presenter> {
        void onShowAudioDocument(boolean hasText, String text);

        void play(String url);

        void onSaveLessonItems(List<CourseItem> items);
    }

    interface Presenter extends BasePresenter {
        void onLoadAudioDocument(int taskId, boolean isPlay);

        void onLoadTasks();
    }
}
