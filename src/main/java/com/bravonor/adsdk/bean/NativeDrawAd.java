/*
 * Empty class with no fields or methods.
 */
package com.bravonor.adsdk.bean;

public class NativeDrawAd {
}
