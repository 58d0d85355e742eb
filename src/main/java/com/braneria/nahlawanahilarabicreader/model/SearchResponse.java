/*
 * Maps a nested JSON search result through Gson names, with Status inherited from StatusResponse.
 * Titles sit at Data, then Titles, then Data, alongside TotalRows. Each getter level returns a
 * fresh empty object when its field is null, so getData().getTitlesData().getTitles() yields an
 * empty list instead of throwing.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchResponse extends StatusResponse {
	@SerializedName("Data")
	@Expose
	private Data data;

	@SerializedName("TotalRows")
	@Expose
	private int TotalRows;

	public int getTotalRows() {
		return TotalRows;
	}

	public void setTotalRows(int totalRow) {
		TotalRows = totalRow;
	}

	/**
	 * The fallback Data is not stored, so changes made to it are lost, and each call returns a new
	 * one.
	 */
	public Data getData() {
		return data == null ? new Data() : data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public class Data {
		@SerializedName("Titles")
		@Expose
		private TitlesData data;

		public TitlesData getTitlesData() {
			return data== null ? new TitlesData() : data;
		}

		public void setData(TitlesData data) {
			this.data = data;
		}
	}

	public class TitlesData {
		@SerializedName("Data")
		@Expose
		private ArrayList<Title> Titles = new ArrayList<>();

		public ArrayList<Title> getTitles() {
			// Titles starts as an empty list, but setTitles can store null, so this check is still
			// needed.
			return Titles ==null ? new ArrayList<Title>() : Titles;
		}

		public void setTitles(ArrayList<Title> titles) {
			Titles = titles;
		}
	}
}
