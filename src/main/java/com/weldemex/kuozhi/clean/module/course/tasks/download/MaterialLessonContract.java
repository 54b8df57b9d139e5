/*
 * Pairs the material screen with its presenter: the view asks for a task's material list or for
 * one material's URL, and the presenter answers through setMaterialList and setMaterialUrl.
 */
package com.weldemex.kuozhi.clean.module.course.tasks.download;

import com.weldemex.kuozhi.clean.bean.MaterialLessonBean;
import com.weldemex.kuozhi.clean.module.base.BasePresenter;
import com.weldemex.kuozhi.clean.module.base.BaseView;

import java.util.List;

public interface MaterialLessonContract {

    interface View extends BaseView<Presenter> {
        void setMaterialList(List<MaterialLessonBean> list);

        void setMaterialUrl(String url);
    }

    interface Presenter extends BasePresenter {
        void getMaterialList(int courseId, int taskId);

        void getMaterialUrl(int courseId, int taskId, int materialId);
    }
}
