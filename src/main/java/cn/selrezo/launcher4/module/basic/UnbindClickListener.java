/*
 * Unbinds the module from registerConnection and closes the dialog. The IllegalArgumentException
 * that unbindService throws for a connection that is not bound is ignored, so the dialog still
 * closes.
 */
package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.view.View;

class UnbindClickListener implements android.view.View.OnClickListener {

    final AlertDialog dialog;
    final HomeLauncherActivity module;

    UnbindClickListener(HomeLauncherActivity activity, AlertDialog dialog) {
        module = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        try {
            module.unbindService(module.registerConnection);
        } catch (IllegalArgumentException illegalargumentexception) {
        }
        dialog.cancel();
    }
}
