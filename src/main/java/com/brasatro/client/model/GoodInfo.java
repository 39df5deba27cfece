/*
 * One privilege entry: type, name, description and two image URLs, image and enabledImage.
 * MemberIntroduceAdater shows the name, info and image.
 */
package com.brasatro.client.model;

public class GoodInfo {

    private String type;
    private String name;
    private String info;
    private String image;
    private String enabledImage;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public String getImage() {
        return image;
    }

    public String getEnabledImage() {
        return enabledImage;
    }
}
