/*
 * Retrofit interface with no token parameters; the server it reaches is set by the host given to
 * HttpUtils.createApi.
 */
package com.weldemex.kuozhi.clean.biz.dao.school;

import com.weldemex.kuozhi.v3.model.sys.School;
import com.weldemex.kuozhi.v3.model.sys.Token;

import retrofit2.http.GET;
import rx.Observable;

/**
 * The school server's own API, asked before anyone logs in.
 */
public interface SchoolDao {
    @GET("token")
    Observable<Token> getToken();

    @GET("school")
    Observable<School> getSchool();
}
