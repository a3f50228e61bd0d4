/*
 * Supplies a token and a separate token-type string to callers.
 */
package com.bytedance.applog;

public interface TokenProvider {
    String getToken();

    String getTokenType();
}
