/*
 * Unchecked exception type with no members of its own.
 */
package com.zalrovel.util;

public class AppException extends RuntimeException {

}
