/*
 * Tests the launcher activity, which asks for the internet and network-state permissions before
 * handing off to GameActivity. startGame grants both permissions first, so the launcher starts the
 * game at once, and builds the game from the intent the launcher sent; the other activity tests
 * use it as their entry point. The denial test calls onRequestPermissionsResult by hand to walk
 * through asking, explaining and asking again.
 */
package com.mivivik.wordwizards;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    /**
     * The order matters, since assertArrayEquals compares this array with the requested one
     * position by position.
     */
    static final String[] PERMISSIONS = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};

    /** Starts the app from its launcher with the permissions granted and opens the game it starts. */
    static GameActivity startGame() {
        // Granting before setup is what makes the launcher skip the request and start the game.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        PermissionActivity start = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        // Building from the launcher's own intent keeps any extras it attached.
        return Robolectric.buildActivity(GameActivity.class, next).setup().get();
    }

    @Test
    public void grantedStartOpensTheGameWithTheSpokenWordsLetters() {
        GameActivity game = startGame();
        String word = GameActivityTest.word();
        GridView grid = game.findViewById(R.id.gridView);
        ArrayList<String> letters = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Reads labels from the adapter rather than from views, so every tile counts even if
            // it is not laid out.
            letters.add(grid.getAdapter().getItem(i).toString());
        }
        ArrayList<String> expected = new ArrayList<>();
        for (char c : word.toCharArray()) {
            expected.add(String.valueOf(c));
        }
        Collections.sort(letters);
        // Sorting both lists compares the letters as multisets, so the grid must hold exactly the
        // word's letters in any order.
        Collections.sort(expected);
        assertEquals(expected, letters);
    }

    @Test
    public void deniedStartAsksThenOpensTheGameOnGrantOrExplainsAndAsksAgainOnDenial() {
        // No permissions are granted here, so setup makes the launcher request them.
        PermissionActivity start = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);

        start.onRequestPermissionsResult(request.requestCode, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Two denials show a dialog titled "PERMISSIONS" that explains why they are needed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("PERMISSIONS", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the button, so the new request is recorded before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // A new request object shows that the permissions were asked for a second time.
        assertNotSame(request, shadowOf(start).getLastRequestedPermission());

        start.onRequestPermissionsResult(request.requestCode, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Once both permissions are granted, the launcher finishes itself and starts the game.
        assertTrue(start.isFinishing());
        assertEquals(GameActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
