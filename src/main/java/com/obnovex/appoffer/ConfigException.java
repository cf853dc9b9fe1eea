/*
 * Checked exception with an optional message and no other state.
 */
package com.obnovex.appoffer;

public class ConfigException extends Exception {

    public ConfigException() {
        super();
    }

    public ConfigException(final String message) {
        super(message);
    }
}
