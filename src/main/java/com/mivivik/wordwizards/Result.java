/*
 * Carries a word, its hint and the player's answer, and can travel in a Parcel. writeToParcel
 * writes the three strings in the order word, hint, answer. The Parcel constructor reads them back
 * in that same order, so the two must change together.
 */
package com.mivivik.wordwizards;

import android.os.Parcel;
import android.os.Parcelable;

public class Result implements Parcelable{
    private String word;
    private String hint;
    private String answer;

    /**
     * Android looks this static field up by name to rebuild Result objects and arrays from a
     * Parcel.
     */
    public static final Creator<Result> CREATOR = new Creator<Result>() {
        @Override
        public Result createFromParcel(Parcel in) {
            return new Result(in);
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    };

    public Result(Parcel in) {
        word = in.readString();
        hint = in.readString();
        answer = in.readString();
    }

    public Result(String word, String hint, String answer) {
        this.word = word;
        this.hint = hint;
        this.answer = answer;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(word);
        dest.writeString(hint);
        dest.writeString(answer);
    }
}
