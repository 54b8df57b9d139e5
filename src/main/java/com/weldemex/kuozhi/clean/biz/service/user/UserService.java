package com.weldemex.kuozhi.clean.biz.service.user;

import com.weldemex.kuozhi.clean.bean.CourseLearningProgress;

import rx.Observable;

public interface UserService {
    Observable<CourseLearningProgress> getMyCourseLearningProgress(int courseId, String token);
}
