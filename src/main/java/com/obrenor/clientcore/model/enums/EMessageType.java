/*
 * Message types, each with an upper-case id for lookup and a lower-case description. GENERAL's
 * description is "event".
 */
package com.obrenor.clientcore.model.enums;

public enum EMessageType {

    TEXT("TEXT", "text"),
    IMAGE("IMAGE", "image"),
    ATTACHMENT("ATTACHMENT", "attachment"),
    GENERAL("GENERAL", "event"),
    UNKNOWN("", "");

    private final String id;
    private final String description;

    EMessageType(String id, String description) {
        this.id = id;
        this.description = description;
    }

    private String getId() {
        return id;
    }

    /**
     * Case-insensitive match on a non-null id, so "image" gives IMAGE. "event" matches no id and
     * gives UNKNOWN.
     */
    public static EMessageType getState(String id) {
        for (EMessageType e : values()) {
            if (id.equalsIgnoreCase(e.getId())) {
                return e;
            }
        }
        return UNKNOWN;
    }

    public String getDescription() {
        return description;
    }
}
