package com.ixritec.news.di;

import static org.junit.Assert.assertSame;

import com.ixritec.news.app.NewsApp;
import com.ixritec.news.ui.login.LoginView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginModuleTest {

    @Test
    public void loginPresenterHoldsTheGivenView() {
        LoginView view = new LoginView() { };
        assertSame(view, ((NewsApp) RuntimeEnvironment.getApplication()).getComponent().loginPresenter(view).getView());
    }
}
