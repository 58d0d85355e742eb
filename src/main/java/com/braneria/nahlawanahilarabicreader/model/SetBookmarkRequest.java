/*
 * Pairs a title ID with a bookmark page number, both 0 until set. Unlike the other classes shown,
 * it uses private lowercase fields and does not implement Serializable.
 */
package com.braneria.nahlawanahilarabicreader.model;

public class SetBookmarkRequest {
	private int titleID;
	private int bookmarkPageNumber;

	public int getTitleID() {
		return titleID;
	}

	public void setTitleID(int titleID) {
		this.titleID = titleID;
	}

	public int getBookmarkPageNumber() {
		return bookmarkPageNumber;
	}

	public void setBookmarkPageNumber(int bookmarkPageNumber) {
		this.bookmarkPageNumber = bookmarkPageNumber;
	}
}
