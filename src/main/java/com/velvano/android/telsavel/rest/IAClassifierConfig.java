package com.velvano.android.telsavel.rest;

public class IAClassifierConfig {

    /**
     * Base URL for the Retrofit client in IAClassifierUseCase; getUrl lets the system property
     * telsavel.classifier.url override it, read at each use.
     */
    public static final String URL = "http://classifier.example";

    public static String getUrl() {
        return System.getProperty("telsavel.classifier.url", URL);
    }
}
