/*
 * Drives GameActivity under Robolectric by reading the word the text-to-speech engine last spoke
 * and tapping the matching letter tiles. It then checks the answer row, the status image, the
 * saved history rows and the intent that opens the game-over screen. Every step that posts work to
 * the main looper is followed by idle, so queued callbacks and the answer animation run before the
 * assertions. Several helpers are static and package-visible, and the other activity tests reuse
 * them to play rounds, click views by text and read dialog messages.
 */
package com.mivivik.wordwizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * A fresh activity for each test, reached through the permission launcher path, so the first
     * word has already been queued for speech.
     */
    private GameActivity game;

    @Before
    public void openGame() {
        game = PermissionActivityTest.startGame();
        // Zero seconds still runs every task already due on the main looper, such as speaking the
        // first word.
        idle(0);
    }

    static void idle(int seconds) {
        // Advances the paused main looper's clock by the given seconds and runs every task due by
        // then; answer passes 6 so the post-answer animation and the next word both come through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static String word() {
        // Strips the fixed "Spell " prefix from the last spoken phrase, so "Spell apple" gives
        // "apple"; the pronounce test shows the spoken text is exactly that prefix plus the word.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText().substring("Spell ".length());
    }

    /** Taps the letters of the grid in the order of the given text. */
    static void spell(GameActivity game, String text) {
        GridView grid = game.findViewById(R.id.gridView);
        for (char c : text.toCharArray()) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                View child = grid.getChildAt(i);
                TextView letter = child.findViewById(R.id.letterView);
                // Taps the first visible tile whose letter matches ignoring case; tapped tiles
                // become hidden, so the second p of "apple" lands on a different tile. A character
                // with no visible tile is skipped without failing.
                if (child.getVisibility() == View.VISIBLE && letter.getText().toString().equalsIgnoreCase(String.valueOf(c))) {
                    // The position passed is the adapter position, which is the child index offset
                    // by the first visible position.
                    grid.performItemClick(child, grid.getFirstVisiblePosition() + i, i);
                    break;
                }
            }
            // Idling after each tap lets that tap's UI update land before the next character is
            // matched against the tiles.
            idle(0);
        }
    }

    /** Spells the text, taps Next and waits for the animation and the next word. */
    static void answer(GameActivity game, String text) {
        spell(game, text);
        next(game);
        // Without this wait, word() would still return the word that was just answered.
        idle(6);
    }

    private void spell(String text) {
        spell(game, text);
    }

    private static void next(GameActivity game) {
        game.findViewById(R.id.nextButton).performClick();
    }

    static long historyRows(Context context) {
        // try-with-resources closes the database after counting; every row of the history table is
        // counted, whichever activity wrote it.
        try (SQLiteDatabase db = new HistoryDbHelper(context).getReadableDatabase()) {
            return DatabaseUtils.queryNumEntries(db, HistoryContract.HistoryEntry.TABLE_NAME);
        }
    }

    private Dialog click(String text) {
        return click(game, text);
    }

    /** Clicks the view of the activity that shows the given text, and returns the latest dialog. */
    static Dialog click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches by case-insensitive containment, so a label only has to
        // contain the given text.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Only the first match is clicked; if nothing matches, get(0) throws
        // IndexOutOfBoundsException.
        found.get(0).performClick();
        // This is the latest dialog shown anywhere, so it can be an older dialog if the click
        // opened none.
        return ShadowDialog.getLatestDialog();
    }

    private static int visibleLetters(GridView grid) {
        int visible = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Counts attached children that are still visible; tiles moved into the answer row are
            // the hidden ones.
            visible += grid.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return visible;
    }

    static String message(Dialog dialog) {
        // Expects the dialog layout to have a messageView TextView.
        return ((TextView) dialog.findViewById(R.id.messageView)).getText().toString();
    }

    @Test
    public void playsTenWordsThenOpensGameOverWithScoreAndResults() {
        ArrayList<String> played = new ArrayList<>();
        // The first round is spelled backwards to get one wrong answer, and the other nine are
        // spelled correctly.
        for (int round = 0; round < 10; round++) {
            String word = word();
            played.add(word);
            spell(round == 0 ? new StringBuilder(word).reverse().toString() : word);
            // The answer row holds one entry per tapped letter, even when the order is wrong.
            assertEquals(word.length(), ((GridView) game.findViewById(R.id.gridView2)).getAdapter().getCount());
            next(game);
            // Reads the drawable resource the status image was built from: the wrong image for
            // round 0, the correct image afterwards.
            int status = shadowOf(((ImageView) game.findViewById(R.id.image_status)).getDrawable()).getCreatedFromResId();
            assertEquals(round == 0 ? R.drawable.wrong : R.drawable.correct, status);
            assertEquals(View.VISIBLE, game.findViewById(R.id.anim_layout).getVisibility());
            idle(6);
        }
        // No word repeats within one game of ten.
        assertEquals(10, new HashSet<>(played).size());
        assertEquals(10, historyRows(game));

        Intent over = shadowOf(game).getNextStartedActivity();
        assertEquals(GameoverActivity.class.getName(), over.getComponent().getClassName());
        // Nine of ten correct, sent as a string extra.
        assertEquals("9", over.getStringExtra("score"));
        ArrayList<String> results = over.getStringArrayListExtra("results");
        String reversed = new StringBuilder(played.get(0)).reverse().toString();
        // Each result is "word -- answer" with the answer capitalised; for a played "apple"
        // spelled backwards, the entry is "apple -- Elppa".
        assertEquals(played.get(0) + " -- " + reversed.substring(0, 1).toUpperCase() + reversed.substring(1), results.get(0));
        String second = played.get(1);
        assertEquals(second + " -- " + second.substring(0, 1).toUpperCase() + second.substring(1), results.get(1));
    }

    @Test
    public void answerRowClearsOnTapAndAShortAnswerIsRefused() {
        String word = word();
        GridView answer = game.findViewById(R.id.gridView2);
        GridView letters = game.findViewById(R.id.gridView);
        spell(word.substring(0, 1));
        assertEquals(1, answer.getAdapter().getCount());
        assertEquals(word.length() - 1, visibleLetters(letters));

        // Tapping a letter in the answer row removes it and shows its letter tile again.
        answer.performItemClick(answer.getChildAt(0), 0, 0);
        idle(0);
        assertEquals(0, answer.getAdapter().getCount());
        assertEquals(word.length(), visibleLetters(letters));

        spell(word.substring(0, word.length() - 1));
        // With one letter missing, Next shows a toast, saves no history row and does not start the
        // animation.
        next(game);
        assertEquals("Spell the pronounced word!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, historyRows(game));
        assertEquals(View.GONE, game.findViewById(R.id.anim_layout).getVisibility());
    }

    @Test
    public void challengeLevelIsStoredLoadsWinningWordsAndRefusesHints() {
        ((Spinner) game.findViewById(R.id.levelSpinner)).setSelection(3);
        // Index 3 of the level spinner is stored as the int 3 under level_key once the selection
        // callback has run.
        idle(0);
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(game).getInt(game.getString(R.string.level_key), 0));

        answer(game, word());
        // After one answered round at this level, the next word comes from the winning_words
        // array.
        assertTrue(Arrays.asList(game.getResources().getStringArray(R.array.winning_words)).contains(word()));
        assertEquals("Hints are not allowed in Challenge Mode!", message(click("Hint")));
    }

    @Test
    public void hintPronounceAndHelpServeTheCurrentWord() {
        String word = word();
        // Entries in beginner_words have the form "word - hint", so the hint dialog's text, joined
        // back to the word, must match one entry.
        assertTrue(Arrays.asList(game.getResources().getStringArray(R.array.beginner_words))
                .contains(word + " - " + message(click("Hint"))));

        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Clearing first proves that the pronounce button spoke the word again rather than leaving
        // the earlier text.
        speech.clearLastSpokenText();
        game.findViewById(R.id.pronounceButton).performClick();
        assertEquals("Spell " + word, speech.getLastSpokenText());

        assertEquals(game.getString(R.string.guide_text), message(click("Help")));
    }
}
