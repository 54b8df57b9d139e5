/*
 * Maps each task type to its lowercase wire string; toString returns that string instead of the
 * constant's name, so VIDEO gives video.
 */
package com.weldemex.kuozhi.clean.module.course.task.catalog;

/**
 * Task types; toString() is the type the server sends.
 */
public enum TaskTypeEnum {
    VIDEO("video"), AUDIO("audio"), DOWNLOAD("download"), DISCUSS("discuss");

    private final String name;

    TaskTypeEnum(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
