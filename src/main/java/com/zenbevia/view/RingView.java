/*
 * Declares RingView as an empty class with no members.
 */
package com.zenbevia.view;

public class RingView {}
