/*
 * Pairs a Status with a SkillsObj payload. Callers reach the skill list through
 * getData().getSkills(), and either step can return null when nothing was set.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class SkillsResponse implements Serializable {
    Status Status;
    SkillsObj Data;

    public SkillsObj getData() {
        return Data;
    }

    public void setData(SkillsObj data) {
        Data = data;
    }

    public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
        Status = status;
    }
}
