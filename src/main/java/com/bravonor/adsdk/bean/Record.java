/*
 * Serializable value holder for one widget's on-screen geometry: its four edges, width and height,
 * the window width and height, and string ids for the widget, its parent and its name. There is no
 * logic; each accessor reads or writes one field, and the int fields stay 0 until set.
 */
package com.bravonor.adsdk.bean;

import java.io.Serializable;

public class Record implements Serializable {
    /**
     * Edges, width and height are plain ints with no unit or consistency check; nothing ties Width
     * to Right minus Left or Height to Bottom minus Top.
     */
    private int Left;
    private int Right;
    private int Top;
    private int Bottom;
    private int Width;
    private int Height;
    private String parentID;
    private String widgetID;
    private String widgetName;
    /**
     * The window size sits beside the widget bounds, so one record carries both the widget
     * rectangle and the size of the window it was measured in.
     */
    private int WindowW;
    private int WindowH;

    public int getLeft() {
        return Left;
    }

    public void setLeft(int left) {
        Left = left;
    }

    public int getRight() {
        return Right;
    }

    public void setRight(int right) {
        Right = right;
    }

    public int getTop() {
        return Top;
    }

    public void setTop(int top) {
        Top = top;
    }

    public int getBottom() {
        return Bottom;
    }

    public void setBottom(int bottom) {
        Bottom = bottom;
    }

    public int getWidth() {
        return Width;
    }

    public void setWidth(int width) {
        Width = width;
    }

    public int getHeight() {
        return Height;
    }

    public void setHeight(int height) {
        Height = height;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getWidgetID() {
        return widgetID;
    }

    public void setWidgetID(String widgetID) {
        this.widgetID = widgetID;
    }

    public String getWidgetName() {
        return widgetName;
    }

    public void setWidgetName(String widgetName) {
        this.widgetName = widgetName;
    }

    public int getWindowW() {
        return WindowW;
    }

    public void setWindowW(int windowW) {
        WindowW = windowW;
    }

    public int getWindowH() {
        return WindowH;
    }

    public void setWindowH(int windowH) {
        WindowH = windowH;
    }
}
