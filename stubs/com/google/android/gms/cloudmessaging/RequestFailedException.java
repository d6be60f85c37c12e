// Stand-in for Play services cloud messaging's MessengerIpcClient.RequestFailedException (library
// internal; not served here).
package com.google.android.gms.cloudmessaging;

public class RequestFailedException extends Exception {
    public RequestFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
