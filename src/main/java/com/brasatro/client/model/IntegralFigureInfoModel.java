/*
 * Carries a single image string, exposed only through a getter.
 */
package com.brasatro.client.model;

public class IntegralFigureInfoModel {

    private String image;

    public String getImage() {
        return image;
    }
}
