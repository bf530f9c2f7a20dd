/*
 * Holds an image's width, height, an int named sign and an int array img.
 */
package com.galmenix.cert.entity;

public class CertImage {
    public int width;
    public int height;
    public int sign;
    public int[] img;
}
