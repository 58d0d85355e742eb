/*
 * Models an assessment question with an ID, an order, an HTML body and a list of OptionObj
 * options, all returned as stored. It has no JSON annotations, so any Gson mapping follows the
 * field names.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionObj implements Serializable {


    int AssessmentQuestionsID;
    int Order;
    String HtmlBody;

    ArrayList<OptionObj>Options;

    public int getAssessmentQuestionsID() {
        return this.AssessmentQuestionsID;
    }

    public void setAssessmentQuestionsID(int AssessmentQuestionsID) {
        this.AssessmentQuestionsID = AssessmentQuestionsID;
    }

    public String getHtmlBody() {
        return this.HtmlBody;
    }

    public int getOrder() {
        return Order;
    }

    public void setOrder(int order) {
        Order = order;
    }

    public void setHtmlBody(String HtmlBody) {
        this.HtmlBody = HtmlBody;
    }

    public ArrayList<OptionObj> getOptions() {
        return this.Options;
    }

    public void setOptions(ArrayList<OptionObj> Options) {
        this.Options = Options;
    }
}
