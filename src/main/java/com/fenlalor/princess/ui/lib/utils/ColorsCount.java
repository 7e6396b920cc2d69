/*
 * Holds one mutable, process-wide count, 16 by default, read and replaced through static
 * accessors.
 */
package com.fenlalor.princess.ui.lib.utils;

public class ColorsCount {
    public static int COLORS_NUM = 16;

    public static int getColorsNum() {
        return COLORS_NUM;
    }

    public static void setColorsNum(int colorsNum) {
        COLORS_NUM = colorsNum;
    }

}
