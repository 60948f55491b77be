package com.zenrono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Box implements Serializable {
    private double left;
    private double top;
    private double right;
    private double height;
    private double bottom;
    private double width;
    private String name;
    private String kind;
    private String group;
    private String label;
    private String hint;
    private String tag;
    private Session session;
    private ArrayList<CartProduct> items;
    private ArrayList<Address> frames;

    public double getLeft() {
        return left;
    }

    public double getTop() {
        return top;
    }

    public double getHeight() {
        return height;
    }

    public double getBottom() {
        return bottom;
    }

    public double getWidth() {
        return width;
    }

    public String getName() {
        return name;
    }

    public String getKind() {
        return kind;
    }

    public String getGroup() {
        return group;
    }

    public String getLabel() {
        return label;
    }

    public Session getSession() {
        return session;
    }

    public ArrayList<CartProduct> getItems() {
        return items;
    }

    public ArrayList<Address> getFrames() {
        return frames;
    }

    public void setLeft(double left) {
        this.left = left;
    }

    public void setTop(double top) {
        this.top = top;
    }

    public void setRight(double right) {
        this.right = right;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setBottom(double bottom) {
        this.bottom = bottom;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public void setItems(ArrayList<CartProduct> items) {
        this.items = items;
    }

    public void setFrames(ArrayList<Address> frames) {
        this.frames = frames;
    }
}
