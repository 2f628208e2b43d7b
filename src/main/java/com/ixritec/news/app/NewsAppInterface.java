package com.ixritec.news.app;

import android.content.Context;

/**
 * The running app as the object graph sees it.
 */
public interface NewsAppInterface {
    Context getContext();
}
