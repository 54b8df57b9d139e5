/*
 * Passes both calls through to a Retrofit proxy of UserDao.
 */
package com.weldemex.kuozhi.clean.biz.service.user;

import com.weldemex.kuozhi.clean.bean.CourseLearningProgress;
import com.weldemex.kuozhi.clean.biz.dao.user.UserDao;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.v3.model.result.UserResult;

import rx.Observable;

public class UserServiceImpl implements UserService {
    /**
     * Built from the app's host when this instance is made; the same proxy serves login and
     * progress, so both go to that host.
     */
    private UserDao mUserDao = HttpUtils.createApi(UserDao.class);

    @Override
    public Observable<CourseLearningProgress> getMyCourseLearningProgress(int courseId, String token) {
        return mUserDao.getMyCourseLearningProgress(courseId, token);
    }

    @Override
    public Observable<UserResult> login(String login, String password) {
        return mUserDao.login(login, password);
    }
}
