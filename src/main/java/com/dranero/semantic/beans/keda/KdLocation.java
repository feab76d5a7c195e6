package com.dranero.semantic.beans.keda;

/**
 * A place slot: the city, the point of interest and, where said, the area and province. CURRENT_CITY and
 * CURRENT_POI stand for where the user is.
 */
public class KdLocation {
    private String city;
    private String poi;
    private String areaAddr;
    private String provinceAddr;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public String getAreaAddr() {
        return areaAddr;
    }

    public void setAreaAddr(String areaAddr) {
        this.areaAddr = areaAddr;
    }

    public String getProvinceAddr() {
        return provinceAddr;
    }

    public void setProvinceAddr(String provinceAddr) {
        this.provinceAddr = provinceAddr;
    }
}
