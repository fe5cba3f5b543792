/*
 * Plays game audio through the Java ME Mobile Media API along two paths. Effect clips are cut from
 * the packed resource /bin/music.bin by the offset table into the static soundPlayers array. They
 * are loaded all at once by initAllSoundPlayer or one slot at a time by loadMusic, and played only
 * when CGame.effMusic is set. Background tracks and the pickMoney sound come from separate files
 * under /bin/ named in SOUND_NAME, are held in backPlayer and pickMoney, and play only when
 * CGame.bMusicOn is set. All state is static, so every instance shares the same players, and
 * stopAllSound and stopSound need soundPlayers initialised first.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

import lt.resource.GRAS;

public class SoundManager {
   public static final int ID_GermanyAggression = 0;
   public static final int ID_aggression = 2;
   public static final int ID_alert = 3;
   public static final int ID_brave = 1;
   public static final int MAXVOLUME = 5;
   public static final byte MUSIC_COUNT = 10;
   public static final byte MUSIC_INDEX_ATTACK1 = 0;
   public static final byte MUSIC_INDEX_ATTACK2 = 1;
   public static final byte MUSIC_INDEX_ATTACK3 = 2;
   public static final byte MUSIC_INDEX_HASATTACK1 = 3;
   public static final byte MUSIC_INDEX_HASATTACK2 = 4;
   public static final byte MUSIC_INDEX_HASATTACK3 = 5;
   public static final byte MUSIC_INDEX_PAO = 6;
   public static final byte MUSIC_INDEX_QUEDING = 7;
   public static final byte MUSIC_INDEX_SKILL = 8;
   public static final byte MUSIC_INDEX_STORY = 10;
   public static final byte MUSIC_INDEX_XUANZE = 9;
   /**
    * Set by stopSound to the id and loop count of the background clip it interrupted, or to -1
    * when the stopped clip was not one of ids 0 to 3.
    */
   public static int backID = 0;
   public static int backLoop = 0;
   public static int currentID = 0;
   public static int currentLoop = 0;
   public static Player[] soundPlayers = null;
   public static final String[] SOUND_NAME = new String[]{"back.mid", "story.mid", "scene.mid", "background.mid", "boss.mid", "pickMoney.wav"};
   // byte offsets of each clip inside music.bin
   public static final int[] offset = new int[]{0, 14120, 20290, 29432, 31144, 32856, 35683, 41483, 71063, 84869, 93551};
   /**
    * Extension per clip slot, turned into a MIME type by getType, so every slot is created as
    * audio/x-wav.
    */
   public static final String[] ext = new String[]{"wav", "wav", "wav", "wav", "wav", "wav", "wav", "wav", "wav", "wav"};
   public static Player backPlayer = null;
   static int volumeTimer = 0;
   /**
    * SOUND_NAME index of the background track last requested; -1 lets the next playBackSound load
    * any track.
    */
   static int lastIndex = -1;
   public static int volumeLevel = 5;
   public static int backVolumeLevel = 5;
   public static Player pickMoney = null;

   public SoundManager() {
      initAllSoundPlayer();
   }

   /**
    * Maps a file name's extension to a MIME type; an unknown extension gives an empty string.
    */
   private static String getType(String filename) {
      return filename.endsWith("amr") ? "audio/amr" : (filename.endsWith("mid") ? "audio/midi" : (filename.endsWith("wav") ? "audio/x-wav" : (filename.endsWith("aac") ? "audio/3gp" : "")));
   }

   public static void initAllSoundPlayer() {
      if (soundPlayers == null) {
         soundPlayers = loadAllMusics();
      }

   }

   /**
    * Ids 0 to 3 count as background music for stopSound's resume bookkeeping.
    */
   private static boolean isBackMusic(int moiID) {
      return moiID == 0 || moiID == 1 || moiID == 2 || moiID == 3;
   }

   /**
    * Reads the clips in order from one stream without seeking, so the packed file must hold them
    * back to back from offset 0. A short file makes readFully throw and the whole load returns
    * null. A player that fails to build only leaves its slot null, which playSound later refills
    * through loadMusic.
    */
   public static Player[] loadAllMusics() {
      InputStream is = GRAS.getResourceAsStream("/bin/music.bin");
      if (is == null) {
         System.out.println("未导入音乐文件,请检查!");
         return null;
      } else {
         try {
            Player[] players = new Player[10];

            for(int i = 0; i < 10; ++i) {
               byte[] array = new byte[offset[i + 1] - offset[i]];
               // DataInputStream does not buffer, so wrapping the same stream anew on each pass
               // loses no bytes.
               new DataInputStream(is).readFully(array);
               ByteArrayInputStream bais = new ByteArrayInputStream(array);

               try {
                  players[i] = Manager.createPlayer(new DataInputStream(bais), getType(ext[i]));
                  players[i].realize();
                  players[i].prefetch();
               } catch (MediaException e) {
                  e.printStackTrace();
                  System.out.println("创建音乐播放器异常,请检查!");
               } catch (IOException e) {
                  e.printStackTrace();
                  System.out.println("创建音乐播放器异常,请检查!");
               }
            }

            is.close();
            return players;
         } catch (IOException e) {
            System.out.println("读取音乐文件异常,请检查!");
            return null;
         }
      }
   }

   /**
    * Opens a fresh stream on each call and skips to offset[moiID], so any one clip from 0 to 9
    * loads on its own. Returns null when the resource is missing or unreadable, or when the player
    * cannot be built.
    */
   public static Player loadMusic(int moiID) {
      InputStream is = GRAS.getResourceAsStream("/bin/music.bin");
      if (is == null) {
         System.out.println("未导入音乐文件,请检查!");
         return null;
      } else {
         try {
            DataInputStream dis = new DataInputStream(is);
            dis.skipBytes(offset[moiID]);
            byte[] array = new byte[offset[moiID + 1] - offset[moiID]];
            dis.readFully(array);
            ByteArrayInputStream bais = new ByteArrayInputStream(array);
            Player player = null;

            try {
               player = Manager.createPlayer(new DataInputStream(bais), getType(ext[moiID]));
               player.realize();
               player.prefetch();
            } catch (MediaException e) {
               e.printStackTrace();
               System.out.println("创建音乐播放器异常,请检查!");
            } catch (IOException e) {
               e.printStackTrace();
               System.out.println("创建音乐播放器异常,请检查!");
            }

            is.close();
            return player;
         } catch (IOException e) {
            System.out.println("读取音乐文件异常,请检查!");
            return null;
         }
      }
   }

   /**
    * Lets every failure propagate; both callers catch Exception and leave their player unset.
    */
   private static Player loadSound(String filename) throws Exception {
      InputStream is = GRAS.getResourceAsStream("/bin/" + filename);
      Player mPlayer = Manager.createPlayer(is, getType(filename));
      mPlayer.realize();
      mPlayer.prefetch();
      return mPlayer;
   }

   public static void setBackVolmeLevel(int level) {
   }

   public static void setVolmeLevel(int level) {
   }

   /**
    * Each failed stop, including one on an empty slot, is caught and printed by stopSound(int).
    */
   public static void stopAllSound() {
      for(int i = 0; i < soundPlayers.length; ++i) {
         stopSound(i);
      }

   }

   public static void stopBackPlayer(int index) {
      if (backPlayer != null) {
         try {
            backPlayer.stop();
         } catch (MediaException e) {
         } catch (IllegalStateException e) {
         }
      }

      // Clearing lastIndex makes the next playBackSound reload even the same track.
      lastIndex = -1;
   }

   /**
    * Stops slots 7, 8 and 9, slot 10 only when the array is longer than ten, then the current clip
    * if it is playing. Exceptions are printed, not thrown.
    */
   public static void stopSound() {
      try {
         if (soundPlayers[7] != null && soundPlayers[7].getState() == Player.STARTED) {
            soundPlayers[7].stop();
         }

         if (soundPlayers[8] != null && soundPlayers[8].getState() == Player.STARTED) {
            soundPlayers[8].stop();
         }

         if (soundPlayers[9] != null && soundPlayers[9].getState() == Player.STARTED) {
            soundPlayers[9].stop();
         }

         if (soundPlayers.length > 10 && soundPlayers[10] != null && soundPlayers[10].getState() == Player.STARTED) {
            soundPlayers[10].stop();
         }

         if (soundPlayers[currentID] != null && soundPlayers[currentID].getState() == Player.STARTED) {
            int lastCur = currentID;
            int lastLoop = currentLoop;
            soundPlayers[currentID].stop();
            // An interrupted background clip is remembered in backID and backLoop; any other clip
            // clears both to -1.
            if (isBackMusic(lastCur)) {
               backID = lastCur;
               backLoop = lastLoop;
            } else {
               backID = -1;
               backLoop = -1;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void stopSound(int moiID) {
      try {
         soundPlayers[moiID].stop();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Arms volumeTimer to 2 when background music is on, its player sits at media time 0 and the
    * timer has run down.
    */
   public void checkPlayer() {
      if (CGame.bMusicOn && backPlayer != null) {
         long playerTime = backPlayer.getMediaTime();
         if (playerTime == 0L && volumeTimer <= 0) {
            volumeTimer = 2;
         }
      }

   }

   /**
    * Requesting the track already recorded in lastIndex does nothing, so repeated calls don't
    * restart it. The old player is stopped and closed before the new one loads. lastIndex is set
    * even when loading fails, so the same id is not tried again until stopBackPlayer resets it.
    */
   public void playBackSound(int loop, int soundID) {
      if (CGame.bMusicOn && lastIndex != soundID) {
         try {
            if (backPlayer != null) {
               backPlayer.stop();
               backPlayer.close();
            }
         } catch (MediaException e) {
         } catch (IllegalStateException e) {
         }

         try {
            backPlayer = loadSound(SOUND_NAME[soundID]);
            backPlayer.setLoopCount(loop);
         } catch (Exception e) {
            backPlayer = null;
         }

         try {
            if (backPlayer != null) {
               backPlayer.prefetch();
               backPlayer.start();
            }
         } catch (MediaException e) {
         } catch (IllegalStateException e) {
         }

         lastIndex = soundID;
      }

   }

   /**
    * The player is loaded once and reused. Stopping before starting restarts the sound on each
    * call, and a failed load returns quietly so the next call tries again.
    */
   public void playPickMoney() {
      if (CGame.bMusicOn) {
         try {
            if (pickMoney != null) {
               pickMoney.stop();
            }
         } catch (MediaException e) {
         } catch (IllegalStateException e) {
         }

         try {
            if (pickMoney == null) {
               pickMoney = loadSound(SOUND_NAME[5]);
            }
         } catch (Exception e) {
            return;
         }

         // A loop count of 1 plays the sound once per call.
         pickMoney.setLoopCount(1);

         try {
            pickMoney.prefetch();
            pickMoney.start();
         } catch (MediaException e) {
         } catch (IllegalStateException e) {
         }
      }

   }

   /**
    * Replays the current clip with loop count -1, which the media API treats as looping without
    * end.
    */
   public void playSound() {
      this.playSound(currentID, -1);
   }

   public void playSound(int moiID, int loop) {
      // currentID changes even when effects are off, so stopSound later targets this clip.
      currentID = moiID;
      if (CGame.effMusic) {
         if (soundPlayers[currentID] == null) {
            soundPlayers[currentID] = loadMusic(currentID);
         }

         try {
            // A clip that is already playing is left running, not restarted, so the loop argument
            // applies only on a fresh start.
            if (soundPlayers[currentID].getState() != Player.STARTED) {
               soundPlayers[currentID].setLoopCount(loop);
               soundPlayers[currentID].start();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Wraps a playSound(id, -1) call on the enclosing instance as a Runnable, so it can be handed
    * to a Thread and the load and start happen off the caller's thread.
    */
   public class SoundPlayThread implements Runnable {
      int id;

      SoundPlayThread(int id) {
         this.id = id;
      }

      public void run() {
         SoundManager.this.playSound(this.id, -1);
      }
   }
}
