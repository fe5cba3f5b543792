/*
 * Reads mission groups from a binary stream into the shared static array missionGroup. Each group
 * keeps its member bytes in a fixed array of 15 slots, and unused slots hold -1.
 */
package game;

import java.io.DataInputStream;

public class MissionGroup {
   
   public static MissionGroup[] missionGroup;
   public static short missionGroupSize;
   public static final int MAX_GROUP_COUNT = 10;

   public byte id;

   public String name;

   public String desc;

   public byte[] group;

   public short size;

   public static final int MISSION_GROUP_CAPACITY = 15;

   public MissionGroup() {
      group = new byte[MISSION_GROUP_CAPACITY];
      size = 0;

      // Slots are filled with -1 so entries past size read as empty, not as member 0.
      for (int i = 0; i < MISSION_GROUP_CAPACITY; i++) {
         group[i] = -1;
      }
   }

   public static void loadMissionGroups(DataInputStream in) throws Exception {
      MissionGroup[] missionGroup = new MissionGroup[MAX_GROUP_COUNT];
      MissionGroup.missionGroup = missionGroup;
      final short totalGroups = in.readShort();

      // The stream must hold at most MAX_GROUP_COUNT groups, counted from the current
      // missionGroupSize. Each record is an id byte, a UTF name, a UTF description, a short count,
      // then count member bytes.
      for (int i = 0; i < totalGroups; i++) {
         MissionGroup mg = new MissionGroup();
         missionGroup[missionGroupSize++] = mg;

         mg.id = in.readByte();
         mg.name = in.readUTF();
         mg.desc = in.readUTF();

         short count = in.readShort();

         // If count is above 15 the group array overflows.
         for (int idx = 0; idx < count; idx++) {
            mg.group[mg.size++] = in.readByte();
         }
      }
   }
}
