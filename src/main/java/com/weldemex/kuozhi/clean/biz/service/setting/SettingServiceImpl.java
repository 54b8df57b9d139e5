/*
 * Keeps the flag in the private "setting" preferences file.
 */
package com.weldemex.kuozhi.clean.biz.service.setting;

import android.content.Context;
import android.content.SharedPreferences;

import utils.Utils;

public class SettingServiceImpl implements SettingService {
    private static final String NEW_QUESTION_LABEL = "new_question_label";

    private SharedPreferences preferences() {
        return Utils.getApp().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    @Override
    public boolean isShowNewQuestionLabel() {
        // Defaults to 1, so the label shows until something else is stored; any value other than 1
        // hides it.
        return preferences().getInt(NEW_QUESTION_LABEL, 1) == 1;
    }

    @Override
    public void setShowNewQuestionLabel(int show) {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value.
        preferences().edit().putInt(NEW_QUESTION_LABEL, show).apply();
    }
}
