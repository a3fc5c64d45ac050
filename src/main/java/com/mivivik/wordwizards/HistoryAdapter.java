/*
 * Renders each History as a layout_history row showing the word, the recorded result and a tick or
 * cross icon. A row counts as correct when word and result are equal ignoring case, which gives a
 * green icon and green result text; otherwise both are red. ListView recycles rows, so every view
 * field is set again on each call.
 */
package com.mivivik.wordwizards;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class HistoryAdapter extends ArrayAdapter<History> {

    public HistoryAdapter(Context context, ArrayList<History> historyArrayList) {
        // Resource id 0 is passed because getView inflates its own layout rather than using
        // ArrayAdapter's default text view.
        super(context, 0, historyArrayList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when ListView offers no recycled view; attachToRoot false
        // leaves adding the row to the ListView.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_history, parent, false);
        }
        TextView wordView = (TextView) convertView.findViewById(R.id.wordView);
        TextView resultView = (TextView) convertView.findViewById(R.id.resultView);
        ImageView statusView = (ImageView) convertView.findViewById(R.id.statusView);

        wordView.setText(getItem(position).getWord());
        wordView.setTextColor(ContextCompat.getColor(getContext(),R.color.material_blue_grey_950));
        resultView.setText(getItem(position).getResult());

        // For example, word "Apple" and result "apple" match and get the tick, while result "aple"
        // gets the cross. Both branches set the icon, tint and colour, so a recycled row never
        // keeps the previous row's look.
        if(getItem(position).getWord().toLowerCase().equals(getItem(position).getResult().toLowerCase())){
            statusView.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(),R.mipmap.correct));
            statusView.setColorFilter(ContextCompat.getColor(getContext(),R.color.customGreenColor));
            resultView.setTextColor(ContextCompat.getColor(getContext(),R.color.customGreenColor));
        }else {
            statusView.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(),R.mipmap.ic_close));
            statusView.setColorFilter(ContextCompat.getColor(getContext(),R.color.customRedColor));
            resultView.setTextColor(ContextCompat.getColor(getContext(),R.color.customRedColor));
        }

        convertView.setBackgroundColor(ContextCompat.getColor(getContext(),android.R.color.white));

        // Both typefaces are created from asset files on every getView call.
        wordView.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"metropolis_black.ttf"));
        resultView.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"altehaasgrotesk_regular.ttf"));

        return convertView;
    }
}
