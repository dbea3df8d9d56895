/*
 * Push template choices: default or custom.
 */
package com.obrenor.clientcore.model.enums;

public enum ENexmoPushTemplate {
    DEFAULT("default"),
    CUSTOM("custom");

    private final String pushTemplate;

    /**
     * Case-insensitive match. When nothing matches, including for a null argument, it returns null
     * rather than a fallback constant, so callers must check for null.
     */
    public static ENexmoPushTemplate getPushTemplate(String pushTemplate) {
        for (ENexmoPushTemplate e : values()) {
            if (e.getPushTemplate().equalsIgnoreCase(pushTemplate)) {
                return e;
            }
        }
        return null;
    }

    public String getPushTemplate() {
        return pushTemplate;
    }

    ENexmoPushTemplate(String template) {
        this.pushTemplate = template;
    }
}
