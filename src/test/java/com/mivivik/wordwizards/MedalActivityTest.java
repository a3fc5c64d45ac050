/*
 * Stores a count of 3 under the advanced trophy key and checks that MedalActivity lists four rows
 * in a fixed order. Each row shows a level name, its count written as a number followed by "x",
 * and its trophy image. Levels with no stored count show 0x.
 */
package com.mivivik.wordwizards;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MedalActivityTest {

    @Test
    public void listsTheFourTiersInOrderWithTheirStoredCounts() {
        // This is the only count stored; the other three keys are absent.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt(RuntimeEnvironment.getApplication().getString(R.string.advanced_trophies_key), 3).apply();
        ListView list = Robolectric.buildActivity(MedalActivity.class).setup().get().findViewById(R.id.list_medals);
        GameActivityTest.idle(0);
        String[] levels = {"Beginner", "Intermediate", "Advanced", "Ultimate"};
        String[] counts = {"0x", "0x", "3x", "0x"};
        int[] images = {R.drawable.beginner_trophy, R.drawable.intermediate_trophy, R.drawable.advanced_trophy, R.drawable.ultimate_trophy};
        assertEquals(4, list.getAdapter().getCount());
        // Row i is compared with entry i of each of the three parallel arrays.
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            assertEquals(levels[i], ((TextView) row.findViewById(R.id.levelView)).getText().toString());
            assertEquals(counts[i], ((TextView) row.findViewById(R.id.countView)).getText().toString());
            assertEquals(images[i], shadowOf(((ImageView) row.findViewById(R.id.medalView)).getDrawable()).getCreatedFromResId());
        }
    }
}
