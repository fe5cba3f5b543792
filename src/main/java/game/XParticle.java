/*
 * Spawns particles from flyer data tables and moves each one every frame with constant
 * acceleration until it leaves the camera or its death animation ends. creatParticle fills
 * property slots with velocity, acceleration, owner, death effect and particle flags. paint calls
 * updatePos before drawing, so each paint advances motion once. The bits read from bulletData[11]
 * choose the branch in updatePos.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class XParticle extends XObject{
	
	private static final short PARTICLE_CLASS_INDEX = 88;
	private static final byte PRO_V_X = 21;
	private static final byte PRO_V_Y = 22;
	private static final byte PRO_A_X = 23;
	private static final byte PRO_A_Y = 24;
	private static final byte PRO_OWNER = 25;
	private static final byte PRO_PARTICLE_ID =26;
	private static final byte PRO_DIE_EFFID = 27;
	private static final byte PRO_PARTICLE_FLAG  = 28;

	private static final byte PRO_LEN = 29;
	
	private static final byte FLAG_PARTICLE_BAK = 0x1;
	private static final byte FLAG_PARTICLE_NODIE = 0x2;
	private static final byte FLAG_PARTICLE_FOLLOW = 0x4;
	private static final byte FLAG_PARTICLE_PAYMENT = 0x8;
	private static final byte FLAG_PARTICLE_CYCLE = 0x10;
	private static final byte FLAG_PARTICLE_COLLIDE =0x20;
		
	
	public void initProperty() {
		property = new short[PRO_LEN];
	}

	/**
	 * One particle is created per row of every bullet group listed for flyBulletId. It spawns at
	 * the owner's position plus the row's offsets in slots 9 and 10.
	 */
	public static void creatParticle(short flyBulletId, XObject owner){
		short[][]bulletGroups= CFlyerData.flyBulletGroup[flyBulletId];
		for(int group=0; group<bulletGroups.length;group++){
				short bulletGroupId = bulletGroups[group][0];
				short[][] bulletGroupData=CFlyerData.bulletGroupData[bulletGroupId];
				for(byte i=0;i<bulletGroupData.length;i++){
					short[] bulletData =bulletGroupData[i];
					
					
					short []objInfo =new short[15];
					objInfo[2]= owner.baseInfo[2];
					objInfo[0]=PARTICLE_CLASS_INDEX;
					objInfo[5]=-1;
					objInfo[6]=bulletData[1];
					objInfo[7]=bulletData[2];
					objInfo[8]=(short)((owner.baseInfo[8])+(bulletData[9]));
					objInfo[9]=(short)((owner.baseInfo[9])+(bulletData[10]));
					XObject particle = CGame.createObject(objInfo,true);
					// A failed creation ends the whole spawn, so later rows and groups are
					// skipped.
					if(particle ==null)
						return;
					particle.initProperty();
					
					particle.setFlag(XParticle.FLAG_PARTICLE_CYCLE);
					particle.setFlag(XParticle.FLAG_PARTICLE_PAYMENT);

					// initial velocity from speed and angle in degrees
					particle.property[PRO_V_X]=(short)Tools.lenCos(bulletData[5], (bulletData[4]*256/360));
					particle.property[PRO_V_Y]=(short)Tools.lenSin(bulletData[5], (bulletData[4]*256/360));
					// The vertical component is negated, which flips its direction relative to the
					// sine.
					particle.property[PRO_V_Y]=(short)-particle.property[PRO_V_Y];
					particle.property[PRO_A_X]=bulletData[7];
					particle.property[PRO_A_Y]=bulletData[8];
					particle.property[PRO_OWNER]=owner.baseInfo[1];
					particle.property[PRO_PARTICLE_ID]=bulletGroupId;
					particle.property[PRO_DIE_EFFID]=bulletData[6];
					particle.property[PRO_PARTICLE_FLAG]=bulletData[11];
				}
		}
		
	}
	
	public void setAction() {
		switch(baseInfo[3]){
		case ST_OBJ_DIE:
			// A death effect of -1 keeps the current animation.
			if(property[PRO_DIE_EFFID]!= -1) {
				super	.setAnimationAction(property[PRO_DIE_EFFID]);
			}
			break;
		default:
			super.setAnimationAction(baseInfo[7]);
			break;
		}
			
	}
	

	
	public void paint(Graphics g, int x,int y){
		updatePos();
		super.paint(g, x,y);		
	}
	public boolean updatePos(){
		if(!Tools.isRectIntersect(getCollisionBox(), CGame.cameraBox)){
			die();
		}else if(!this.checkParticleFlag(FLAG_PARTICLE_CYCLE)){
			doDie();
			doMove();
		}else{
			switch(baseInfo[3]){
			case ST_OBJ_DIE:
				doDie();
				break;
			default:
				doMove();
				doAttack();
				break;
			}
		}
		return true;
	}
	
	public byte[][] getSaveInfo(){return null;}
	public XParticle(){}
	

	public void doDie() {
		if(isActionOver()){
			die();
		}
	}
	public void die() {
		clearFlag(FLAG_PARTICLE_CYCLE);
		clearFlag(FLAG_PARTICLE_PAYMENT);
		// FL_DEAD is also set when trailers and teach objects end.
		setFlag(FL_DEAD);
	}
	/**
	 * Position advances by the old velocity before acceleration is added. With vx=3 and ax=1, x
	 * grows by 3 and vx becomes 4.
	 */
	public void doMove() {
		baseInfo[8]+=(property[PRO_V_X]);
		baseInfo[9]+=(property[PRO_V_Y]);
		property[PRO_V_X]+=(property[PRO_A_X]);
		property[PRO_V_Y]+=(property[PRO_A_Y]);
	}
	
	public void doAttack() {
	}
	public boolean checkParticleFlag(int flag) {
		if((property[PRO_PARTICLE_FLAG] & flag)!=0){
			return true;
		}else{
			return false;
		}
	}
	

	
	@Override
	public boolean action() {
		return true;
	}

	public boolean canBeHurt() {
		return false;
	}

	public boolean canBeChucked() {
		return false;
	}

}
