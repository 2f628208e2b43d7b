/*
 * Declares no methods; PrettyDateTime implements it and keeps a Context.
 */
package com.ixritec.news.managers;

public interface DateTimeManagerInterface {
}
