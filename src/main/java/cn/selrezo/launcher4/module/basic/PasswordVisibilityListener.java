/*
 * Switches the password field between showing its characters when checked and masking them when
 * unchecked.
 */
package cn.selrezo.launcher4.module.basic;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

class PasswordVisibilityListener implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final CheckBox checkBox;
    final HomeLauncherActivity module;
    final EditText pwd_text;

    PasswordVisibilityListener(HomeLauncherActivity activity, CheckBox checkBox, EditText pwd_text)
    {
        module = activity;
        this.checkBox = checkBox;
        this.pwd_text = pwd_text;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // Reads the stored checkBox rather than the flag argument; the two agree when this
        // listener is attached to that same box.
        if(checkBox.isChecked())
            pwd_text.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        else
            pwd_text.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // postInvalidate may be called from any thread and makes the field redraw with the new
        // transformation.
        pwd_text.postInvalidate();
    }
}
