/*
 * Keeps one optional multiplier per thread: setMultiplier stores it for the calling thread only,
 * clear removes it, and isActive holds while one is set.
 */
package com.valsano.villagertweaksplus;

public class CureDiscountContext {
    private static final ThreadLocal<Double> MULTIPLIER = new ThreadLocal<>();

    public static void setMultiplier(double multiplier) { MULTIPLIER.set(multiplier); }
    public static void clear()                          { MULTIPLIER.remove(); }
    public static Double getMultiplier()                { return MULTIPLIER.get(); }
    public static boolean isActive()                    { return MULTIPLIER.get() != null; }
}
