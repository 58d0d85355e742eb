/*
 * Holds a result record with error and exception messages, two int identifiers, and five boolean
 * flags for success, duplication, invalid login and two subscription-end cases. It has only plain
 * getters and setters, and nothing here checks the flags against each other.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class ResultData implements Serializable {

    String ErrorMessage;
    String ExceptionMessage;
    /**
     * ID and RowID default to 0 when they are not set.
     */
    int ID;
    int RowID;
    /**
     * All five flags default to false. A fresh instance therefore reads as not successful and
     * without any of the listed failure conditions until the setters change them.
     */
    boolean IsSuccess;
    boolean IsDuplication;
    boolean IsInvalidLoginIDorPassword;
    boolean IsStudentSubscriptionEnd;
    boolean IsIndividualSubscriptionEnd;


    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public String getExceptionMessage() {
        return ExceptionMessage;
    }

    public void setExceptionMessage(String exceptionMessage) {
        ExceptionMessage = exceptionMessage;
    }

    public int getID() {
        return ID;
    }

    /**
     * The setter needs this.ID because its parameter shadows the field of the same name.
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    public int getRowID() {
        return RowID;
    }

    public void setRowID(int rowID) {
        RowID = rowID;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    public boolean isDuplication() {
        return IsDuplication;
    }

    public void setDuplication(boolean duplication) {
        IsDuplication = duplication;
    }

    /**
     * The getter and setter names drop the Is prefix of the fields, so the bean-style names, such
     * as isSuccess and setSuccess, differ from the field names.
     */
    public boolean isInvalidLoginIDorPassword() {
        return IsInvalidLoginIDorPassword;
    }

    public void setInvalidLoginIDorPassword(boolean invalidLoginIDorPassword) {
        IsInvalidLoginIDorPassword = invalidLoginIDorPassword;
    }

    public boolean isStudentSubscriptionEnd() {
        return IsStudentSubscriptionEnd;
    }

    public void setStudentSubscriptionEnd(boolean studentSubscriptionEnd) {
        IsStudentSubscriptionEnd = studentSubscriptionEnd;
    }

    public boolean isIndividualSubscriptionEnd() {
        return IsIndividualSubscriptionEnd;
    }

    public void setIndividualSubscriptionEnd(boolean individualSubscriptionEnd) {
        IsIndividualSubscriptionEnd = individualSubscriptionEnd;
    }
}
