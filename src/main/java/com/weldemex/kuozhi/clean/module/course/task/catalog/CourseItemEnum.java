/*
 * Lists the catalog item kinds. Each carries the lowercase type string that toString() returns for
 * comparison with server data.
 */
package com.weldemex.kuozhi.clean.module.course.task.catalog;

/**
 * The kinds of catalog items; toString() is the type the server sends.
 */
public enum CourseItemEnum {
    CHAPTER("chapter"), UNIT("unit"), LESSON("lesson");

    private final String name;

    CourseItemEnum(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
