/* Stand-in for the Facebook SDK: the answer to a GraphRequest; the stand-in's answers carry no more
 * than their JSON object. */
package com.facebook;

/**
 * Empty in this stub, while the SDK's GraphResponse offers getJSONObject() and getError().
 */
public final class GraphResponse {
}
