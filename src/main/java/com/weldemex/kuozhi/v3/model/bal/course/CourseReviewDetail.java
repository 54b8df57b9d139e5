/*
 * One page of reviews: the total count and the reviews in data.
 */
package com.weldemex.kuozhi.v3.model.bal.course;

import com.weldemex.kuozhi.clean.bean.Review;

import java.util.List;

public class CourseReviewDetail {
    public int total;
    public List<Review> data;
}
