/*
 * Supplies the letter tiles for both grids in GameActivity. Each item is shown uppercased in the
 * tile layout with the bold asset font, and the list passed in serves as the grid's contents.
 */
package com.mivivik.wordwizards;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 *This is the Adapter class providing the content for the GridViews 
 */
public class GridAdapter extends ArrayAdapter
{

    public GridAdapter(Context context, ArrayList<String> items){

        // The resource id is 0 because getView inflates the tile layout itself.
        super(context, 0, items);

    }

    @Override
    public View getView(int pos, View v, ViewGroup parent)
    {
        if (v == null){
            // Reuses a recycled tile view when there is one and inflates a new one only otherwise.
            v = LayoutInflater.from(getContext()).inflate(R.layout.item_letter,parent,false);
        }
        ((TextView)v.findViewById(R.id.letterView)).setText(getItem(pos).toString().toUpperCase());
       ((TextView)v.findViewById(R.id.letterView)).setTypeface(Typeface.createFromAsset(getContext().getAssets(),"metropolis_black.ttf"));
        return v;
    }
}
