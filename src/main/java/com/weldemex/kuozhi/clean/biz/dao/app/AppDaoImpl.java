/*
 * Delegates the update check to a Retrofit proxy of AppDao.
 */
package com.weldemex.kuozhi.clean.biz.dao.app;

import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.v3.model.sys.AppUpdateInfo;

import java.util.Map;

import rx.Observable;

public class AppDaoImpl implements AppDao {
    /**
     * Built once per instance from the app's host at construction time; a host that changes later
     * does not reach this instance.
     */
    private AppDao mApi = HttpUtils.createApi(AppDao.class);

    @Override
    public Observable<AppUpdateInfo> checkUpdate(String url, Map<String, String> fields) {
        return mApi.checkUpdate(url, fields);
    }
}
