/*
 * A plain data bean that holds the newest version's number, name, description, download url and
 * force flag, with a getter and setter for each field.
 */
package com.dranero.general.beans;

/**
 * Newest app version as the version query returns it. versionName looks like name_date_version_tag;
 * force 1 means the update is forced.
 */
public class Update {
    /**
     * Integer code of the newest build, the same kind of value the request bean GetUpdataMessage
     * carries as the installed version.
     */
    private int version;
    private String versionName;
    private String description;
    private String url;
    private int force;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    @Override
    public String toString() {
        // Prints all five fields for logging, with description placed after the short fields.
        return "Update [version=" + version + ", versionName=" + versionName + ", url=" + url + ", force=" + force
                + ", description=" + description + "]";
    }
}
