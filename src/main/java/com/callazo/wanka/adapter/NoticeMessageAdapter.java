/*
 * Creates one MessageListFragment per page from NoticeMsgPresenterImpl.CATEGORIES, so page count
 * and order follow that array. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen
 * is resumed.
 */
package com.callazo.wanka.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.callazo.wanka.presenter.msgcenter.NoticeMsgPresenterImpl;
import com.callazo.wanka.ui.fragment.MessageListFragment;

/**
 * The message centre's four pages, one message list per category: PUM, SYS, ACTIVITY, BONUS.
 */
public class NoticeMessageAdapter extends FragmentPagerAdapter {

    public NoticeMessageAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The position indexes the array directly; the pager calls this only when it needs a new
        // fragment for that page.
        return MessageListFragment.newInstance(NoticeMsgPresenterImpl.CATEGORIES[position]);
    }

    @Override
    public int getCount() {
        return NoticeMsgPresenterImpl.CATEGORIES.length;
    }
}
