package game;

public class XSysTrailer extends XObject {

	private boolean bActived = false;
	public void initProperty() {
	}
	public void setAction() {
		
	}
	public byte[][] getSaveInfo(){
		return new byte[][]{SAVED_INFO_DEFAULT, new byte[0]};
	}
	public boolean canBeHurt(){
		return false;
	}

	public boolean canBeChucked() {
		return false;
	}
	public boolean action() {
		// The current trailer does nothing more until another trailer replaces it.
		if(CGame.m_currentTrailerCamera == this){
			return false;
		}
		XObject hero = CGame.curHero;
		
		short[] activeRect = getActivateBox();
				
		// becomes the current trailer once activated or when the hero enters its box
		if(bActived || Tools.isPointInRect(hero.baseInfo[8], hero.baseInfo[9], activeRect)){
			// The previous trailer is stopped and flagged FL_DEAD before this one becomes current.
			if(CGame.m_currentTrailerCamera!=null && CGame.m_currentTrailerCamera !=this){
				CGame.m_currentTrailerCamera.m_timelineIndex=-1;
				CGame.m_currentTrailerCamera.setFlag(FL_DEAD);
				CGame.m_currentTrailerCamera.clearFlag(FL_DO_LOGIC);
				CGame.m_currentTrailerCamera.clearFlag(FL_VISIBLE);
			}
			CGame.m_currentTrailerID = CGame.getTrailerIDByCameraID((baseInfo[1]));
			CGame.m_currentTrailerCamera = this;
			
			return true;
		}
		return false;
	}
	public void active(){
		// Makes the next action take over regardless of where the hero stands.
		bActived = true;
	}

}
