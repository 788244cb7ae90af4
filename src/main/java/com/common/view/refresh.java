/*
 * Declares an empty public class with no members.
 */
package com.common.view;

public class refresh {
}
