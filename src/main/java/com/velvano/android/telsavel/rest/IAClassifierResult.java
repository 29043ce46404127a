package com.velvano.android.telsavel.rest;

import java.io.Serializable;

/**
 * One entry of the classifier's JSON list: a Latin name and its score as a fraction of 1.
 */
public class IAClassifierResult implements Serializable {
    String name;
    /**
     * A fraction of 1: 0.87 shows as 87% in the results.
     */
    double score;

    public String getName() {
        return name;
    }

    public double getScore() {
        return score;
    }
}
