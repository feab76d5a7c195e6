/*
 * Holds one set of terminal sensor readings as public doubles and turns each into display text in
 * its getter. Each getter applies the rule in the class comment: 0 or -100000 shows "- -". Any
 * other value is cut toward zero by an int cast and followed by its unit. Setters store the raw
 * double, so the number stays available in the public field while the getter returns only text.
 */
package com.sh.android.crystalcontroller.beans.response;

public class TerminalHistoryDataBody {
    // 值为0或-100000时表示无数据，显示"- -"

    public String id;
    public String createTime;
    public String updateTime;
    public String terminalId;
    /**
     * These are compared exactly against 0 and -100000, so 0.4 is not treated as empty.
     */
    public double airPressure;
    public double altitude;
    public double relativeHumidity;// 湿度
    public double gasDensity;
    public double currentTemperature;
    public double carbonDioxideSolubility;
    public double pm25;
    public double lowTemperature;
    public double highTemperature;
    public double humidity;

    /**
     * 101325.7 becomes "101325pa"; -0.5 casts to 0 and prints "0pa", because only an exact 0 is
     * caught.
     */
    public String getAirPressure() {
        return (airPressure != 0 && airPressure != -100000) ? (int) airPressure + "pa" : "- -";
    }

    public void setAirPressure(double airPressure) {
        this.airPressure = airPressure;
    }

    public String getAltitude() {
        return (altitude != 0 && altitude != -100000) ? (int) altitude + "米" : "- -";
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    /**
     * 45.9 becomes "45%", since the cast drops the fraction instead of rounding.
     */
    public String getRelativeHumidity() {
        return (relativeHumidity != 0 && relativeHumidity != -100000) ? (int) relativeHumidity + "%" : "- -";
    }

    public void setRelativeHumidity(double relativeHumidity) {
        this.relativeHumidity = relativeHumidity;
    }

    public String getGasDensity() {
        return (gasDensity != 0 && gasDensity != -100000) ? (int) gasDensity + "ppm" : "- -";
    }

    public void setGasDensity(double gasDensity) {
        this.gasDensity = gasDensity;
    }

    /**
     * -3.7 gives "-3℃" because the int cast truncates toward zero rather than flooring.
     */
    public String getCurrentTemperature() {
        return (currentTemperature != 0 && currentTemperature != -100000) ? (int) currentTemperature + "℃" : "- -";
    }

    public void setCurrentTemperature(double currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public String getCarbonDioxideSolubility() {
        return (carbonDioxideSolubility != 0 && carbonDioxideSolubility != -100000)
                ? (int) carbonDioxideSolubility + "ppb" : "- -";
    }

    public void setCarbonDioxideSolubility(double carbonDioxideSolubility) {
        this.carbonDioxideSolubility = carbonDioxideSolubility;
    }

    /**
     * The unit is written as the plain text ug/m^3.
     */
    public String getPm25() {
        return (pm25 != 0 && pm25 != -100000) ? (int) pm25 + "ug/m^3" : "- -";
    }

    public void setPm25(double pm25) {
        this.pm25 = pm25;
    }

    public String getLowTemperature() {
        return (lowTemperature != 0 && lowTemperature != -100000) ? (int) lowTemperature + "℃" : "- -";
    }

    public void setLowTemperature(double lowTemperature) {
        this.lowTemperature = lowTemperature;
    }

    /**
     * No unit is appended here, unlike getLowTemperature, so 26.0 gives "26".
     */
    public String getHighTemperature() {
        return (highTemperature != 0 && highTemperature != -100000) ? (int) highTemperature + "" : "- -";
    }

    public void setHighTemperature(double highTemperature) {
        this.highTemperature = highTemperature;
    }

    /**
     * This also appends no unit and checks humidity on its own, separately from relativeHumidity.
     */
    public String getHumidity() {
        return (humidity != 0 && humidity != -100000) ? (int) humidity + "" : "- -";
    }

    public void setHumidity(double humidity) {
        this.humidity = humidity;
    }

    /**
     * This prints the raw doubles, not the getter text, so a missing reading shows as 0.0 or
     * -100000.0 rather than "- -".
     */
    @Override
    public String toString() {
        return "terminalHistoryData [id=" + id + ", terminalId=" + terminalId + ", airPressure=" + airPressure
                + ", altitude=" + altitude + ", relativeHumidity=" + relativeHumidity + ", gasDensity=" + gasDensity
                + ", currentTemperature=" + currentTemperature + ", carbonDioxideSolubility=" + carbonDioxideSolubility
                + ", pm25=" + pm25 + ", lowTemperature=" + lowTemperature + ", highTemperature=" + highTemperature
                + ", humidity=" + humidity + ", createTime=" + createTime + ", updateTime=" + updateTime + "]";
    }
}
