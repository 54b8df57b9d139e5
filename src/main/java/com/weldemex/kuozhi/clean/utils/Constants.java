/*
 * Shared Glide request options that show a default VIP or course icon both while an image loads
 * and when it fails, plus the task mode values, sent as strings.
 */
package com.weldemex.kuozhi.clean.utils;

import com.bumptech.glide.request.RequestOptions;
import com.weldemex.kuozhi.R;

public class Constants {
    public static final RequestOptions IMAGE_VIP_OPTION = new RequestOptions().placeholder(R.drawable.icon_vip_default).error(R.drawable.icon_vip_default);
    public static final RequestOptions IMAGE_COURSE_OPTION = new RequestOptions().placeholder(R.drawable.icon_course_default).error(R.drawable.icon_course_default);

    public enum TaskModeEnum {
        LESSON("lesson");

        private final String name;

        TaskModeEnum(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            // Returns the wire string, so LESSON gives lesson.
            return name;
        }
    }
}
