/*
 * One-method contract for anything that can supply a user-agent string.
 */
package com.google.firebase.libraryinfo;

public interface UserAgentSource {
   String getUserAgent();
}
