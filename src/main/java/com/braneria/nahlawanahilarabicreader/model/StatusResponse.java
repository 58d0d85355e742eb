/*
 * A base type that holds one Status under the JSON key Status. Gson reads inherited fields, so
 * subclasses such as SearchResponse carry the same key.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusResponse {

	@SerializedName("Status")
	@Expose
	private Status Status;

	public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
		return Status;
	}

	public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
		Status = status;
	}
}
