/*
 * Wraps a list of Skills held in the field Categories, which getSkills and setSkills read and
 * write; getSkills returns null if no list was set.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SkillsObj implements Serializable {
    ArrayList<Skills> Categories;

    public ArrayList<Skills> getSkills() {
        return Categories;
    }

    public void setSkills(ArrayList<Skills> skills) {
        Categories = skills;
    }
}
