/*
 * Declares an empty public class named checkUpdate, with no members at all.
 */
package com.jalleza.down;

public class checkUpdate {
}
