/*
 * Describes one text item with Gson mappings. Start, End, Left, Top, Width, Height and Text are
 * private fields, each bound to the JSON key of the same name through @SerializedName and marked
 * @Expose. The floats are stored exactly as given; nothing here checks that Start is at most End
 * or that the sizes are positive.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Word {

    int pageNo;
    @Expose
    @SerializedName("End")
    private float End;
    @Expose
    @SerializedName("Start")
    private float Start;
    @Expose
    @SerializedName("Height")
    private float Height;
    @Expose
    @SerializedName("Width")
    private float Width;
    @Expose
    @SerializedName("Left")
    private float Left;
    @Expose
    @SerializedName("Top")
    private float Top;
    @Expose
    @SerializedName("Text")
    private String Text;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public float getEnd() {
        return End;
    }

    public void setEnd(float end) {
        End = end;
    }

    public float getStart() {
        return Start;
    }

    public void setStart(float start) {
        Start = start;
    }

    public float getHeight() {
        return Height;
    }

    public void setHeight(float height) {
        Height = height;
    }

    public float getWidth() {
        return Width;
    }

    public void setWidth(float width) {
        Width = width;
    }

    public float getLeft() {
        return Left;
    }

    public void setLeft(float left) {
        Left = left;
    }

    public float getTop() {
        return Top;
    }

    public void setTop(float top) {
        Top = top;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }
}
