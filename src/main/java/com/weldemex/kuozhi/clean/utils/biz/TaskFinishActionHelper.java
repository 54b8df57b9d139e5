/*
 * Callbacks from TaskFinishHelper: onShowFinishDialog after this screen's own finish request
 * succeeds, and onFinish when the server already reports the task finished.
 */
package com.weldemex.kuozhi.clean.utils.biz;

import com.weldemex.kuozhi.clean.bean.TaskEvent;

/**
 * What a screen does when its task is finished.
 */
public interface TaskFinishActionHelper {
    void onShowFinishDialog(TaskEvent taskEvent);

    void onFinish(TaskEvent taskEvent);
}
