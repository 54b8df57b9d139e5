/*
 * Contract for the stored choice of whether the new question label is shown, written as an int.
 */
package com.weldemex.kuozhi.clean.biz.service.setting;

public interface SettingService {
    boolean isShowNewQuestionLabel();

    void setShowNewQuestionLabel(int show);
}
