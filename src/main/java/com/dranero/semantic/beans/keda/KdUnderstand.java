package com.dranero.semantic.beans.keda;

/**
 * An understanding result of the speech service: the recognised text, its service (weather, telephone, ...),
 * the return code rc (0 = understood), the operation, and either a ready answer or the semantic slots.
 * device names the target device of smart-home results.
 */
public class KdUnderstand {
    private String text;
    private String service;
    private int rc;
    private String operation;
    private KdAnswer answer;
    private KdSemantic semantic;
    private String device;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public int getRc() {
        return rc;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public KdAnswer getAnswer() {
        return answer;
    }

    public void setAnswer(KdAnswer answer) {
        this.answer = answer;
    }

    public KdSemantic getSemantic() {
        return semantic;
    }

    public void setSemantic(KdSemantic semantic) {
        this.semantic = semantic;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}
