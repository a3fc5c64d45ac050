/*
 * Writes a Result to a Parcel, reads a copy back through CREATOR and writes the copy out again. It
 * then checks that the raw parcel holds the word, the hint and the answer as three strings in that
 * order.
 */
package com.mivivik.wordwizards;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    @Test
    public void carriesWordHintAndAnswerThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        new Result("apple", "a round fruit", "Aplpe").writeToParcel(parcel, 0);
        // The parcel must be rewound before reading; otherwise reading starts past the written
        // data.
        parcel.setDataPosition(0);
        Result copy = Result.CREATOR.createFromParcel(parcel);

        Parcel again = Parcel.obtain();
        copy.writeToParcel(again, 0);
        again.setDataPosition(0);
        assertEquals("apple", again.readString());
        assertEquals("a round fruit", again.readString());
        assertEquals("Aplpe", again.readString());
    }
}
