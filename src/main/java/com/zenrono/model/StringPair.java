/*
 * Holds one question with its answers text, both plain strings set and read through accessors.
 */
package com.zenrono.model;

import java.io.Serializable;

public class StringPair implements Serializable {
    private String answers;
    private String question;

    public String getAnswers() {
        return answers;
    }

    public String getQuestion() {
        return question;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
