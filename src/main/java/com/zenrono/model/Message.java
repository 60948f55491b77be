package com.zenrono.model;

public class Message {
    private String text;
    private int code;
    private boolean dismissed;

    public Message() {
    }

    public Message(String text) {
        super();
        this.text = text;
        dismissed = false;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }
}
