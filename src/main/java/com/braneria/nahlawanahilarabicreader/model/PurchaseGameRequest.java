package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

/**
 * The game bought with coins.
 */
public class PurchaseGameRequest implements Serializable {
    int GameID;

    public void setGameID(int gameID) {
        GameID = gameID;
    }
}
