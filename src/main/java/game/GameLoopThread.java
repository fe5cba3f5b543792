package game;

class GameLoopThread extends Thread {
	
	@Override
	public void run()
	{
		// keep stepping until the progress reaches 100
		while(CGame.getLoadProgress() < 100)
		{
			// A throwing update is only logged; the loop keeps going.
			try
			{
				CGame.update();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
