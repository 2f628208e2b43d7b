package com.ixritec.android.client.exceptions;

import java.io.IOException;

/**
 * A connection that the network reset, which NewsServiceValidator reports as blocked.
 */
public class ConnectionResetException extends IOException {
}
