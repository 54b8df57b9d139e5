/*
 * Reads account and password and stops with a toast if either is empty. Otherwise it sends them
 * through UserService.login. On success it saves token and user on the application and closes this
 * screen; on failure it shows the server's message as a toast and stays open for another try.
 */
package com.weldemex.kuozhi.v3.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.biz.service.user.UserService;
import com.weldemex.kuozhi.clean.biz.service.user.UserServiceImpl;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.model.result.UserResult;

import utils.ToastUtils;

/**
 * Login with account and password, checked by the school's server.
 */
public class LoginActivity extends FragmentActivity {
    private UserService mUserService = new UserServiceImpl();
    protected EditText etAccount;
    protected EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        // Only the account is trimmed, so an account of spaces counts as empty. The password is
        // sent exactly as typed, spaces included.
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (account.isEmpty() || password.isEmpty()) {
            ToastUtils.show(this, getString(R.string.login_input_empty));
            return;
        }
        mUserService.login(account, password).subscribe(new SubscriberProcessor<UserResult>() {
            @Override
            public void onNext(UserResult result) {
                // Saving comes before finish, so the screen below already sees the new token and
                // user when it resumes.
                WeldemexApp.app.saveLogin(result.token, result.user);
                finish();
            }

            @Override
            public void onError(ErrorResult.Error error) {
                ToastUtils.show(LoginActivity.this, error.message);
            }
        });
    }

    /**
     * Hides the switch-school and third-party login entries, for subclasses that do not offer
     * them.
     */
    protected void setCustomInvisible() {
        findViewById(R.id.tv_switch_school).setVisibility(View.GONE);
        findViewById(R.id.tv_third_party_login).setVisibility(View.GONE);
    }
}
