package com.sj.woekapp.ui.activity.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sj.woekapp.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleWebActivityTest {

    @Test
    public void anArticleIsSharedWithItsTitleTextPictureAndLink() {
        Host.app();
        ArticleWebActivity page = Host.start(ArticleWebActivity.class, new Intent()
                .putExtra("WEB_URL", "http://web.example/html/articleInfo.html?id=3")
                .putExtra("title", "征信花了怎么办")
                .putExtra("content", "三个方法养征信")
                .putExtra("img", "http://web.example/img/3.png")
                .putExtra("shareUrl", "http://web.example/share/3"));
        assertEquals("http://web.example/html/articleInfo.html?id=3", shadowOf(page.baseWebview).getLastLoadedUrl());
        Host.click(page.getWindow().getDecorView(), "分享");
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("征信花了怎么办", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("征信花了怎么办\n三个方法养征信\nhttp://web.example/img/3.png\nhttp://web.example/share/3", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
