// Stand-in for Google's UMP SDK FormError (not served by the Maven registry here).
package com.google.android.ump;

public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
