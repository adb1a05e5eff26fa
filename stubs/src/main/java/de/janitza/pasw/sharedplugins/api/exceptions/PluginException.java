// Stand-in for the host's type: a shared plug-in could not be had.
package de.janitza.pasw.sharedplugins.api.exceptions;

public class PluginException extends Exception {

    public PluginException(String message, Throwable cause) {
        super(message, cause);
    }
}
