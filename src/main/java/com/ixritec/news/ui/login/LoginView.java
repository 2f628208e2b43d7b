/*
 * Marker interface for the login screen; it declares no methods.
 */
package com.ixritec.news.ui.login;

public interface LoginView {
}
