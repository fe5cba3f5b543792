package game;

class GameDoUI$1 extends Thread {
	/**
	 * Thread body that calls CGame.destoryGameRun on its own thread.
	 */
	public void run() {
		CGame.destoryGameRun();

	}
}
