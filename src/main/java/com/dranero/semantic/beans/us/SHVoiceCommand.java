package com.dranero.semantic.beans.us;

/**
 * One of the app's own voice commands: the text said, its service type (60000 memo, 60001 call, 60002
 * message, 70000 volume, 70001 brightness, 70002 playback, 70003 magic, 70004 system, 90000 story, the
 * RemoteStyle block for remote devices), the option chosen (e.g. "right", "exit") and the target device.
 */
public class SHVoiceCommand {
    private final String text;
    private final int serviceType;
    private final String option;
    private final String target;

    public SHVoiceCommand(String text, int serviceType, String option, String target) {
        this.text = text;
        this.serviceType = serviceType;
        this.option = option;
        this.target = target;
    }

    public String getText() {
        return text;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getOption() {
        return option;
    }

    public String getTarget() {
        return target;
    }

    @Override
    public String toString() {
        return "SHVoiceCommand [text=" + text + ", serviceType=" + serviceType + ", option=" + option + ", target="
                + target + "]";
    }
}
