/*
 * Plays two rounds through the real GameActivity, the first spelled backwards and the second
 * correctly, so the history table holds one wrong row and one right row. It then opens
 * HistoryActivity and checks the list, the hint dialog for a row, the confirm dialog of the clear
 * menu and the up navigation. Setup reuses the GameActivityTest helpers, and the rows it writes
 * stay in the database for the rest of the test.
 */
package com.mivivik.wordwizards;

import static com.mivivik.wordwizards.GameActivityTest.answer;
import static com.mivivik.wordwizards.GameActivityTest.historyRows;
import static com.mivivik.wordwizards.GameActivityTest.idle;
import static com.mivivik.wordwizards.GameActivityTest.word;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    /**
     * Each word is read from speech before its round is answered, since answer moves speech on to
     * the next word.
     */
    private String wrongWord;
    private String rightWord;
    private HistoryActivity history;
    private ListView list;

    @Before
    public void playTwoWordsAndOpenHistory() {
        GameActivity game = PermissionActivityTest.startGame();
        idle(0);
        wrongWord = word();
        // The reversed spelling makes this the wrong round.
        answer(game, new StringBuilder(wrongWord).reverse().toString());
        rightWord = word();
        answer(game, rightWord);
        history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        idle(0);
        // The list is looked up after idling, so its rows have been laid out.
        list = history.findViewById(R.id.listView);
    }

    private TextView text(int row, int id) {
        // Reads from the list's attached child views, so only rows that are laid out can be
        // checked.
        return list.getChildAt(row).findViewById(id);
    }

    private AlertDialog clearHistory() {
        // Clicking the menu item should show the confirmation dialog rather than clear the table
        // at once.
        shadowOf(history).clickMenuItem(R.id.clear_history);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsEveryRoundMarkedAndShowsItsHintOnTap() {
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(wrongWord, text(0, R.id.wordView).getText().toString());
        // Rows appear in the order played: the first red and the second green.
        assertEquals(history.getResources().getColor(R.color.customRedColor), text(0, R.id.resultView).getCurrentTextColor());
        // Compared in lower case, so only the letters have to match.
        assertEquals(rightWord, text(1, R.id.wordView).getText().toString().toLowerCase());
        assertEquals(history.getResources().getColor(R.color.customGreenColor), text(1, R.id.resultView).getCurrentTextColor());

        // Tapping a row opens an AlertDialog titled with that row's word and showing its hint as
        // the message.
        list.performItemClick(list.getChildAt(1), 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String hint = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertEquals(rightWord, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertTrue(Arrays.asList(history.getResources().getStringArray(R.array.beginner_words)).contains(rightWord + " - " + hint));
    }

    @Test
    public void clearAsksFirstThenCancelKeepsAndOkEmptiesTheTableAndTheList() {
        // Cancel leaves both the table and the list unchanged.
        clearHistory().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(2, historyRows(history));
        assertEquals(2, list.getAdapter().getCount());

        // OK deletes every row, empties the adapter and shows the cleared toast.
        clearHistory().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(0, historyRows(history));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(history.getString(R.string.history_cleared_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upArrowReturnsToTheGameOverScreen() {
        // The up arrow must be enabled in the action bar.
        assertTrue((history.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(shadowOf(history).clickMenuItem(android.R.id.home));
        // Up leads to GameoverActivity as the parent screen.
        assertEquals(GameoverActivity.class.getName(), history.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
