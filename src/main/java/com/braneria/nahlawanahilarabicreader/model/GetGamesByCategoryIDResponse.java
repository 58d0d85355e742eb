/*
 * Extends StatusResponse with one GameCategory taken from the JSON key "Data"; the annotation maps
 * that key onto the differently named field.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetGamesByCategoryIDResponse extends StatusResponse{

    @Expose
    @SerializedName("Data")
    private GameCategory gameCategory ;

    public GameCategory getGameCategory() {
        return gameCategory;
    }

    public void setGameCategory(GameCategory gameCategory) {
        this.gameCategory = gameCategory;
    }
}
