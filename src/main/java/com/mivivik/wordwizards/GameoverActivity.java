/*
 * Shows the final score out of 10 and the list of answers from a finished game, coloring the score
 * by range and playing a sound chosen by the score. A perfect score adds one to the stored trophy
 * count for the current level and shows a dialog with the new total. Its buttons start a new game,
 * open the medals, history or help screens, or open the app's store listing.
 */
package com.mivivik.wordwizards;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class GameoverActivity extends AppCompatActivity {
    /**
     * Parsed from the "score" string extra sent by GameActivity.
     */
    private int score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gameover);

        setTypefaces();

        // Without a score extra, the screen keeps only its fonts and shows no results and plays no
        // sound.
        if ((getIntent().getStringExtra("score")!=null)){
            score = Integer.parseInt(getIntent().getStringExtra("score"));
            setResults();
            congratulatePlayer();
        }

    }
    private void setTypefaces(){
        ((TextView) findViewById(R.id.scoreView)).setTypeface(Typeface.createFromAsset(getAssets(),"metropolis_black.ttf"));
        ((TextView) findViewById(R.id.playButton)).setTypeface(Typeface.createFromAsset(getAssets(),"bowlby.ttf"));
    }
    public void setResults(){

        ((TextView)findViewById(R.id.scoreView)).setText(String.valueOf(score)+"/"+"10");
        ((ListView)findViewById(R.id.resultListView)).setAdapter(new ResultAdapter(GameoverActivity.this,getIntent().getStringArrayListExtra("results")));

        // Scores 0–4 are red, 8–10 are green, and 5–7 are orange.
        if (score<5){
            ((TextView)findViewById(R.id.scoreView)).setTextColor(getResources().getColor(android.R.color.holo_red_light));
        } else if (score>7){
            ((TextView)findViewById(R.id.scoreView)).setTextColor(getResources().getColor(R.color.customGreenColor));
        } else {
            ((TextView)findViewById(R.id.scoreView)).setTextColor(getResources().getColor(android.R.color.holo_orange_dark));
        }

    }

    private void congratulatePlayer(){

        // Each level has its own trophy counter key; for example, a stored count of 2 becomes 3,
        // and the dialog shows "3x".
        if (score == 10){
            int count;
            switch (getLevel()){
                case (1):
                    count = PreferenceManager.getDefaultSharedPreferences(this).getInt(getString(R.string.intermediate_trophies_key),0);
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(getString(R.string.intermediate_trophies_key),(count+1)).apply();
                    break;
                case (2):
                    count = PreferenceManager.getDefaultSharedPreferences(this).getInt(getString(R.string.advanced_trophies_key),0);
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(getString(R.string.advanced_trophies_key),(count+1)).apply();
                    break;
                case (3):
                    count = PreferenceManager.getDefaultSharedPreferences(this).getInt(getString(R.string.ultimate_trophies_key),0);
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(getString(R.string.ultimate_trophies_key),(count+1)).apply();
                    break;
                default:
                    count = PreferenceManager.getDefaultSharedPreferences(this).getInt(getString(R.string.beginner_trophies_key),0);
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(getString(R.string.beginner_trophies_key),(count+1)).apply();
                    break;
            }

            showNewMedal((count+1),getLevel());
        }


        MediaPlayer player;
        // Scores of 7 or more play applause and lower scores play the other clip; either player
        // releases itself when playback completes.
        if (score>6){
            player = MediaPlayer.create(GameoverActivity.this,R.raw.applause);
        } else player = MediaPlayer.create(GameoverActivity.this,R.raw.voltage);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
            @Override
            public void onCompletion(MediaPlayer mp){
                mp.release();
            }
        });
        player.start();
    } 
    
   /**
    * Reads the same preference key that GameActivity stores the level under, so the trophy is
    * credited to the level just played.
    */
   private int getLevel()
   {
      return PreferenceManager.getDefaultSharedPreferences(this).getInt(getString(R.string.level_key),0);
   }
    
    public void onPlay(View v){ 
        Intent gIntent = new Intent(this,GameActivity.class);
        startActivity(gIntent);
    }
    
    public void onMedals(View v)
    {
        startActivity(new Intent(this,MedalActivity.class));
    }
    
    public void onHistory(View v)
    {
        startActivity(new Intent(this,HistoryActivity.class));
    }
    
     public void onRate(View v)
    {
      Intent intent = new Intent(Intent.ACTION_VIEW);
    // Opens the app's store page, limited by setPackage to the store app's package.
    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mivivik.wordwizards"));
    intent.setPackage("com.android.vending");
    startActivity(intent);
    }

 public void onHelp(View v)
    {
      Message.showGuide(this);
        
    }
    @Override
    public void onBackPressed() 
    {
    }
    
   /**
    * Builds the trophy dialog: the count with an "x" suffix, the level's trophy image, and the
    * level label, where 0 or any value outside 1–3 shows Easy, 1 Normal, 2 Hard and 3 Challenge.
    */
   private void showNewMedal(int medalCount,int level)
    {
        final Dialog medalDialog = new Dialog(GameoverActivity.this);
        View sView = getLayoutInflater().inflate(R.layout.dialog_medal,null);
        ((TextView)sView.findViewById(R.id.titleView)).setTypeface(Typeface.createFromAsset(getAssets(),"gibson_regular.ttf"));
        ((TextView)sView.findViewById(R.id.countView)).setTypeface(Typeface.createFromAsset(getAssets(),"gibson_regular.ttf"));
        ((TextView)sView.findViewById(R.id.levelView)).setTypeface(Typeface.createFromAsset(getAssets(),"gibson_regular.ttf"));
        ((TextView)sView.findViewById(R.id.messageView)).setTypeface(Typeface.createFromAsset(getAssets(),"beauty_mountains.ttf"));
        ((Button)sView.findViewById(R.id.closeButton)).setTypeface(Typeface.createFromAsset(getAssets(),"gibson_regular.ttf"));
       ((Button)sView. findViewById(R.id.viewButton)).setTypeface(Typeface.createFromAsset(getAssets(),"gibson_regular.ttf"));
        
       sView. findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v)
                {
                    medalDialog.dismiss();
                }
            });

        ((TextView)sView.findViewById(R.id.countView)).setText(String.valueOf(medalCount)+"x");
        switch(level)
        {
            case 3:
                ((ImageView)sView.findViewById(R.id.medalView)).setImageResource(R.drawable.ultimate_trophy);
                break;
            case 2:
                ((ImageView)sView.findViewById(R.id.medalView)).setImageResource(R.drawable.advanced_trophy);
                break;
            case 1:
                ((ImageView)sView.findViewById(R.id.medalView)).setImageResource(R.drawable.intermediate_trophy);
                break;
            default :
                 ((ImageView)sView.findViewById(R.id.medalView)).setImageResource(R.drawable.beginner_trophy);
                 break;
        }
          ((TextView)sView.findViewById(R.id.levelView)).setTypeface(Typeface.createFromAsset(getAssets(),"gibson_regular.ttf"));
        switch(level){
            case 3:
           ((TextView)sView.findViewById(R.id.levelView)).setText("Challenge");
                break;
            case 2:
           ((TextView)sView.findViewById(R.id.levelView)).setText("Hard");
                break;
            case 1:
            ((TextView)sView.findViewById(R.id.levelView)).setText("Normal");
                break;
            default:
           ((TextView)sView.findViewById(R.id.levelView)).setText("Easy");
                break;
        }
        medalDialog.setContentView(sView);
        // The dialog can be closed with its close button or by cancelling it.
        medalDialog.setCancelable(true);
        medalDialog.show();


    }
}
