/*
 * Media kinds with numeric ids 0, 1 and 2.
 */
package com.obrenor.clientcore.model.enums;

public enum EMediaType {

    NONE(0),
    AUDIO(1),
    VIDEO(2);

	private final int id;

	EMediaType(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

    /**
     * Declared non-static, so it must be called on some constant, though the result does not
     * depend on which. An unmatched id such as 5 returns NONE.
     */
    public EMediaType getMediaType(int  id) {
        for (EMediaType e : values()) {
            if (e.id == id) {
                return e;
            }
        }
        return NONE;
    }
}
