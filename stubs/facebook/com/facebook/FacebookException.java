/* Stand-in for the Facebook SDK: a failed sign-in or share. */
package com.facebook;

/**
 * Lacks the SDK's message constructors.
 */
public class FacebookException extends RuntimeException {
}
