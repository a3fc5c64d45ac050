/*
 * Renders each Medal as an item_medal row with the level label, the count followed by "x", and the
 * trophy image; a count of 3 reads "3x".
 */
package com.mivivik.wordwizards;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class MedalAdapter extends ArrayAdapter<Medal> {

    public MedalAdapter(Context context, ArrayList<Medal> medals) {
        // Resource id 0 is passed because getView inflates item_medal itself.
        super(context, 0, medals);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when ListView offers one. Fonts, text and image are all set again,
        // so no value carries over from an earlier medal.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_medal, parent, false);
        }

        ((TextView)convertView.findViewById(R.id.countView)).setTypeface(Typeface.createFromAsset(getContext().getAssets(),"gibson_regular.ttf"));
        ((TextView)convertView.findViewById(R.id.levelView)).setTypeface(Typeface.createFromAsset(getContext().getAssets(),"beauty_mountains.ttf"));

        ((TextView)convertView.findViewById(R.id.levelView)).setText(getItem(position).getMedalLevel());
        ((TextView)convertView.findViewById(R.id.countView)).setText(getItem(position).getMedalCount()+"x");
        ((ImageView)convertView.findViewById(R.id.medalView)).setImageResource(getItem(position).getMedalImage());
        return convertView;
    }
}
