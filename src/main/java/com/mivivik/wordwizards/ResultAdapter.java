/*
 * Renders result strings of the form "word -- answer" into layout_history rows, the same layout
 * HistoryAdapter uses. Each string is split at its first "--" into a word and an answer. The row
 * then gets a green tick when the two match ignoring case, and a red cross otherwise.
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

public class ResultAdapter extends ArrayAdapter<String> {

    public ResultAdapter(Context context, ArrayList<String> results) {
        // Resource id 0 is passed because getView inflates its own layout.
        super(context, 0, results);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when ListView offers no recycled view to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_history, parent, false);
        }
        TextView wordView = (TextView) convertView.findViewById(R.id.wordView);
        TextView resultView = (TextView) convertView.findViewById(R.id.resultView);
        ImageView statusView = (ImageView) convertView.findViewById(R.id.statusView);

        // items have the form "word -- answer"
        String result = getItem(position);
        // For "apple -- aple", indexOf gives 6, so the answer is the text from index 8 trimmed to
        // "aple", and the word is the text before index 6 trimmed to "apple", which gives a red
        // cross. A string with no "--" makes indexOf return -1; the answer then starts at index 1
        // and the word substring throws.
        String answer = result.substring(result.indexOf("--")+2,result.length()).trim();
        String word = result.substring(0,result.indexOf("--")).trim();

        wordView.setText(word);
        resultView.setText(answer);
        wordView.setTextColor(ContextCompat.getColor(getContext(),R.color.material_blue_grey_950));

        // Both branches set icon, tint and text colour, so a recycled row never keeps the previous
        // row's look.
        if(word.toLowerCase().equals(answer.toLowerCase())){
            statusView.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(),R.mipmap.correct));
            statusView.setColorFilter(ContextCompat.getColor(getContext(),R.color.customGreenColor));
            resultView.setTextColor(ContextCompat.getColor(getContext(),R.color.customGreenColor));
        }else {
            statusView.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(),R.mipmap.ic_close));
            statusView.setColorFilter(ContextCompat.getColor(getContext(),R.color.customRedColor));
            resultView.setTextColor(ContextCompat.getColor(getContext(),R.color.customRedColor));
        }

        convertView.setBackgroundColor(ContextCompat.getColor(getContext(),android.R.color.white));

        wordView.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"metropolis_black.ttf"));
        resultView.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"altehaasgrotesk_regular.ttf"));

        return convertView;
    }
}
