/*
 * The application: it stores itself in the static app field, takes host and domain from the
 * app_host string, initialises Utils, and restores the saved token and user from the login
 * preferences. It then fetches the school and copies chapter and part names into course_setting,
 * and the payment setting into the school settings file that SettingHelper reads. saveLogin
 * updates the fields and the preferences together, so the next start restores the same login.
 */
package com.weldemex.kuozhi.v3;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.gson.Gson;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.biz.service.school.SchoolServiceImpl;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.utils.biz.SettingHelper;
import com.weldemex.kuozhi.v3.model.bal.User;
import com.weldemex.kuozhi.v3.model.sys.School;

import java.io.File;

import utils.SharedPreferencesUtils;
import utils.Utils;

/**
 * The application: the school's host and domain, the school itself and the login user.
 */
public class WeldemexApp extends Application {
    private static final String LOGIN_PREF = "login";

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
        // Set first, because code elsewhere reads WeldemexApp.app, for example the token in
        // TaskFinishHelper.
        app = this;
        host = getString(R.string.app_host);
        // The domain is the authority part only: host name plus any port, without scheme or path.
        domain = Uri.parse(host).getAuthority();
        // Must run before anything that uses Utils.getApp, such as
        // MaterialDownloadManager.getImpl.
        Utils.init(this);
        SharedPreferences login = getSharedPreferences(LOGIN_PREF, MODE_PRIVATE);
        token = login.getString("token", null);
        // With no saved user the string is null, Gson returns null, and loginUser stays null until
        // saveLogin.
        loginUser = new Gson().fromJson(login.getString("user", null), User.class);
        new SchoolServiceImpl().getSchool().subscribe(new SubscriberProcessor<School>() {
            @Override
            public void onNext(School school) {
                // defaultSchool is null until this response arrives, so readers must allow for
                // that.
                defaultSchool = school;
                SharedPreferencesUtils setting = SharedPreferencesUtils.getInstance(WeldemexApp.this).open("course_setting");
                setting.putString("chapter_name_key", school.chapterName);
                setting.putString("part_name_key", school.partName);
                SharedPreferencesUtils.getInstance(WeldemexApp.this).open(SettingHelper.PREF)
                        .putString("payment_setting", String.valueOf(school.paymentSetting));
            }
        });
    }

    public void saveLogin(String token, User user) {
        this.token = token;
        loginUser = user;
        getSharedPreferences(LOGIN_PREF, MODE_PRIVATE).edit()
                .putString("token", token)
                .putString("user", new Gson().toJson(user))
                .apply();
    }

    public static File getWorkSpace() {
        // getExternalFilesDir returns null when external storage is unavailable.
        return app.getExternalFilesDir(null);
    }
}
