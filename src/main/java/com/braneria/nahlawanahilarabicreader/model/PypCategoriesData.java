/*
 * Bundles the lists of PYP groups, skills, subjects and publishers with the inherited status
 * fields. When Subjects or Publishers is null, its getter replaces it with an empty list and
 * stores that list, so later reads return the same instance. getSkills and getPYPGroups do no such
 * replacement and can return null.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PypCategoriesData extends StatusResponse implements Serializable {


    ArrayList<PypCategories> PYPGroups;
    ArrayList<Skills> skills;
    ArrayList<Subject> Subjects;
    ArrayList<Publisher> Publishers;

    public ArrayList<PypCategories> getPYPGroups() {
        return PYPGroups;
    }

    public void setPYPGroups(ArrayList<PypCategories> PYPGroups) {
        this.PYPGroups = PYPGroups;
    }

    public ArrayList<Skills> getSkills() {
        return skills;
    }

    public void setSkills(ArrayList<Skills> skills) {
        this.skills = skills;
    }

    public ArrayList<Subject> getSubjects() {
        if(Subjects == null)
            Subjects = new ArrayList<Subject>();
        return this.Subjects;
    }

    public void setSubjects(ArrayList<Subject> Subjects) {
        this.Subjects = Subjects;
    }

    public ArrayList<Publisher> getPublishers() {
        if(Publishers == null)
            Publishers = new ArrayList<Publisher>();
        return this.Publishers;
    }

    public void setPublishers(ArrayList<Publisher> Publishers) {
        this.Publishers = Publishers;
    }

    /**
     * Reads the same field as getPYPGroups but creates an empty list when it is null. For example,
     * after setPYPGroups(null), getPYPGroups returns null while this method returns an empty list.
     */
    public ArrayList<PypCategories> getPYPCategories() {

        if(PYPGroups == null)
            PYPGroups = new ArrayList<PypCategories>();
        return this.PYPGroups;
    }

    public void setPYPCategories(ArrayList<PypCategories> PYPCategories) {
        this.PYPGroups = PYPCategories;
    }


}
