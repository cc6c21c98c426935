/*
 * Binder interface with two callbacks that report learning progress status.
 */
package cn.selrezo.study_log;

import android.os.IInterface;

public interface LearningProcessListener extends IInterface
{
	public void setStatusText(String text);
	
	public void setFinished(boolean finished);

}
