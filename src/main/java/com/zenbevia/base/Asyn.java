/*
 * Empty marker annotation; default CLASS retention keeps it out of runtime reflection.
 */
package com.zenbevia.base;

public @interface Asyn {
}
