/*
 * A plain value pair: the constructor fixes both strings and the getters only read them back, so a
 * Joke never changes once built.
 */
package com.soldevel.joke;

/**
 * One joke: the question ("b" in the jokes asset) and its answer ("t").
 */
public class Joke {

    private String question;
    private String answer;

    public Joke(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
