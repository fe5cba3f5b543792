/*
 * Tracks one hero skill's learned state, level, spent points, cooldown and hot-key slot, with
 * skillID pointing at a row of Data.SKILL_INFO and Data.STR_SKILL_NAMES. Consecutive rows hold
 * consecutive levels of one skill, so upLevel advances skillID by one per level while clean and
 * close step it back by level - 1 to the level-1 row. Learning and levelling draw points from
 * CGame.heros[0].property[11] and then call updatePro((byte)2). changeHotKey rewrites key codes in
 * the hero's ACTION_ORDER table and trades slots with whichever skill held the target slot.
 */
package game;

public class Skill {
   public static final String[] AddResult = new String[]{"加点成功!", "技能点不够!", "等级已满!"};
   /**
    * Indexed by hotKeyIndex; each entry is a key code stored in column 0 of an ACTION_ORDER row,
    * and changeHotKey matches rows by these values.
    */
   public static final int[] KEY_MAP = new int[]{32, 128, 2048, 8192};
   public static final int MAX_LEVEL = 2;
   public static final int POINTS_NOT_ENOUGH = 1;
   public static final int UP_LEVEL_SUCC = 0;
   /**
    * Read once from column 8 of the starting row; upLevel does not refresh it, so only
    * setCDMaxTime changes it afterwards.
    */
   private int CDMaxTime;
   private int CDTime;
   private int hotKeyIndex;
   private boolean hasLearn;
   private int level;
   /**
    * Sum of the points paid through upLevel since the last clean, which clean refunds; the price
    * paid by learn is not added here.
    */
   private int pointCount;
   /**
    * Row index into the Data tables that moves with the level, e.g. a skill learned at row 10 sits
    * at row 12 after two successful upLevel calls.
    */
   private int skillID;

   public Skill(int idx) {
      this(idx, 5);
   }

   public Skill(int idx, int keyIndex) {
      this.skillID = idx;
      this.level = 0;
      this.hasLearn = false;
      this.pointCount = 0;
      this.hotKeyIndex = keyIndex;
      this.CDMaxTime = Data.SKILL_INFO[idx][8];
      this.CDTime = 0;
   }

   /**
    * Swaps bindings in two places: the ACTION_ORDER rows, from index 1 upward, whose key codes
    * match the target slot or this skill's slot trade codes; then the first skill found on slot
    * idx takes this skill's old slot and this skill takes idx. Nothing happens when idx is already
    * this skill's slot.
    */
   public void changeHotKey(int idx) {
      if (this.hotKeyIndex != idx) {
         int targetRow = 0;
         int ownRow = 0;

         for(int i = 1; i < CGame.heros[0].ACTION_ORDER.length; ++i) {
            if (CGame.heros[0].ACTION_ORDER[i][0] == KEY_MAP[idx]) {
               targetRow = i;
            } else if (CGame.heros[0].ACTION_ORDER[i][0] == KEY_MAP[this.hotKeyIndex]) {
               ownRow = i;
            }
         }

         // swap the key bindings of the two actions
         CGame.heros[0].ACTION_ORDER[targetRow][0] = KEY_MAP[this.hotKeyIndex];
         CGame.heros[0].ACTION_ORDER[ownRow][0] = KEY_MAP[idx];

         // The return after the first match means at most one other skill is moved.
         for(int i = 0; i < CGame.heros[0].skills.length; ++i) {
            if (CGame.heros[0].skills[i].getHotKeyIndex() == idx) {
               CGame.heros[0].skills[i].setHotKeyIndex(this.hotKeyIndex);
               this.hotKeyIndex = idx;
               return;
            }
         }
      }

   }

   /**
    * Refunds all points spent through upLevel() into property[11] and drops back to the level-1
    * row. It returns false and changes nothing at level 1 or when never learned (level 0).
    */
   public boolean clean() {
      boolean result = false;
      if (this.level > 1) {
         CGame.heros[0].property[11] += this.pointCount;
         this.pointCount = 0;
         // With level 3 at row 12, 12 - (3 - 1) = 10 is the level-1 row.
         this.skillID -= this.level - 1;
         this.level = 1;
         CGame.curHero.updatePro((byte)2);
         result = true;
      }

      return result;
   }

   public void close() {
      if (!this.hasLearn) {
         System.out.println("技能已经尚未开启,不能关闭!");
      } else {
         // Unlike clean, this drops to level 0 but keeps the level-1 row, so a later open or learn
         // resumes from that row.
         this.skillID -= this.level - 1;
         this.level = 0;
         this.hasLearn = false;
         CGame.curHero.updatePro((byte)2);
      }
   }

   public short[] getAffectProperty() {
      return Data.SKILL_AFFECTED_PROPERTY[this.skillID];
   }

   public int getCDMaxTime() {
      return this.CDMaxTime;
   }

   public int getCDTime() {
      return this.CDTime;
   }

   public int getHotKeyIndex() {
      return this.hotKeyIndex;
   }

   public int getIconID() {
      return Data.SKILL_INFO[this.skillID][0];
   }

   public String getInfo() {
      StringBuffer buf = new StringBuffer();
      buf.append(this.getInfo(false));
      return buf.toString();
   }

   /**
    * Returns column 1 of the name table for the current row; the hasLevel flag does not change the
    * text.
    */
   public String getInfo(boolean hasLevel) {
      StringBuffer buf = new StringBuffer();
      buf.append(Data.STR_SKILL_NAMES[this.skillID][1]);
      return buf.toString();
   }

   public int getLevel() {
      return this.level;
   }

   public short getMpNeed() {
      return Data.SKILL_INFO[this.skillID][9];
   }

   public String getName() {
      return Data.STR_SKILL_NAMES[this.skillID][0];
   }

   public int getPointCount() {
      return this.pointCount;
   }

   public int getPrice() {
      return Data.SKILL_INFO[this.skillID][6];
   }

   public int getRequiredPointsStart() {
      return Data.SKILL_INFO[this.skillID][6];
   }

   public int getSkillID() {
      return this.skillID;
   }

   /**
    * The next level's price is column 6 of the following row, so this needs that row to exist,
    * which upLevel checks through column 2 first.
    */
   public int getUpPrice() {
      return Data.SKILL_INFO[this.skillID + 1][6];
   }

   public boolean hasLearn() {
      return this.hasLearn;
   }

   public boolean isHasLearn() {
      return this.hasLearn;
   }

   public boolean isPassive() {
      // A skill counts as passive when column 1 of its current row equals 2.
      return Data.SKILL_INFO[this.skillID][1] == 2;
   }

   /**
    * Pays getPrice of the current row and raises level by one without moving skillID, so the first
    * learned level stays on the starting row. Returns false and changes nothing when property[11]
    * is short.
    */
   public boolean learn() {
      boolean result = false;
      if (CGame.heros[0].property[11] >= this.getPrice()) {
         CGame.heros[0].property[11] -= this.getPrice();
         ++this.level;
         this.hasLearn = true;
         CGame.heros[0].updatePro((byte)2);
         result = true;
      }

      return result;
   }

   /**
    * Grants the skill without paying points and without calling updatePro; when it is already
    * learned, the call only prints a console message.
    */
   public void open() {
      if (this.hasLearn) {
         System.out.println("技能已经开启过了,请不要重复开启!");
      } else {
         ++this.level;
         this.hasLearn = true;
      }
   }

   public void setCDMaxTime(int maxTime) {
      this.CDMaxTime = maxTime;
   }

   public void setCDTime(int time) {
      // Cooldown is forced to 0 while the current hero has passiveSkills[17] outside PK. Otherwise
      // the given time is kept, with negatives clamped to 0, e.g. -3 becomes 0.
      this.CDTime = CGame.curHero.passiveSkills[17] && !CGame.isInPK ? 0 : time;
      if (this.CDTime < 0) {
         this.CDTime = 0;
      }

   }

   public void setHasLearn(boolean hasLearn) {
      this.hasLearn = hasLearn;
   }

   public void setHotKeyIndex(int hotKeyIndex) {
      this.hotKeyIndex = hotKeyIndex;
   }

   public void setLevel(int level) {
      this.level = level;
   }

   public void setPointCount(int pointCount) {
      this.pointCount = pointCount;
   }

   public void setSkillID(int skillID) {
      this.skillID = skillID;
   }

   /**
    * Returns UP_LEVEL_SUCC, POINTS_NOT_ENOUGH or MAX_LEVEL, whose values 0, 1 and 2 match
    * AddResult's indices.
    */
   public int upLevel() {
      int result = MAX_LEVEL;
      // A -1 in column 2 marks the last level of this skill chain, so MAX_LEVEL is returned.
      if (Data.SKILL_INFO[this.skillID][2] != -1) {
         if (CGame.heros[0].property[11] < this.getUpPrice()) {
            result = POINTS_NOT_ENOUGH;
         } else {
            CGame.heros[0].property[11] -= this.getUpPrice();
            // Accumulated so that clean can refund it later.
            this.pointCount += this.getUpPrice();
            ++this.skillID;
            ++this.level;
            CGame.heros[0].updatePro((byte)2);
            result = UP_LEVEL_SUCC;
         }
      }

      return result;
   }
}
