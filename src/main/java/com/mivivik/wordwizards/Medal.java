/*
 * Holds one row of the medal screen: a drawable resource id for the trophy image, how many of that
 * trophy were earned, and the level label shown beside it.
 */
package com.mivivik.wordwizards;

public class Medal {
    /**
     * A resource id that MedalAdapter passes to setImageResource, not the image itself.
     */
    private int medalImage;
    private int medalCount;
    private String medalLevel;

    public Medal(int medalImage, int medalCount, String medalLevel) {
        this.medalImage = medalImage;
        this.medalCount = medalCount;
        this.medalLevel = medalLevel;
    }

    public int getMedalImage() {
        return medalImage;
    }

    public void setMedalImage(int medalImage) {
        this.medalImage = medalImage;
    }

    public int getMedalCount() {
        return medalCount;
    }

    public void setMedalCount(int medalCount) {
        this.medalCount = medalCount;
    }

    public String getMedalLevel() {
        return medalLevel;
    }

    public void setMedalLevel(String medalLevel) {
        this.medalLevel = medalLevel;
    }
}
