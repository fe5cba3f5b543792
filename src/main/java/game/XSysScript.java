/*
 * Scriptable object whose logic step runs scanScript and returns false; it cannot be hurt or
 * chucked.
 */
package game;

public class XSysScript extends XObject {
	public void setAction() {
	}
	
	public boolean action() {
		scanScript();
		return false;
	}
	
	public byte[][] getSaveInfo(){
		return null;
	}
	public void initProperty() {
	}

	public boolean canBeHurt() {
		return false;
	}

	public boolean canBeChucked() {
		return false;
	}

}
