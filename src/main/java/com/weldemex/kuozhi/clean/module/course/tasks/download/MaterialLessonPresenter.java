/*
 * Fetches a task's materials, or one material's download URL, through TaskService and hands each
 * result to the view. Both requests send the app's current token. On failure, both show the
 * server's message as a short toast and leave the view unchanged. Each subscription is given
 * mSubscriptions from BaseRecyclePresenter.
 */
package com.weldemex.kuozhi.clean.module.course.tasks.download;

import com.google.gson.JsonObject;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.MaterialLessonBean;
import com.weldemex.kuozhi.clean.biz.service.task.TaskService;
import com.weldemex.kuozhi.clean.biz.service.task.TaskServiceImpl;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.module.base.BaseRecyclePresenter;
import com.weldemex.kuozhi.v3.WeldemexApp;

import java.util.List;

import utils.ToastUtils;

/**
 * Loads a task's materials and a file's download URL from the school's server.
 */
public class MaterialLessonPresenter extends BaseRecyclePresenter implements MaterialLessonContract.Presenter {
    private final MaterialLessonContract.View mView;
    private final TaskService mTaskService = new TaskServiceImpl();

    public MaterialLessonPresenter(MaterialLessonContract.View view) {
        mView = view;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void getMaterialList(int courseId, int taskId) {
        // The token is read at call time, so a login change between calls is picked up.
        mTaskService.getTaskMaterials(courseId, taskId, WeldemexApp.app.token)
                .subscribe(new SubscriberProcessor<List<MaterialLessonBean>>(mSubscriptions) {
                    @Override
                    public void onNext(List<MaterialLessonBean> list) {
                        mView.setMaterialList(list);
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        ToastUtils.showShort(error.message);
                    }
                });
    }

    @Override
    public void getMaterialUrl(int courseId, int taskId, int materialId) {
        mTaskService.getTaskMaterialUrl(courseId, taskId, materialId, WeldemexApp.app.token)
                .subscribe(new SubscriberProcessor<JsonObject>(mSubscriptions) {
                    @Override
                    public void onNext(JsonObject json) {
                        // The reply is a JSON object whose url member holds the link; if that
                        // member is absent, get returns null and getAsString throws.
                        mView.setMaterialUrl(json.get("url").getAsString());
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        ToastUtils.showShort(error.message);
                    }
                });
    }
}
