/*
 * Shows the saved spelling history as a list and lets the user read a word's hint or wipe all
 * history. onCreate fills the history list by reading every table row through HistoryDbHelper,
 * then binds that list to the ListView through HistoryAdapter. Item clicks index the same list, so
 * a click at position n shows row n's word and hint. Clearing drops and recreates the table, then
 * swaps in an adapter over a new empty list.
 */
package com.mivivik.wordwizards;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class HistoryActivity extends AppCompatActivity implements AdapterView.OnItemClickListener{
    /**
     * Filled once by getHistory during onCreate. Its positions match ListView positions because
     * the adapter wraps this same list.
     */
    ArrayList<History> history;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, which is called further
        // down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        // Any exception while setting up the action bar, reading the database or binding the list
        // closes the screen through onBackPressed, so a half-built screen is never left open.
        try{
            if(getSupportActionBar()!=null){
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowCustomEnabled(true);
                getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar_selector));
            }

            // The list must exist before getHistory appends to it and before the adapter takes it.
            history = new ArrayList<>();
            getHistory();

            ((ListView) findViewById(R.id.listView)).setAdapter(new HistoryAdapter(this, history));
            ((ListView) findViewById(R.id.listView)).setOnItemClickListener(this);
        }catch(Exception e){
            onBackPressed();
        }
    }

    /**
     * Queries every row of the history table with no filter or ordering, so rows arrive in
     * whatever order SQLite returns them. Each row is appended to the history field as one
     * History.
     */
    private void getHistory(){
        HistoryDbHelper historyDbHelper = new HistoryDbHelper(this);
        SQLiteDatabase db = historyDbHelper.getReadableDatabase();

        Cursor historyCursor = db.query(HistoryContract.HistoryEntry.TABLE_NAME,new String[]{HistoryContract.HistoryEntry._ID,HistoryContract.HistoryEntry.COLUMN_WORD,
                HistoryContract.HistoryEntry.COLUMN_HINT,HistoryContract.HistoryEntry.COLUMN_RESULT,HistoryContract.HistoryEntry.COLUMN_LEVEL},
                null,null,null,null,null);

        // Column indexes are looked up once, before the loop, from the projection above; _ID is
        // queried but never read.
        int wordColumnIndex = historyCursor.getColumnIndex(HistoryContract.HistoryEntry.COLUMN_WORD);
        int hintColumnIndex = historyCursor.getColumnIndex(HistoryContract.HistoryEntry.COLUMN_HINT);
        int resultColumnIndex = historyCursor.getColumnIndex(HistoryContract.HistoryEntry.COLUMN_RESULT);
        int levelColumnIndex = historyCursor.getColumnIndex(HistoryContract.HistoryEntry.COLUMN_LEVEL);

        // moveToNext starts before the first row, so an empty table leaves history empty and the
        // list blank.
        while(historyCursor.moveToNext()){
            String word = historyCursor.getString(wordColumnIndex);
            String hint = historyCursor.getString(hintColumnIndex);
            String result = historyCursor.getString(resultColumnIndex);
            int level = historyCursor.getInt(levelColumnIndex);
            history.add(new History(word,hint,result,level));
        }
        // Closes the cursor and the database once every row has been copied into History objects.
        historyCursor.close();
        historyDbHelper.close();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(history.get(position).getWord());
        builder.setMessage(history.get(position).getHint());
        builder.setIcon(R.mipmap.bee);
        builder.setPositiveButton(getString(R.string.ok_title), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(true);
        builder.show();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.clear_history) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.delete_history_prompt_text));
            builder.setPositiveButton(getString(R.string.ok_title), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteHistory();
                }
            });
            builder.setNegativeButton(getString(R.string.cancel_title), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(true);
            builder.show();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Drops and recreates the table on a writable database instead of deleting rows. It then sets
     * an adapter over a fresh empty list, so the screen clears without querying again, and a toast
     * confirms.
     */
    private void deleteHistory(){
        HistoryDbHelper historyDbHelper = new HistoryDbHelper(this);
        SQLiteDatabase db = historyDbHelper.getWritableDatabase();
        HistoryDbHelper.recreateHistoryTable(db);
        historyDbHelper.close();
        ((ListView) findViewById(R.id.listView)).setAdapter(new HistoryAdapter(this, new ArrayList<History>()));
        Toast.makeText(getApplicationContext(),getString(R.string.history_cleared_text),Toast.LENGTH_LONG).show();
    }
}
