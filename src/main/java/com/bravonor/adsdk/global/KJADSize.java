/*
 * Immutable width and height pair for an ad slot. The values are stored without checks, and the
 * negative constants stand for adaptive width and adaptive height.
 */
package com.bravonor.adsdk.global;

public class KJADSize {

    private int width;
    private int height;

    /**
     * 自适应宽度
     */
    public static final int FULL_WIDTH = -1;
    /**
     * 自适应高度
     */
    public static final int AUTO_HEIGHT = -2;
    public KJADSize(int width, int height){
        this.width=width;
        this.height=height;
    }

    public int getHeight() {
        return height;
    }


    public int getWidth() {
        return width;
    }


}
