/*
 * Builds a privacy consent dialog on ESAlertDialog. newInstance packs the title, an empty message
 * and the agree and exit button labels into the fragment arguments. Once the view exists, the
 * message view gets a consent notice whose two bracketed titles are clickable links, each opening
 * a plugin screen through CoreEngine. The listener setters return this subclass so calls can be
 * chained.
 */
package com.weldemex.kuozhi.clean.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.core.CoreEngine;

import org.jetbrains.annotations.NotNull;

public class PolicyDialog extends ESAlertDialog {

    /**
     * The message is left empty because initProtocolView fills mMessage with spanned text after
     * the view is created.
     */
    public static PolicyDialog newInstance() {
        Bundle args = new Bundle();
        PolicyDialog fragment = new PolicyDialog();
        args.putString("title", "隐私政策");
        args.putString("message", "");
        args.putString("positive_message_id", "同意");
        args.putString("negative_message_id", "退出");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super.onViewCreated, so the spanned text is the last thing set on mMessage.
        initProtocolView();
    }

    private void initProtocolView() {
        // Both spans draw in the primary color without underline and differ only in which plugin
        // onClick starts, here with no extra bundle.
        final ClickableSpan serviceClick = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //设置文字颜色
                ds.setColor(getResources().getColor(R.color.primary_color));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NotNull View widget) {
                CoreEngine.create(getContext()).runNormalPlugin("ServiceAgreementActivity", getContext(),null);
            }
        };

        final ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //设置文字颜色
                ds.setColor(getResources().getColor(R.color.primary_color));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NotNull View widget) {
                CoreEngine.create(getContext()).runNormalPlugin("PrivacyPolicyActivity", getContext(),null);
            }
        };

        SpannableStringBuilder spannableString = new SpannableStringBuilder("     为了更好地提供优质的服务体验，我们需要征得您同意并采集您的部分信息，以及获取部分设备权限。\n     请您在使用我们所提供的服务前，务必仔细阅读和充分理解《服务协议》和《隐私政策》");

        //83-87 与 90-94 分别为“服务协议”和“隐私政策”四字所在位置
        spannableString.setSpan(serviceClick,83,87, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The offsets are fixed indices into the literal above, so any change to its wording must
        // recompute both ranges; exclusive flags stop the spans growing when text is inserted at
        // their edges.
        spannableString.setSpan(privacyClick,90,94, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans; the
        // transparent highlight hides the tap background.
        mMessage.setMovementMethod(LinkMovementMethod.getInstance());
        mMessage.setHighlightColor( Color.TRANSPARENT );
        mMessage.setText(spannableString);
    }

    /**
     * Returning PolicyDialog lets newInstance().setConfirmListener(...).setCancelListener(...)
     * chain without casting.
     */
    @Override
    public PolicyDialog setConfirmListener(DialogButtonClickListener listener) {
        super.setConfirmListener(listener);
        return this;
    }

    @Override
    public PolicyDialog setCancelListener(DialogButtonClickListener listener) {
        super.setCancelListener(listener);
        return this;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.policy_upgrade_fragment;
    }
}
