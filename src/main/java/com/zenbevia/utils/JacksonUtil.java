/*
 * Empty class with no fields or methods; it adds no behavior.
 */
package com.zenbevia.utils;

public class JacksonUtil {
}
