package com.zenbevia.work.checklist.model;

import java.io.Serializable;

/**
 * Serializable pair of a name and a float score with plain accessors; name starts as null and
 * score as 0 until set.
 */
public class ScoreModel implements Serializable {

    private String name;
    private float score;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
