/*
 * Saves and loads game progress in MIDP record stores, with save slots addressed by record id and
 * mirrored in the static arrays savedHeroTemp and recordInfo at index id minus one. saveToRMS
 * serializes the live state for one store name through getRMSBytes and writes it with
 * saveRMSBytes. readFromRMS fetches the record with readRMSBytes, and parseRMSBytes reads the
 * fields back in the same order. A one-byte record marks an unused slot, and readFromRMS treats
 * any record of one byte or less as empty.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class Record {
    public static final String DB_ROL = "RMS_SJL_ROL";
    public static final String DB_SCE = "RMS_SJL_SEN";
    public static final String DB_PUB = "RMS_SJL_PUB";
    public static final String DB_CFG = "RMS_SJL_CFG";
    public static final byte NUM_RMS_RECORD = 3;
    public static final byte RECORD_ID_0 = 1;
    public static final byte RECORD_ID_1 = 2;
    public static final byte RECORD_ID_2 = 3;
    public static byte RECORD_CUR_ID;
    /**
     * One cached hero per slot, at index record id minus one; null means no hero has been loaded
     * or saved for that slot. Filled by parseRMSBytes and by the RMS_SJL_SEN branch of
     * getRMSBytes.
     */
    public static XHero[] savedHeroTemp = new XHero[3];
    /**
     * Display text per slot, allocated with three entries by readRecordInfo; checkRecordInfo and
     * deleteRMS(int) write into it, so it must exist before they run.
     */
    public static String[] recordInfo;
    static boolean checkBeBreak;

    static {
        Record.RECORD_CUR_ID = 1;
        Record.recordInfo = null;
        Record.checkBeBreak = true;
    }

    /**
     * Reports whether the RMS_SJL_ROL store exists and holds any record; a missing store ends in
     * the catch blocks with false.
     */
    public static boolean bHadSaveRecord() {
        boolean bHad = false;
        RecordStore recordTemp = null;
        try {
            recordTemp = RecordStore.openRecordStore("RMS_SJL_ROL", false);
            // Placeholder records count here too: saving only slot 2 also pads record 1, and
            // deleteRMS(int) overwrites records instead of removing them, so this stays true until
            // the store itself is deleted.
            bHad = (recordTemp != null && recordTemp.getNumRecords() > 0);
            recordTemp.closeRecordStore();
        } catch (RecordStoreFullException e) {
            bHad = false;
        } catch (RecordStoreNotFoundException e2) {
            bHad = false;
        } catch (RecordStoreException e3) {
            bHad = false;
        }
        return bHad;
    }

    /**
     * record_index is 1-based, so slots 1..3 use entries 0..2. A null hero gets a fixed text;
     * otherwise property[0] and three Tools.getTime parts of play_timer (selectors 2, 1, 0) are
     * joined with colons after an '&' marker.
     */
    public static final void checkRecordInfo(final byte record_index) {
        if (Record.savedHeroTemp[record_index - 1] == null) {
            Record.recordInfo[record_index - 1] = "\u5b58\u6863\u5c1a\u672a\u4f7f\u7528!";
        } else {
            Record.recordInfo[record_index - 1] = "\u8bb0\u5f55\uff1a\u7b49\u7ea7:" + Record.savedHeroTemp[record_index - 1].property[0] + "&" + "\u65f6\u95f4:" + Tools.getTime((byte) 2, Record.savedHeroTemp[record_index - 1].play_timer) + ":" + Tools.getTime((byte) 1, Record.savedHeroTemp[record_index - 1].play_timer) + ":" + Tools.getTime((byte) 0, Record.savedHeroTemp[record_index - 1].play_timer);
        }
    }

    /**
     * Removes the RMS_SJL_ROL, RMS_SJL_SEN and RMS_SJL_CFG stores; RMS_SJL_PUB is left in place,
     * so the data saved there outlives this call.
     */
    public static void deleteAll() {
        try {
            deleteRMS("RMS_SJL_ROL");
            deleteRMS("RMS_SJL_SEN");
            deleteRMS("RMS_SJL_CFG");
        } catch (Exception e) {
        }
    }

    // Clears one save slot by overwriting its records with a single placeholder byte.
    public static void deleteRMS(final int currentRecordID) {
        try {
            // Memory is updated first, so the slot already shows as unused in recordInfo and
            // savedHeroTemp even if a store write below throws.
            Record.recordInfo[currentRecordID - 1] = "\u6b64\u5b58\u6863\u5c1a\u672a\u4f7f\u7528!";
            Record.savedHeroTemp[currentRecordID - 1] = null;
            RecordStore tmpRMS = RecordStore.openRecordStore("RMS_SJL_ROL", false);
            if (tmpRMS != null) {
                // Writing one zero byte keeps the record id in place; readFromRMS later sees a
                // length of 1 and reports the slot as empty.
                tmpRMS.setRecord(currentRecordID, new byte[]{0}, 0, 1);
            }
            tmpRMS.closeRecordStore();
            // The slot's RMS_SJL_SEN record is cleared the same way; the shared RMS_SJL_PUB record
            // is not touched.
            tmpRMS = RecordStore.openRecordStore("RMS_SJL_SEN", false);
            if (tmpRMS != null) {
                tmpRMS.setRecord(currentRecordID, new byte[]{0}, 0, 1);
            }
            tmpRMS.closeRecordStore();
        } catch (Exception tmpRMS2) {
        }
    }

    /**
     * Opening with create set to false throws when the store is absent, so a missing store is
     * skipped through the catch.
     */
    public static void deleteRMS(final String strDBName) {
        try {
            final RecordStore tmpRMS = RecordStore.openRecordStore(strDBName, false);
            if (tmpRMS != null) {
                // The store is closed before deletion because MIDP refuses to delete a record
                // store that is still open.
                tmpRMS.closeRecordStore();
                RecordStore.deleteRecordStore(strDBName);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Writes the state for one store name into dataOut and returns what bao then holds, so both
     * must be the stream pair built by saveToRMS. Each branch writes fields in exactly the order
     * parseRMSBytes reads them; adding, removing or reordering a field means changing both methods
     * together.
     */
    private static byte[] getRMSBytes(final String strDBName, final int currentRecordID, final ByteArrayOutputStream bao, final DataOutputStream dataOut) throws Exception {
        byte[] t_Bytes = null;
        Enumeration keys = null;
        if (strDBName.equals("RMS_SJL_ROL")) {
            // meridians has no length prefix; the reader uses the length of a fresh XHero's array,
            // so both sides must agree on it.
            for (int i = 0; i < CGame.curHero.meridians.length; ++i) {
                dataOut.writeShort(CGame.curHero.meridians[i]);
            }
            dataOut.writeInt(CGame.curHero.QQScore);
            dataOut.writeInt(CGame.curHero.curExp);
            dataOut.writeInt(CGame.curHero.curNeedExp);
            dataOut.writeInt(CGame.curHero.money);
            dataOut.writeShort(CGame.curHero.guessRightNum);
            dataOut.writeInt(CGame.curHero.play_timer);
            // Variable arrays carry an int count first: a property of 5 entries takes 4 bytes of
            // count and then 10 bytes of shorts.
            dataOut.writeInt(CGame.curHero.property.length);
            for (int i = 0; i < CGame.curHero.property.length; ++i) {
                dataOut.writeShort(CGame.curHero.property[i]);
            }
            // Hashtable key order is not fixed, but the reader re-keys every item by getKey(), so
            // the order written here does not matter.
            keys = CGame.curHero.hsEquipList.keys();
            dataOut.writeInt(CGame.curHero.hsEquipList.size());
            while (keys.hasMoreElements()) {
                final CGoods tmpGoods = (CGoods) CGame.curHero.hsEquipList.get(keys.nextElement());
                dataOut.writeUTF(tmpGoods.PRO_Meridians);
                Tools.saveArrayShort1(tmpGoods.property, dataOut);
                Tools.saveArrayShort1(tmpGoods.affectProperty, dataOut);
            }
            keys = CGame.curHero.hsItemList.keys();
            dataOut.writeInt(CGame.curHero.hsItemList.size());
            while (keys.hasMoreElements()) {
                Tools.saveArrayShort1(((CGoods) CGame.curHero.hsItemList.get(keys.nextElement())).property, dataOut);
            }
            // Six values per skill in this order; the reader sets them back through the matching
            // setters.
            dataOut.writeInt(CGame.curHero.skills.length);
            final Skill[] skills = CGame.curHero.skills;
            for (int i = 0; i < skills.length; ++i) {
                final Skill curSkill = skills[i];
                dataOut.writeShort(curSkill.getSkillID());
                dataOut.writeShort(curSkill.getLevel());
                dataOut.writeBoolean(curSkill.hasLearn());
                dataOut.writeShort(curSkill.getPointCount());
                dataOut.writeShort(curSkill.getHotKeyIndex());
                dataOut.writeShort(curSkill.getCDMaxTime());
            }
            dataOut.writeInt(CGame.curHero.baseInfo.length);
            for (int i = 0; i < CGame.curHero.baseInfo.length; ++i) {
                dataOut.writeShort(CGame.curHero.baseInfo[i]);
            }
            dataOut.writeInt(CGame.curHero.PROS.length);
            for (int i = 0; i < CGame.curHero.PROS.length; ++i) {
                dataOut.writeShort(CGame.curHero.PROS[i]);
            }
            dataOut.writeInt(CGame.curHero.propertyChangeByItem.length);
            for (int i = 0; i < CGame.curHero.propertyChangeByItem.length; ++i) {
                dataOut.writeShort(CGame.curHero.propertyChangeByItem[i]);
            }
            // addPetIndex comes before the pet count; each pet is then written as its numeric key,
            // property, baseInfo, and a count followed by that many skill flags.
            keys = CGame.curHero.hsPetList.keys();
            dataOut.writeInt(CGame.curHero.addPetIndex);
            dataOut.writeInt(CGame.curHero.hsPetList.size());
            while (keys.hasMoreElements()) {
                final String key = (String) keys.nextElement();
                final CPet tmpPet = (CPet) CGame.curHero.hsPetList.get(key);
                // Pet table keys are decimal strings, so "12" is written as the int 12 and read
                // back under String.valueOf(12).
                dataOut.writeInt(Integer.parseInt(key));
                Tools.saveArrayShort1(tmpPet.property, dataOut);
                Tools.saveArrayShort1(tmpPet.baseInfo, dataOut);
                dataOut.writeInt(tmpPet.skillHasLearn.length);
                for (int j = 0; j < tmpPet.skillHasLearn.length; ++j) {
                    dataOut.writeBoolean(tmpPet.skillHasLearn[j]);
                }
            }
            // 0 is written when no pet is carried; the reader looks the number up in the loaded
            // pet table, so a number with no matching pet loads as no carried pet.
            if (CGame.curHero.carryPet != null) {
                dataOut.writeInt(CGame.curHero.carryPet.key);
            } else {
                dataOut.writeInt(0);
            }
            // ACTION_ORDER has no row count; the reader uses the row count of a fresh XHero.
            for (int i = 0; i < CGame.curHero.ACTION_ORDER.length; ++i) {
                Tools.saveArrayInt1(CGame.curHero.ACTION_ORDER[i], dataOut);
            }
            // These two toggles are globals rather than hero fields, yet they are stored in the
            // slot record.
            dataOut.writeBoolean(CPet.petAidOpen);
            dataOut.writeBoolean(CGame.bOneKeyAttackOn);
            // The counts 9 and 14 are fixed with no prefix and must match the loops in
            // parseRMSBytes; the two achievement flags of each entry are written as a pair.
            for (int i = 0; i < 9; ++i) {
                dataOut.writeInt(CGame.curHero.PERSONAL_RECORD[i]);
            }
            for (int i = 0; i < 14; ++i) {
                dataOut.writeBoolean(CGame.curHero.ACHIEVEMENT_FINISHED[i]);
                dataOut.writeBoolean(CGame.curHero.hasGet[i]);
            }
            // The static XHero.curSkillID is saved with the slot as well.
            for (int i = 0; i < XHero.curSkillID.length; ++i) {
                dataOut.writeShort(XHero.curSkillID[i]);
            }
            t_Bytes = bao.toByteArray();
        } else if (strDBName.equals("RMS_SJL_SEN")) {
            dataOut.writeByte(CGame.curLevelID);
            dataOut.writeInt(CGame.quest);
            // The count 100 is written before exactly 100 systemVariates entries; the reader loops
            // on the stored count.
            dataOut.writeInt(100);
            for (int i = 0; i < 100; ++i) {
                dataOut.writeShort(CGame.systemVariates[i]);
            }
            // Null missions write no value, and the reader skips the same indexes, so both sides
            // depend on the same entries being null.
            dataOut.writeInt(Mission.missions.length);
            for (int i = 0; i < Mission.missions.length; ++i) {
                if (Mission.missions[i] != null) {
                    dataOut.writeShort(Mission.missions[i].value);
                }
            }
            // Caches the live CGame.curHero object itself as this slot's hero and rebuilds its
            // label; recordInfo must already be allocated, otherwise the exception ends saveToRMS
            // with false.
            Record.savedHeroTemp[currentRecordID - 1] = CGame.curHero;
            checkRecordInfo((byte) currentRecordID);
            t_Bytes = bao.toByteArray();
        } else if (strDBName.equals("RMS_SJL_PUB")) {
            // RMS_SJL_PUB holds data kept outside the slots: systemVariates[16], gold and the two
            // MainMenuUI store lists; readRecordInfo reads it from record 1.
            dataOut.writeShort(CGame.systemVariates[16]);
            dataOut.writeInt(CGame.gold);
            keys = MainMenuUI.store_ItemList.keys();
            dataOut.writeInt(MainMenuUI.store_ItemList.size());
            while (keys.hasMoreElements()) {
                Tools.saveArrayShort1(((CGoods) MainMenuUI.store_ItemList.get(keys.nextElement())).property, dataOut);
            }
            keys = MainMenuUI.store_EquipList.keys();
            dataOut.writeInt(MainMenuUI.store_EquipList.size());
            while (keys.hasMoreElements()) {
                final CGoods tmp = (CGoods) MainMenuUI.store_EquipList.get(keys.nextElement());
                Tools.saveArrayShort1(tmp.property, dataOut);
                Tools.saveArrayShort1(tmp.affectProperty, dataOut);
            }
            t_Bytes = bao.toByteArray();
        } else if (strDBName.equals("RMS_SJL_CFG")) {
            // Nothing is written for RMS_SJL_CFG, so its record is saved as an empty array.
            t_Bytes = bao.toByteArray();
        }
        return t_Bytes;
    }

    /**
     * Rebuilds state from one record in the field order used by getRMSBytes. The role branch fills
     * savedHeroTemp for the slot. The scene and public branches write straight into CGame, Mission
     * and MainMenuUI statics.
     */
    private static boolean parseRMSBytes(final String strDBName, final int currentRecordID, final DataInputStream dataIn) throws Exception {
        if (strDBName.equals("RMS_SJL_ROL")) {
            Record.savedHeroTemp[currentRecordID - 1] = null;
            // The fresh XHero supplies the fixed-size arrays (meridians, skills, ACTION_ORDER,
            // PERSONAL_RECORD and the flag arrays) that the reads below fill without stored
            // lengths.
            Record.savedHeroTemp[currentRecordID - 1] = new XHero();
            for (int m = 0; m < Record.savedHeroTemp[currentRecordID - 1].meridians.length; ++m) {
                Record.savedHeroTemp[currentRecordID - 1].meridians[m] = dataIn.readShort();
            }
            Record.savedHeroTemp[currentRecordID - 1].QQScore = dataIn.readInt();
            Record.savedHeroTemp[currentRecordID - 1].curExp = dataIn.readInt();
            Record.savedHeroTemp[currentRecordID - 1].curNeedExp = dataIn.readInt();
            Record.savedHeroTemp[currentRecordID - 1].money = dataIn.readInt();
            Record.savedHeroTemp[currentRecordID - 1].guessRightNum = dataIn.readShort();
            Record.savedHeroTemp[currentRecordID - 1].play_timer = dataIn.readInt();
            final int propLen = dataIn.readInt();
            // property is sized from the stored count only when the new hero has none; otherwise
            // the existing array receives the propLen values.
            if (Record.savedHeroTemp[currentRecordID - 1].property == null) {
                Record.savedHeroTemp[currentRecordID - 1].property = new short[propLen];
            }
            for (int m = 0; m < propLen; ++m) {
                Record.savedHeroTemp[currentRecordID - 1].property[m] = dataIn.readShort();
            }
            int i = dataIn.readInt();
            for (int count = 0; count < i; ++count) {
                CGoods tmpGoods = new CGoods();
                tmpGoods.PRO_Meridians = dataIn.readUTF();
                tmpGoods.property = Tools.readArrayShort1(dataIn);
                tmpGoods.affectProperty = Tools.readArrayShort1(dataIn);
                // Each item is stored under its own getKey(), not under anything from the stream.
                Record.savedHeroTemp[currentRecordID - 1].hsEquipList.put(String.valueOf(tmpGoods.getKey()), tmpGoods);
            }
            i = dataIn.readInt();
            for (int count = 0; count < i; ++count) {
                CGoods tmpGoods = new CGoods();
                tmpGoods.property = Tools.readArrayShort1(dataIn);
                Record.savedHeroTemp[currentRecordID - 1].hsItemList.put(String.valueOf(tmpGoods.getKey()), tmpGoods);
            }
            i = dataIn.readInt();
            for (int count = 0; count < i; ++count) {
                final Skill tmpSkill = new Skill(count);
                tmpSkill.setSkillID(dataIn.readShort());
                tmpSkill.setLevel(dataIn.readShort());
                tmpSkill.setHasLearn(dataIn.readBoolean());
                tmpSkill.setPointCount(dataIn.readShort());
                tmpSkill.setHotKeyIndex(dataIn.readShort());
                tmpSkill.setCDMaxTime(dataIn.readShort());
                Record.savedHeroTemp[currentRecordID - 1].skills[count] = tmpSkill;
            }
            i = dataIn.readInt();
            Record.savedHeroTemp[currentRecordID - 1].baseInfo = new short[i];
            for (int count = 0; count < i; ++count) {
                Record.savedHeroTemp[currentRecordID - 1].baseInfo[count] = dataIn.readShort();
            }
            i = dataIn.readInt();
            Record.savedHeroTemp[currentRecordID - 1].PROS = new short[i];
            for (int count = 0; count < i; ++count) {
                Record.savedHeroTemp[currentRecordID - 1].PROS[count] = dataIn.readShort();
            }
            i = dataIn.readInt();
            Record.savedHeroTemp[currentRecordID - 1].propertyChangeByItem = new short[i];
            for (int count = 0; count < i; ++count) {
                Record.savedHeroTemp[currentRecordID - 1].propertyChangeByItem[count] = dataIn.readShort();
            }
            Record.savedHeroTemp[currentRecordID - 1].addPetIndex = dataIn.readInt();
            i = dataIn.readInt();
            for (int count = 0; count < i; ++count) {
                final int nKey = dataIn.readInt();
                final CPet tmpPet = new CPet();
                tmpPet.key = nKey;
                tmpPet.property = Tools.readArrayShort1(dataIn);
                tmpPet.baseInfo = Tools.readArrayShort1(dataIn);
                int count2 = 0;
                final int nLength = dataIn.readInt();
                for (count2 = 0; count2 < nLength; ++count2) {
                    // The stored flags are written into the skillHasLearn array that the new CPet
                    // already holds.
                    tmpPet.skillHasLearn[count2] = dataIn.readBoolean();
                }
                Record.savedHeroTemp[currentRecordID - 1].hsPetList.put(String.valueOf(nKey), tmpPet);
            }
            final int nPetIndex = dataIn.readInt();
            // Resolves the saved carried-pet key against the pets just loaded; a key with no
            // matching pet gives null.
            Record.savedHeroTemp[currentRecordID - 1].carryPet = (CPet) Record.savedHeroTemp[currentRecordID - 1].hsPetList.get(String.valueOf(nPetIndex));
            for (int m = 0; m < Record.savedHeroTemp[currentRecordID - 1].ACTION_ORDER.length; ++m) {
                Record.savedHeroTemp[currentRecordID - 1].ACTION_ORDER[m] = Tools.readArrayInt1(dataIn);
            }
            // These land in globals, not in the slot's hero, so every slot loaded overwrites them;
            // after readRecordInfo they hold the values from the last slot parsed this far.
            CPet.petAidOpen = dataIn.readBoolean();
            CGame.bOneKeyAttackOn = dataIn.readBoolean();
            for (int m = 0; m < 9; ++m) {
                Record.savedHeroTemp[currentRecordID - 1].PERSONAL_RECORD[m] = dataIn.readInt();
            }
            for (int m = 0; m < 14; ++m) {
                Record.savedHeroTemp[currentRecordID - 1].ACHIEVEMENT_FINISHED[m] = dataIn.readBoolean();
                Record.savedHeroTemp[currentRecordID - 1].hasGet[m] = dataIn.readBoolean();
            }
            for (int m = 0; m < XHero.curSkillID.length; ++m) {
                // Sets both the static XHero.curSkillID and the slot hero's curSkillID from the
                // same read.
                XHero.curSkillID[m] = Record.savedHeroTemp[currentRecordID - 1].curSkillID[m] = dataIn.readShort();
            }
            return true;
        }
        if (strDBName.equals("RMS_SJL_SEN")) {
            CGame.curLevelID = dataIn.readByte();
            CGame.quest = dataIn.readInt();
            // A positive quest also sets maskMissionID, missionStatus and taskRightEndX; 0 or less
            // leaves them as they were.
            if (CGame.quest > 0) {
                Mission.maskMissionID = CGame.quest;
                CGame.missionStatus = 2;
                CGame.taskRightEndX = 194;
            }
            final int variatesCount = dataIn.readInt();
            for (int count3 = 0; count3 < variatesCount; ++count3) {
                CGame.systemVariates[count3] = dataIn.readShort();
            }
            final int i = dataIn.readInt();
            for (int count4 = 0; count4 < i; ++count4) {
                if (Mission.missions[count4] != null) {
                    Mission.missions[count4].value = dataIn.readShort();
                }
            }
        } else if (strDBName.equals("RMS_SJL_PUB")) {
            // Goods are put into the existing MainMenuUI lists without clearing them first, and
            // put replaces any entry that has the same key.
            CGame.systemVariates[16] = dataIn.readShort();
            CGame.gold = dataIn.readInt();
            int i = dataIn.readInt();
            if (i > 0) {
                for (int count5 = 0; count5 < i; ++count5) {
                    final CGoods tmp = new CGoods();
                    tmp.property = Tools.readArrayShort1(dataIn);
                    MainMenuUI.store_ItemList.put(String.valueOf(tmp.getKey()), tmp);
                }
            }
            i = dataIn.readInt();
            if (i > 0) {
                for (int count5 = 0; count5 < i; ++count5) {
                    final CGoods tmp = new CGoods();
                    tmp.property = Tools.readArrayShort1(dataIn);
                    tmp.affectProperty = Tools.readArrayShort1(dataIn);
                    MainMenuUI.store_EquipList.put(String.valueOf(tmp.getKey()), tmp);
                }
            }
        } else if (strDBName.equals("RMS_SJL_CFG")) {
        }
        return true;
    }

    /**
     * Returns false when the record is missing, is a placeholder of one byte or less, or parsing
     * throws, and true after a full parse. A slot cleared by deleteRMS(int) holds one byte, so it
     * returns false without touching savedHeroTemp.
     */
    public static boolean readFromRMS(final String strDBName, final int currentRecordID) {
        boolean result = true;
        try {
            final byte[] Src = readRMSBytes(strDBName, currentRecordID);
            if (Src != null && Src.length > 1) {
                final DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(Src));
                result = parseRMSBytes(strDBName, currentRecordID, dataIn);
                dataIn.close();
            } else {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Opens with create set to true, so reading an absent store creates it empty. Returns null
     * when the store has fewer records than currentRecordID (two records, id 3 asked) or on any
     * exception.
     */
    private static byte[] readRMSBytes(final String strDBName, final int currentRecordID) {
        byte[] Src = null;
        try {
            final RecordStore tmpRMS = RecordStore.openRecordStore(strDBName, true);
            if (tmpRMS != null && tmpRMS.getNumRecords() >= currentRecordID) {
                Src = tmpRMS.getRecord(currentRecordID);
            }
            tmpRMS.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
            Src = null;
        }
        return Src;
    }

    /**
     * Loads each of the three slots and rebuilds its label, allocating recordInfo first if needed.
     */
    public static final void readRecordInfo() {
        if (Record.recordInfo == null) {
            Record.recordInfo = new String[3];
        }
        StringBuffer tmpBuf = null;
        for (int i = 0; i < 3; ++i) {
            readFromRMS("RMS_SJL_ROL", i + 1);
            // Record 1 of RMS_SJL_PUB is read on every pass, so its goods are put into the
            // MainMenuUI lists three times.
            readFromRMS("RMS_SJL_PUB", 1);
            // A slot whose read fails keeps its earlier entry, null at startup, so only a slot
            // never loaded shows the unused text.
            if (Record.savedHeroTemp[i] == null) {
                Record.recordInfo[i] = "\u5b58\u6863\u5c1a\u672a\u4f7f\u7528!";
            } else {
                tmpBuf = new StringBuffer();
                // Same layout as checkRecordInfo, property[0], '&', then Tools.getTime parts 2, 1
                // and 0 separated by colons, but under a different fixed prefix.
                tmpBuf.append("\u8bb0\u5f55\uff1a\u963f\u9f99\u7b49\u7ea7:").append(Record.savedHeroTemp[i].property[0]).append("&").append("\u65f6\u95f4:").append(Tools.getTime((byte) 2, Record.savedHeroTemp[i].play_timer)).append(":").append(Tools.getTime((byte) 1, Record.savedHeroTemp[i].play_timer)).append(":").append(Tools.getTime((byte) 0, Record.savedHeroTemp[i].play_timer));
                Record.recordInfo[i] = tmpBuf.toString();
            }
        }
    }

    /**
     * Writes t_Bytes as record currentRecordID, creating the store if needed; returns true only
     * when the write and the close both succeed.
     */
    private static boolean saveRMSBytes(final String strDBName, final int currentRecordID, final byte[] t_Bytes) {
        boolean result = false;
        try {
            final RecordStore tmpRMS = RecordStore.openRecordStore(strDBName, true);
            if (tmpRMS != null) {
                // Pad the store with placeholder records so the target record id exists.
                while (tmpRMS.getNumRecords() < currentRecordID) {
                    tmpRMS.addRecord(new byte[]{0}, 0, 1);
                }
                // Record ids are handed out as 1, 2, 3 in order, and the shown code never deletes
                // single records, so saving slot 3 into an empty store adds ids 1 to 3 as one-byte
                // placeholders and then overwrites id 3, leaving slots 1 and 2 read as empty.
                tmpRMS.setRecord(currentRecordID, t_Bytes, 0, t_Bytes.length);
                tmpRMS.closeRecordStore();
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * A new stream pair is made on each call, so getRMSBytes always starts from an empty buffer;
     * returns false if building or writing the bytes fails.
     */
    public static boolean saveToRMS(final String strDBName, final int currentRecordID) {
        boolean result = true;
        try {
            final ByteArrayOutputStream bao = new ByteArrayOutputStream();
            final DataOutputStream dataOut = new DataOutputStream(bao);
            final byte[] t_Bytes = getRMSBytes(strDBName, currentRecordID, bao, dataOut);
            result = saveRMSBytes(strDBName, currentRecordID, t_Bytes);
            bao.close();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
}
