/*
 * Builds and shows two custom dialogs from a Context: one with a hint and one with the game guide.
 * Each method inflates its layout with no parent, sets the message text and fonts, and wires the
 * close button to dismiss that same Dialog. It then sets the view and shows it. Nothing is kept
 * between calls, so every call creates a fresh dialog.
 */
package com.mivivik.wordwizards;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Message {
    /**
     * wizardLevel 3 swaps the hint for a refusal message, so callers can pass the real hint in
     * every mode; any other level shows hint as given.
     */
    public static void showHint(Context context, String hint, int wizardLevel) {
        final Dialog hintDialog = new Dialog(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with a null parent because the Dialog only becomes the view's container at
        // setContentView.
        View dialogView = layoutInflater.inflate(R.layout.dialog_hint, null);

        if (wizardLevel == 3) {
            ((TextView)dialogView.findViewById(R.id.messageView)).setText("Hints are not allowed in Challenge Mode!");
        }else{
            ((TextView)dialogView.findViewById(R.id.messageView)).setText(hint);
        }

        // Typefaces are created from asset files on every call. The title uses a bold face, and
        // the button and message share the regular one.
        Typeface titleTypeface = Typeface.createFromAsset(context.getAssets(),"altehaasgrotesk_bold.ttf");
        ((TextView)dialogView.findViewById(R.id.titleView)).setTypeface(titleTypeface);
        Typeface messageTypeface = Typeface.createFromAsset(context.getAssets(),"gibson_regular.ttf");
        ((Button)dialogView.findViewById(R.id.closeButton)).setTypeface(messageTypeface);
        ((TextView)dialogView.findViewById(R.id.messageView)).setTypeface(messageTypeface);

        ((Button)dialogView.findViewById(R.id.closeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hintDialog is final so the anonymous listener can capture it.
                hintDialog.dismiss();
            }
        });

        hintDialog.setContentView(dialogView);
        hintDialog.show();
    }

    /**
     * Same steps as showHint, except the text always comes from the guide_text string resource and
     * the title uses a different bold font.
     */
    public static void showGuide(Context context){
        final Dialog helpDialog = new Dialog(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View dialogView = layoutInflater.inflate(R.layout.dialog_guide, null);

        ((TextView)dialogView.findViewById(R.id.messageView)).setText(context.getString(R.string.guide_text));

        Typeface titleTypeface = Typeface.createFromAsset(context.getAssets(),"gibson_bold.ttf");
        ((TextView)dialogView.findViewById(R.id.titleView)).setTypeface(titleTypeface);
        Typeface messageTypeface = Typeface.createFromAsset(context.getAssets(),"gibson_regular.ttf");
        ((TextView) dialogView.findViewById(R.id.messageView)).setTypeface(messageTypeface);
        ((Button)dialogView.findViewById(R.id.closeButton)).setTypeface(messageTypeface);

        ((Button)dialogView.findViewById(R.id.closeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpDialog.dismiss();
            }
        });

        helpDialog.setContentView(dialogView);
        helpDialog.show();
    }
}
