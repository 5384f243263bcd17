/*
 * Declares an empty class with no fields or methods.
 */
package com.jalsalix.letmedo.until;

public class FileToNative {
}
