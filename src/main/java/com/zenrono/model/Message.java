/*
 * Holds a keyword with an id and a suggestion flag; unlike the model types around it, it does not
 * implement Serializable.
 */
package com.zenrono.model;

public class Message {
    private String keyword;
    private int id;
    private boolean suggestion;

    public Message() {
    }

    /**
     * Setting suggestion to false matches the field's default, so both constructors leave it
     * false, and it has no getter.
     */
    public Message(String keyword) {
        super();
        this.keyword = keyword;
        suggestion = false;
    }

    public int getId() {
        return id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSuggestion(boolean suggestion) {
        this.suggestion = suggestion;
    }
}
