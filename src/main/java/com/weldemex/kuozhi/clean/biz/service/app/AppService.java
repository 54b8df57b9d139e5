/*
 * Declares an update check that takes client platform details and emits the matching AppUpdateInfo
 * reactively.
 */
package com.weldemex.kuozhi.clean.biz.service.app;

import com.weldemex.kuozhi.v3.model.sys.AppUpdateInfo;

import rx.Observable;

public interface AppService {
    Observable<AppUpdateInfo>  checkUpdate(String url,String schoolUrl, final String os, final String os_version, final String model);
}
