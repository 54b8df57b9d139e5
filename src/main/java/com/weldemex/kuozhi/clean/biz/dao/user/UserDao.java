/*
 * Retrofit interface for the user. login posts the credentials form-encoded with no token, while
 * the progress call needs the token header.
 */
package com.weldemex.kuozhi.clean.biz.dao.user;

import com.weldemex.kuozhi.clean.bean.CourseLearningProgress;
import com.weldemex.kuozhi.v3.model.result.UserResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;

import static com.weldemex.kuozhi.clean.http.HttpUtils.TOKEN_HEADER;

public interface UserDao {
    @GET("me/courses/{id}/progress")
    Observable<CourseLearningProgress> getMyCourseLearningProgress(@Path("id") int courseId, @Header(TOKEN_HEADER) String token);

    @FormUrlEncoded
    @POST("login")
    Observable<UserResult> login(@Field("login") String login, @Field("password") String password);
}
