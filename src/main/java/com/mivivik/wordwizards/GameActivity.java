/*
 * Runs a ten-word spelling game. A word is drawn from the current level's list and spoken aloud,
 * and its letters are shown shuffled in one grid. Tapping letters builds the answer in a second
 * grid, and Next checks the answer, logs it to the history database and plays a result animation.
 * The fields word, hint, input and inputList hold the current word's state, and results counts the
 * answered words. getWordList must run before getWordAndHint, which must run before getLetters,
 * because each reads what the previous one set.
 */
package com.mivivik.wordwizards;

import android.animation.Animator;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

public class GameActivity extends AppCompatActivity {
    /**
     * Words already answered in this game; getWordAndHint draws again whenever it picks one of
     * these, so a word is not asked twice.
     */
    private ArrayList<String> spelled_words;
    /**
     * words holds the current level's raw entries, results holds one "word -- Answer" line per
     * answered word (its size drives the end-of-round branching), and inputList holds the tapped
     * letters that back the answer grid.
     */
    private ArrayList<String> words,results,inputList;
    private GridAdapter mGridAdapter,mGridAdapter2;
    private TextToSpeech mTextToSpeech;
    private AnimationDrawable mAnimationDrawable;
    private int score =0;
    /**
     * Set by onNext and read by startAnimation to choose the correct or wrong image.
     */
    private boolean isCorrect=false;
    private String word="";
    private String hint ="";
    private String input ="";

    /**
     * Order matters: the word must be chosen before the grids shuffle its letters and before
     * setupAnimation puts it on the reveal screen.
     */
    public void onPlay(){

        getWordAndHint();
        setupGridViews();
        speakWord();
        setupAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        words = new ArrayList<>();
        results = new ArrayList<>();
        inputList = new ArrayList<>();
        spelled_words = new ArrayList<>();

        setupSpinners();
        setupGridViews();
        setTypefaces();

        // The level is stored as an index from 0 to 3 in default shared preferences; getWordList
        // reads it again itself.
        getLevel();
        getWordList();
        onPlay();

        (new CountDownTimer(2000,1000){

            @Override
            public void onTick(long millisUntilFinished)
            {
            }

            @Override
            public void onFinish()
            {
                // Speaks the word a second time after two seconds, because the TextToSpeech engine
                // created in onPlay starts asynchronously and may not be ready for the first speak
                // call.
                speakWord();
            }

            }).start();

    }

    /**
     * Returns 0 when no level has been saved yet, and the word list switch treats 0 like any value
     * outside 1–3, using the beginner list.
     */
    private int getLevel(){
        return PreferenceManager.getDefaultSharedPreferences(this).getInt(getString(R.string.level_key),0);
    }

    private void setupSpinners() {
        ((Spinner) findViewById(R.id.levelSpinner)).setAdapter(new ArrayAdapter<String>(
                getApplicationContext(), android.R.layout.simple_list_item_1,
                new ArrayList<String>(
                Arrays.asList(getResources().getStringArray(R.array.level_list))
        )) {
                
                // Styles the collapsed spinner entry with the bold asset font, orange text, a size
                // of 25 and left padding.
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView itm = ((TextView) view);
                    itm.setTextAppearance(GameActivity.this, android.R.style.TextAppearance_Large);
                    itm.setTypeface(Typeface.createFromAsset(getAssets(), "gibson_bold.ttf"));
                    itm.setTextColor(getResources().getColor(android.R.color.holo_orange_dark));
                    itm.setTextSize(25);
                    itm.setAllCaps(false);
                    itm.setPadding(20, 0, 0, 0);
                    return view;
                }
                
                // Builds the dropdown row through getView rather than getDropDownView, then
                // applies the same font and color as the collapsed entry.
                @Override
                public View getDropDownView (int position, View convertView, ViewGroup parent)
                {
                View view = super.getView(position,convertView,parent);
                TextView itm = ((TextView) view);
                itm.setTextAppearance(GameActivity.this, android.R.style.TextAppearance_Large);
                itm.setTypeface(Typeface.createFromAsset(getAssets(), "gibson_bold.ttf"));
                itm.setAllCaps(false);
                itm.setTextColor(getResources().getColor(android.R.color.holo_orange_dark));
                


                return view;
                }

        });

        ((Spinner) findViewById(R.id.levelSpinner)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The setSelection call at the end of setupSpinners fires this listener with the
                // saved level, and this early return keeps that call from restarting the current
                // word.
                if (position == getLevel()){
                    return;
                }
                // Saves the new level first, because getWordList and getWordAndHint read it back
                // from preferences.
                PreferenceManager.getDefaultSharedPreferences(GameActivity.this).edit().putInt(getString(R.string.level_key),position).apply();
                getWordList();
                getWordAndHint();
                input = "";
                inputList = new ArrayList<>();
                setupGridViews();
                speakWord();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        ((Spinner)findViewById(R.id.levelSpinner)).setSelection((PreferenceManager.getDefaultSharedPreferences(this).getInt(getString(R.string.level_key),0)),true);

    }

    private void setupGridViews(){
        // The letter grid gets a fresh shuffle of the current word, while the answer grid shows
        // whatever inputList holds.
        mGridAdapter = new GridAdapter(getApplicationContext(),getLetters());
        mGridAdapter2 = new GridAdapter(getApplicationContext(),inputList);
        ((GridView)findViewById(R.id.gridView)).setAdapter(mGridAdapter);
        ((GridView)findViewById(R.id.gridView2)).setAdapter(mGridAdapter2);
        ((GridView)findViewById(R.id.gridView)).setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
           // Appends the tapped letter to both the answer string and the list that backs the
           // answer grid, so the two stay in step.
           input += ((TextView)view.findViewById(R.id.letterView)).getText().toString();
           inputList.add(((TextView)view.findViewById(R.id.letterView)).getText().toString());
           mGridAdapter2 = new GridAdapter(getApplicationContext(),inputList);
           ((GridView)findViewById(R.id.gridView2)).setAdapter(mGridAdapter2);
           // Hides the used tile so that each shown letter can be tapped only once per attempt.
           view.setVisibility(View.GONE);
            }
        });
        
        ((GridView)findViewById(R.id.gridView2)).setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              // Tapping any tile in the answer grid clears the whole answer, and the letter grid
              // is rebuilt with all tiles visible in a new random order.
              input = "";
              inputList = new ArrayList<>();
              mGridAdapter2 = new GridAdapter(getApplicationContext(),inputList);
              mGridAdapter = new GridAdapter(getApplicationContext(),getLetters());
              ((GridView)findViewById(R.id.gridView)).setAdapter(mGridAdapter);
              ((GridView)findViewById(R.id.gridView2)).setAdapter(mGridAdapter2);
            } });
    }

    private void speakWord(){
        // Creates the engine lazily and keeps it across words; on success it sets US English with
        // slightly lowered pitch and rate.
        if (mTextToSpeech == null){

            mTextToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener(){

                @Override
                public void onInit(int status){

                    if (status == TextToSpeech.SUCCESS){
                        mTextToSpeech.setLanguage(Locale.US);
                        mTextToSpeech.setPitch(0.89f);
                        mTextToSpeech.setSpeechRate(0.9f);
                    }
                }
            }) ;
        }
        if (mTextToSpeech.isSpeaking()){
            mTextToSpeech.stop();
        }
        // QUEUE_FLUSH drops any queued speech, so pressing the pronounce button repeatedly does
        // not pile up prompts.
        mTextToSpeech.speak("Spell "+word, TextToSpeech.QUEUE_FLUSH, null);
    }

     public void onHint(View v){
        // The level is passed along with the hint text.
        Message.showHint(this,hint,getLevel());
    }

    public void onPronounce(View v){
        speakWord();
    }

    private void setTypefaces(){

        ((Button) findViewById(R.id.pronounceButton)).setTypeface(Typeface.createFromAsset(getAssets(),"pacifico.ttf"));
        ((Button) findViewById(R.id.hintButton)).setTypeface(Typeface.createFromAsset(getAssets(),"pacifico.ttf"));
        ((Button) findViewById(R.id.nextButton)).setTypeface(Typeface.createFromAsset(getAssets(),"pacifico.ttf"));
    }

    public void onNext(View v){

        // Accepts an answer only once at least as many letters as the word has have been tapped.
        if (input.length()<word.length()){
            Toast.makeText(getApplicationContext(),"Spell the pronounced word!",Toast.LENGTH_LONG).show();
        } else {
            spelled_words.add(word);
            // Stores the word and the answer with only its first letter capitalized; for example,
            // word "apple" and input "APPLE" give "apple -- Apple".
            results.add(word+" -- "+input.substring(0,1).toUpperCase()+input.substring(1,input.length()).toLowerCase());
            addHistory();
            // The comparison ignores case and surrounding spaces, so the example above counts as
            // correct and adds one to score.
            if (word.toLowerCase().trim().equals(input.toLowerCase().trim())){
                score++;
                isCorrect = true;
            } else {isCorrect = false;}
            startAnimation();
            input="";
            // The letter and answer grids are rebuilt later, when the animation finishes and the
            // next word is chosen.
            inputList = new ArrayList<>();
        }
    }
    //Load word list from resources
     private void getWordList(){
        // Level 0 and any other value outside 1–3 fall to the default case, which loads the
        // beginner words.
        words = new ArrayList<>();
        switch (getLevel()){
            case 1:
                words.addAll(Arrays.asList(getResources().getStringArray(R.array.intermediate_words)));
                break;
            case 2:
                words.addAll(Arrays.asList(getResources().getStringArray(R.array.advanced_words)));
                break;
            case 3:
                words.addAll(Arrays.asList(getResources().getStringArray(R.array.winning_words)));
                break;
            default:
                words.addAll(Arrays.asList(getResources().getStringArray(R.array.beginner_words)));
                break;


        }
    }
    //Get the next word to spell from the loaded word list
    private void getWordAndHint()
    {
        try{
            // Entries are expected in the form "word - hint"; for "apple - a fruit", indexOf("-")
            // is 6, so word becomes "apple" and hint becomes "a fruit". Level 3 entries are used
            // whole, with an empty hint.
            word = words.get(new Random().nextInt(words.size()));
            hint = "";
            if (getLevel()!=3){
                hint = word.substring(word.indexOf("-")+1).trim();
                word = word.substring(0,word.indexOf("-")-1).trim();
            }
            // Redraws recursively when the word was already answered in this game.
            if (spelled_words.contains(word)){
                getWordAndHint();
            }

        } catch (Exception e){
            // An entry that throws while being split, such as one with no dash, is skipped by
            // drawing another random entry.
            getWordAndHint();
        }

    }

    private void addHistory() {

        try{
            // Inserts one history row for each answer, whether it is right or wrong; any exception
            // is swallowed so that a database failure never interrupts the game.
            SQLiteDatabase historyDb = (new HistoryDbHelper(this)).getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(HistoryContract.HistoryEntry.COLUMN_WORD, word);
            values.put(HistoryContract.HistoryEntry.COLUMN_HINT, hint);
            // Saves the answer in the same capitalized form as the results list.
            values.put(HistoryContract.HistoryEntry.COLUMN_RESULT,input.substring(0,1).toUpperCase()+input.substring(1,input.length()).toLowerCase());
            values.put(HistoryContract.HistoryEntry.COLUMN_LEVEL, getLevel());

            historyDb.insert(HistoryContract.HistoryEntry.TABLE_NAME, null, values);
            historyDb.close();
        } catch (Exception e){}
    }

    /**
     * Adds a freshly built spinning curve image and a word label to the reveal layout. resetViews
     * removes them by id, so resetViews must run before this method is called again, or the ids
     * would repeat.
     */
    private void setupAnimation() {
        mAnimationDrawable = (AnimationDrawable) findViewById(R.id.anim_layout).getBackground();
        mAnimationDrawable.setEnterFadeDuration(5000);
        mAnimationDrawable.setExitFadeDuration(5000);
        ImageView image = new ImageView(this);
        image.setId(R.id.image_curve2);
        image.setPadding(30,30,30,30);
        image.setImageResource(R.drawable.curve);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        TextView wordTextView = new TextView(this);
        wordTextView.setId(R.id.wordTextView);
        wordTextView.setGravity(Gravity.CENTER);
        wordTextView.setTextSize(35);
        // Shrinks long words: a word of 14 letters gets size 35 - 7 = 28.
        if (word.length()>10){
            wordTextView.setTextSize(35-word.length()/2);
        }
        wordTextView.setShadowLayer(5,5,5,getResources().getColor(R.color.customBlueColor));
        wordTextView.setLineSpacing(-5,1);
        wordTextView.setTextColor(getResources().getColor(android.R.color.white));
        wordTextView.setVisibility(View.VISIBLE);
        wordTextView.setTypeface(Typeface.createFromAsset(getAssets(), "bowlby.ttf"));
        wordTextView.setText(word);
        wordTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        ((RelativeLayout) findViewById(R.id.image_curve)).addView(image);
        ((RelativeLayout) findViewById(R.id.anim_layout)).addView(wordTextView);
        // The reveal parts stay hidden until startAnimation shows them after Next.
        findViewById(R.id.image_status).setVisibility(View.GONE);
        findViewById(R.id.image_curve).setVisibility(View.GONE);

    }
    /**
     * Swaps the game screen for the reveal screen, shows the correct or wrong image, and spins the
     * curve and the word label. When the word's spin ends, a short timer sets up the next word, or
     * after the tenth answer opens the game-over screen.
     */
    private void startAnimation() {
        findViewById(R.id.anim_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.wordTextView).setVisibility(View.VISIBLE);
        findViewById(R.id.image_status).setVisibility(View.VISIBLE);
        findViewById(R.id.image_curve).setVisibility(View.VISIBLE);
        findViewById(R.id.main_layout).setVisibility(View.GONE);
        findViewById(R.id.anim_layout).bringToFront();
        if (isCorrect) {((ImageView) findViewById(R.id.image_status)).setImageResource(R.drawable.correct);} 
        else {((ImageView) findViewById(R.id.image_status)).setImageResource(R.drawable.wrong);}
        ((TextView)findViewById(R.id.wordTextView)).setText(word);
      
        // The curve turns four full times over six seconds, while the word flips twice around its
        // vertical axis over five seconds.
        findViewById(R.id.image_curve2).animate().rotation(1440).setDuration(6000).start();
        findViewById(R.id.wordTextView).animate().rotationY(720).setDuration(5000).setListener(new Animator.AnimatorListener(){

            @Override
            public void onAnimationStart(Animator animation)
            {
                ((AnimationDrawable) findViewById(R.id.anim_layout).getBackground()).start();

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // The 500 ms timer gives a short pause after the spin ends before the screen
                // changes; its 1000 ms tick interval means onTick never runs.
                animation.cancel();
                (new CountDownTimer(500, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished)
                        {
                        }

                        @Override
                        public void onFinish()
                        {
                            mAnimationDrawable.stop();
                            // After the fifth answer this branch prepares the next word in the
                            // same way as the final else branch.
                            if (results.size() == 5){
                                getWordAndHint();
                                ((GridView)findViewById(R.id.gridView)).setAdapter(new GridAdapter(getApplicationContext(),getLetters()));
                                ((GridView)findViewById(R.id.gridView2)).setAdapter(new GridAdapter(getApplicationContext(),inputList));
                                isCorrect = false;
                                speakWord();
                                resetViews();
                                setupAnimation();
                            }
                            else if (results.size() == 10){
                                // After ten answers the speech engine is shut down and cleared,
                                // and the score, as a string, and the results are sent to the
                                // game-over screen, which reads them under these keys.
                                mTextToSpeech.shutdown();
                                mTextToSpeech = null;
                                words = null;
                                Intent sIntent = new Intent(GameActivity.this,GameoverActivity.class);
                                sIntent.putExtra("score", String.valueOf(score));
                                sIntent.putStringArrayListExtra("results",results);
                                startActivity(sIntent);

                            }
                            else {
                                // Picks a new word before rebuilding the grids, because getLetters
                                // shuffles the current word; resetViews then clears the old reveal
                                // views before setupAnimation adds new ones.
                                getWordAndHint();
                                ((GridView)findViewById(R.id.gridView)).setAdapter(new GridAdapter(getApplicationContext(),getLetters()));
                                ((GridView)findViewById(R.id.gridView2)).setAdapter(new GridAdapter(getApplicationContext(),inputList));
                                resetViews();
                                isCorrect = false;
                                speakWord();
                                setupAnimation();

                            }
                        }
                    }).start();
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
               
            }

            @Override
            public void onAnimationRepeat(Animator animation)
            { 
            }
        });
    }
    /**
     * Undoes setupAnimation and startAnimation: it removes the added label and curve image and
     * shows the main game layout again.
     */
    private void resetViews() {
        ((RelativeLayout) findViewById(R.id.anim_layout)).removeView(findViewById(R.id.wordTextView));
        ((RelativeLayout) findViewById(R.id.image_curve)).removeView(findViewById(R.id.image_curve2));
        findViewById(R.id.anim_layout).clearAnimation();
        findViewById(R.id.anim_layout).setVisibility(View.GONE);
        findViewById(R.id.image_status).setVisibility(View.GONE);
        findViewById(R.id.main_layout).setVisibility(View.VISIBLE);
    }
    
    //Split the current word into its letters in random order
    private ArrayList<String> getLetters(){
        // Shuffles by repeatedly removing a random character from a working copy. For "cat",
        // picking index 1 takes "a" and leaves "ct", and so on until one character remains.
        // Repeated letters each get their own tile.
        String wordString = word;
        String letter="";
        ArrayList<String> letterList = new ArrayList<>();
        int index;
       
        while (!wordString.isEmpty()){
            if (wordString.length() == 1){
                letterList.add(wordString);
                wordString = "";
            } else {
                 index = (new Random().nextInt(wordString.length()));
                letter = wordString.substring(index,(index+1));
                letterList.add(letter);
                wordString = (wordString.substring(0,index))+wordString.substring(index+1);
            }
        }

        return letterList;
    }
     public void onHelp(View v)
    {
      Message.showGuide(this);
        
    }
/**
 * Back presses are ignored, so the game can only be left through its own screens.
 */
@Override
    public void onBackPressed() 
    {}

    @Override
    protected void onDestroy() {
        // Releases the speech engine if one exists; after the tenth word it has already been shut
        // down and cleared.
        if (mTextToSpeech != null){
            mTextToSpeech.shutdown();
        }
        super.onDestroy();
    }
}
