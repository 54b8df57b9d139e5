/*
 * Retrofit interface for the update check. @Url takes the address on each call, resolved against
 * the base URL when it is relative, and the fields are posted form-encoded.
 */
package com.weldemex.kuozhi.clean.biz.dao.app;

import com.weldemex.kuozhi.v3.model.sys.AppUpdateInfo;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

public interface AppDao {
    @FormUrlEncoded
    @POST
    Observable<AppUpdateInfo> checkUpdate(@Url String url, @FieldMap Map<String, String> fields);
}
