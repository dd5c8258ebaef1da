/*
 * Empty Serializable type that declares no fields or methods and carries no state.
 */
package com.zenbevia.work.checklist.model;

import java.io.Serializable;

public class ChecklistDetailModel implements Serializable{
}
