package com.weldemex.kuozhi.clean.biz.service.setting;

public interface SettingService {
    /**
     * Whether the new-question badge is still to be shown.
     */
    boolean isShowNewQuestionLabel();

    void setShowNewQuestionLabel(int show);
}
