package com.dranero.semantic.beans.us;

import com.dranero.semantic.beans.keda.KdUnderstand;

/**
 * What the semantic parser made of an utterance: a plain understanding result (Understand), one of the
 * app's own voice commands (Command, with the understanding it came from), or nothing usable (Unknown).
 */
public class SHSemanticResult {

    public enum SemanticResultType {
        Understand, Command, Unknown
    }

    private final SemanticResultType type;
    private final KdUnderstand understand;
    private final SHVoiceCommand voiceCommand;

    public SHSemanticResult(SemanticResultType type, KdUnderstand understand, SHVoiceCommand voiceCommand) {
        this.type = type;
        this.understand = understand;
        this.voiceCommand = voiceCommand;
    }

    public SemanticResultType getType() {
        return type;
    }

    public KdUnderstand getUnderstand() {
        return understand;
    }

    public SHVoiceCommand getVoiceCommand() {
        return voiceCommand;
    }

    @Override
    public String toString() {
        return "SHSemanticResult [type=" + type + ", voiceCommand=" + voiceCommand + "]";
    }
}
