package com.sh.android.macgicrubik.beans;

/**
 * Reply of the sound query: the URL of a recorded answer, empty when there is none.
 */
public class SoundServerResult {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
