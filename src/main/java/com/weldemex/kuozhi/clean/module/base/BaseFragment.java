/*
 * Base fragment that stays registered with EventBus between onStart and onStop, and stops its
 * presenter's work in onDestroy.
 */
package com.weldemex.kuozhi.clean.module.base;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import utils.ToastUtils;

/**
 * A fragment with a presenter. It receives its @Subscribe events while it is started, that is once
 * its view and presenter exist.
 */
public class BaseFragment<P extends BasePresenter> extends Fragment {
    protected P mPresenter;

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids a second registration, which EventBus rejects. A subclass still needs
        // at least one @Subscribe method, or register throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subclasses set mPresenter, and it may stay null.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }

    protected void showToast(String message) {
        ToastUtils.show(getActivity(), message);
    }
}
