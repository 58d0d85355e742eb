/*
 * Holds one game category: ID, color code string, icon name, name, a total game row count and the
 * list of Game objects. Every field carries @Expose and @SerializedName with a key equal to the
 * field name. Unlike Game, it does not implement Serializable.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public  class GameCategory {
    @Expose
    @SerializedName("CategoryID")
    private int CategoryID;
    @Expose
    @SerializedName("ColorCode")
    private String ColorCode;
    /**
     * GamesTotalRows is stored apart from Games, and nothing here keeps it equal to Games.size().
     */
    @Expose
    @SerializedName("GamesTotalRows")
    private int GamesTotalRows;
    @Expose
    @SerializedName("IconName")
    private String IconName;
    @Expose
    @SerializedName("Name")
    private String Name;
    @Expose
    @SerializedName("Games")
    private ArrayList<Game> Games;


    public int getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(int categoryID) {
        CategoryID = categoryID;
    }

    public String getColorCode() {
        return ColorCode;
    }

    public void setColorCode(String colorCode) {
        ColorCode = colorCode;
    }

    public int getGamesTotalRows() {
        return GamesTotalRows;
    }

    public void setGamesTotalRows(int gamesTotalRows) {
        GamesTotalRows = gamesTotalRows;
    }

    public String getIconName() {
        return IconName;
    }

    public void setIconName(String iconName) {
        IconName = iconName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }



    /**
     * Returns the stored list, or null if never set; there is no empty-list guard like the one in
     * DataTitle.getTitles.
     */
    public ArrayList<Game> getGames() {
        return Games;
    }

    public void setGames(ArrayList<Game> games) {
        Games = games;
    }
}
