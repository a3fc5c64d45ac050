/*
 * Shows how many trophies the player has earned at each of four levels. onCreate builds a fixed
 * list of four Medal entries, Beginner through Ultimate in that order. Each entry pairs a trophy
 * drawable with a count read from the default SharedPreferences. The list goes to MedalAdapter for
 * the ListView.
 */
package com.mivivik.wordwizards;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class MedalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal);

        ListView medalView = (ListView)findViewById(R.id.list_medals);
        // The adapter gets the application context, which it uses for inflating rows and loading
        // font assets.
        MedalAdapter medalAdapter = new MedalAdapter(getApplicationContext(),getMedals());
        medalView.setAdapter(medalAdapter);
    }

    /**
     * The order of the adds sets the display order.
     */
    private ArrayList<Medal> getMedals(){
        ArrayList<Medal> medals = new ArrayList<>();

        medals.add(new Medal(R.drawable.beginner_trophy,getBeginnerTrophies(),"Beginner"));
        medals.add(new Medal(R.drawable.intermediate_trophy,getIntermediateTrophies(),"Intermediate"));
        medals.add(new Medal(R.drawable.advanced_trophy,getAdvancedTrophies(),"Advanced"));
        medals.add(new Medal(R.drawable.ultimate_trophy,getUltimateTrophies(),"Ultimate"));

        return medals;
    }

    /**
     * Each of the four getters reads an int stored under a string-resource key and returns 0 when
     * nothing has been saved under it.
     */
    private int getBeginnerTrophies(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPreferences.getInt(getString(R.string.beginner_trophies_key),0);
    }

    private int getIntermediateTrophies(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPreferences.getInt(getString(R.string.intermediate_trophies_key),0);
    }

    private int getAdvancedTrophies(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPreferences.getInt(getString(R.string.advanced_trophies_key),0);
    }

    private int getUltimateTrophies(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPreferences.getInt(getString(R.string.ultimate_trophies_key),0);
    }
}
