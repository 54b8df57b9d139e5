/*
 * Gson target for a task's playable media. Gson fills the private fields by reflection and callers
 * read them through getters; getMedia is null when the body has no media object.
 */
package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

public class TaskMedia implements Serializable {
    private Media media;

    public Media getMedia() {
        return media;
    }

    public static class Media implements Serializable {
        private String url;
        private boolean hasText;
        private String text;

        public String getUrl() {
            return url;
        }

        public boolean getHasText() {
            return hasText;
        }

        public String getText() {
            return text;
        }
    }
}
