package com.zenrono.model;

import java.io.Serializable;

public class Transfer implements Serializable {
    private int count;
    private int priority;
    private String kind;
    private String source;
    private String target;
    private String reference;
    private String note;

    public int getCount() {
        return count;
    }

    public String getKind() {
        return kind;
    }

    public String getSource() {
        return source;
    }

    public String getTarget() {
        return target;
    }

    public String getReference() {
        return reference;
    }

    public String getNote() {
        return note;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
