/*
 * An empty public class with no fields or methods.
 */
package com.zenrolin.profilepicture.manager;

public class HttpUtil {
}
