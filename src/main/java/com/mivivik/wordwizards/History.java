/*
 * Holds one saved spelling attempt: the word, its hint, the text recorded as the result, and a
 * level. HistoryActivity builds one per table row, and HistoryAdapter shows each one as a list
 * row.
 */
package com.mivivik.wordwizards;

public class History {
    private String word;
    private String hint;
    /**
     * HistoryAdapter compares this with word, ignoring case, to mark the row correct or wrong.
     */
    private String result;
    private int level;

    public History(String word, String hint, String result, int level) {
        this.word = word;
        this.hint = hint;
        this.result = result;
        this.level = level;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getHint() {
        return hint;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
