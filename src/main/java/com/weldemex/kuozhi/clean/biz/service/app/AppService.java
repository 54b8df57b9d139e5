package com.weldemex.kuozhi.clean.biz.service.app;

import com.weldemex.kuozhi.v3.model.sys.AppUpdateInfo;

import rx.Observable;

public interface AppService {
    /**
     * The implementation treats the first argument as the request URL and the second as the school
     * URL.
     */
    Observable<AppUpdateInfo>  checkUpdate(String token,String url, final String os, final String os_version, final String model);
}
