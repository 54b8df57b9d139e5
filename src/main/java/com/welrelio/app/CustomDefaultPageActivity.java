/*
 * Default page that, after the base setup, asks SchoolService for an API token for the app_host
 * string resource and saves the returned token through ApiTokenUtil.
 */
package com.welrelio.app;

import android.os.Bundle;

import com.weldemex.kuozhi.clean.biz.service.school.SchoolService;
import com.weldemex.kuozhi.clean.biz.service.school.SchoolServiceImpl;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.v3.model.sys.Token;
import com.weldemex.kuozhi.v3.ui.DefaultPageActivity;
import com.weldemex.kuozhi.v3.util.ApiTokenUtil;

public class CustomDefaultPageActivity extends DefaultPageActivity {

    SchoolService schoolService = new SchoolServiceImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only onNext is overridden, so errors and completion are left to SubscriberProcessor's
        // inherited handling.
        schoolService.getToken(getString(R.string.app_host)).subscribe(new SubscriberProcessor<Token>() {
            @Override
            public void onNext(Token token) {
                ApiTokenUtil.saveApiToken(CustomDefaultPageActivity.this, token.token);
            }
        });
    }
}
