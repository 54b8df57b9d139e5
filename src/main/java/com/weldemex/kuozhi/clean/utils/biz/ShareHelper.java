/*
 * The builder fills one helper with activity, title, text, link and image URL. share then sends
 * them in a plain-text ACTION_SEND intent through a chooser titled with the title. init must be
 * called before share, because that activity starts the chooser. Each builder holds a single
 * helper, so setters called after build still change the helper already returned.
 */
package com.weldemex.kuozhi.clean.utils.biz;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a page through the platform's share sheet.
 */
public class ShareHelper {
    private Activity mActivity;
    private String mTitle;
    private String mText;
    private String mUrl;
    private String mImageUrl;

    public static Builder builder() {
        return new Builder();
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        // The shared text is title, text and link on three lines. Each part is joined as it
        // stands, so set all three before sharing.
        intent.putExtra(Intent.EXTRA_TEXT, mTitle + "\n" + mText + "\n" + mUrl);
        intent.putExtra("image_url", mImageUrl);
        // createChooser makes the user pick the receiving app each time, with the title as the
        // chooser's heading.
        mActivity.startActivity(Intent.createChooser(intent, mTitle));
    }

    public static class Builder {
        private final ShareHelper mHelper = new ShareHelper();

        public Builder init(Activity activity) {
            mHelper.mActivity = activity;
            return this;
        }

        public Builder setTitle(String title) {
            mHelper.mTitle = title;
            return this;
        }

        public Builder setText(String text) {
            mHelper.mText = text;
            return this;
        }

        public Builder setUrl(String url) {
            mHelper.mUrl = url;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            mHelper.mImageUrl = imageUrl;
            return this;
        }

        public ShareHelper build() {
            return mHelper;
        }
    }
}
