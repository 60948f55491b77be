package com.zenrono.model;

import java.io.Serializable;

public class Notification implements Serializable {
    private int priority;
    private String subject;
    private String body;
    private boolean read;

    public int getPriority() {
        return priority;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public boolean isRead() {
        return read;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
