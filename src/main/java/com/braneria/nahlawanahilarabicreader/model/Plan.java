/*
 * Describes a purchasable plan: identifiers, duration, English and Arabic descriptions, store
 * product ID, price, net price, discount, user count, trial settings and a selection flag. All
 * fields are plain state behind getters and setters. No pricing is derived, so NetPrice is
 * whatever was set, not Price minus Discount. Two accessor pairs reach DescriptionAr.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class Plan implements Serializable {


    /**
     * Selection state kept alongside the plan data; as a plain boolean it starts false.
     */
    boolean isSelected;


    int PlanID;
    int Duration;
    String DescriptionEn;
    private String GoogleProductID;

    /**
     * Defaults to "USD" until setCurrency replaces it. Price and NetPrice carry no currency of
     * their own.
     */
    String currency = "USD";

    float Price;

    private String DescriptionAr;
    int MembershipID;

    /**
     * Discount, NetPrice and NoOfUsers start at 0 explicitly, and the other numeric fields get the
     * same 0 by Java default.
     */
    int Discount = 0;
    float NetPrice = 0;
    private boolean HasTrialPeriod;
    int NoOfUsers = 0;
    /**
     * TrialDuration is returned whatever HasTrialPeriod holds; nothing here zeroes it when the
     * trial flag is false.
     */
    int TrialDuration;

    public int getTrialDuration() {
        return TrialDuration;
    }

    public void setTrialDuration(int trialDuration) {
        TrialDuration = trialDuration;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDescriptionAr(String descriptionAr) {
        DescriptionAr = descriptionAr;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getMembershipID() {
        return MembershipID;
    }

    public void setMembershipID(int membershipID) {
        MembershipID = membershipID;
    }

    public int getDiscount() {
        return Discount;
    }

    public void setDiscount(int discount) {
        Discount = discount;
    }

    public float getNetPrice() {
        return NetPrice;
    }

    public void setNetPrice(float netPrice) {
        NetPrice = netPrice;
    }

    public String getDescriptionEn() {
        return DescriptionEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        DescriptionEn = descriptionEn;
    }

    public String getGoogleProductID() {
        return GoogleProductID;
    }

    public void setGoogleProductID(String googleProductID) {
        GoogleProductID = googleProductID;
    }

    public float getPrice() {
        return Price;
    }

    public void setPrice(float price) {
        Price = price;
    }

    /**
     * Returns the Arabic description, the same field that setDescriptionAr writes. No getter is
     * named for DescriptionAr itself.
     */
    public String getDescription() {
        return this.DescriptionAr;
    }

    /**
     * Writes DescriptionAr, so this method and setDescriptionAr overwrite each other.
     */
    public void setDescription(String Description) {
        this.DescriptionAr = Description;
    }






    public boolean isHasTrialPeriod() {
        return HasTrialPeriod;
    }

    public void setHasTrialPeriod(boolean hasTrialPeriod) {
        HasTrialPeriod = hasTrialPeriod;

    }

    public int getPlanID() {
        return this.PlanID;
    }

    public void setPlanID(int PlanID) {
        this.PlanID = PlanID;
    }

    public int getDuration() {
        return this.Duration;
    }

    public void setDuration(int Duration) {
        this.Duration = Duration;
    }

    public int getNoOfUsers() {
        return NoOfUsers;
    }

    public void setNoOfUsers(int noOfUsers) {
        NoOfUsers = noOfUsers;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof Plan)
            if (this.getNoOfUsers() < ((Plan) obj).getNoOfUsers())
                return true;
            else
                return false;
        else
            return false;
    }
}
