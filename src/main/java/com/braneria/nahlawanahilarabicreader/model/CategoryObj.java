/*
 * Describes one category with its ID, name, icon name, icon path, category icon, colour code, list
 * of Game entries and a new-feature flag, each behind a plain getter and setter.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryObj implements Serializable {
    int CategoryID;
    /**
     * Read and written through getCategoryName and setCategoryName rather than through accessors
     * named after the field.
     */
    String Name;
    String IconName;
    String IconPath;
    String CategoryIcon;
    String ColorCode;
    ArrayList<Game> Games;
    /**
     * Explicitly false at creation and changed only through setNewFeatuer; no other member here
     * sets it.
     */
    boolean isNewFeatuer = false;

    public boolean isNewFeatuer() {
        return isNewFeatuer;
    }

    public void setNewFeatuer(boolean newFeatuer) {
        isNewFeatuer = newFeatuer;
    }

    public String getCategoryIcon() {
        return CategoryIcon;
    }

    public void setCategoryIcon(String categoryIcon) {
        CategoryIcon = categoryIcon;
    }

    public String getColorCode() {
        return ColorCode;
    }

    public void setColorCode(String colorCode) {
        ColorCode = colorCode;
    }

    /**
     * Returns the stored list itself, so adding to it changes this category's games.
     */
    public ArrayList<Game> getGames() {
        return Games;
    }

    public void setGames(ArrayList<Game> games) {
        Games = games;
    }

    public int getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(int categoryID) {
        CategoryID = categoryID;
    }

    public String getCategoryName() {
        return Name;
    }

    public void setCategoryName(String categoryName) {
        this.Name = categoryName;
    }

    public String getIconName() {
        return IconName;
    }

    public void setIconName(String iconName) {
        IconName = iconName;
    }

    public String getIconPath() {
        return IconPath;
    }

    public void setIconPath(String iconPath) {
        IconPath = iconPath;
    }
}
