/*
 * Holds one story answer: request, answer, response, ids and title strings.
 */
package com.sh.android.macgicrubik.beans;

/**
 * 讲故事/讲真相
 */
public class StoryAnswer {

    private static final String TAG = "StoryAnswer";
    public String request;
    public String answer;
    public String response;
    public String ids;
    public String title;

}
