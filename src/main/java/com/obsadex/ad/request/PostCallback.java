/*
 * PostCallback adds nothing to GetCallback, so any PostCallback works wherever a GetCallback is
 * expected.
 */
package com.obsadex.ad.request;

public interface PostCallback extends GetCallback {
}
