/*
 * Writes each status text and finished flag it receives straight into the fields of the
 * LearningProcess given at construction.
 */
package cn.selrezo.study_log;

class LearningProcessUpdater extends LearningProcessStub{

	final LearningProcess process;
	
	LearningProcessUpdater(LearningProcess pro) {
		process = pro;
	}
	
	@Override
	public void setStatusText(String text) {
		process.statusText = text;
	}

	@Override
	public void setFinished(boolean finished) {
		process.finished = finished;
	}

}
