/*
 * Holds one named statistic with an ID, a count, an icon path and an order ID.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class RealTimeStatistics implements Serializable {

    String Name;
    String IconPath;
    int  Count;
    int ID;
    /**
     * Starts at -1, unlike the other ints, which start at 0. A value of -1 therefore shows that no
     * order was set, unless a caller sets -1 itself.
     */
    int  orderID= -1;

    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public int getID() {
        return this.ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getCount() {
        return this.Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    /**
     * Replaces a null Name with "" and stores it, so the first read changes the object.
     * getIconPath does the same for IconPath.
     */
    public String getName() {
        if(Name == null)
            Name = "";
        return this.Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getIconPath() {
        if(IconPath == null)
            IconPath = "";
        return this.IconPath;
    }

    public void setIconPath(String IconPath) {
        this.IconPath = IconPath;
    }

}
