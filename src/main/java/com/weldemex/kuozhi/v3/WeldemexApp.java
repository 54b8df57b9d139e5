package com.weldemex.kuozhi.v3;

import android.app.Application;
import android.net.Uri;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.biz.service.school.SchoolServiceImpl;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.v3.model.bal.User;
import com.weldemex.kuozhi.v3.model.sys.School;

import java.io.File;

/**
 * The application. Holds what the app learns while it runs: the school's host and domain from the
 * app_host setting, the school itself (asked from its server at the start), and the login user with the token.
 */
public class WeldemexApp extends Application {
    public static WeldemexApp app;

    public String host;
    public String domain;
    public String token;
    public String apiVersion = "2";
    public School defaultSchool;
    public User loginUser;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        host = getString(R.string.app_host);
        domain = Uri.parse(host).getAuthority();
        new SchoolServiceImpl().getSchool().subscribe(new SubscriberProcessor<School>() {
            @Override
            public void onNext(School school) {
                defaultSchool = school;
            }
        });
    }

    public static File getWorkSpace() {
        return app.getExternalFilesDir(null);
    }
}
