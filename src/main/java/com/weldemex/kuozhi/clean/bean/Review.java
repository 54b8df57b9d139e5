/*
 * Data holder for one rating and text that a user left on a course, as the review call answers.
 */
package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

public class Review implements Serializable {
    public int id;
    public int userId;
    public int rating;
    public String content;
}
