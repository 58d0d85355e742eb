/*
 * Carries an operation's outcome as an ID, an error message, a success flag and a row ID; Gson
 * maps each one to the JSON key of the same name.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Status implements Serializable {

	@SerializedName("ID")
	@Expose
	private int ID;

	@SerializedName("ErrorMessage")
	@Expose
	private String ErrorMessage;

	/**
	 * Defaults to false, so a Status read from JSON that lacks this key reports failure.
	 */
	@SerializedName("IsSuccess")
	@Expose
	private boolean IsSuccess;

	@SerializedName("RowID")
	@Expose
	private int RowID;

	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	public boolean isSuccess() {
		return IsSuccess;
	}

	public void setSuccess(boolean success) {
		IsSuccess = success;
	}

	public int getRowID() {
		return RowID;
	}

	public void setRowID(int rowID) {
		RowID = rowID;
	}
}
