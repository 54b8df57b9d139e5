package com.weldemex.kuozhi.clean.utils;

public class Constants {
    /**
     * Task modes within a lesson; toString() is the mode the server sends.
     */
    public enum TaskModeEnum {
        LESSON("lesson");

        private final String name;

        TaskModeEnum(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
