/*
 * Plain holder, not Serializable, for what ResultCallback delivers: a heading, sub-heading and
 * image, plus a target with a target id and a target-support string.
 */
package com.zenrono.model;

public class Popup {
    private String heading;
    private String subHeading;
    private String image;
    /**
     * target and targetId are independent strings; nothing here checks that an id accompanies a
     * target, so either may be null.
     */
    private String target;
    private String targetId;
    private String targetSupport;

    public String getHeading() {
        return heading;
    }

    public String getSubHeading() {
        return subHeading;
    }

    public String getImage() {
        return image;
    }

    public String getTarget() {
        return target;
    }

    public String getTargetId() {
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
