/*
 * Keeps the game's settings, credit balance and play statistics in static fields, and moves them
 * to and from preferences that ObscuredSharedPreferences opens under the app name. load replaces
 * every field with its stored value or its default, and pushes each statistic into World.sStats.
 * save writes the same keys back, reading the statistics from World.sStats. Both walk the
 * statistics by type index and entry index through Stats.getKey, so the keys match between the two
 * as long as Stats returns the same keys. The static fields hold the defaults until load runs.
 */
package com.eldavia.ace3cardpoker;

import android.content.Context;

import com.eldavia.poker.Card;
import com.eldavia.util.ObscuredSharedPreferences;
import com.eldavia.util.Utils;

public class Settings {
    /**
     * Several defaults come from string resources and are read once, when the class is first
     * initialized.
     */
    public static final String DEFAULT_SPEED                    = Utils.getResString(R.string.default_speed);
    public static final String DEFAULT_CARDFRONT_NAME           = Card.DEFAULT_CARDFRONT_NAME;
    public static final String DEFAULT_CARDBACK_NAME            = Card.DEFAULT_CARDBACK_NAME;
    public static final boolean DEFAULT_SOUND                   = true;
    public static final String DEFAULT_NUM_GAMES_AUTOPLAY       = Utils.getResString(R.string.default_num_games_autoplay);
    public static final String DEFAULT_PLAY_AUTOPLAY            = Utils.getResString(R.string.default_play_autoplay);
    public static final String DEFAULT_STOP_IF_3CARD_AUTOPLAY   = Utils.getResString(R.string.default_stop_if_3card_autoplay);
    public static final String DEFAULT_STOP_IF_6CARD_AUTOPLAY   = Utils.getResString(R.string.default_stop_if_6card_autoplay);
    public static final long DEFAULT_CREDITS                    = 1000;
    public static final int DEFAULT_BET_CHIP_ID                 = Chip.DEFAULT_BET_CHIP_ID;    

    public static String strSpeed                   = DEFAULT_SPEED;
    public static String strCardfront               = DEFAULT_CARDFRONT_NAME;
    public static String strCardback                = DEFAULT_CARDBACK_NAME;
    public static boolean soundEnabled              = DEFAULT_SOUND;
    public static String strNumGamesAutoplay        = DEFAULT_NUM_GAMES_AUTOPLAY;
    public static String strPlayAutoplay            = DEFAULT_PLAY_AUTOPLAY;
    public static String strStopIf3CardAutoplay     = DEFAULT_STOP_IF_3CARD_AUTOPLAY;
    public static String strStopIf6CardAutoplay     = DEFAULT_STOP_IF_6CARD_AUTOPLAY;
    public static long credits                      = DEFAULT_CREDITS;
    public static int betChipId                     = DEFAULT_BET_CHIP_ID;
    /**
     * Zero means no stored time; load also falls back to zero.
     */
    public static long lastFreeCreditTimeMillis     = 0;
    public static int curShowAdCount                = 0;

    public static void load() {
        //load obscured shared preference
        String prefName = Utils.getResString(R.string.app_name);
        // save uses the same preference name and mode, so both methods reach the same store.
        ObscuredSharedPreferences prefs = ObscuredSharedPreferences.getPrefs(MyApp.getContext(),
                prefName, Context.MODE_PRIVATE);
        strSpeed = prefs.getString("strSpeed", DEFAULT_SPEED);
        strCardfront = prefs.getString("strCardfront", DEFAULT_CARDFRONT_NAME);
        strCardback = prefs.getString("strCardback", DEFAULT_CARDBACK_NAME);
        soundEnabled = prefs.getBoolean("soundEnabled", DEFAULT_SOUND);
        strNumGamesAutoplay = prefs.getString("strNumGamesAutoplay", DEFAULT_NUM_GAMES_AUTOPLAY);
        strPlayAutoplay = prefs.getString("strPlayAutoplay", DEFAULT_PLAY_AUTOPLAY);
        strStopIf3CardAutoplay = prefs.getString("strStopIf3CardAutoplay", DEFAULT_STOP_IF_3CARD_AUTOPLAY);
        strStopIf6CardAutoplay = prefs.getString("strStopIf6CardAutoplay", DEFAULT_STOP_IF_6CARD_AUTOPLAY);
        credits = prefs.getLong("credits", DEFAULT_CREDITS);
        betChipId = prefs.getInt("betChipId", DEFAULT_BET_CHIP_ID);

        StringBuilder sb = new StringBuilder();
        String statKey;
        // For each statistic, three longs are read under its key with _count, _win and _bet
        // appended, so a key k gives k_count, k_win and k_bet. Missing values read as zero.
        // World.sStats must already exist, since each item is stored into it.
        for (int i=0; i<Stats.NUM_TYPES; i++) {
            for (int j=0; j<Stats.getTypeCount(i); j++) {
                statKey = Stats.getKey(i, j);

                // The one builder is emptied and reused for each key.
                sb.delete(0, sb.length());
                sb.append(statKey);
                sb.append("_count");
                long statCount = prefs.getLong(sb.toString(), 0);

                sb.delete(0, sb.length());
                sb.append(statKey);
                sb.append("_win");
                long statWin = prefs.getLong(sb.toString(), 0);

                sb.delete(0, sb.length());
                sb.append(statKey);
                sb.append("_bet");
                long statBet = prefs.getLong(sb.toString(), 0);

                Stats.Item item = new Stats.Item(statCount, statWin, statBet);
                World.sStats.setItem(i, j, item);
            }
        }
        sb.delete(0, sb.length());
        // The total-hands key is spelled totaHands both here and in save. A change to one must be
        // matched in the other, or the stored count will not be found.
        sb.append("totaHands");
        long totalHands = prefs.getLong(sb.toString(), 0);
        World.sStats.setTotalHands(totalHands);

        lastFreeCreditTimeMillis = prefs.getLong("lastFreeCreditTimeMillis", 0);
        curShowAdCount = prefs.getInt("curShowAdCount", 0);

    }

    public static void save() {
        String prefName = Utils.getResString(R.string.app_name);
        ObscuredSharedPreferences prefs = ObscuredSharedPreferences.getPrefs(MyApp.getContext(),
                prefName, Context.MODE_PRIVATE);
        // All the puts go into this one editor, and the values are stored by the apply call at the
        // end.
        ObscuredSharedPreferences.Editor edit = prefs.edit();

        edit.putString("strSpeed", strSpeed);
        edit.putString("strCardfront", strCardfront);
        edit.putString("strCardback", strCardback);
        edit.putBoolean("soundEnabled", soundEnabled);
        edit.putString("strNumGamesAutoplay", strNumGamesAutoplay);
        edit.putString("strPlayAutoplay", strPlayAutoplay);
        edit.putString("strStopIf3CardAutoplay", strStopIf3CardAutoplay);
        edit.putString("strStopIf6CardAutoplay", strStopIf6CardAutoplay);
        edit.putLong("credits", credits);
        edit.putInt("betChipId", betChipId);

        StringBuilder sb = new StringBuilder();
        String statKey;
        for (int i=0; i<Stats.NUM_TYPES; i++) {
            for (int j=0; j<Stats.getTypeCount(i); j++) {
                // Each entry is read from World.sStats and written under the same three suffixed
                // keys that load reads.
                Stats.Item item = World.sStats.getItem(i, j);
                statKey = Stats.getKey(i, j);

                sb.delete(0, sb.length());
                sb.append(statKey);
                sb.append("_count");
                edit.putLong(sb.toString(), item.mCount);

                sb.delete(0, sb.length());
                sb.append(statKey);
                sb.append("_win");
                edit.putLong(sb.toString(), item.mWin);


                sb.delete(0, sb.length());
                sb.append(statKey);
                sb.append("_bet");
                edit.putLong(sb.toString(), item.mBet);


            }
        }
        sb.delete(0, sb.length());
        sb.append("totaHands");
        edit.putLong(sb.toString(), World.sStats.getTotalHands());

        edit.putLong("lastFreeCreditTimeMillis", lastFreeCreditTimeMillis);
        edit.putInt("curShowAdCount", curShowAdCount);

        // No value reaches the store until this call.
        edit.apply();
    }

    public static boolean isBigCardFace() {
        // Matching ignores case, so a stored name that differs from the big_face resource only in
        // letter case still counts.
        return strCardfront.equalsIgnoreCase(Utils.getResString(R.string.big_face));
    }

    public static boolean isBigCardNoface() {
        return strCardfront.equalsIgnoreCase(Utils.getResString(R.string.big_noface));
    }


}
