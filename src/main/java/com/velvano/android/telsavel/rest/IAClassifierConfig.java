package com.velvano.android.telsavel.rest;

public class IAClassifierConfig {

    /**
     * Base URL for the Retrofit client in IAClassifierUseCase.
     */
    public static final String URL = "http://classifier.example";
}
