/*
 * Callback that receives an integer status when a login attempt finishes.
 */
package cn.selrezo.login;

public interface LoginCallback {
	public void onResult(int status);

}
