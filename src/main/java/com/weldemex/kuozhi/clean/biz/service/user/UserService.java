/*
 * Contract for a user's progress in one course and for logging in with a login and a password.
 */
package com.weldemex.kuozhi.clean.biz.service.user;

import com.weldemex.kuozhi.clean.bean.CourseLearningProgress;
import com.weldemex.kuozhi.v3.model.result.UserResult;

import rx.Observable;

public interface UserService {
    Observable<CourseLearningProgress> getMyCourseLearningProgress(int courseId, String token);

    Observable<UserResult> login(String login, String password);
}
