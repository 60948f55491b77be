package com.zenrono.model;

public class Popup {
    private String heading;
    private String subHeading;
    private String image;
    private String target;
    private String targetId;
    private String targetSupport;

    public String getTitle() {
        return heading;
    }

    public String getSubtitle() {
        return subHeading;
    }

    public String getImageUrl() {
        return image;
    }

    public String getType() {
        return target;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getId() {
        return targetId;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setSubHeading(String subHeading) {
        this.subHeading = subHeading;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetSupport(String targetSupport) {
        this.targetSupport = targetSupport;
    }
}
