package com.dranero.general.beans;

/**
 * Request of the newest-version query: the app name, the installed version code and the platform dimension.
 */
public class GetUpdataMessage {
    private String appName;
    private int version;
    private int spatialDimension;

    public GetUpdataMessage(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getSpatialDimension() {
        return spatialDimension;
    }

    public void setSpatialDimension(int spatialDimension) {
        this.spatialDimension = spatialDimension;
    }
}
