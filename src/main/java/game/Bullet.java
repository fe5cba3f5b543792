/*
 * Runs a fixed pool of 40 projectiles. add claims a free slot and fills its property array, action
 * advances every live bullet each tick, and paint draws one at screen coordinates the caller
 * supplies. Each tick a flying bullet first tests for a hit, then moves and falls under gravity. A
 * hit, leaving the near-screen box or striking a wall sends it to its die action, and a second
 * landing either kills it or starts an explosion countdown. Live bullets mark their cell on map
 * layer 3, and property[0] holds the slot index, or -1 when the slot is free.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class Bullet
{

    public Bullet()
    {
        property = new int[17];
        actionSquenceController = new short[2];
    }

    public static void action()
    {
        // Walks the pool from the top and skips free slots. During the countdown branch there is
        // no hit test or movement, so a bullet waiting to explode stays still.
        for(int i = 39; i >= 0; i--)
            if(bullets[i].property[0] >= 0)
            {
                Bullet bullet = bullets[i];
                bullet.updateAnimation();
                if(bullet.explodeTimer >= 0)
                {
                    bullet.explodeTimer--;
                    // explodeTimer reaches -1 one tick after it read 0, so an explode time of 0
                    // dies on the tick after landing.
                    if(bullet.explodeTimer == -1)
                        bullet.setToDie();
                } else
                if(bullet.property[1] == 1)
                {
                    attack(bullet);
                    if(bullet.isActionOver())
                        bullet.destroy();
                } else
                if(!attack(bullet))
                {
                    if(bullet.dropAction())
                        if(!bullet.isFirstOnGround)
                        {
                            // first landing: bounce once
                            bullet.isFirstOnGround = true;
                            bullet.setDrop(30, 2, 2, 3);
                        } else
                        if(bullet.property[16] == -1)
                        {
                            bullet.setToDie();
                            continue;
                        } else
                        {
                            // Converts the explode time into 50 ms ticks: 3 gives 60 ticks, which
                            // paint shows counting down from 3 to 0.
                            bullet.explodeTimer = (bullet.property[16] * 1000) / 50;
                        }
                    // Movement still runs on the tick of a landing. A bullet outside the
                    // near-screen box dies instead of moving.
                    if(Tools.isPointInRect(bullet.newX, bullet.newY, CGame.cameraNearScreenBox))
                    {
                        // By operator precedence a sky bullet (flag 1) always moves, while a
                        // ground bullet (flag 2) moves only if the map reports no collision at the
                        // new cell.
                        if((bullet.property[2] & 1) == 1 || (bullet.property[2] & 2) == 2 && !CGame.curMap.isCollision(bullet.newX, bullet.newY))
                        {
                            // move the bullet's marker on layer 3 to the new position
                            CGame.curMap.setLayerData((byte)3, bullet.property[6], bullet.property[7], (byte)0);
                            bullet.property[6] = bullet.newX;
                            bullet.property[7] = bullet.newY;
                            // The marker is the slot index minus 127, so slot 0 writes -127 and
                            // slot 39 writes -88.
                            CGame.curMap.setLayerData((byte)3, bullet.property[6], bullet.property[7], (byte)(bullet.property[0] - 127));
                        } else
                        {
                            bullet.setToDie();
                        }
                    } else
                    {
                        bullet.setToDie();
                    }
                } else
                {
                    bullet.setToDie();
                }
            }

    }

    public static Bullet add(String name, int flag, int animationId, int actionId, int dieActionId, int x, int y, int z, 
            int vx, int vy, int vz, int explodeTime, XObject objAttack)
    {
        // inactiveHead stays at the lowest free slot, or at 40 when none is free, so a full pool
        // returns null.
        if(inactiveHead == 40)
            return null;
        // Ground bullets are refused when layer 1 holds a value above -1 at the start cell.
        if((flag & 2) == 2)
            if(CGame.curMap.getLayerData((byte)1, x, y) > -1)
                return null;
        Bullet bullet = bullets[inactiveHead];
        bullet.name = name;
        // The slot index doubles as the live mark, and destroy uses it to move inactiveHead back.
        bullet.property[0] = inactiveHead;
        bullet.property[1] = 0;
        bullet.property[2] = flag;
        bullet.property[3] = animationId;
        bullet.property[4] = actionId;
        bullet.property[5] = dieActionId;
        bullet.property[6] = x;
        bullet.property[7] = y;
        bullet.setDrop(z, vx, vy, vz);
        bullet.property[16] = explodeTime;
        bullet.dropTimes = 0;
        bullet.objAttack = objAttack;
        // -1 means no countdown is running.
        bullet.explodeTimer = -1;
        // The claimed slot was the lowest free one, so the next free slot lies above it. If the
        // loop finds no match, inactiveHead ends at 40.
        inactiveHead++;
        // advance to the next free slot
        for(int slot = inactiveHead; slot < 40; slot++)
            if(bullets[slot].property[0] < 0)
            {
                inactiveHead = slot;
                break;
            } else
            {
                inactiveHead++;
            }

        bulletCount++;
        return bullet;
    }

    /**
     * Also sets attack power and property[15], and resets mass and the bounce flag. Only a bullet
     * named grenade gets mass 1, which lets it fall while vz is 0.
     */
    public static Bullet add(String name, int flag, int animationId, int actionId, int dieActionId, int x, int y, int z, 
            int vx, int vy, int vz, int explodeTime, XObject objAttack, int atk)
    {
        Bullet bullet = add(name, flag, animationId, actionId, dieActionId, x, y, z, vx, vy, vz, explodeTime, objAttack);
        if(bullet != null)
        {
            bullet.property[14] = atk;
            bullet.property[15] = 1;
            bullet.mass = 0;
            bullet.isFirstOnGround = false;
            if(name.equals("grenade"))
                bullet.mass = 1;
        }
        return bullet;
    }

    /**
     * Builds a bullet from a BULLET_DEF row: columns 0 and 1 give the action and die action, 2 to
     * 4 the velocities, 5 the explode time and 7 the hurt offset. Enemy shots get flags 21 (sky,
     * hit heroes, hit goods), hero shots 25 (sky, hit enemies, hit goods), and others 29 (all
     * three targets). Mirroring adds 0x20 and negates vx, so row 0 gives vx -12. Attack power is
     * the shooter's property[6] plus 5.
     */
    public static Bullet add(String name, int defIndex, boolean mirror, int x, int y, int z, XObject objAttack)
    {
        int type = 0;
        if(objAttack instanceof XEnemy)
            type = 21;
        else
        if(objAttack instanceof XHero)
            type = 25;
        else
            type = 29;
        // hurtId is static, so each later hit by any bullet uses the value from the most recent
        // call here.
        hurtId = BULLET_DEF[defIndex][7];
        return add(name, mirror ? type | 0x20 : type, CGame.effectAniID, BULLET_DEF[defIndex][0], BULLET_DEF[defIndex][1], x, y, z, mirror ? -BULLET_DEF[defIndex][2] : (int)BULLET_DEF[defIndex][2], BULLET_DEF[defIndex][3], BULLET_DEF[defIndex][4], BULLET_DEF[defIndex][5], objAttack, objAttack.property[6] + 5);
    }

    /**
     * Returns whether anything was hit. The current frame's attack box is placed at x and at y
     * minus height. A target counts only if its baseInfo[9] is within half a cell of the bullet's
     * y. Every matching hero is hurt, enemies stop at the first hit, and goods return at once.
     */
    private static boolean attack(Bullet bullet)
    {
        boolean hit = false;
        short attackBox[] = CGame.animations[bullet.property[3]].getBoxesInfo((byte)2, bullet.property[4], bullet.actionSquenceController[0]);
        Tools.translate2MapCoordinate(attackBox, bullet.property[6], bullet.property[7] - bullet.property[8]);
        if((bullet.property[2] & 4) == 4)
        {
            for(int i = 0; i < CGame.heros.length; i++)
            {
                short collisionBox[] = CGame.heros[i].getCollisionBox();
                if(Math.abs(CGame.heros[i].baseInfo[9] - bullet.property[7]) < CGame.curMap.getCellWidth() >> 1 && Tools.isRectIntersect(attackBox, collisionBox) && CGame.heros[i].canBeHurt())
                {
                    // Targets are turned by the sign of vx: a positive vx passes 1 to
                    // getDirWithFace, otherwise 0.
                    if(bullet.property[9] > 0)
                        CGame.heros[i].for_dir = CGame.heros[i].getDirWithFace((short)1);
                    else
                        CGame.heros[i].for_dir = CGame.heros[i].getDirWithFace((short)0);
                    // Hero hurt states start at 23 and enemy ones at 13, each offset by hurtId.
                    // Goods get no state change.
                    CGame.heros[i].setState((short)(23 + hurtId));
                    CGame.heros[i].hurtBy(bullet.objAttack, bullet.property[14]);
                    hit = true;
                }
            }

        }
        if((bullet.property[2] & 8) == 8)
        {
            for(int i = 0; i < CGame.pActorInScreen; i++)
            {
                XObject object = CGame.objList[CGame.actorInScreen[i]];
                if(object == null || object.checkFlag(XObject.FL_DEAD) || !object.canBeHurt() || Math.abs(object.baseInfo[9] - bullet.property[7]) >= CGame.curMap.getCellWidth() >> 1 || !Tools.isRectIntersect(attackBox, object.getCollisionBox()) || !(object instanceof XEnemy))
                    continue;
                if(bullet.property[9] > 0)
                    object.for_dir = object.getDirWithFace((short)1);
                else
                    object.for_dir = object.getDirWithFace((short)0);
                object.setState((short)(13 + hurtId));
                object.hurtBy(bullet.objAttack, bullet.property[14]);
                hit = true;
                break;
            }

        }
        if((bullet.property[2] & 0x10) == 16)
        {
            for(int i = 0; i < CGame.pActorInScreen; i++)
            {
                XObject object = CGame.objList[CGame.actorInScreen[i]];
                if(object == null || object.checkFlag(XObject.FL_DEAD) || !object.canBeHurt() || Math.abs(object.baseInfo[9] - bullet.property[7]) >= CGame.curMap.getCellWidth() >> 1 || !Tools.isRectIntersect(attackBox, object.getCollisionBox()) || !(object instanceof XDestructible))
                    continue;
                if(bullet.property[9] > 0)
                    object.for_dir = object.getDirWithFace((short)1);
                else
                    object.for_dir = object.getDirWithFace((short)0);
                object.hurtBy(bullet.objAttack, bullet.property[14]);
                return true;
            }

        }
        return hit;
    }

    /**
     * Lowers inactiveHead when this slot is below it, so add reuses the lowest free slot. Then
     * clears the layer 3 marker at the last committed position.
     */
    private void destroy()
    {
        if(property[0] < inactiveHead)
        {
            inactiveHead = property[0];
            if(property[0] < 0)
                System.out.println("destroy(): error!");
        }
        property[0] = -1;
        name = null;
        objAttack = null;
        bulletCount--;
        CGame.curMap.setLayerData((byte)3, property[6], property[7], (byte)0);
    }

    public static void destroyAll()
    {
        for(int i = 0; i < 40; i++)
            if(bullets[i].property[0] >= 0)
                bullets[i].destroy();

    }

    /**
     * Computes the next position into newX and newY without committing it, and advances the
     * height. Returns true on reaching the ground, which zeroes the height and all velocities.
     */
    private boolean dropAction()
    {
        boolean landed = false;
        newX = property[6];
        newY = property[7];
        time++;
        if(property[9] != 0)
            newX += property[9];
        if(property[10] != 0)
            newY += property[10];
        // Height changes only while vz is non-zero, or while the bullet is above ground and has
        // mass. A massless bullet with vz 0 keeps its height.
        if(property[11] != 0 || property[8] > 0 && mass > 0)
        {
            // height follows vz * t + G * t^2 / 2: this tick's step is vz + G * (2t - 1) / 2
            property[8] += property[11] + (-8 * (2 * time - 1) >> 1);
            // Lands when the height is at or below 0, or when one more step of the same size would
            // get there. From z 30 with vz 3, steps of -1, -9 and -17 give 29, 20 and 3, and 3 -
            // 17 is below 0, so it lands on the third tick.
            if(property[8] <= 0 || property[11] + (-8 * (2 * time - 1) >> 1) + property[8] <= 0)
            {
                setDrop(0, 0, 0, 0);
                landed = true;
            }
        }
        return landed;
    }

    /**
     * True when both controller entries are 0.
     */
    private boolean isActionOver()
    {
        return actionSquenceController[0] == 0 && actionSquenceController[1] == 0;
    }

    private void setDrop(int z, int vx, int vy, int vz)
    {
        property[8] = z;
        property[9] = vx;
        property[10] = vy;
        property[11] = vz;
        time = 0;
    }

    private void updateAnimation()
    {
        CGame.animations[property[3]].updateActionSquenceController((short)property[4], actionSquenceController);
    }

    /**
     * Raises the frame by the height and mirrors it under flag 0x20. During a countdown the
     * remaining whole seconds are drawn in red, anchored HCENTER|BOTTOM.
     */
    public void paint(Graphics g, int x, int y)
    {
        int drawY = y - property[8];
        CGame.animations[property[3]].drawFrame(g, property[4], actionSquenceController[0], x, drawY, (property[2] & 0x20) == 32);
        if(explodeTimer >= 0)
        {
            g.setColor(0xff0000);
            g.drawString(String.valueOf((explodeTimer * 50) / 1000), x, drawY - 10, 33);
        }
    }

    /**
     * With no die action (-1) the slot is freed at once. Otherwise the die action plays and action
     * frees the slot when it ends.
     */
    public void setToDie()
    {
        if(property[5] == -1)
        {
            destroy();
        } else
        {
            property[4] = property[5];
            property[1] = 1;
        }
    }

    public static final byte PRO_ACTION_ID = 4;
    public static final byte PRO_DIE_ACTION_ID = 5;
    /**
     * Indexes into property.
     */
    public static final byte PRO_SHELL_ID = 0;
    public static final byte PRO_STATE = 1;
    public static final byte PRO_FLAG = 2;
    public static final byte PRO_X = 6;
    public static final byte PRO_Y = 7;
    public static final byte PRO_Z = 8;
    public static final byte PRO_VX = 9;
    public static final byte PRO_VY = 10;
    public static final byte PRO_VZ = 11;
    public static final byte PRO_ANGLE_A = 12;
    public static final byte PRO_ANGLE_V = 13;
    public static final byte PRO_ATK = 14;
    public static final byte PRO_IS_PHY_ATK = 15;
    public static final byte PRO_EXPLODE_TIME = 16;
    private static final byte PRO_LENGTH = 17;
    public static final byte PRO_ANIMATION_ID = 3;
    public static final byte ST_MOVE = 0;
    public static final byte ST_DIE = 1;
    /**
     * Gravity per squared tick. dropAction uses it as the literal -8.
     */
    private static final int G = -8;
    /**
     * Bit flags stored in property[2].
     */
    public static final int FLAG_IN_SKY = 1;
    public static final int FLAG_ON_GROUND = 2;
    public static final int FLAG_ATTACK_HERO = 4;
    public static final int FLAG_ATTACK_ENEMY = 8;
    public static final int FLAG_ATTACK_GOODS = 16;
    public static final int FLAG_MIRROR = 32;
    public static Bullet bullets[] = new Bullet[40];
    private static int inactiveHead = 0;
    public static int bulletCount = 0;
    public static int hurtId = 0;
    public static final int TYPE_BULLET_2 = 21;
    public static final int TYPE_BULLET = 25;
    public static final int TYPE_BULLET_3 = 29;
    /**
     * Rows read by the def-based add. Column 6 is not read in this class.
     */
    public static final byte BULLET_DEF[][] = {
        {
            0, 1, 12, 0, 0, -1, 127, 2
        }, {
            2, 3, 12, 0, 0, -1, 0, 0
        }, {
            4, 5, 12, 0, 0, -1, 0, 0
        }, {
            6, 7, 12, 0, 4, 0, 20, 6
        }, {
            8, 9, 12, 0, 0, -1, 0, 2
        }
    };
    private String name;
    public int property[];
    public short actionSquenceController[];
    private XObject objAttack;
    private int explodeTimer;
    private boolean isFirstOnGround;
    /**
     * Ticks since the last setDrop, the t in the height formula.
     */
    int time;
    int dropTimes;
    private int mass;
    /**
     * Candidate position from dropAction, written to property[6] and property[7] only after the
     * checks in action.
     */
    int newX;
    int newY;

    static 
    {
        // Every slot is allocated once and starts free.
        for(int i = 0; i < 40; i++)
        {
            bullets[i] = new Bullet();
            bullets[i].property[0] = -1;
        }

    }
}
