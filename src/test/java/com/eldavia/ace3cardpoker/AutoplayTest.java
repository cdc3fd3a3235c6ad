package com.eldavia.ace3cardpoker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoplayTest {

    @Test
    public void autoplayPlaysTheGamesThenShowsTheirStatistics() {
        Table table = new Table();
        Settings.strSpeed = "Fastest";
        table.tap(Table.ANTE);

        table.tap(Table.AUTO);
        AutoplayActivity autoplay = table.started(AutoplayActivity.class);
        assertEquals("10", ((Spinner) autoplay.findViewById(R.id.spn_num_games)).getSelectedItem());
        ((Spinner) autoplay.findViewById(R.id.spn_num_games)).setSelection(0);     // 5 games
        ((Spinner) autoplay.findViewById(R.id.spn_play)).setSelection(7);          // play any hand
        autoplay.findViewById(R.id.btn_start).performClick();
        table.result(autoplay);

        for (int i = 0; i < 500 && shadowOf(table.game).peekNextStartedActivity() == null; i++)
            Table.frames(20);

        AutoplayStatsActivity stats = table.started(AutoplayStatsActivity.class);
        TextView title2 = (TextView) stats.findViewById(R.id.tv_title2);
        assertEquals("Total Hands  5", title2.getText().toString());
        assertEquals(StatsActivity.TEXT_COLOR_AUTOPLAY, title2.getCurrentTextColor());
        // every game was played, none folded
        assertEquals("5", ((TextView) stats.findViewById(R.id.tv_count2)).getText().toString());
        assertEquals(5, World.sAutoStats.getTotalHands());
        assertEquals(GameScreen.GameState.Ready, GameScreen.mState);
    }
}
