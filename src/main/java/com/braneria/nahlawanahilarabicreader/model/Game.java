/*
 * Holds one game's data: ID, coin cost, description, name and purchase status, plus cover and game
 * paths. The five annotated fields map to fixed JSON keys through @SerializedName, while CoverPath
 * and GamePath carry no annotations. Accessors read and write the fields directly.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Game implements Serializable {



    @Expose
    @SerializedName("GameID")
    private int GameID;
    @Expose
    @SerializedName("Coins")
    private int Coins;
    @Expose
    @SerializedName("Description")
    private String Description;
    @Expose
    @SerializedName("GameName")
    private String GameName;
    @Expose
    @SerializedName("PurchaseStatus")
    private boolean PurchaseStatus;
    String CoverPath ;
    String GamePath ;

    public String getGamePath() {
        return GamePath;
    }

    public void setGamePath(String gamePath) {
        GamePath = gamePath;
    }

    public String getCoverPath() {
        return CoverPath;
    }

    public void setCoverPath(String coverPath) {
        CoverPath = coverPath;
    }

    /**
     * PurchaseStatus is false until set or read in.
     */
    public boolean isPurchaseStatus() {
        return PurchaseStatus;
    }

    public void setPurchaseStatus(boolean purchaseStatus) {
        PurchaseStatus = purchaseStatus;
    }

    public int getGameID() {
        return GameID;
    }

    public void setGameID(int gameID) {
        GameID = gameID;
    }

    public int getCoins() {
        return Coins;
    }

    public void setCoins(int coins) {
        Coins = coins;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }


}
