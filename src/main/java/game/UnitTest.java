/*
 * Reads a test level id and two lists of (index, value) short pairs from a bundled binary
 * resource, then copies those values into level arrays the caller supplies; loadUnitTestData must
 * run first or setUnitTestData applies nothing.
 */
package game;

import java.io.DataInputStream;

import lt.resource.GRAS;

public final class UnitTest {
    private static short[] systemTasks_test;
    private static short[] systemVariates_test;
    public static short testlevelID;

    /**
     * Returns true only when the whole stream was read; on any exception it returns false, and an
     * array filled before the failure stays set.
     */
    public static boolean loadUnitTestData() {
        boolean result = false;
        DataInputStream is = null;

        try {
            is = new DataInputStream(GRAS.getResourceAsStream("/bin/unitTest.bin"));
            testlevelID = is.readShort();
            short length = is.readShort();
            // A count of zero or less leaves the array unchanged, so setUnitTestData may skip that
            // list.
            if (length > 0) {
                // stored as (index, value) pairs
                systemTasks_test = new short[length * 2];

                for (int i = 0; i < systemTasks_test.length; i++) {
                    systemTasks_test[i] = is.readShort();
                }
            }

            length = is.readShort();
            if (length > 0) {
                // A count of 3 reads 6 shorts, three pairs.
                systemVariates_test = new short[length * 2];

                for (int i = 0; i < systemVariates_test.length; i++) {
                    systemVariates_test[i] = is.readShort();
                }
            }

            is.close();
            result = true;
        } catch (Exception e) {
            try {
                is.close();
            } catch (Exception e2) {
            }
        }

        return result;
    }

    public static void setUnitTestData(short[] out_systemTasks_level, short[] out_systemVariates_level) {
        int i;
        if (systemTasks_test != null) {
            for (i = 0; i < systemTasks_test.length; i += 2) {
                // The even slot is the target index and the next slot its value, so pair (5, 1)
                // sets slot 5 to 1; the index must fit the output array.
                out_systemTasks_level[systemTasks_test[i]] = systemTasks_test[i + 1];
            }
        }

        if (systemVariates_test != null) {
            for (i = 0; i < systemVariates_test.length; i += 2) {
                out_systemVariates_level[systemVariates_test[i]] = systemVariates_test[i + 1];
            }
        }
    }
}
