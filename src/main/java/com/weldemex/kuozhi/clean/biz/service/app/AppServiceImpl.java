/*
 * Packs the update-check arguments into a query map and hands it, with the URL, to an AppDaoImpl
 * this class creates itself. The DAO's Observable is returned unchanged.
 */
package com.weldemex.kuozhi.clean.biz.service.app;

import com.weldemex.kuozhi.clean.biz.dao.app.AppDao;
import com.weldemex.kuozhi.clean.biz.dao.app.AppDaoImpl;
import com.weldemex.kuozhi.v3.model.sys.AppUpdateInfo;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class AppServiceImpl implements AppService {
    AppDao mAppDao = new AppDaoImpl();

    @Override
    public Observable<AppUpdateInfo> checkUpdate(String url, String schoolUrl, final String os, final String os_version, final String model) {
        // The keys are the names the DAO receives. A null argument is stored as a null value,
        // since HashMap permits null values.
        Map<String,String> map = new HashMap<>();
        map.put("school_url",schoolUrl);
        map.put("os",os);
        map.put("os_version",os_version);
        map.put("model",model);
        return mAppDao.checkUpdate(url,map);
    }
}
