/*
 * Opens GameoverActivity with the same "score" and "results" extras that GameActivity sends. It
 * checks the result colours, the score colour and sound for each score band, the trophy count
 * saved for a perfect score with its medal dialog, and the buttons that leave the screen.
 * MediaPlayer is faked through ShadowMediaPlayer: the shadow of every player created is collected
 * in players, so a test can count the sounds and see which raw resource each one plays.
 */
package com.mivivik.wordwizards;

import static com.mivivik.wordwizards.GameActivityTest.click;
import static com.mivivik.wordwizards.GameActivityTest.idle;
import static com.mivivik.wordwizards.GameActivityTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameoverActivityTest {
    /**
     * Filled by the create listener; the looped test clears it before each open so the counts stay
     * per screen.
     */
    private final ArrayList<ShadowMediaPlayer> players = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The app's default shared preferences, where the level and the trophy counts are stored.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void giveTheHostMedia() {
        // Gives every media source a 400 ms duration and no preparation delay, so a shadow player
        // can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Opens the game-over screen the way GameActivity does after ten words. */
    static GameoverActivity open(int score, String... results) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameoverActivity.class);
        // The score travels as a string, the way GameActivity sends it.
        intent.putExtra("score", String.valueOf(score));
        intent.putStringArrayListExtra("results", new ArrayList<>(Arrays.asList(results)));
        // setup() runs the activity through create, start, resume and visible before it is
        // returned.
        GameoverActivity over = Robolectric.buildActivity(GameoverActivity.class, intent).setup().get();
        idle(0);
        return over;
    }

    private int color(int id) {
        return app.getResources().getColor(id);
    }

    @Test
    public void showsTheResultsWithATickOrACross() {
        // Only the text after " -- " is shown; an answer equal to the word ignoring case is green
        // and a misspelt one is red.
        ListView list = open(1, "apple -- Apple", "house -- Hosue").findViewById(R.id.resultListView);
        TextView right = list.getChildAt(0).findViewById(R.id.resultView);
        TextView wrong = list.getChildAt(1).findViewById(R.id.resultView);
        assertEquals("Apple", right.getText().toString());
        assertEquals(color(R.color.customGreenColor), right.getCurrentTextColor());
        assertEquals("Hosue", wrong.getText().toString());
        assertEquals(color(R.color.customRedColor), wrong.getCurrentTextColor());
    }

    @Test
    public void scoreColourAndSoundFollowTheScore() {
        // Each row holds a score, its colour resource and its raw sound: 4 is red, 6 and 7 are
        // orange, 8 is green, and the sound switches from voltage to applause between 6 and 7.
        int[][] cases = {
                {4, android.R.color.holo_red_light, R.raw.voltage},
                {6, android.R.color.holo_orange_dark, R.raw.voltage},
                {7, android.R.color.holo_orange_dark, R.raw.applause},
                {8, R.color.customGreenColor, R.raw.applause}};
        for (int[] c : cases) {
            players.clear();
            TextView score = open(c[0]).findViewById(R.id.scoreView);
            assertEquals(c[0] + "/10", score.getText().toString());
            assertEquals(color(c[1]), score.getCurrentTextColor());
            // Exactly one player is created and started for each screen opened.
            assertEquals(1, players.size());
            assertEquals(c[2], players.get(0).getSourceResId());
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        }
        // Scores below 10 write nothing to preferences.
        assertTrue(preferences.getAll().isEmpty());
    }

    @Test
    public void onlyAPerfectScoreAddsATrophyOfTheLevelAndShowsTheMedal() {
        // Stores level 2, as the level spinner would.
        preferences.edit().putInt(app.getString(R.string.level_key), 2).apply();
        open(9);
        // A score of 9 shows no medal dialog.
        assertNull(ShadowDialog.getLatestDialog());
        open(10);
        // Two perfect games at level 2 add up to a count of 2 under the advanced trophy key.
        GameoverActivity over = open(10);
        Dialog medal = ShadowDialog.getLatestDialog();
        assertEquals(2, preferences.getInt(app.getString(R.string.advanced_trophies_key), 0));
        // Only the level and that single trophy key are stored.
        assertEquals(2, preferences.getAll().size());
        assertEquals("2x", ((TextView) medal.findViewById(R.id.countView)).getText().toString());
        // Level 2 is labelled "Hard" in the dialog but uses the advanced trophy key and image.
        assertEquals("Hard", ((TextView) medal.findViewById(R.id.levelView)).getText().toString());
        assertEquals(R.drawable.advanced_trophy,
                shadowOf(((ImageView) medal.findViewById(R.id.medalView)).getDrawable()).getCreatedFromResId());

        medal.findViewById(R.id.viewButton).performClick();
        assertEquals(MedalActivity.class.getName(), shadowOf(over).getNextStartedActivity().getComponent().getClassName());
        medal.findViewById(R.id.closeButton).performClick();
        assertFalse(medal.isShowing());
    }

    @Test
    public void openedWithoutAScoreShowsNoResultAndPlaysNothing() {
        // Built with no intent extras at all.
        GameoverActivity over = Robolectric.buildActivity(GameoverActivity.class).setup().get();
        assertEquals("", ((TextView) over.findViewById(R.id.scoreView)).getText().toString());
        assertEquals(null, ((ListView) over.findViewById(R.id.resultListView)).getAdapter());
        assertTrue(players.isEmpty());
    }

    @Test
    public void buttonsOpenTheirScreensTheStorePageAndTheGuide() {
        GameoverActivity over = open(3);
        // Each button label paired with the activity its click must start.
        String[][] screens = {{"Play again", GameActivity.class.getName()}, {"Medals", MedalActivity.class.getName()},
                {"History", HistoryActivity.class.getName()}};
        for (String[] screen : screens) {
            click(over, screen[0]);
            assertEquals(screen[1], shadowOf(over).getNextStartedActivity().getComponent().getClassName());
        }
        click(over, "Rate");
        Intent rate = shadowOf(over).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens a view intent aimed at the store app's package, with the app's own package
        // name in the id query parameter.
        assertEquals("com.android.vending", rate.getPackage());
        assertEquals("com.mivivik.wordwizards", rate.getData().getQueryParameter("id"));

        assertEquals(over.getString(R.string.guide_text), message(click(over, "Help")));
    }
}
