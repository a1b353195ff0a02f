/*
 * Declares an empty class with no fields or methods.
 */
package com.fendavel.maanavar.db;

public class GoogleDriveUtils {
}
