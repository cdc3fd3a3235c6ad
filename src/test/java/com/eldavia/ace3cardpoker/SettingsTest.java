/*
 * Saves credits, options and a pair of statistics, and checks that no stored key or value holds
 * them, or the names listed, as plain text. It then overwrites them in memory and loads, expecting
 * the saved values back.
 */
package com.eldavia.ace3cardpoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void saveThenLoadBringsBackCreditsOptionsAndStatisticsStoredObscured() {
        // Built only for its constructor; the instance is not kept.
        new World();
        Settings.credits = 123456;
        Settings.strSpeed = "Fastest";
        Settings.soundEnabled = false;
        World.sStats.updatePairPlusBonusStats(Stats.PAIRPLUS_BONUS_TRIPS, 98765, 5);
        World.sStats.setTotalHands(4321);
        Settings.save();

        Map<String, ?> file = RuntimeEnvironment.getApplication()
                .getSharedPreferences("Ace 3 Card Poker", Context.MODE_PRIVATE).getAll();
        // Pins the exact number of stored entries, so any key added or dropped by save changes
        // this count.
        assertEquals(10 + 24 * 3 + 3, file.size());
        for (Map.Entry<String, ?> entry : file.entrySet()) {
            String stored = entry.getKey() + "=" + entry.getValue();
            // Each key=value pair is checked for the plain values and key names, with "totaHands"
            // spelled as it stands.
            for (String plain : new String[] {"credits", "123456", "Fastest", "false", "98765", "4321", "totaHands"})
                assertFalse(stored, stored.contains(plain));
        }

        // Different values are set before loading, so every assertion below must come from the
        // saved file.
        Settings.credits = 0;
        Settings.strSpeed = "Slow";
        Settings.soundEnabled = true;
        World.sStats.reset();
        Settings.load();

        assertEquals(123456, Settings.credits);
        assertEquals("Fastest", Settings.strSpeed);
        assertFalse(Settings.soundEnabled);
        assertEquals(98765, World.sStats.getPairPlusBonusStats(Stats.PAIRPLUS_BONUS_TRIPS).mWin);
        assertEquals(4321, World.sStats.getTotalHands());
    }
}
