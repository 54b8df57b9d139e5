/*
 * Course-page fragments implement this: getBundleKey() names the argument key that holds the
 * course project, and onReceiveMessage takes the page's messages.
 */
package com.weldemex.kuozhi.clean.module.course;

import com.weldemex.kuozhi.clean.bean.MessageEvent;

/**
 * A fragment of the course page: it takes the course project under getBundleKey() and the page's
 * messages.
 */
public interface CourseProjectFragmentListener {
    String getBundleKey();

    void onReceiveMessage(MessageEvent message);
}
