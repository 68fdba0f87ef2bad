/*
 * Three mutable static int fields named as style ids, nothing more.
 */
package com.elnelin;

public final class R$style {
    public static int styleIdA = 2132017437;

    public static int styleIdB = 2132017444;

    public static int styleIdC = 2132018383;
}
