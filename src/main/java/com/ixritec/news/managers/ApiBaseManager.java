package com.ixritec.news.managers;

/**
 * Base of the managers that serve the API client.
 */
public abstract class ApiBaseManager {
}
