/*
 * Declares no fields or methods; it is an empty class.
 */
package com.ixritec.news.managers;

public class UserManager {
}
