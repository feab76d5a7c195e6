package com.dranero.general.interfaces;

/**
 * Receives a message that the semantic layer could not understand.
 */
public interface UnknowMessage {
    void unkonwMessage(String message);
}
