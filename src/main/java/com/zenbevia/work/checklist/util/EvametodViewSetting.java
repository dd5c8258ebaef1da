/*
 * Declares an empty public class with no fields or methods.
 */
package com.zenbevia.work.checklist.util;

public class EvametodViewSetting {
}
