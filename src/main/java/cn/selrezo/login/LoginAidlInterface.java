/*
 * Binder interface through which other processes read a login ID, a numeric status and a message.
 */
package cn.selrezo.login;

import android.os.IInterface;

public interface LoginAidlInterface extends IInterface {

    public String getLoginId();

    public int getStatusCode();

    public String getLoginMessage();

}
