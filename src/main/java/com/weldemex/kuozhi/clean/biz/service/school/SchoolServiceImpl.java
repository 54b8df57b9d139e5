/*
 * Builds a fresh SchoolDao proxy on every call.
 */
package com.weldemex.kuozhi.clean.biz.service.school;

import com.weldemex.kuozhi.clean.biz.dao.school.SchoolDao;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.v3.model.sys.School;
import com.weldemex.kuozhi.v3.model.sys.Token;

import rx.Observable;

public class SchoolServiceImpl implements SchoolService {

    @Override
    public Observable<Token> getToken(String host) {
        // Takes its host as an argument, so it can reach a server other than WeldemexApp.app.host.
        return HttpUtils.createApi(host, SchoolDao.class).getToken();
    }

    @Override
    public Observable<School> getSchool() {
        // Uses WeldemexApp.app.host as it stands at the moment of the call.
        return HttpUtils.createApi(SchoolDao.class).getSchool();
    }
}
