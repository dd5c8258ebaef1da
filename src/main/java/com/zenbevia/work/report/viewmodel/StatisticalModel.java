/*
 * Declares an empty class with no fields or methods.
 */
package com.zenbevia.work.report.viewmodel;

public class StatisticalModel {
}
