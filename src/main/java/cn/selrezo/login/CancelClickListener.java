/*
 * Closes the RegisterActivity it was built with whenever its view is clicked, and sets no result
 * first.
 */
package cn.selrezo.login;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    private final RegisterActivity activity;

    CancelClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
