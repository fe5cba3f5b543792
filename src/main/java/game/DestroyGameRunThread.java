/*
 * Runs CGame.destoryGameRun on a thread of its own when started.
 */
package game;

class DestroyGameRunThread extends Thread {
	/**
	 * Thread body that calls CGame.destoryGameRun on its own thread.
	 */
	public void run() {
		CGame.destoryGameRun();

	}
}
